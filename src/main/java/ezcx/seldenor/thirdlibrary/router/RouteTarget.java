/*
 * Contract pairing route registration with building a V for a site.
 */
package ezcx.seldenor.thirdlibrary.router;

import android.content.Context;

public interface RouteTarget<T, V> {
    V createIntent(Context context, String str);

    void registerRoute(String str, Class<T> cls);
}
