/*
 * Forces the resources of a Context to simplified Chinese, and skips the update when that locale
 * is already set.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 应用语言：界面固定为简体中文
 */
public class LanguageUtils {

    private static final Locale APP_LOCALE = Locale.SIMPLIFIED_CHINESE;

    /**
     * 在 attachBaseContext 中调用，把 Context 的资源配置切换为简体中文
     */
    @SuppressWarnings("deprecation")
    public static void applyLanguage(Context context) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Returning early keeps updateConfiguration from running when nothing would change.
        if (APP_LOCALE.equals(configuration.locale)) {
            return;
        }
        configuration.setLocale(APP_LOCALE);
        // updateConfiguration changes this context's Resources in place; no new context is
        // returned.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
