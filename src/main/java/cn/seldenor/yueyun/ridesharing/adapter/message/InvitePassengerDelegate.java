/*
 * Binds the add-passenger row in a driver's route detail list, used for any order whose id is 0.
 * Tapping the add button opens PassingPassengerAty with from set to "addPassenger" and the stored
 * driverstore_id, then finishes the current screen.
 */
package cn.seldenor.yueyun.ridesharing.adapter.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.DriverRouteDetailedBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.PassingPassengerAty;

import vellanix.ezcx.net.apublic.base.recycler.ItemViewDelegate;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public class InvitePassengerDelegate implements ItemViewDelegate<DriverRouteDetailedBean.DataBean.OrdersBean> {

    /**
     * Fixed at construction; every add tap sends this same id in the intent.
     */
    private int driverStoreId;

    /**
     * The position argument is not kept; only driverStoreId is stored.
     */
    public InvitePassengerDelegate(int position,int driverStoreId) {
        this.driverStoreId = driverStoreId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_invite_passenger;
    }

    @Override
    public void convert(final RecyclerViewHolder holder, DriverRouteDetailedBean.DataBean.OrdersBean passenger, int position) {
        holder.setOnClickListener(R.id.add_passenger, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.getContext(), PassingPassengerAty.class);
                intent.putExtra("from", "addPassenger");
                intent.putExtra("driverstore_id",driverStoreId);
                // The holder's context must be an Activity, because the next step casts it to one
                // in order to finish it once the new screen has been started.
                holder.getContext().startActivity(intent);
                ((Activity)holder.getContext()).finish();
            }
        });
    }

    @Override
    public boolean isForViewType(DriverRouteDetailedBean.DataBean.OrdersBean passenger, int position) {
        // An order id of 0 marks a row with no real order. Rows with any other id are not bound by
        // this delegate.
        return passenger.getOrder_id() == 0;
    }
}
