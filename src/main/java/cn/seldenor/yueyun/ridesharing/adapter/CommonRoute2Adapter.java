/*
 * Binds common routes into item_ride_common_route rows that show the label, formatted start time,
 * origin and destination, and makes each row open a search screen for its route. driverFlag is
 * fixed at construction and picks the screen: 1 opens SearchCommonRouteAty, and any other value
 * opens SearchCommonDriverRouteAty. The clicked RouteBean travels to that screen as the
 * "routeBean" extra.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

import android.content.Intent;
import android.view.View;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.CommonrouteBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.CommonRouteAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.SearchCommonDriverRouteAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.SearchCommonRouteAty;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.utils.DateUtils2;

/**
 * 常用路线列表：点击路线，乘客找顺路车主，车主找顺路乘客
 */
public class CommonRoute2Adapter extends BaseRecyclerAdapter<CommonrouteBean.DataBean.RouteBean> {
    /**
     * Serves both as the adapter's context and as the activity that launches the search screen.
     */
    private final CommonRouteAty activity;
    private final int driverFlag;

    public CommonRoute2Adapter(CommonRouteAty activity, List<CommonrouteBean.DataBean.RouteBean> routes, int driverFlag) {
        super(activity, routes, R.layout.item_ride_common_route);
        this.activity = activity;
        this.driverFlag = driverFlag;
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, final CommonrouteBean.DataBean.RouteBean route) {
        holder.setText(R.id.route_tag, route.getLabel());
        holder.setText(R.id.route_time, DateUtils2.formatTime(route.getStart_time()));
        holder.setText(R.id.route_startaddress, route.getOrigin());
        holder.setText(R.id.route_endaddress, route.getDestination());
        // A new listener is attached on every bind, so a recycled row always opens the route it
        // shows now, not the one it showed before.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, driverFlag == 1 ? SearchCommonRouteAty.class : SearchCommonDriverRouteAty.class);
                intent.putExtra("routeBean", route);
                activity.startActivity(intent);
            }
        });
    }
}
