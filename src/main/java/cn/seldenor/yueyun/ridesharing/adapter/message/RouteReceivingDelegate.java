package cn.seldenor.yueyun.ridesharing.adapter.message;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;

import vellanix.ezcx.net.apublic.base.recycler.ItemViewDelegate;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.utils.DateUtils2;

/**
 * Shows strokes whose is_start is 1 or 2, the complement of RouteIssueDelegate.
 */
public class RouteReceivingDelegate implements ItemViewDelegate<StrokeBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_ride_route_receiving;
    }

    @Override
    public void convert(RecyclerViewHolder holder, StrokeBean strokeBean, int position) {
        // An is_start of 1 shows stay_away; any other value reaching here (2) shows running.
        holder.setText(R.id.route_receiving_status, strokeBean.getIs_start() == 1 ? holder.getContext().getString(R.string.stay_away) : holder.getContext().getString(R.string.running));

        StrokeBean.DriverInfoBean driverInfo = strokeBean.getDriver_info();
        // When driver_info is null, none of the driver views are set.
        if (driverInfo != null) {
            com.bumptech.glide.DrawableRequestBuilder imageRequest = Glide.with(holder.getContext()).load(driverInfo.getAvatar());
            imageRequest.skipMemoryCache(true);
            imageRequest.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransformation(holder.getContext())});
            imageRequest.into(((ImageView) holder.getView(R.id.route_driver_avator)));

            TextView nickName = holder.getView(R.id.route_driver_name);
            nickName.setText(driverInfo.getNickname());
            // A gender of 1 shows the male icon; any other value shows the girl icon. The icon is
            // drawn at the end of the name.
            nickName.setCompoundDrawablesWithIntrinsicBounds(null, null, holder.getContext().getResources().getDrawable(driverInfo.getGender() == 1 ? R.mipmap.male_sex : R.mipmap.girl_sex), null);

            holder.setText(R.id.route_driver_licence, driverInfo.getLicense_plate());
            // appointment_time arrives as a string and is parsed as an int; a non-numeric value
            // throws NumberFormatException. The output reads "time  colour·version".
            holder.setText(R.id.route_dricer_remark, DateUtils2.formatTime(Integer.parseInt(driverInfo.getAppointment_time())) + "  " + driverInfo.getCar_color() + "·" + driverInfo.getCar_version());
        }
    }

    @Override
    public boolean isForViewType(StrokeBean strokeBean, int position) {
        return strokeBean.getIs_start() == 1 || strokeBean.getIs_start() == 2;
    }
}
