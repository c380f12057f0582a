/*
 * Starts payments through two SDKs for one Activity. payAlipay runs the blocking Alipay PayTask on
 * a new thread and posts its result map to a Handler, which broadcasts a success Intent or shows a
 * failure toast. payWechat parses a JSON charge with Gson into a PayReq and sends it through the
 * WeChat API object built in the constructor.
 */
package cn.seldenor.share.newenergy.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.seldenor.share.newenergy.data.bean.ChargeBean;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import vellanix.ezcx.net.apublic.model.entity.PayResult;
import vellanix.ezcx.net.apublic.utils.LogUtil2;

public class PayHelper {
    private Activity activity;
    private IWXAPI wxApi;

    public PayHelper(Activity activity) {
        this.activity = activity;
        wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), "YOUR_WECHAT_APP_ID");

    }

    public void payAlipay(String charge) {
        LogUtil2.log("charge = " + charge);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment finishes, which is why it runs on its own thread
                // and not the caller's.
                Map<String, String> result = alipay.payV2(charge, true);
                Message msg = new Message();
                // what = 1 must match case 1 in the handler; any other code falls to default and
                // is dropped.
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LogUtil2.log("resultStatus = " + resultStatus + " ,resultInfo = " + resultInfo);
                    // Only the exact status "9000" sends the broadcast; null, empty or any other
                    // status shows the toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        activity.sendBroadcast(new Intent("cn.seldenor.share.ALI_PAY_SUCCESS"));
                    } else {
                        Toast.makeText(activity.getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public void payWechat(String json) {
        // Throws JsonSyntaxException on malformed JSON and NullPointerException when the datas
        // object is missing, before any request is sent.
        ChargeBean.DatasBean bean = new Gson().fromJson(json, ChargeBean.class).getDatas();

        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.packageValue = bean.getPackageX();
        req.sign = bean.getSign();
        req.extData = "app data";
        LogUtil2.log("req.appId = " + req.appId + "\n"
                + "req.partnerId = " + req.partnerId + "\n"
                + "req.prepayId = " + req.prepayId + "\n"
                + "req.nonceStr = " + req.nonceStr + "\n"
                + "req.timeStamp = " + req.timeStamp + "\n"
                + "req.packageValue = " + req.packageValue + "\n"
                + "req.sign = " + req.sign + "\n"
                + "req.extData = " + req.extData + "\n");
        wxApi.sendReq(req);
    }

}
