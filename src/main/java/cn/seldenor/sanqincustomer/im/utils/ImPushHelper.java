/*
 * Turns each incoming chat message into a status-bar notification. Once init has registered the
 * single instance with MessageEvent, every published TIMMessage reaches update. There, messages
 * sent by this user and messages from the peer whose ChatActivity is in the foreground are
 * dropped. Any other message gets a notification keyed by its sender, and tapping it opens a
 * one-to-one ChatActivity with that sender.
 */
package cn.seldenor.sanqincustomer.im.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.tim.activity.ChatActivity;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.event.MessageEvent;

import java.util.Observable;
import java.util.Observer;

/**
 * 聊天消息通知：登录聊天服务器后，收到的新消息（不在与对方的聊天界面时）以通知栏提示，点击进入聊天
 */
public class ImPushHelper implements Observer {
    private static ImPushHelper instance;

    private ImPushHelper() {
    }

    /**
     * Synchronized with a null check, so repeated calls register only one observer and each
     * message is not notified twice.
     */
    public static synchronized void init() {
        if (instance == null) {
            instance = new ImPushHelper();
            MessageEvent.getInstance().addObserver(instance);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (!(data instanceof TIMMessage)) {
            return;
        }
        TIMMessage message = (TIMMessage) data;
        // ChatActivity.getChattingPeer is non-null only between that screen's onResume and
        // onPause, so messages from the peer already on screen are shown there and not notified.
        if (message.isSelf() || message.getSender().equals(ChatActivity.getChattingPeer())) {
            return;
        }
        Context context = App.getAppContext();
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // On Android O and later a notification needs a channel, so channel "1" is created the
        // first time and reused afterwards; the builder below posts to the same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel("1") == null) {
            manager.createNotificationChannel(new NotificationChannel("1", "push_channel",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", message.getSender());
        intent.putExtra("type", TIMConversationType.C2C);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The sender's hash code serves as the request code, so each sender gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras when that sender writes again.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, message.getSender().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The message timestamp is multiplied by 1000 because setWhen takes milliseconds. The
        // content text holds only the text elements that textOf collects.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1")
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(context.getString(R.string.chat_new_message, message.getSender()))
                .setContentText(ChatActivity.textOf(message))
                .setAutoCancel(true)
                .setWhen(message.timestamp() * 1000)
                .setContentIntent(pendingIntent);
        // The notification id is the same per-sender hash, so a newer message from one sender
        // replaces that sender's earlier notification instead of stacking a new one.
        manager.notify(message.getSender().hashCode(), builder.build());
    }
}
