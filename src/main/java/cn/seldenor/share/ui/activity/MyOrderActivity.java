/*
 * Shows the signed-in user's orders as a paged list and opens a follow-up screen when an order is
 * tapped. Loading always goes through presenter.loadOrders with the current pageNo.
 * Pull-to-refresh resets pageNo to 1, and load-more increments it before requesting. showOrders
 * clears the list for page 1 or appends for later pages, while onNetworkError and
 * onRequestFinished stop the refresh spinners. Tapping an order sets shouldRefreshOnRestart, and
 * onRestart reads that flag to decide whether to reload page 1.
 */
package cn.seldenor.share.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.seldenor.share.R;
import cn.seldenor.share.presenter.MyOrderPresenter;
import cn.seldenor.share.model.entity.OrderBean;
import cn.seldenor.share.model.entity.StrokeInfoBean;
import cn.seldenor.share.newenergy.ui.activity.StrokeCompleteActivity;
import cn.seldenor.share.newenergy.ui.activity.StrokeDetailActivity;
import cn.seldenor.share.newenergy.ui.activity.ToGetCarActivity;
import cn.seldenor.share.newenergy.ui.activity.ToUseCarActivity;
import cn.seldenor.share.ui.adapter.MyOrderAdapter;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerMultiAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity<MyOrderActivity, MyOrderPresenter> {

    RecyclerView recyclerView;
    MaterialRefreshLayout refreshLayout;
    private MyOrderAdapter adapter;
    /**
     * The adapter is built on this same list instance, so it is only ever cleared and appended in
     * place and then notified; assigning a new list would leave the adapter showing the old one.
     */
    private List<StrokeInfoBean> orders = new ArrayList<>();//订单列表
    /**
     * 1-based page index: page 1 replaces the list contents, and any higher page appends to them.
     */
    private int pageNo = 1;//当前页
    /**
     * Set to true by clicks on orders in states 0 to 2 and to false by state 3; onRestart reads it
     * but does not reset it.
     */
    private boolean shouldRefreshOnRestart;//是否都要在页面重新启动的时候刷新

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_activity_my_route;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // The first resume loads page 1, because pageNo starts at 1.
        loadOrders();
    }

    @Override
    protected MyOrderPresenter createPresenter() {
        return new MyOrderPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        recyclerView = (RecyclerView) findViewById(R.id.rv_order);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_refresh);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh starts again from the first page, so showOrders will clear the list.
                pageNo = 1;
                loadOrders();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page number is incremented before the request is made; onNetworkError undoes
                // this step if the request fails.
                pageNo++;
                loadOrders();
            }
        });
    }

    @Override
    public void onNetworkError() {
        super.onNetworkError();
        // This rolls back a failed load-more so the next attempt asks for the same page. For
        // example, if page 3 fails, pageNo returns to 2 and the next load-more requests 3 again.
        // It never goes below 1.
        if (pageNo > 1) {
            pageNo--;
        }
        // Both the refresh and load-more indicators are stopped, because either gesture may have
        // started the request.
        finishRefresh();
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        finishRefresh();
    }

    /**
     * 显示订单
     */
    public void showOrders(OrderBean.DataBeanX.ResultBean result) {
        // Only the first page clears existing rows; later pages are appended to them.
        if (pageNo == 1) {
            orders.clear();
        }
        if (result != null) {
            // Load-more stays enabled only while pages remain. With last_page 3, pages 1 and 2
            // keep it on and page 3 turns it off. A null result leaves the previous setting
            // unchanged.
            refreshLayout.setLoadMore(pageNo < result.getLast_page());
            if (result.getData() != null) {
                orders.addAll(result.getData());
            }
        }
        // The layout manager, divider and adapter are set up only on the first result; later calls
        // just notify the existing adapter.
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            recyclerView.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1));
            adapter = new MyOrderAdapter(this, R.layout.share_app_item_myorder, orders);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new RecyclerMultiAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                    // The position indexes the orders list directly, which works because the
                    // adapter was given that same list.
                    int model = orders.get(position).getType();
                    int state = orders.get(position).getState();
                    int id = orders.get(position).getId();
                    switch (model) {
                        // Only type 2 is handled; type 1 and any other type do nothing on click.
                        case 1:
                            break;
                        case 2:
                            //能源订单
                            switch (state) {
                                //待领取
                                case 0:
                                    // State 0 opens the pickup screen; the order can still change,
                                    // so the list reloads when this screen restarts.
                                    ToGetCarActivity.start(MyOrderActivity.this, id);
                                    shouldRefreshOnRestart = true;
                                    break;
                                case 1:
                                    ToUseCarActivity.start(MyOrderActivity.this, id);
                                    shouldRefreshOnRestart = true;
                                    break;
                                case 2:
                                    StrokeDetailActivity.start(MyOrderActivity.this, id, true);
                                    shouldRefreshOnRestart = true;
                                    break;
                                case 3://已归还
                                    // State 3 opens the completed-trip screen, and no reload is
                                    // needed on return. States other than 0 to 3 do nothing.
                                    StrokeCompleteActivity.start(MyOrderActivity.this, id);
                                    shouldRefreshOnRestart = false;
                                    break;
                            }
                            break;
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                    return false;
                }
            });
        }
        else {
            adapter.notifyDataSetChanged();
        }
        // The toast checks the merged list, so it appears only when no orders exist at all, not
        // when a later page comes back empty.
        if (orders.size() == 0) {
            ToastUtil.showShortToast(getApplicationContext(), getString(R.string.no_stroke));
        }
    }

    /**
     * 拉取数据
     */
    private void loadOrders() {
        presenter.loadOrders(pageNo);
    }

    /**
     * 停止刷新
     */
    private void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (shouldRefreshOnRestart) {
            pageNo = 1;
            // This reloads from page 1 after returning from a screen opened for an order in states
            // 0 to 2.
            loadOrders();
        }
    }
}
