/*
 * Starts payments through the Alipay and WeChat SDKs. pay runs the Alipay order on a new thread
 * and posts the result map back through a shared Handler. There, notifyPayResult turns the map
 * into a success flag for the LoadingCallback. payWeChat only builds and sends a WeChat PayReq and
 * reports no result itself.
 */
package vellanix.ezcx.net.apublic.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import vellanix.ezcx.net.apublic.model.entity.PayResult;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.presenter.callback.LoadingCallback;

public class PayUtil {
    /**
     * Bound to the looper of the thread that first loads this class, so Alipay results are
     * delivered on that thread.
     */
    static Handler handler = new Handler(Looper.myLooper());

    public static void pay(final Activity activity, final String orderInfo, final LoadingCallback callback) {

        // payV2 returns its result map only when the Alipay flow ends, so it runs on its own
        // thread rather than the caller's.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                String orderInfo2 = orderInfo;
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo2, true);
                notifyPayResult(callback, result);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 调用微信支付
     */
    public static void payWeChat(WXPayBean.DataBean.ChargeBean result, Context context) {
        // Each call creates a new IWXAPI for the given context; the request fields are copied one
        // by one from the datas of the charge bean.
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID"); //初始化一个WXAPI实例
        WXPayBean.DataBean.ChargeBean.DatasBean datas = result.getDatas();
        Log.e("---", datas.toString());

        PayReq request = new PayReq();
        request.appId = datas.getAppid();
        request.partnerId = datas.getPartnerid();
        request.prepayId = datas.getPrepayid();
        request.nonceStr = datas.getNoncestr();
        request.timeStamp = datas.getTimestamp();
        request.packageValue = datas.getPackageX();
        request.sign = datas.getSign();
        request.extData = "app data";
        // sendReq hands the request to WeChat; this method does not report the payment outcome.
        iwxapi.sendReq(request);

    }

    /**
     * Runs on the handler's thread; callback.onLoading receives true only for the status checked
     * below and false for every other status.
     */
    private static void notifyPayResult(final LoadingCallback callback, final Map<String, String> resultMap) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                PayResult result = new PayResult(resultMap);
                String resultStatus = result.getResultStatus();
                LogUtil2.log("resultStatus = " + resultStatus + " ,resultInfo = " + result.getResult());
                // 判断resultStatus 为9000则代表支付成功
                if (resultStatus.equals("9000")) {
                    callback.onLoading(true);
                } else {
                    callback.onLoading(false);
                }
            }
        });
    }
}
