/*
 * Displays a read-only summary of one StrokeBean and asks the user to confirm. The summary shows
 * the time window, the seats and pooling flag, the route and the price. The constructor stores the
 * bean, sets up a full-width dialog, builds it, finds the views and binds the data once, so later
 * changes to the bean are not shown. Cancel closes the dialog, while confirm only notifies the
 * ConfirmListener.
 */
package cn.seldenor.yueyun.ridesharing.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;

import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.widget.BaseDialog;

/**
 * 描述：邀请确认弹出框，显示行程信息
 */
public class InviteConfirmPopup extends BaseDialog implements View.OnClickListener {

    private StrokeBean stroke;
    private TextView cancelView;
    private TextView confirmView;
    private TextView releaseTimeView;
    private TextView seatNumberView;
    private TextView startView;
    private TextView endView;
    private TextView priceView;
    private TextView tipView;
    private ConfirmListener listener;

    /**
     * stroke must be non-null, because bindData reads it during construction.
     */
    public InviteConfirmPopup(Activity activity, StrokeBean stroke) {
        super(activity);

        this.stroke = stroke;
        setContentLayout(R.layout.pop_ride_invite_confirm);
        setAnimStyle(R.style.showBottomPopAnim);
        setPopupWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundAlpha(1.0f);
        build();
        initViews();
        bindData();
    }

    private void bindData() {
        // The time window is rendered as the formatted start time, a spaced dash, then the
        // formatted latest time.
        releaseTimeView.setText(DateUtils2.formatTime(stroke.getStart_time()) + " - " + DateUtils2.formatTime(stroke.getLatest_time()));
        StringBuilder builder = new StringBuilder();
        // For example, 2 seats with is_pooling 1 become "2", then the person string, then "·",
        // then the pooled label.
        builder.append(stroke.getSeat_num()).append(context.getString(R.string.person)).append("·").append(stroke.getIs_pooling() == 1 ? "拼座" : "不拼座");
        seatNumberView.setText(builder.toString());
        startView.setText(stroke.getOrigin_city() + " · " + stroke.getOrigin());
        endView.setText(stroke.getDestination_city() + " · " + stroke.getDestination());
        if (!TextUtils.isEmpty(stroke.getThank_fee())) {
            tipView.setText(context.getString(R.string.thanks_fee) + stroke.getThank_fee() + context.getString(R.string.rmb_yuan));
            tipView.setVisibility(View.VISIBLE);
            // Sums the price and the fee as floats and shows two decimals, so "30" and "5" give
            // "35.00". Non-numeric text in either field throws NumberFormatException here, inside
            // the constructor. String.format uses the default locale, so the decimal separator
            // follows that locale.
            priceView.setText(String.format("%.2f", Float.parseFloat(stroke.getPrice()) + Float.parseFloat(stroke.getThank_fee())));
        } else {
            // With no fee, the price text is not reformatted, so "30" stays "30" rather than
            // "30.00".
            priceView.setText(stroke.getPrice());
        }
    }

    private void initViews() {
        View view = getContentView();
        releaseTimeView = (TextView) view.findViewById(R.id.tv_release_time);
        seatNumberView = (TextView) view.findViewById(R.id.tv_seat_number);
        startView = (TextView) view.findViewById(R.id.tv_start);
        endView = (TextView) view.findViewById(R.id.tv_end);
        priceView = (TextView) view.findViewById(R.id.tv_stroke_price);
        tipView = (TextView) view.findViewById(R.id.tv_stroke_tip);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        confirmView = (TextView) view.findViewById(R.id.tv_confirm_invite);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_cancel) {
            dismiss();

        } else if (i == R.id.tv_confirm_invite) {
            // Confirm does not dismiss the dialog; closing it is left to the listener. With no
            // listener set, the tap has no effect.
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    public void setOnConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

}
