/*
 * Keeps one Context in a static field for code that has none; setContext must be called first,
 * because getContext returns null until then and getResources2 dereferences it.
 */
package vellanix.ezcx.net.apublic.ui;

import android.content.Context;
import android.content.res.Resources;

public class AppContext {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppContext.context = context;

    }

    public static Resources getResources2() {
        return getContext().getResources();
    }
}
