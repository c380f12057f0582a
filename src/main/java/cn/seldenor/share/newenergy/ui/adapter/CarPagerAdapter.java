/*
 * Builds one ViewPager card per parking device, showing the car image, model and plate, parking
 * floor, range, address, seats, distance and a battery shade. Each card is inflated fresh in
 * instantiateItem and returned as its own page key. POSITION_NONE makes every page rebuild when
 * the data changes. Button taps go to an OnCardActionListener, and nothing happens while it is
 * null.
 */
package cn.seldenor.share.newenergy.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.data.bean.ParkingCarBean;

import java.util.List;

import vellanix.ezcx.net.apublic.utils.DistanceFormatter;
import vellanix.ezcx.net.apublic.utils.DensityUtil;

/**
 * 车辆信息等
 */
public class CarPagerAdapter extends PagerAdapter {
    private Context context;
    private int cardWidth;//剩余电量条的最大宽度
    private List<ParkingCarBean.DataBean.DevicesBean> devices;
    private OnCardActionListener listener;

    public CarPagerAdapter(Context context, List<ParkingCarBean.DataBean.DevicesBean> devices) {
        this.context = context;
        // Reference width for the battery shade, converted from 110dp to pixels once for this
        // context.
        this.cardWidth = DensityUtil.dpToPx(context, 110.0f);
        this.devices = devices;
    }

    @Override
    public int getCount() {
        // A null device list yields an empty pager instead of failing.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes ViewPager destroy and recreate all pages after
        // notifyDataSetChanged, so edited device data is redrawn.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ParkingCarBean.DataBean.DevicesBean deviceBean = devices.get(position);

        View view = View.inflate(context, R.layout.item_ne_car_info, null);
        view.setTag(position);
        // An empty car_img URL loads the bundled model image instead. The same image is shown if
        // loading fails, and this request skips Glide's memory cache.
        DrawableRequestBuilder imageRequest = Glide.with(context).load(TextUtils.isEmpty(deviceBean.getCar_img()) ? Integer.valueOf(R.mipmap.models_img) : deviceBean.getCar_img());
        imageRequest.error(R.mipmap.models_img);
        imageRequest.skipMemoryCache(true);
        imageRequest.into((ImageView) view.findViewById(R.id.iv_car_img));

        ((TextView) view.findViewById(R.id.tv_car_model_and_plate_number)).setText(deviceBean.getModel() + " | " + deviceBean.getPlate_number());
        // With a floor, the remark is appended after " | " only when it is present. Without a
        // floor, the fallback text is shown and any remark is dropped.
        if (!TextUtils.isEmpty(deviceBean.getFloor())) {
            ((TextView) view.findViewById(R.id.tv_parking_floor_and_remark)).setText(deviceBean.getFloor() + (TextUtils.isEmpty(deviceBean.getRemark()) ? "" : " | " + deviceBean.getRemark()));
        } else {
            ((TextView) view.findViewById(R.id.tv_parking_floor_and_remark)).setText(R.string.no_floor_info);
        }

        ((TextView) view.findViewById(R.id.tv_car_can_driver)).setText(deviceBean.getLife_mileage());

        ((TextView) view.findViewById(R.id.tv_position_desc)).setText(deviceBean.getAddress());

        ((TextView) view.findViewById(R.id.tv_seat)).setText(deviceBean.getSeating() + context.getString(R.string.seat));

        ((TextView) view.findViewById(R.id.tv_distance)).setText(deviceBean.getDistance() < 1000 ? deviceBean.getDistance() + context.getString(R.string.meter) : DistanceFormatter.divide(deviceBean.getDistance(), 1000f, 1) + context.getString(R.string.kilometer));

        ImageView iv_shade = (ImageView) view.findViewById(R.id.iv_battery_shade);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_shade.getLayoutParams();
        // The shade width is the used share of cardWidth. With energy "30" and a cardWidth of 330
        // px, (100-30)*330/100 = 231 px. parseInt throws on a non-numeric value.
        params.width = (100 - Integer.parseInt(deviceBean.getDump_energy())) * cardWidth / 100;//遮罩层的宽度是黑色比较多
        iv_shade.setLayoutParams(params);

        view.findViewById(R.id.tv_use_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Unlike the list adapter, this callback does not say which device's card was
                    // tapped.
                    listener.onUseCarClick();
                }
            }
        });
        view.findViewById(R.id.tv_calculate_regulation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCalculateClick();
                }
            }
        });

        // The view must be attached to the container before it is returned as the page key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnClickListener(OnCardActionListener listener) {
        this.listener = listener;
    }

    public interface OnCardActionListener {
        void onUseCarClick();

        void onCalculateClick();
    }
}
