/*
 * Turns pushed ridesharing messages into broadcasts, screen changes and dialogs.
 * handleSocketMessage parses the JSON text and switches on event_type. Arrival and boarding events
 * are rebroadcast with the order id and event type, an end-of-order event opens the stroke detail
 * screen, and a cancel event shows a blocking dialog. A nearby-order event looks up strokes by id
 * and pops up the first match. Broadcasts use the context given to the constructor, while dialogs
 * and activity starts use ActivityUtils' current activity.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.FellowtravelerBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.PassengerRouteDetailedAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.StrokeDetailActivity;
import cn.seldenor.yueyun.ridesharing.ui.activity.WaitAcceptOrderActivity;

import java.util.List;

import rx.Subscriber;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.RideSharingSokectBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.utils.JsonUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.widget.BaseDialog;

public class RideSocketPresenter extends BasePresenter {
    /**
     * Kept from the constructor. v2sSender broadcasts through it, and event 20 passes it to
     * fetchNearbyOrders.
     */
    Context context;
    /**
     * The nearby-order popup currently showing, if any. showNearbyOrder dismisses and replaces it,
     * so a new push never stacks a second popup.
     */
    private BaseDialog orderPopup;

    public RideSocketPresenter(Context context) {
        this.context = context;
    }

    /**
     * 有新订单
     */
    public void fetchNearbyOrders(Context context, int id) {
        // Reads the last stored position as strings. If either is empty, no request is sent;
        // otherwise both are parsed with Double.parseDouble and sent with the stroke id.
        String lat = (String) SpUtils.get(context, "lat", "");
        String lon = (String) SpUtils.get(context, "lon", "");
        if (lat.isEmpty() || lon.isEmpty()) {
            return;
        }
        subscriptions.add(RidesharingApi.getInstance()
                .getNearbyFellowtravelers(Double.parseDouble(lat),
                        Double.parseDouble(lon), id)
                .compose(new ResponseDecryptor(context))
                .subscribe(new Subscriber<FellowtravelerBean>() {

                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onNext(FellowtravelerBean bean) {
                        if (bean.getStatus() == 200) {
                            // Only a 200 response goes on. The stroke list is handed to
                            // onNearbyStrokesReceived, which shows at most one entry.
                            onNearbyStrokesReceived(bean.getData().getStroke());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }));


    }


    private void showNearbyOrder(FellowtravelerBean.DataBean.StrokeBean stroke) {
        Activity activity = ActivityUtils.getCurrentActivity();
        // Drops any popup still open from an earlier push, so the check below always builds a new
        // dialog bound to the current activity.
        if (orderPopup != null) {
            orderPopup.dismiss();
            orderPopup = null;
        }
        if (orderPopup == null) {
            orderPopup = new BaseDialog(activity)
                    .setContentLayout(R.layout.pop_ride_nearby_order)
                    .build();
            View contentView = orderPopup.getContentView();
            TextView tv_time = contentView.findViewById(R.id.tv_time);
            TextView tv_start = contentView.findViewById(R.id.tv_start);
            TextView tv_end = contentView.findViewById(R.id.tv_end);
            TextView tv_seat_number = contentView.findViewById(R.id.tv_seat_number);
            tv_time.setText(DateUtils2.formatTime(stroke.getStart_time()));
            tv_start.setText(stroke.getOrigin());
            tv_end.setText(stroke.getDestination());
            // The seat count is shown with the 人 suffix, so 3 seats reads as 3人.
            tv_seat_number.setText(stroke.getSeat_num() + "人");
            View iv_commit = contentView.findViewById(R.id.iv_commit);
            iv_commit.setOnClickListener(v -> {
                // If ActivityUtils reports no route detail screen, that screen is started as a new
                // task with the stroke and from=nearby, and the popup closes. Otherwise the same
                // extras go out as a SEND_ORDERS broadcast and the popup stays up.
                if (!ActivityUtils.isActivityExist(PassengerRouteDetailedAty.class.getName())) {
                    Intent intent_robbing = new Intent(activity, PassengerRouteDetailedAty.class);
                    intent_robbing.putExtra("stroke", stroke);
                    intent_robbing.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent_robbing.putExtra("from", "nearby");
                    activity.startActivity(intent_robbing);
                    orderPopup.dismiss();
                } else {
                    Intent intent = new Intent("cn.seldenor.sanqincustom.SEND_ORDERS");
                    intent.putExtra("stroke", stroke);
                    intent.putExtra("from", "nearby");
                    activity.sendBroadcast(intent);
                }

            });

            View iv_close = contentView.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(v -> {
                orderPopup.dismiss();
            });
        }
        orderPopup.show();

    }

    public void handleSocketMessage(String text) {
        if (!TextUtils.isEmpty(text)) {
            RideSharingSokectBean sokectBean = JsonUtils.parseJsonToObject(text, RideSharingSokectBean.class);
            if (null != sokectBean) {
                RideSharingSokectBean.DataBean dataBean = sokectBean.data;
                if (null != dataBean) {
                    int eventType = dataBean.event_type;
                    // Events 3 and 10 share one action, and 5, 15, 16 and 17 share another. Any
                    // type not listed, like empty text or a null parse or data, is ignored.
                    switch (eventType) {
                        case 3:
                        case 10:
                            v2sSender(new Intent("cn.seldenor.sanqincustom.DRIVER_ARRIVE"), dataBean);
                            break;
                        case 5:
                        case 15:
                        case 16:
                        case 17:
                            v2sSender(new Intent("cn.seldenor.sanqincustom.PASSENGER_GET_ON"), dataBean);
                            break;
                        // Opens the stroke detail for order_id unless ActivityUtils reports it
                        // exists. If the waiting screen is reported present, finishOtherActivities
                        // is called with the main activity name and StrokeDetailActivity.
                        case 7:
                            //订单结束
                            if (!ActivityUtils.isActivityExist(StrokeDetailActivity.class.getName())) {
                                StrokeDetailActivity.startForStrokeId(ActivityUtils.getCurrentActivity(), dataBean.order_id);
                            }
                            if (ActivityUtils.isActivityExist(WaitAcceptOrderActivity.class.getName())) {
                                ActivityUtils.finishOtherActivities("cn.seldenor.sanqincustomer.ui.activity.MainActivity",
                                        StrokeDetailActivity.class.getName());
                            }
                            break;
                        // The stroke id is read from the stroke_info JSON text. When stroke_info
                        // or its sj_stroke_id is empty, the method returns without a request;
                        // otherwise the id is parsed to int for fetchNearbyOrders.
                        case 20:
                            //有附近订单，实时推送
                            String strokeInfo = dataBean.stroke_info;
                            if (TextUtils.isEmpty(strokeInfo)) {
                                return;
                            }
                            String sj_stroke_id = JsonUtils.getValue(strokeInfo, "sj_stroke_id");
                            if (TextUtils.isEmpty(sj_stroke_id)) {
                                return;
                            }
                            int id = Integer.parseInt(sj_stroke_id);
                            fetchNearbyOrders(context, id);
                            break;

                        case 4:
                            //司机取消订单
                            showCancelDialog();
                            break;

                    }

                }
            }

        }
    }

    /**
     * Built from the current activity and not cancelable, so back presses and outside taps do not
     * close it. The confirm button dismisses it and calls finishOtherActivities with only the main
     * activity name.
     */
    private void showCancelDialog() {
        Activity activity = ActivityUtils.getCurrentActivity();
        View view = View.inflate(activity, R.layout.dialog_driver_cancel_order, null);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(false)
                .create();
        view.findViewById(R.id.tv_ensure)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        String[] activityNames = new String[]{"cn.seldenor.sanqincustomer.ui.activity.MainActivity"};
                        ActivityUtils.finishOtherActivities(activityNames);
                    }
                });
        dialog.show();
    }

    /**
     * Copies order_id and event_type from the push into the intent before broadcasting, so
     * receivers of both actions get both fields.
     */
    private void v2sSender(Intent intent, RideSharingSokectBean.DataBean dataBean) {
        intent.putExtra("order_id", dataBean.order_id);
        intent.putExtra("event_type", dataBean.event_type);
        context.sendBroadcast(intent);
    }

    /**
     * A null or empty list shows nothing; otherwise only the first stroke is shown. For example,
     * three nearby strokes pop up just the one at index 0.
     */
    public void onNearbyStrokesReceived(List<FellowtravelerBean.DataBean.StrokeBean> nearbyStrokes) {
        if (nearbyStrokes == null || nearbyStrokes.isEmpty()) {
            return;
        }
        showNearbyOrder(nearbyStrokes.get(0));
    }

}
