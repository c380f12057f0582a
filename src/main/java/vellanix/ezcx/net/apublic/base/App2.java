/*
 * App-wide base that publishes itself and its application context in static fields. app,
 * appContext and context are null until onCreate runs.
 */
package vellanix.ezcx.net.apublic.base;

import android.app.Application;
import android.content.Context;

/**
 * 公共Application基类：保存全局Context
 */
public class App2 extends Application {
    public static App2 app;
    public static Context appContext;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        appContext = getApplicationContext();
        // context and appContext point to the same application context.
        context = appContext;
    }
}
