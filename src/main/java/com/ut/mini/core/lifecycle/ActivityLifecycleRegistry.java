package com.ut.mini.core.lifecycle;

import android.annotation.TargetApi;
import android.app.Application;
import android.os.Build;

/**
 * Application Lifecycle Monitor
 */
public class ActivityLifecycleRegistry {

    /**
     * Register the activity tracker with the application
     * @param application application
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void register(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        }
    }

    /**
     * Add A Listener
     * @param listener listener
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void addListener(LifecycleListener listener) {
        if (listener != null) {
            ActivityTracker.getInstance().addListener(listener);
        }
    }

    /**
     * Remove the Listener
     * @param listener listener
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void removeListener(LifecycleListener listener) {
        if (listener != null) {
            ActivityTracker.getInstance().removeListener(listener);
        }
    }

}
