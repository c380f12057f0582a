/*
 * Binds each order to a row showing: a service name from its type and pooling flag, the formatted
 * start time, the seat count with a share or single label, origin and destination, the total
 * price, and a status label from order_status. An unknown service type leaves the type text as it
 * was, and an unknown status sets the status text to null.
 */
package cn.seldenor.sanqincustomer.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.seldenor.sanqincustomer.R;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.model.entity.OrderEntity;
import vellanix.ezcx.net.apublic.utils.DateUtils2;

public class MyOrderAdapter extends BaseRecyclerAdapter<OrderEntity.DataBean.OrdersBean> {

    public MyOrderAdapter(Context c, List<OrderEntity.DataBean.OrdersBean> d, int layoutId) {
        super(c, d, layoutId);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, OrderEntity.DataBean.OrdersBean o) {
        String serviceTypeStr = null;
        // For type 2, is_pooling 1 adds the ride_sharing name after a middle dot, giving
        // take_taxi·ride_sharing.
        if (o.getService_type() == 2) {
            if (o.getIs_pooling() == 1) {
                serviceTypeStr = mContext.getString(R.string.take_taxi) + "·" + mContext.getString(R.string.ride_sharing);
            } else {
                serviceTypeStr = mContext.getString(R.string.take_taxi);
            }
        } else if (o.getService_type() == 3) {
            serviceTypeStr = mContext.getString(R.string.secretary);
        } else if (o.getService_type() == 11) {
            serviceTypeStr = mContext.getString(R.string.f_shared);
        } else if (o.getService_type() == 12) {
            serviceTypeStr = mContext.getString(R.string.f_customer_car);
        } else if (o.getService_type() == 13) {
            serviceTypeStr = mContext.getString(R.string.daili_take);
        } else if (o.getService_type() == 4) {
            serviceTypeStr = mContext.getString(R.string.f_title_bus);
        } else if (o.getService_type() == 15) {
            serviceTypeStr = mContext.getString(R.string.train_carpool);
        }
        // 未知的服务类型不更新
        if (serviceTypeStr != null) {
            holder.setText(R.id.order_type, serviceTypeStr);
        }


        String startTime = o.getStart_time();
        // An empty or null start_time becomes "0", so formatDateTime receives 0. Non-numeric text
        // makes Long.parseLong throw NumberFormatException.
        holder.setText(R.id.order_time, DateUtils2.formatDateTime(Long.parseLong(TextUtils.isEmpty(startTime) ? "0" : startTime)));
        // The leading spaces are part of the text. For example, seat_num 2 with is_pooling 1 gives
        // "     2人·" followed by the order_share string.
        holder.setText(R.id.order_passenger_num, "     " + o.getSeat_num() + "人·" + (o.getIs_pooling() == 1 ? mContext.getString(R.string.order_share) : mContext.getString(R.string.order_single)));
        // Location must be non-null here, unlike the destination, which is checked below.
        holder.setText(R.id.order_origin, o.getLocation().getAddress());

        // A missing destination and an empty address both fall back to destination_not_set,
        // replacing this first assignment.
        String aa = o.getDestination() == null ? null : o.getDestination().getAddress();
        if (o.getDestination() == null) {
            aa = mContext.getString(R.string.destination_not_set);
        } else {
            if (TextUtils.isEmpty(o.getDestination().getAddress())) {
                aa = mContext.getString(R.string.destination_not_set);
            }
        }
        holder.setText(R.id.order_destination, aa);

        // getPrice is joined as returned, between the total and yuan strings.
        holder.setText(R.id.order_price, mContext.getString(R.string.total) + o.getPrice() + mContext.getString(R.string.yuan));
        String statusView = null;
        // Statuses 0 through 8 each map to one string. Any other value leaves statusView null, and
        // that null is passed to setText.
        if (o.getOrder_status() == 0) {
            statusView = mContext.getString(R.string.wait_service);
        } else if (o.getOrder_status() == 1) {
            statusView = mContext.getString(R.string.on_service);
        } else if (o.getOrder_status() == 2) {
            statusView = mContext.getString(R.string.complaint_status);
        } else if (o.getOrder_status() == 3) {
            statusView = mContext.getString(R.string.cancel_status);
        } else if (o.getOrder_status() == 4) {
            statusView = mContext.getString(R.string.cancel_pay_status);
        } else if (o.getOrder_status() == 5) {
            statusView = mContext.getString(R.string.no_response_status);
        } else if (o.getOrder_status() == 6) {
            statusView = mContext.getString(R.string.paying_status);
        } else if (o.getOrder_status() == 7) {
            statusView = mContext.getString(R.string.pay_success_status);
        } else if (o.getOrder_status() == 8) {
            statusView =  mContext.getString(R.string.wait_pay);
        }
        holder.setText(R.id.order_status, statusView);

    }
}
