/*
 * Binds a ride route that has been published but not started. It shows a fixed published status,
 * the departure window from start time to latest time, and the origin and destination.
 */
package cn.seldenor.yueyun.ridesharing.adapter.message;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;

import vellanix.ezcx.net.apublic.base.recycler.ItemViewDelegate;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.utils.DateUtils2;

public class RouteIssueDelegate implements ItemViewDelegate<StrokeBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_ride_route_issue;
    }

    @Override
    public void convert(RecyclerViewHolder holder, StrokeBean strokeBean, int position) {
        holder.setText(R.id.route_issue_status, holder.getContext().getString(R.string.published));
        // Both ends use the same formatTime, joined as "start - latest".
        holder.setText(R.id.route_time, DateUtils2.formatTime(strokeBean.getStart_time()) + " - " + DateUtils2.formatTime(strokeBean.getLatest_time()));
        holder.setText(R.id.route_startaddress, strokeBean.getOrigin());
        holder.setText(R.id.route_endaddress, strokeBean.getDestination());
    }

    @Override
    public boolean isForViewType(StrokeBean strokeBean, int position) {
        // Is_start values 1 and 2 are excluded, so a stroke with 0, for example, binds here.
        return strokeBean.getIs_start() != 1 && strokeBean.getIs_start() != 2;
    }
}
