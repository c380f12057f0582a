/*
 * Maps site strings to target classes and turns a registered site into an explicit Intent aimed at
 * that class.
 */
package ezcx.seldenor.thirdlibrary.router;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class IntentRouter<T> implements RouteTarget<T, Intent> {
    private HashMap<String, Class<T>> routes = new HashMap();

    public abstract void onRouteMissing(String str);

    @Override
    public void registerRoute(String site, Class<T> targetClass) {
        this.routes.put(site, targetClass);
    }

    @Override
    public Intent createIntent(Context context, String site) {
        Class<T> target = this.routes.get(site);
        // An unknown site first calls the onRouteMissing hook, then yields null to the caller.
        if (target == null) {
            onRouteMissing(site);
            return null;
        }
        return new Intent(context, target);
    }
}
