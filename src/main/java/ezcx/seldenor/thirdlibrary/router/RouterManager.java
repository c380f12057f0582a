package ezcx.seldenor.thirdlibrary.router;

import android.content.Context;

import java.util.HashMap;

public class RouterManager {
    private static RouterManager instance;
    private HashMap<String, RouteTarget> routers = new HashMap();

    private RouterManager() {
        registerDefaults();
    }

    static RouterManager getInstance() {
        if (instance == null) {
            synchronized (RouterManager.class) {
                if (instance == null) {
                    instance = new RouterManager();
                }
            }
        }
        return instance;
    }

    // Returns the first router whose prefix the site starts with, or null if none matches.
    private <T, V> RouteTarget<T, V> findRouter(String site) {
        RouteTarget router;
        HashMap<String, RouteTarget> routes = this.routers;
        // HashMap order is unspecified, so overlapping prefixes give no fixed winner.
        for (String prefix : routes.keySet()) {
            if (site.startsWith(prefix)) {
                router = routes.get(prefix);
                return router;
            }
        }
        router = null;
        return router;
    }

    private void registerDefaults() {
        registerRouter("activity://", new ActivityRouter());
    }

    public final RouterManager registerRouter(String site, RouteTarget routeTarget) {
        this.routers.put(site, routeTarget);
        return this;
    }

    public final <T> RouterManager registerRoute(String site, Class<T> targetClass) {
        // The full site, prefix included, is the key stored in the chosen router.
        this.<T, Object>findRouter(site).registerRoute(site, targetClass);
        return this;
    }

    public <V> V navigate(Context context, String site) {
        return this.<Object, V>findRouter(site).createIntent(context, site);
    }
}
