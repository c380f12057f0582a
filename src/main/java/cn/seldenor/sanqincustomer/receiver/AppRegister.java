/*
 * Whenever a broadcast reaches this receiver, it creates a WeChat API handle from the receiving
 * context and registers the app id held in s with WeChat.
 */
package cn.seldenor.sanqincustomer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        String s = "YOUR_WECHAT_APP_ID";
        wxapi.registerApp(s);// 将应用的appId注册到微信
    }
}
