/*
 * Static flag that onInitSuccess sets and isInitialized reads; nothing here resets it to false.
 */
package vellanix.ezcx.net.apublic.utils;

/**
 * 导航状态：记录导航引擎是否已初始化
 */
public class NaviUtil {
    private static boolean initialized;

    /** 导航引擎初始化成功 */
    public static void onInitSuccess() {
        initialized = true;
        LogUtil2.log("navi init success");
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
