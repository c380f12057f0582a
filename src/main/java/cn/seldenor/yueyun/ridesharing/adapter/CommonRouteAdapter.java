/*
 * Fills rows of the layout chosen by the caller with a common route's label, formatted start time,
 * origin and destination. Unlike CommonRoute2Adapter, it attaches no click handling.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

import android.app.Activity;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.CommonrouteBean;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.utils.DateUtils2;

/**
 * 首页常用路线：标签、出发时间、起终点
 */
public class CommonRouteAdapter extends BaseRecyclerAdapter<CommonrouteBean.DataBean.RouteBean> {

    public CommonRouteAdapter(Activity context, List<CommonrouteBean.DataBean.RouteBean> routes, int layoutId) {
        super(context, routes, layoutId);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, CommonrouteBean.DataBean.RouteBean route) {
        // The layout passed to the constructor must contain the route_tag, route_time,
        // route_startaddress and route_endaddress views.
        holder.setText(R.id.route_tag, route.getLabel());
        holder.setText(R.id.route_time, DateUtils2.formatTime(route.getStart_time()));
        holder.setText(R.id.route_startaddress, route.getOrigin());
        holder.setText(R.id.route_endaddress, route.getDestination());
    }
}
