/*
 * Binds orders into rows that show the start time, the start and end addresses and a status label.
 * A missing time or location shows as blank text instead of failing.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

import android.app.Activity;

import cn.seldenor.yueyun.ridesharing.R;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.model.entity.OrderEntity;
import vellanix.ezcx.net.apublic.utils.DateUtils2;

/**
 * 顺风车订单列表（乘客/车主）：出发时间、起终点、订单状态
 */
public class DriverOrderAdapter extends BaseRecyclerAdapter<OrderEntity.DataBean.OrdersBean> {

    public DriverOrderAdapter(Activity context, List<OrderEntity.DataBean.OrdersBean> orders, int layoutId) {
        super(context, orders, layoutId);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, OrderEntity.DataBean.OrdersBean order) {
        // start_time arrives as a string holding a long. Null or empty gives "", and otherwise the
        // string is parsed, so text that is not a number throws NumberFormatException.
        String startTime = order.getStart_time();
        holder.setText(R.id.route_time, startTime == null || startTime.isEmpty() ? ""
                : DateUtils2.formatTime(Long.parseLong(startTime)));
        holder.setText(R.id.route_startaddress, order.getLocation() == null ? "" : order.getLocation().getAddress());
        holder.setText(R.id.route_endaddress, order.getDestination() == null ? "" : order.getDestination().getAddress());
        // The status maps as 0 → published, 1 → accept_stay_away, 2 or 3 → running, 8 →
        // had_cancel, and every other value, for example 5 or -1, falls through to had_end.
        int status = order.getOrder_status();
        int text;
        if (status == 0) {
            text = R.string.published;
        } else if (status == 1) {
            text = R.string.accept_stay_away;
        } else if (status == 2 || status == 3) {
            text = R.string.running;
        } else if (status == 8) {
            text = R.string.had_cancel;
        } else {
            text = R.string.had_end;
        }
        holder.setText(R.id.route_issue_status, holder.getContext().getString(text));
    }
}
