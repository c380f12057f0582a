package com.tencent.qcloud.tim.business;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * 登录即时通讯服务器
 */
public class LoginBusiness {

    private LoginBusiness() {
    }

    /**
     * @param identify 用户 id（本应用为手机号）
     * @param userSig  用户签名
     * @param callBack 登录结果
     */
    public static void loginIm(String identify, String userSig, TIMCallBack callBack) {
        if (identify == null || userSig == null) {
            return;
        }
        TIMManager.getInstance().login(identify, userSig, callBack);
    }
}
