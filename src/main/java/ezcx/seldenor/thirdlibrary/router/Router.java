/*
 * Static entry points forwarding registration and navigation to the shared RouterManager
 * singleton.
 */
package ezcx.seldenor.thirdlibrary.router;

import android.content.Context;

public class Router {
    public static <T> RouterManager registerRoute(String site, Class<T> targetClass) {
        RouterManager manager = RouterManager.getInstance();
        manager.registerRoute(site, targetClass);
        // Returned so further registerRoute calls can be chained on the manager.
        return manager;
    }

    public static <V> V navigate(Context context, String site) {
        return RouterManager.getInstance().navigate(context, site);
    }
}
