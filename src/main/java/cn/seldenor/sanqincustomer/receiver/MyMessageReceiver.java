/*
 * Handles the callbacks of the Alibaba push SDK. onNotification posts a system notification whose
 * tap target buildPendingIntent picks from event_type and service_type in the extras. For event 13
 * it also sends an explicit broadcast to ForceOfflineReceiver. onNotificationOpened parses the
 * extras JSON string and, only for service_type 11, opens or updates the ride-sharing and message
 * screens. The receiver also serves as the attached view of a FellowTravelerPresenter, which is
 * created lazily in either callback and held in dispatcher. showStrokes shows a cached dialog for
 * a fellow traveler's stroke. The remaining callbacks only log.
 */
package cn.seldenor.sanqincustomer.receiver;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.FellowTravelerPresenter;
import cn.seldenor.sanqincustomer.ui.activity.MyMessageAty;
import cn.seldenor.yueyun.ridesharing.bean.FellowtravelerBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.DriverRouteDatailedAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.PassengerRouteDetailedAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.StrokeDetailActivity;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.baidu.ocr.sdk.utils.LogUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.TtsController;
import vellanix.ezcx.net.apublic.widget.BaseDialog;

public class MyMessageReceiver extends MessageReceiver {

    /**
     * Created on first need in onNotification or onNotificationOpened and attached with this
     * receiver as its view; later callbacks on the same instance reuse it.
     */
    private FellowTravelerPresenter dispatcher;
    /**
     * Built and filled in only on the first showStrokePopup call. Later calls just show it again,
     * so its texts and click targets stay bound to the first stroke and activity.
     */
    private BaseDialog popupWindow;

    /**
     * Picks the activity or broadcast a notification tap should fire. The event type is used as
     * the PendingIntent request code, so each event type gets its own slot. For example, event 7
     * with service_type 11 and order_id 42 yields StrokeDetailActivity with strokeId 42 under
     * request code 7.
     */
    private PendingIntent buildPendingIntent(Context context, Map<String, String> map) {
        PendingIntent pendingIntent;
        try {
            // The extras are all strings; getInt parses numeric strings and throws JSONException
            // when event_type is missing or not numeric, which leads to the catch block fallback.
            JSONObject extraInfoJson = new JSONObject(map);
            int eventType = extraInfoJson.getInt("event_type");
            int serviceType = 0;
            // service_type stays 0 when it is absent; a non-numeric value throws
            // NumberFormatException, which is not the caught JSONException and so leaves this
            // method.
            if (map.containsKey("service_type") && map.get("service_type") != null) {
                serviceType = Integer.parseInt(map.get("service_type"));
            }
            Intent backIntent;
            switch (eventType) {
                case 15:
                case 16:
                    // If the driver route screen is not in front, open it for stroke_id. If it is
                    // in front, a PASSENGER_GET_ON broadcast is used so that screen can update in
                    // place.
                    if (!DriverRouteDatailedAty.class.getName()
                            .equals(ActivityUtils.getCurrentActivity().getClass().getName())) {
                        backIntent = new Intent(context, DriverRouteDatailedAty.class);
                        backIntent.putExtra("driver_store_id",
                                extraInfoJson.getInt("stroke_id"));
                    } else {
                        backIntent = new Intent("cn.seldenor.sanqincustom.PASSENGER_GET_ON");
                        backIntent.putExtra("order_id", extraInfoJson.getInt("order_id"));
                        backIntent.putExtra("event_type", eventType);
                        // Returns early with a broadcast PendingIntent, skipping the activity
                        // PendingIntent built below.
                        return PendingIntent.getBroadcast(context, eventType,
                                backIntent, 0);
                    }
                    break;
                case 10:
                case 3:
                case 7:
                case 11:
                    // Only service_type 11 goes to the stroke detail screen, with order_id passed
                    // as strokeId; other service types fall through to the message list.
                    if (serviceType == 11) {
                        backIntent = new Intent(context, StrokeDetailActivity.class);
                        backIntent.putExtra("strokeId", extraInfoJson.getInt("order_id"));
                        return PendingIntent.getActivity(context, eventType, backIntent, 0);
                    }
                    backIntent = new Intent(context, MyMessageAty.class);
                    break;
                case 4:
                case 5:
                case 12:
                case 14:
                case 17:
                case 21:
                case 22:
                case 24:
                    //站内消息
                    backIntent = new Intent(context, MyMessageAty.class);
                    break;
                default: //消息列表
                    backIntent = new Intent(context, MyMessageAty.class);
                    break;
            }
            // Every branch that did not return early ends here with an activity PendingIntent for
            // backIntent.
            pendingIntent = PendingIntent.getActivity(context, eventType,
                    backIntent, 0);
        } catch (JSONException e) {
            LogUtil2.log(Arrays.toString(e.getStackTrace()));
            // When the extras cannot be read, the tap falls back to the message list under request
            // code 0.
            pendingIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, MyMessageAty.class), 0);
        }
        return pendingIntent;
    }

    private void showStrokePopup(final FellowtravelerBean.DataBean.StrokeBean stroke) {
        // The dialog is attached to whichever activity is current when the popup is first built.
        final Activity activity = ActivityUtils.getCurrentActivity();
        if (popupWindow == null) {
            popupWindow = new BaseDialog(activity)
                    .setContentLayout(R.layout.dialog_fellowtravel).build();
            View contentView = popupWindow.getContentView();
            TextView tv_time = contentView.findViewById(R.id.tv_time);
            tv_time.setText(DateUtils2.formatDate(stroke.getStart_time()));
            TextView tv_startpoint = contentView.findViewById(R.id.tv_startpoint);
            tv_startpoint.setText(stroke.getOrigin());
            TextView tv_endpoint = contentView.findViewById(R.id.tv_endpoint);
            tv_endpoint.setText(stroke.getDestination());
            TextView tv_number = contentView.findViewById(R.id.tv_number);
            tv_number.setText(stroke.getSeat_num() + "人");
            contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the passenger route screen is not open, start it with the stroke and
                    // close the dialog. Otherwise send SEND_ORDERS so the open screen handles the
                    // stroke; the dialog stays up in that case.
                    if (!ActivityUtils.isActivityExist(PassengerRouteDetailedAty.class.getName())) {
                        Intent backIntent = new Intent(activity, PassengerRouteDetailedAty.class);
                        backIntent.putExtra("stroke", stroke);
                        backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        backIntent.putExtra("from", "nearby");
                        activity.startActivity(backIntent);
                        popupWindow.dismiss();
                    } else {
                        Intent backIntent = new Intent("cn.seldenor.sanqincustom.SEND_ORDERS");
                        backIntent.putExtra("stroke", stroke);
                        backIntent.putExtra("from", "nearby");
                        activity.sendBroadcast(backIntent);
                    }
                }
            });
            contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        popupWindow.show();
    }

    public void showStrokes(List<FellowtravelerBean.DataBean.StrokeBean> strokes) {
        // Only the first stroke is shown; an empty list throws IndexOutOfBoundsException.
        showStrokePopup(strokes.get(0));
    }

    /**
     * 推送通知的回调方法
     */
    @Override
    protected void onNotification(Context context, String title, String summary,
                                  Map<String, String> extraMap) {
        // Built before the notification is posted so the tap target is known at build time.
        PendingIntent pendingIntent = buildPendingIntent(context, extraMap);
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and above a notification needs an existing channel. Channel "1", used by the
        // builder below, is created only the first time it is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null &&
                manager.getNotificationChannel("1") == null) {
            NotificationChannel channel = new NotificationChannel(
                    "1", "push_channel", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(false);
            channel.enableLights(true);
            manager.createNotificationChannel(channel);
        }
        // Fallback id used when the SDK id is absent or fails to parse. Notifications that fall
        // back share this id, so each one replaces the previous one.
        int notifyId = 0x1234;
        if (extraMap.containsKey("_ALIYUN_NOTIFICATION_ID_") &&
                extraMap.get("_ALIYUN_NOTIFICATION_ID_") != null) {
            try {
                notifyId = Integer.parseInt(extraMap.get("_ALIYUN_NOTIFICATION_ID_"));
            } catch (Exception e) {
                LogUtil.e("MyMessageReceiver", Arrays.toString(e.getStackTrace()));
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1");
        builder.setSmallIcon(R.mipmap.app_icon).setContentTitle(title).setContentText(summary)
                .setNumber(3).setAutoCancel(true);
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        // Posting is skipped when the notification service is unavailable; the broadcast handling
        // below still runs.
        if (manager != null) {
            manager.notify(notifyId, builder.build());
        }
        //处理推送
        if (dispatcher == null) {
            dispatcher = new FellowTravelerPresenter();
            dispatcher.attachView(this);
        }
        // The returned instance is not kept; the call only runs getInstance with the application
        // context.
        TtsController.getInstance(context.getApplicationContext());
        LogUtil2.log("MyMessageReceiver", "Receive notification, " +
                "title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
        try {
            // The extras are parsed again here, separately from buildPendingIntent. optInt gives 0
            // when service_type is missing, and a missing event_type aborts only this block.
            JSONObject extraInfoJson = new JSONObject(extraMap);
            int eventType = extraInfoJson.getInt("event_type");
            int serviceType = extraInfoJson.optInt("service_type");
            LogUtil2.log("event_type", "" + eventType);
            LogUtil2.log("service_type", "" + serviceType);
            if (eventType == 13) {
                // Event 13 is a forced logout. The intent names the package and class of
                // ForceOfflineReceiver so it is delivered to that receiver directly.
                Intent intent = new Intent("cn.seldenor.sanqincustom.FORCE_OFFLINE");
                intent.setComponent(new ComponentName("cn.seldenor.sanqincustomer",
                        "cn.seldenor.sanqincustomer.receiver.ForceOfflineReceiver"));
                context.sendBroadcast(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理没有action的通知点击回调方法
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary,
                                                     String extraMap) {
        LogUtil2.log("MyMessageReceiver", "onNotificationClickedWithNoAction, " +
                "title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    /**
     * 处理消息打开回调方法
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        LogUtil2.log("MyMessageReceiver", "onNotificationOpened, " +
                "title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        try {
            // Here the extras arrive as a JSON string, not a map. getInt throws when either
            // event_type or service_type is missing, and then nothing is opened.
            JSONObject extraInfoJson = new JSONObject(extraMap);
            int eventType = extraInfoJson.getInt("event_type");
            int serviceType = extraInfoJson.getInt("service_type");
            // Only service_type 11 is routed; every other service type is ignored when the
            // notification is opened.
            if (serviceType == 11) {
                switch (eventType) {
                    case 15:
                    case 16:
                        // Same choice as in buildPendingIntent, but acted on at once. NEW_TASK is
                        // needed because the receiver context is not an Activity.
                        if (!DriverRouteDatailedAty.class.getName()
                                .equals(ActivityUtils.getCurrentActivity().getClass().getName())) {
                            Intent backIntent = new Intent(context, DriverRouteDatailedAty.class);
                            backIntent.putExtra("driver_store_id",
                                    extraInfoJson.getInt("stroke_id"));
                            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(backIntent);
                        } else {
                            Intent backIntent = new Intent("cn.seldenor.sanqincustom.PASSENGER_GET_ON");
                            backIntent.putExtra("order_id", extraInfoJson.getInt("order_id"));
                            backIntent.putExtra("event_type", eventType);
                            context.sendBroadcast(backIntent);
                        }
                        break;
                    case 4:
                    case 5:
                    case 12:
                    case 14:
                    case 17:
                    case 21:
                    case 22:
                        // Skips starting the message list when it is already the current screen,
                        // which avoids stacking a second copy.
                        if (!MyMessageAty.class.getName()
                                .equals(ActivityUtils.getCurrentActivity().getClass().getName())) {
                            Intent backIntent = new Intent(context, MyMessageAty.class);
                            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(backIntent);
                        }
                        break;
                    case 3:
                    case 7:
                    case 10:
                    case 11:
                        // Opens stroke detail for order_id only when no StrokeDetailActivity is
                        // already in the stack.
                        if (!ActivityUtils.isActivityExist(StrokeDetailActivity.class.getName())) {
                            StrokeDetailActivity.startForStrokeId(ActivityUtils.getCurrentActivity(),
                                    extraInfoJson.getInt("order_id"));
                        }
                        break;
                    case 20://请求顺路附近的乘客
                        // Same lazy setup as in onNotification, so the presenter exists even if
                        // this callback runs first.
                        if (dispatcher == null) {
                            dispatcher = new FellowTravelerPresenter();
                            dispatcher.attachView(this);
                        }
                        // Asks the presenter to load fellow travelers for stroke_id; the context
                        // is passed through with the stroke id.
                        dispatcher.loadFellowTravelers(context,
                                extraInfoJson.getInt("stroke_id"));
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理通知中开启app的回调方法
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        LogUtil2.log("MyMessageReceiver", "onNotificationReceivedInApp, " +
                "title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    /**
     * 处理通知删除回调方法
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        LogUtil2.log("MyMessageReceiver", "onNotificationRemoved");
    }

    /**
     * 处理推送消息
     *
     * @param context
     * @param cPushMessage 推送消息实体类
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // Custom push messages are only logged; their content is not parsed or acted on.
        LogUtil2.log("MyMessageReceiver", "onMessage, messageId: " + cPushMessage.getMessageId() +
                ", title: " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

}
