/*
 * Lists route orders in a pull-to-refresh RecyclerView and opens a follow-up screen when an order
 * is tapped. onResume and the refresh listener request a page from RoutePresenter.loadRoutes.
 * showOrders takes a loaded page and onError only ends the spinner, and both call finishRefreshing
 * first. Page 1 results replace the list because finishRefreshing clears orders when page is 1.
 * Later pages are appended. The adapter and click handler are built on the first showOrders call,
 * and after that a response only needs notifyDataSetChanged.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.galtenex.seldenor.shake.activity.PairingActivity;
import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.adapter.MyOrderAdapter;
import cn.seldenor.sanqincustomer.presenter.RoutePresenter;
import cn.seldenor.taxi.ui.activity.WaitTaxiActivity;
import cn.seldenor.yueyun.expressbus.activity.WaitAnswerActivity;
import cn.seldenor.yueyun.ridesharing.ui.activity.EvaluateDriverCompleteActivity;
import cn.seldenor.yueyun.ridesharing.ui.activity.StrokeDetailActivity;
import cn.seldenor.yunda.driving.ui.activity.WaitDrivingActivity;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.model.entity.OrderEntity;
import vellanix.ezcx.net.specializecar.ui.activity.WaitSpecializeCarActivity;

public class MyRouteAty extends BaseActivity<MyRouteAty,RoutePresenter> {

    @Bind(R.id.rv_order)
    RecyclerView rvOrder;
    @Bind(R.id.mrl_refresh)
    MaterialRefreshLayout mrlRefresh;

    /**
     * Page number passed to loadRoutes. It is reset to 1 on resume and on pull-to-refresh, and
     * finishRefreshing uses it to tell a refresh from a load-more.
     */
    private int page = 1;
    /**
     * Created by the first showOrders call, so it is null until then; every other use checks for
     * null.
     */
    private MyOrderAdapter adapter;
    /**
     * Rows shown by the adapter and read by the click handler. It is cleared and refilled in place
     * and never reassigned.
     */
    private List<OrderEntity.DataBean.OrdersBean> orders = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.aty_my_route_ui;
    }

    @Override
    protected RoutePresenter createPresenter() {
        return new RoutePresenter();
    }

    /**
     * Besides stopping the spinner, on page 1 this also empties orders, so a failed refresh leaves
     * the list with no rows.
     */
    public void onError() {
        finishRefreshing();
    }

    /**
     * Example: after a refresh, page is 1, so finishRefreshing empties orders and the 10 returned
     * orders become the whole list. After a load-more, page is 2, so the load-more spinner stops
     * and the next orders are appended after the first 10.
     */
    public void showOrders(OrderEntity.DataBean dataBean) {
        finishRefreshing();
        // A null dataBean or an empty page adds nothing, but the adapter is still set up below, so
        // the list shows empty.
        if (dataBean != null && dataBean.getOrders().size() > 0) {
            orders.addAll(dataBean.getOrders());
        }
        // Only the first response sets up the layout manager, divider and adapter. Running this
        // again would add one more divider decoration each time.
        if (adapter == null) {
            rvOrder.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            rvOrder.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1));
            adapter = new MyOrderAdapter(this, orders, R.layout.layout_itemview_mm);
            rvOrder.setAdapter(adapter);

            // The handler looks orders up by position, so orders must stay in the same order as
            // the rows the adapter shows.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, RecyclerViewHolder holder, int position) {
                    // Each service type opens its own screen, and only when the status is below 8.
                    // Types other than 11, 2, 4, 12 and 3, and any order with status 8 or above,
                    // make the tap do nothing.
                    int state = orders.get(position).getOrder_status();
                    int type = orders.get(position).getService_type();
                    if (type == 11) {
                        if (state < 8) {
                            // Status 6 or 7 opens EvaluateDriverCompleteActivity, and any other
                            // status below 8 opens StrokeDetailActivity; both receive only the
                            // order id.
                            if (state == 6 || state == 7) {
                                EvaluateDriverCompleteActivity.start(MyRouteAty.this, orders.get(position).getOrder_id());
                            } else {
                                StrokeDetailActivity.startForStrokeId(MyRouteAty.this, orders.get(position).getOrder_id());
                            }
                        }
                    } else if (type == 2) {
                        if (state < 8) {
                            // An order with status 0 and is_friendshake 1 goes to PairingActivity
                            // with the raw lat/lon strings. The early return skips the
                            // WaitAnswerActivity launch below.
                            if (state == 0 && orders.get(position).getIs_friendshake() == 1) {
                                Intent intent = new Intent(MyRouteAty.this, PairingActivity.class);
                                intent.putExtra("lat", orders.get(position).getLocation().getLat());
                                intent.putExtra("lon", orders.get(position).getLocation().getLon());
                                intent.putExtra("order_id", orders.get(position).getOrder_id());
                                startActivity(intent);
                                return;
                            }
                            // Double.parseDouble throws on text that is not a number, so the
                            // location lat/lon strings must be numeric here and in the branches
                            // below.
                            Intent intent = new Intent(MyRouteAty.this, WaitAnswerActivity.class);
                            intent.putExtra("startLat", Double.parseDouble(orders.get(position).getLocation().getLat()));
                            intent.putExtra("order_id", orders.get(position).getOrder_id());
                            intent.putExtra("startLon", Double.parseDouble(orders.get(position).getLocation().getLon()));
                            // With a null destination, endLat and endLon are sent as 0 and
                            // endAddress as an empty string.
                            OrderEntity.DataBean.OrdersBean.DestinationBean destination = orders.get(position).getDestination();
                            // The conditional widens the int 0 to 0.0, so this extra is stored as
                            // a double either way and the receiver can read it as a double.
                            intent.putExtra("endLat", destination == null ? 0 : Double.parseDouble(orders.get(position).getDestination().getLat()));
                            intent.putExtra("endLon",destination == null?0: Double.parseDouble(orders.get(position).getDestination().getLon()));
                            intent.putExtra("state", state);
                            intent.putExtra("stroke_status", orders.get(position).getStroke_status());
                            intent.putExtra("is_pooling", orders.get(position).getIs_pooling());
                            intent.putExtra("createtime", orders.get(position).getCreated_at());
                            intent.putExtra("endAddress", destination == null ? "" : orders.get(position).getDestination().getAddress());
                            startActivity(intent);
                        }
                    } else if (type == 4) {
                        if (state < 8) {
                            // Sends the same coordinate, state and createtime extras as the type 2
                            // branch, without pooling or address. The destination is read without
                            // a null check, so it must be present.
                            Intent intent = new Intent(MyRouteAty.this, WaitDrivingActivity.class);
                            intent.putExtra("startLat", Double.parseDouble(orders.get(position).getLocation().getLat()));
                            intent.putExtra("order_id", orders.get(position).getOrder_id());
                            intent.putExtra("startLon", Double.parseDouble(orders.get(position).getLocation().getLon()));
                            intent.putExtra("endLat", Double.parseDouble(orders.get(position).getDestination().getLat()));
                            intent.putExtra("endLon", Double.parseDouble(orders.get(position).getDestination().getLon()));
                            intent.putExtra("state", state);
                            intent.putExtra("createtime", orders.get(position).getCreated_at());
                            startActivity(intent);
                        }
                    } else if (type == 12) {
                        if (state < 8) {
                            // Uses the same keys as the type 4 branch in a different order. Extras
                            // are looked up by key, so the order of the putExtra calls does not
                            // matter.
                            Intent intent = new Intent(MyRouteAty.this, WaitTaxiActivity.class);
                            intent.putExtra("startLon", Double.parseDouble(orders.get(position).getLocation().getLon()));
                            intent.putExtra("startLat", Double.parseDouble(orders.get(position).getLocation().getLat()));
                            intent.putExtra("order_id", orders.get(position).getOrder_id());
                            intent.putExtra("endLon", Double.parseDouble(orders.get(position).getDestination().getLon()));
                            intent.putExtra("endLat", Double.parseDouble(orders.get(position).getDestination().getLat()));
                            intent.putExtra("state", state);
                            intent.putExtra("createtime", orders.get(position).getCreated_at());
                            startActivity(intent);
                        }
                    } else {
                        // Type 3 is the last type handled. Any other type fails this check and the
                        // tap is ignored.
                        if (type == 3) {
                            if (state < 8) {
                                Intent intent;
                                intent = new Intent(MyRouteAty.this, WaitSpecializeCarActivity.class);
                                intent.putExtra("startLat", Double.parseDouble(orders.get(position).getLocation().getLat()));
                                intent.putExtra("order_id", orders.get(position).getOrder_id());
                                intent.putExtra("startLon", Double.parseDouble(orders.get(position).getLocation().getLon()));
                                intent.putExtra("endLat", Double.parseDouble(orders.get(position).getDestination().getLat()));
                                intent.putExtra("endLon", Double.parseDouble(orders.get(position).getDestination().getLon()));
                                intent.putExtra("state", state);
                                intent.putExtra("createtime", orders.get(position).getCreated_at());
                                startActivity(intent);
                            }
                        }
                    }
                }
            });
        } else {
            // After the first response, the list is only changed in place, so the existing adapter
            // just has to redraw.
            adapter.notifyDataSetChanged();
        }
        // A more value of 0 turns load-more off and any other value turns it on. A null dataBean
        // leaves the previous setting unchanged.
        if (dataBean != null) {
            mrlRefresh.setLoadMore(dataBean.getMore() == 0 ? false : true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBarRes(R.string.mine_center_my_order,"",false,0,null);
        mrlRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Resetting page before the request makes finishRefreshing treat the response as a
                // full refresh.
                page = 1;
                // Clearing and notifying here empties the screen at once, before the new data
                // arrives.
                orders.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                presenter.loadRoutes(page,0);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page only advances while rows are shown. With an empty list, load-more
                // requests the current page again.
                if (orders.size() > 0) {
                    page++;
                }
                presenter.loadRoutes(page,0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen always reloads from page 1, so the list is replaced with
        // fresh data. This also covers the first display after onCreate.
        page = 1;
        presenter.loadRoutes(page,0);
    }
    //刷新或者加载完成
    private void finishRefreshing() {
        // The view field is null before binding and after unbind clears it. The check lets a late
        // result return without touching views.
        if(mrlRefresh != null){
            // Page 1 means a refresh: stop the top spinner and drop the old rows so the incoming
            // page replaces them. Any other page only stops the load-more spinner and keeps the
            // rows so new ones can be appended.
            if (page == 1) {
                mrlRefresh.finishRefresh();
                orders.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                mrlRefresh.finishRefreshLoadMore();
            }
        }
    }
}
