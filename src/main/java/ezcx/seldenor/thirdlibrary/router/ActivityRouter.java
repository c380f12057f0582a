/*
 * Builds Activity Intents from registered sites, ignoring sites with no route.
 */
package ezcx.seldenor.thirdlibrary.router;

import android.app.Activity;

public class ActivityRouter extends IntentRouter<Activity> {
    @Override
    public void onRouteMissing(String site) {
    }
}
