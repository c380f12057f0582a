/*
 * Lists a trip's passenger orders through two delegates, both created from the list size at
 * construction and the seat count. The passenger count is read back from the first delegate.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

import android.content.Context;

import cn.seldenor.yueyun.ridesharing.adapter.message.InvitePassengerDelegate;
import cn.seldenor.yueyun.ridesharing.adapter.message.PassengerListDelegate;
import cn.seldenor.yueyun.ridesharing.bean.DriverRouteDetailedBean;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerMultiAdapter;

public class RoutePassengerListAdapter extends RecyclerMultiAdapter<DriverRouteDetailedBean.DataBean.OrdersBean> {

    private final PassengerListDelegate countAdapter;
    int seatCount;

    public RoutePassengerListAdapter(Context context, List<DriverRouteDetailedBean.DataBean.OrdersBean> datas, int seatCount) {
        super(context, datas);
        this.seatCount = seatCount;
        // The size is read once here, so later changes to datas are not seen by either delegate.
        countAdapter = new PassengerListDelegate(datas.size());
        addItemViewDelegate(countAdapter);
        addItemViewDelegate(new InvitePassengerDelegate(datas.size(),this.seatCount));
    }

    /**
     * Returns whatever PassengerListDelegate reports, not the current list size.
     */
    public int getPassengerCount() {
        return countAdapter.getCount();
    }
}
