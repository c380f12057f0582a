package com.tencent.qcloud.tim.business;

import android.content.Context;

import com.tencent.imsdk.TIMManager;

/**
 * 初始化即时通讯 SDK
 */
public class InitBusiness {

    /**
     * Private constructor, so there are no instances. Only the static start method is used.
     */
    private InitBusiness() {
    }

    /**
     * @param context  应用上下文
     * @param logLevel 日志级别（TIMLogLevel 的序号；本地的 IM 服务不写日志）
     */
    public static void start(Context context, int logLevel) {
        TIMManager.getInstance().init(context);
    }
}
