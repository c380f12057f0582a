/*
 * Shows the owner's view of one rental order. On first resume the order id from the intent goes to
 * the presenter. showOrderDetail then fills in the state, car, renter, addresses, times, duration
 * and price. It also keeps the renter's phone number so the call icon's click handler can dial it.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.model.bean.CarOwnerOrderDetailBean;
import cn.seldenor.yunda.carrental.presenter.CarOwnerOrderDetailPresenter;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;

/**
 * @PackageName: cn.seldenor.yunda.carrental.ui.activity
 */

public final class CarOwnerOrderDetailActivity extends BaseActivity<CarOwnerOrderDetailActivity, CarOwnerOrderDetailPresenter> implements View.OnClickListener {

    /**
     * Set by showOrderDetail; null until the detail has loaded.
     */
    private String phone;


    @Override
    protected int getLayoutId() {
        return R.layout.carrental_activity_car_owner_order_detail;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // A missing "orderId" extra gives 0, which is still sent to the presenter.
        int orderId = this.getIntent().getIntExtra("orderId",0);
        ((CarOwnerOrderDetailPresenter)this.presenter).loadOrderDetail(orderId);
    }

    @Override
    protected CarOwnerOrderDetailPresenter createPresenter() {
        return new CarOwnerOrderDetailPresenter();
    }

    public final void showOrderDetail(CarOwnerOrderDetailBean.DataBean data) {
        this.phone = data.getMobile();
        TextView orderStateView = (TextView)this.getView(R.id.tvOrderState);
        String stateText;
        // -1, 0, 1 and 2 each map to a state string resource; any other state leaves the label
        // empty.
        switch (data.getState()) {
            case -1:
                stateText = this.getString(R.string.carrental_have_cancel);
                break;
            case 0:
                stateText = this.getString(R.string.carrental_appointment);
                break;
            case 1:
                stateText = this.getString(R.string.carrental_running);
                break;
            case 2:
                stateText = this.getString(R.string.carrental_have_finish);
                break;
            default:
                stateText = "";
        }

        orderStateView.setText((CharSequence)stateText);
        TextView orderSnView = (TextView)this.getView(R.id.tvOrderSn);
        orderSnView.setText((CharSequence)(this.getString(R.string.carrental_order_sn) + "：" + data.getOrder_sn()));
        RequestManager requestManager = Glide.with(this);
        // Uses the first car image, or the bundled big-car image when the list is empty. Glide's
        // memory cache is skipped for this request.
        DrawableTypeRequest carImageRequest = requestManager.load(data.getCar_images().isEmpty() ? Integer.valueOf(R.mipmap.carrental_big_car) : data.getCar_images().get(0));
        carImageRequest.skipMemoryCache(true);
        carImageRequest.into((ImageView)this.getView(R.id.ivCarImg));
        TextView carModelView = (TextView)this.getView(R.id.tvCarModel);
        carModelView.setText((CharSequence)data.getCar_model());
        TextView carInfoView = (TextView)this.getView(R.id.tvCarInfo);
        carInfoView.setText((CharSequence)(data.getBian_su_xiang() + " | " + data.getZuo_wei_shu() + this.getString(R.string.carrental_seat) + " | " + data.getPai_liang() + "L"));
        TextView plateNumberView = (TextView)this.getView(R.id.tvCarPlateNumber);
        plateNumberView.setText((CharSequence)data.getPlate_number());
        requestManager = Glide.with(this);
        // A null or empty avatar URL falls back to the bundled avatar image, which is then cropped
        // round like a real one.
        Object avatar = data.getAvatar() == null || data.getAvatar().length() == 0 ? Integer.valueOf(R.mipmap.avatar) : data.getAvatar();
        DrawableTypeRequest avatarRequest = requestManager.load(avatar);
        avatarRequest.skipMemoryCache(true);
        avatarRequest.transform(new BitmapTransformation[]{new CircleTransformation(this)});
        avatarRequest.into((ImageView)this.getView(R.id.ivUserAvatar));
        TextView userNameView = (TextView)this.getView(R.id.tvUserName);
        userNameView.setText((CharSequence)data.getUser_name());
        ImageView callView = (ImageView)this.getView(R.id.ivCall);
        int callVisibility;
        // The call icon is visible (0) only in states 0 and 1. Cancelled, finished and unknown
        // states hide it (8).
        switch (data.getState()) {
            case 0:
            case 1:
                callVisibility = 0;
                break;
            case -1:
            case 2:
                callVisibility = 8;
                break;
            default:
                callVisibility = 8;
        }

        callView.setVisibility(callVisibility);
        ((ImageView)this.getView(R.id.ivCall)).setOnClickListener((View.OnClickListener)this);
        TextView startAddressView = (TextView)this.getView(R.id.tvStartAddress);
        startAddressView.setText((CharSequence)data.getPick_address());
        TextView endAddressView = (TextView)this.getView(R.id.tvEndAddress);
        endAddressView.setText((CharSequence)data.getJiaoche_address());
        // Label and value are joined by a newline. The label is passed to applySpans again,
        // together with the gray colour and the description text size.
        String startTimeText = this.getString(R.string.carrental_use_car_time) + "\n" + data.getStart_time();
        TextView startTimeView = (TextView)this.getView(R.id.tvStartTime);
        startTimeView.setText((CharSequence) SpannableUtil.applySpans(this, 3, R.color.gray_999, this.getResources().getDimension(R.dimen.text_desc), startTimeText, new String[]{this.getString(R.string.carrental_use_car_time)}));
        String endTimeText = this.getString(R.string.carrental_return_car_time) + "\n" + data.getEnd_time();
        TextView endTimeView = (TextView)this.getView(R.id.tvEndTime);
        endTimeView.setText((CharSequence)SpannableUtil.applySpans(this, 3, R.color.gray_999, this.getResources().getDimension(R.dimen.text_desc), endTimeText, new String[]{this.getString(R.string.carrental_return_car_time)}));
        // Start and end dates are parsed with the pattern "yyyy-MM-dd HH:mm:ss" into seconds; the
        // round trip through a string leaves the value unchanged.
        String seconds = Long.toString(DateUtils2.dateToSeconds(data.getEnd_date(), "yyyy-MM-dd HH:mm:ss"));
        long endSeconds = Long.parseLong(seconds);
        seconds = Long.toString(DateUtils2.dateToSeconds(data.getStart_date(), "yyyy-MM-dd HH:mm:ss"));
        // Whole hours, truncated. A rental of 53.5 hours (192600 s) gives 53, shown as 2 days and
        // 5 hours.
        long hours = (endSeconds - Long.parseLong(seconds)) / (long)3600;
        byte hoursPerDay = 24;
        TextView duringTimeView = (TextView)this.getView(R.id.tvDuringTime);
        duringTimeView.setText((CharSequence)("(" + hours / (long)hoursPerDay + this.getString(R.string.carrental_day) + hours % (long)hoursPerDay + this.getString(R.string.carrental_hour) + ")"));
        TextView priceView = (TextView)this.getView(R.id.tvPrice);
        priceView.setText((CharSequence)(data.getCar_price() + this.getString(R.string.carrental_yuan)));
    }

    /**
     * Cached view lookup: each id is resolved with findViewById once, and null results are looked
     * up again.
     */
    public  View getView(int id) {
        if(viewCache == null)viewCache = new HashMap<Integer, View>();
        View res = (View) viewCache.get(id);
        if(res == null) {
            res = findViewById(id);
            viewCache.put(id, res);
        }
        return res;
    }

    private HashMap viewCache;

    /**
     * Only the call icon is handled; a null view or any other id is ignored. The number dialled is
     * the one stored by the last showOrderDetail call.
     */
    @Override
    public void onClick(View v) {
        Integer viewId = null;
        if(v != null) {
            viewId = v.getId();
        }

        int ivCall = R.id.ivCall;
        if(viewId != null && viewId == ivCall) {
            this.callPhone(this.phone);
        }

    }
}
