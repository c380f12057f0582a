/*
 * Receives WeChat's callback intents and passes them to the SDK, which calls onResp with the
 * result. For payment responses it posts a WxPayResult carrying the error code on the default
 * EventBus, and on success only it also sends the WX_PAY_SUCCESS broadcast. The activity then
 * closes itself.
 */
package cn.seldenor.sanqincustomer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import vellanix.ezcx.net.apublic.model.entity.WxPayResult;

/**
 * 微信支付结果页：微信付款后由微信打开，把结果（WxPayResult）发给等着支付结果的页面，
 * 支付成功时还发广播 cn.seldenor.share.WX_PAY_SUCCESS 给共享汽车的页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the latest callback when this
        // activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses are forwarded; other response types just close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The result is posted for every payment outcome, including failures and cancels, so
            // subscribers must check the code.
            EventBus.getDefault().post(new WxPayResult(resp.errCode));
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // 共享汽车的页面等的是支付成功的广播
                sendBroadcast(new Intent("cn.seldenor.share.WX_PAY_SUCCESS"));
            }
        }
        // The screen closes in every case, whatever the response type.
        finish();
    }
}
