/*
 * Gives a static helper that returns the activity it is given, unchanged.
 */
package cn.seldenor.yunda.driving.ext;

import android.app.Activity;

public final class ActivityExtKt {
    public static final Activity checkActivity(Activity activity) {
        return activity;
    }
}
