// Stand-in for the UT analytics SDK's com.ut.mini.core.lifecycle.LifecycleListener (SDK not served): what the
// app's copy of the activity tracker tells its listeners.
package com.ut.mini.core.lifecycle;

import android.app.Activity;
import android.os.Bundle;

public interface LifecycleListener {
    void onCreated(Activity activity, Bundle bundle);

    void onDestroyed(Activity activity);

    void onPaused(Activity activity);

    void onResumed(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle bundle);

    void onForeground();

    void onBackground();
}
