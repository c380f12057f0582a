// Stand-in for android.support.v4.app.ActivityCompat (support library, not served by any registry): only the members this app calls.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
