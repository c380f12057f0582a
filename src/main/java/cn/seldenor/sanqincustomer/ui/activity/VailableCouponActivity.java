/*
 * Lets the user pick a coupon for an order. initData reads service_type and price from the
 * launching intent, asks CouponPresenter for coupons, and showCoupons fills the shared list.
 * Tapping an item returns the chosen coupon's id, value and type with RESULT_OK and closes the
 * screen.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.adapter.MyCouponAdapter;
import cn.seldenor.sanqincustomer.presenter.CouponPresenter;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.model.entity.CouponBean;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

/**
 * 可用优惠券：按服务类型（service_type）和订单金额（price）列出可用的券，点一张返回 couponsId、couponsPrice、couponsType
 */
public class VailableCouponActivity extends BaseActivity<VailableCouponActivity, CouponPresenter> {

    /**
     * This list is handed to the adapter and is cleared and refilled in place, never replaced, so
     * the adapter always renders the current contents.
     */
    private final List<CouponBean.DataBean.MyCouponBean> coupons = new ArrayList<>();
    private MyCouponAdapter adapter;
    private TextView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_vailable_coupon;
    }

    @Override
    protected CouponPresenter createPresenter() {
        return new CouponPresenter();
    }

    @Override
    protected void initData() {
        ((HeadLayout) findViewById(R.id.hl_vailable_coupon_head)).setTitle(getString(R.string.vailable_coupon_title));
        emptyView = (TextView) findViewById(R.id.tv_vailable_coupon_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_vailable_coupon);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCouponAdapter(this, coupons, R.layout.item_my_coupon);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                // position indexes the same list the adapter renders, so it matches the tapped
                // row.
                CouponBean.DataBean.MyCouponBean coupon = coupons.get(position);
                Intent intent = new Intent();
                intent.putExtra("couponsId", coupon.getId());
                // couponsPrice carries the coupon's getValue(), not the order price passed in.
                intent.putExtra("couponsPrice", coupon.getValue());
                intent.putExtra("couponsType", coupon.getType());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
        // A missing service_type falls back to 0, and a missing price arrives as null.
        presenter.loadCoupons(getIntent().getIntExtra("service_type", 0), getIntent().getStringExtra("price"));
    }

    public void showCoupons(CouponBean.DataBean data) {
        // Clearing first means a null response or a null my_coupon leaves an empty list rather
        // than stale coupons, and the empty view is then shown.
        coupons.clear();
        if (data != null && data.getMy_coupon() != null) {
            coupons.addAll(data.getMy_coupon());
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
