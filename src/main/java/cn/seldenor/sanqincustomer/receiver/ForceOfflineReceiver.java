/*
 * Forces a logged-in session offline when the broadcast arrives. It clears the login flag and
 * stored profile keys, stops the WebSocket service and removes the push alias bound to the stored
 * device id. It then reopens either the login screen or the main screen and finishes every other
 * tracked activity.
 */
package cn.seldenor.sanqincustomer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.service.WebSocketService;
import cn.seldenor.sanqincustomer.ui.activity.MainActivity;
import cn.seldenor.sanqincustomer.ui.activity.login.LoginActivity;

import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class ForceOfflineReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Acts only while MainActivity is alive and LoginActivity is not, so a repeated broadcast
        // that arrives after the login screen is already up does nothing.
        if (ActivityUtils.isActivityExist(MainActivity.class.getName())
                && !ActivityUtils.isActivityExist(LoginActivity.class.getName())) {
            ServiceConfig.isLoggedIn = false;
            context.stopService(new Intent(context, WebSocketService.class));
            // Resets each stored session key to an empty value: false for the flag, 0 for uid and
            // "" for the strings.
            SpUtils.put(context.getApplicationContext(), "isLogin", false);
            SpUtils.put(context.getApplicationContext(), "uid", 0);
            SpUtils.put(context.getApplicationContext(), "sid", "");
            SpUtils.put(context.getApplicationContext(), "nickname", "");
            SpUtils.put(context.getApplicationContext(), "mobile_phone", "");
            SpUtils.put(context.getApplicationContext(), "avator", "");
            // Compares the first passenger tag with the passenger label. If they match, the user
            // is sent to LoginActivity; otherwise the user is sent to MainActivity.
            boolean fang = ServiceConfig.passengerTags.get(0).equals(
                    context.getString(R.string.label_passenger));
            App.getInstance().removeAlias((String) SpUtils.get(context, "DeviceId", ""));
            Class<?> guideCls = fang ? LoginActivity.class : MainActivity.class;
            Intent newIntent = new Intent(context, guideCls);
            // A receiver's context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(newIntent);
            // Runs after startActivity so the screen just opened is the only one the helper keeps.
            ActivityUtils.finishOtherActivities(new String[]{guideCls.getName()});
        }
    }
}
