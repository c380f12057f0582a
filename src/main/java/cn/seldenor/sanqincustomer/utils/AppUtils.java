/*
 * Keeps the App passed to init in a static field of a utility class that cannot be instantiated.
 */
package cn.seldenor.sanqincustomer.utils;

import cn.seldenor.sanqincustomer.base.App;

/**
 * 应用级工具：在 App.initSdks 里初始化，持有 Application
 */
public final class AppUtils {
    private static App app;

    private AppUtils() {
    }

    public static void init(App application) {
        app = application;
    }
}
