/*
 * Fills each car list row from a CarInfoBean with its plate, model, charge percentage and range,
 * and covers the battery bar with a shade sized to the missing charge. Its two buttons pass clicks
 * to an OnCarActionListener held in a field; clicks do nothing until one is set.
 */
package cn.seldenor.share.newenergy.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.data.bean.CarInfoBean;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.utils.DensityUtil;

public class CarListAdapter extends RecyclerSingleAdapter<CarInfoBean> {
    private OnCarActionListener listener;
    private int barMaxWidth;//剩余电量条的最大宽度

    @Override
    protected void convert(final RecyclerViewHolder holder, final CarInfoBean item, final int position) {
        holder.setText(R.id.tv_car_plate_number, item.getPlate_number());
        holder.setText(R.id.tv_model, item.getModel());
        holder.setText(R.id.tv_car_electricity, item.getDump_energy() + context.getString(R.string.percent));
        holder.setText(R.id.tv_car_can_driver, context.getString(R.string.endurance) + item.getLife_mileage() + context.getString(R.string.kilometer_ZH));

        ImageView iv_shade = (ImageView) holder.getView(R.id.iv_battery_shade);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_shade.getLayoutParams();
        // Recomputed on every bind as 110dp converted to pixels.
        barMaxWidth = DensityUtil.dpToPx(context, 110.0f);
        // Multiplying before dividing keeps precision; with charge "70" and a bar of 330px the
        // shade is (100-70)*330/100 = 99px. Integer.parseInt throws if the charge text is not a
        // whole number.
        params.width = (100 - Integer.parseInt(item.getDump_energy())) * barMaxWidth / 100;//遮罩层的宽度是黑色比较多
        iv_shade.setLayoutParams(params);

        holder.getView(R.id.tv_calculate_regulation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCalculateClick();
                }
            }
        });

        holder.getView(R.id.tv_use_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the bean that was bound to this row, captured when the row was
                    // filled.
                    listener.onUseCarClick(item);
                }
            }
        });
    }

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected CarListAdapter() {
        super(null, 0, null);
    }

    public void setOnClickListener(OnCarActionListener listener) {
        this.listener = listener;
    }

    public interface OnCarActionListener {
        void onUseCarClick(CarInfoBean item);

        void onCalculateClick();
    }
}
