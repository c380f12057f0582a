/*
 * Shows each trip's start time, origin, destination and a status label derived from is_start. The
 * label is kept in a field shared across binds.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

import android.content.Context;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.utils.DateUtils2;

public class RouteAdapter extends BaseRecyclerAdapter<StrokeBean> {

    /**
     * Reused by every bind. If is_start is outside 0..4, the row shows the label of the previously
     * bound row, or null if none has been set yet.
     */
    String issueStatus;

    public RouteAdapter(Context context, List<StrokeBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, StrokeBean mRouteItem) {
        holder.setText(R.id.route_time, DateUtils2.formatTime(mRouteItem.getStart_time()));
        holder.setText(R.id.route_startaddress, mRouteItem.getOrigin());
        holder.setText(R.id.route_endaddress, mRouteItem.getDestination());

        // Maps 0 to published, 1 to accept_stay_away, 2 to running, 3 to had_end and 4 to
        // had_cancel; for example, is_start 3 shows the had_end string.
        int startStatus = mRouteItem.getIs_start();
        if (startStatus == 0) {//没有接单
            issueStatus = holder.getContext().getString(R.string.published);
        } else if (startStatus == 1) {//接单
            issueStatus = holder.getContext().getString(R.string.accept_stay_away);
        } else if (startStatus == 2) {//处于行程中
            issueStatus = holder.getContext().getString(R.string.running);
        } else if (startStatus == 3) {//结束订单
            issueStatus = holder.getContext().getString(R.string.had_end);
        } else if (startStatus == 4) {//取消订单
            issueStatus = holder.getContext().getString(R.string.had_cancel);
        }
        holder.setText(R.id.route_issue_status, issueStatus);

    }
}
