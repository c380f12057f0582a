/*
 * Finds the platform's "statusBarBackground" view in the activity window by its framework id name
 * and, when it exists, sets its background to the home_page_title drawable.
 */
package vellanix.ezcx.net.apublic.utils;

import android.app.Activity;
import android.view.View;

import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.ui.AppContext;

public class StatusBarUtil {

    public static void applyStatusBarBackground(Activity activity) {
        int statusBarBackgroundId = AppContext.getResources2().getIdentifier("statusBarBackground", "id", "android");
        View statusBarBackground = activity.getWindow().findViewById(statusBarBackgroundId);
        if (statusBarBackground != null) {
            statusBarBackground.setBackgroundResource(R.drawable.home_page_title);
        }
    }
}
