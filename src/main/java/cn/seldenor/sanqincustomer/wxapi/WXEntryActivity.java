/*
 * Receives responses through the callback activity it extends and lets the parent handle each one
 * first. Extra data from mini-program launch responses is logged. The activity finishes after
 * every response.
 */
package cn.seldenor.sanqincustomer.wxapi;

import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void onResp(BaseResp baseResp) {
        super.onResp(baseResp);
        // Only responses of this type are cast to WXLaunchMiniProgram.Resp; every other type skips
        // the cast and the log.
        if (baseResp.getType() == 19) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProgramResp.extMsg;
            Log.e("WXEntryActivity", String.valueOf(extraData));
        }
        finish();
    }
}
