/*
 * Lets the user pick one usable coupon for a given stroke price and hands it back to the screen
 * that opened it. start opens this screen for a result, and clearFirstResume reads the price,
 * hooks up pull-to-refresh and load-more, and asks the presenter for page 1. The presenter answers
 * through showCouponList, onRequestFinished or onNetworkError, which all share the page counter
 * and the coupons list. Tapping a row puts that coupon's id and amount in the result with
 * RESULT_OK and closes the screen.
 */
package cn.seldenor.share.newenergy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.presenter.UsefulCouponPresenter;
import cn.seldenor.share.newenergy.data.bean.UsefulCouponListBean;
import cn.seldenor.share.newenergy.ui.adapter.UsefulCouponAdapter;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerMultiAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class UsefulCouponActivity extends BaseActivity<UsefulCouponActivity, UsefulCouponPresenter> {

    /**
     * Read once from the launching intent and passed unchanged with every page request.
     */
    private String strokePrice;
    /**
     * Page number starting at 1: reset to 1 on pull-to-refresh, raised by one on load-more, and
     * lowered again when that request hits a network error.
     */
    private int page = 1;
    /**
     * This same list instance is handed to the adapter, so it is changed in place and the adapter
     * is only told to refresh.
     */
    private List<UsefulCouponListBean.DataBean.MyCouponBean> coupons = new ArrayList<>();
    private UsefulCouponAdapter adapter;
    //控件
    private MaterialRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private void loadCoupons() {
        presenter.loadUsefulCoupons(page, strokePrice);
    }

    /**
     * Stops both the refresh and the load-more indicator, since the finished request may have come
     * from either gesture.
     */
    private void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
    }

    /**
     * The context is cast to Activity, so it must be one; the chosen coupon comes back to that
     * activity's onActivityResult under requestCode.
     */
    public static void start(Context context, String strokePrice, int requestCode) {
        Intent intent = new Intent(context, UsefulCouponActivity.class);
        intent.putExtra("stroke_price", strokePrice);
        ((Activity) context).startActivityForResult(intent, requestCode);

    }

    /**
     * The caller reads the coupon under the extras "coupon_id" and "coupon_amount".
     */
    private void returnCoupon(int id, String value) {
        Intent data = new Intent();
        data.putExtra("coupon_id", id);
        data.putExtra("coupon_amount", value);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ne_useful_coupon;
    }

    /**
     * Relies on refreshLayout having been found in initData. The stroke price is read before the
     * first load so that request carries it.
     */
    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        //下拉刷新
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Going back to page 1 makes showCouponList replace the list instead of appending
                // to it.
                page = 1;
                loadCoupons();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page is raised before the request; onNetworkError undoes it if the request
                // fails.
                page++;
                loadCoupons();
            }
        });

        //获取上一页数据
        strokePrice = getIntent().getStringExtra("stroke_price");
        //加载数据
        loadCoupons();
    }

    @Override
    protected UsefulCouponPresenter createPresenter() {
        return new UsefulCouponPresenter();
    }

    @Override
    protected void initData() {
        super.initData();

        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.rv_order);
    }

    @Override
    public void onNetworkError() {
        super.onNetworkError();
        // Example: a load-more from page 2 to page 3 that fails sets page back to 2, so the next
        // load-more asks for page 3 again. Page never drops below 1.
        if (page > 1) {
            page--;
        }
        finishRefresh();
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        finishRefresh();
    }

    public void showCouponList(UsefulCouponListBean.DataBean dataBean) {
        // Load-more stays on only while the server reports more > 0; a null response turns it off.
        refreshLayout.setLoadMore(dataBean != null && dataBean.getMore() > 0);
        if (dataBean != null && dataBean.getMy_coupon() != null) {
            // Page 1 replaces the list and later pages append. A null response or null coupon list
            // leaves the current items as they are.
            if (page == 1) {
                coupons.clear();
            }
            coupons.addAll(dataBean.getMy_coupon());
        }
        // The adapter, layout manager and divider are set up only on the first response; later
        // responses only notify the adapter.
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            recyclerView.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1));
            adapter = new UsefulCouponAdapter(UsefulCouponActivity.this, R.layout.ne_item_coupon, coupons);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new RecyclerMultiAdapter.OnItemClickListener() {
                @Override
                public boolean onItemLongClick(View v, RecyclerViewHolder holder, int position) {
                    return false;
                }

                @Override
                public void onItemClick(View v, RecyclerViewHolder holder, int position) {
                    // position indexes the same coupons list that backs the adapter, so it points
                    // to the tapped coupon.
                    returnCoupon(coupons.get(position).getId(), coupons.get(position).getValue());

                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        // Checked after merging, so a toast appears whenever no coupons are shown, for example
        // when page 1 comes back empty.
        if (coupons.size() == 0) {
            ToastUtil.showShortToast(getApplicationContext(), getString(R.string.no_useful_coupon));
        }
    }

}
