/*
 * Binds trip entries to order rows: plate number, price after the rmb string, creation time, a
 * combined use-time and mileage line, and a status text chosen from the numeric state.
 */
package cn.seldenor.share.ui.adapter;

import android.content.Context;

import cn.seldenor.share.R;
import cn.seldenor.share.model.entity.StrokeInfoBean;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public class MyOrderAdapter extends RecyclerSingleAdapter<StrokeInfoBean> {
    /**
     * Reused on every bind to build the time-and-distance text, so it must be emptied before each
     * use.
     */
    private StringBuilder timeDistanceBuilder = new StringBuilder();

    public MyOrderAdapter(Context context, int layoutId, List<StrokeInfoBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, StrokeInfoBean item, int position) {
        holder.setText(R.id.tv_plate_number, item.getPlate_number());
        holder.setText(R.id.tv_amount, context.getString(R.string.rmb) + item.getPrice());
        holder.setText(R.id.tv_time, item.getCreated_at());
        // Without this clearing, each row would also show the text of earlier rows. For example,
        // use_time 12 and mileage 3.5 give 12, the minute string, " | ", 3.5 and the kilometer
        // string.
        timeDistanceBuilder.delete(0, timeDistanceBuilder.length());
        timeDistanceBuilder.append(item.getUse_time()).append(context.getString(R.string.minute_two)).append(" | ").append(item.getMileage()).append(context.getString(R.string.kilometer_ZH));
        holder.setText(R.id.tv_use_time_and_distance, timeDistanceBuilder.toString());
        // States 0 to 3 map to waiting for the car, running, waiting pay and finished. Any other
        // value sets no status text.
        if (item.getState() == 0) {
            holder.setText(R.id.tv_status, context.getString(R.string.waiting_for_the_car));
        } else if (item.getState() == 1) {
            holder.setText(R.id.tv_status, context.getString(R.string.running));
        } else if (item.getState() == 2) {
            holder.setText(R.id.tv_status, context.getString(R.string.waiting_pay));
        } else if (item.getState() == 3) {
            holder.setText(R.id.tv_status, context.getString(R.string.finished));
        }

    }

}
