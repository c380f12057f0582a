/*
 * Application subclass that sets up process-wide state at startup and offers static access to the
 * context, the signed-in user and the last location. onCreate stores the instance and application
 * context and pre-initialises Umeng. It calls initSdks only when the stored "isFirstShowAgreement"
 * flag is false; otherwise initSdks is left for a later call. initSdks starts push, sharing,
 * routing and IM setup. The current user is cached in a static field and mirrored in
 * SharedPreferences under "user". Low-memory listeners are held weakly and pruned while
 * dispatching, and push aliases go through the CloudPushService that initPushService creates.
 */
package cn.seldenor.sanqincustomer.base;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.tim.activity.ChatActivity;
import cn.seldenor.sanqincustomer.ui.activity.AboutAty;
import cn.seldenor.sanqincustomer.ui.activity.BalenceAty;
import cn.seldenor.sanqincustomer.ui.activity.CustomerServiceAty;
import cn.seldenor.sanqincustomer.ui.activity.MyCouponAty;
import cn.seldenor.sanqincustomer.ui.activity.PersonnalMessageAty;
import cn.seldenor.sanqincustomer.ui.activity.RelanameAuthAty;
import cn.seldenor.sanqincustomer.ui.activity.VailableCouponActivity;
import cn.seldenor.sanqincustomer.ui.activity.login.LoginActivity;
import cn.seldenor.share.ui.activity.DepositActivity;
import cn.seldenor.share.ui.activity.ModifyIdentityAuthenticationActivity;
import cn.seldenor.share.ui.activity.WaitingVerifyActivity;
import cn.seldenor.yueyun.expressbus.activity.WaitAnswerActivity;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.pgyersdk.crash.PgyCrashManager;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.qcloud.tim.business.InitBusiness;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import ezcx.seldenor.thirdlibrary.router.Router;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import vellanix.ezcx.net.apublic.base.App2;
import vellanix.ezcx.net.apublic.common.listener.LowMemoryListener;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.model.entity.WsLocationBean;
import vellanix.ezcx.net.apublic.ui.AppContext;
import vellanix.ezcx.net.apublic.utils.LanguageUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class App extends App2 {
    /**
     * Weak references let registered listeners be collected without unregistering; cleared entries
     * are removed lazily by onLowMemory and unregisterOnLowMemoryListener.
     */
    private ArrayList<WeakReference<LowMemoryListener>> lowMemoryListeners = new ArrayList<>();
    private static App instance;
    private static Context appContext;
    /**
     * Assigned only in initPushService, so addAlias and removeAlias need initSdks to have run
     * first or they dereference null.
     */
    static CloudPushService cloudPushService;

    public static synchronized Context getAppContext() {
        return appContext;
    }

    /**
     * PushServiceFactory.init runs before getCloudPushService so the service is ready before
     * register; on success the device id is saved under "DeviceId", and failure is only logged.
     */
    private static void initPushService(final Context context) {
        PushServiceFactory.init(context);
        cloudPushService = PushServiceFactory.getCloudPushService();
        cloudPushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d("alibaba", "init cloudchannel success");
                String deviceId = cloudPushService.getDeviceId();
                SpUtils.put(context, "DeviceId", deviceId);
                Log.e("---", deviceId);
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.d("alibaba", "init cloudchannel failed -- errorcode:" + s + " -- errorMessage:" + s1);
            }
        });
    }

    /**
     * In-memory cache of the signed-in user; null means either signed out or not yet read back
     * from preferences.
     */
    private static UserEntry.DataBean.UserBean currentUser;


    /**
     * A null user clears both the cache and the stored copy; a non-null user writes both, so
     * getCurrentUser can restore it after a restart.
     */
    public static void setCurrentUser(UserEntry.DataBean.UserBean user) {
        if (user == null) {
            currentUser = null;
            SpUtils.remove(getAppContext(), "user");
        } else {
            currentUser = user;
            SpUtils.putObject(getAppContext(), "user", user);
        }
    }

    public static UserEntry.DataBean.UserBean getCurrentUser() {
        // Loads lazily from preferences; when nothing is stored it returns null and leaves the
        // cache null, so the next call reads preferences again.
        if (currentUser == null) {
            Object o = SpUtils.getObject(getAppContext(), "user");
            if (o == null) {
                return null;
            } else {
                currentUser = (UserEntry.DataBean.UserBean) o;
            }
        }
        return currentUser;
    }

    public static synchronized App getInstance() {
        return instance;
    }

    /**
     * Returns true when either the GPS or the network provider is enabled, and false only when
     * both are off.
     */
    public static final boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsEnabled || networkEnabled;
    }

    /**
     * Fires a broadcast at the system settings widget provider through a PendingIntent; a
     * CanceledException is only printed, and the caller gets no result.
     */
    public static final void sendLocationToggleIntent(Context context) {
        Intent i = new Intent();
        i.setClassName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider");
        i.addCategory(Intent.CATEGORY_ALTERNATIVE);
        i.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(context, 0, i, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are set before initSdks can run, because initSdks and getAppContext read
        // them.
        instance = this;
        appContext = getApplicationContext();
        UMConfigure.preInit(instance, "YOUR_UMENG_PREINIT_APP_KEY", "umeng");
        // The default true means a first launch with no stored flag skips initSdks here.
        Boolean isFirst = ((Boolean) SpUtils.get(this, "isFirstShowAgreement", true));
        if (!isFirst) {
            initSdks();
        }
    }

    /**
     * Shared mutable location, starting as an empty bean rather than null.
     */
    public static WsLocationBean currentLocation = new WsLocationBean();

    @Override
    protected void attachBaseContext(Context base) {
        // Applies the chosen language to the base context before super attaches it, so resources
        // resolve with that locale.
        LanguageUtils.applyLanguage(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    public static void initSdks() {



        // AppContext gets the context first, ahead of the SDK calls that follow.
        AppContext.setContext(appContext);

        initPushService(instance);
        UMConfigure.init(instance, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        Tencent.setIsPermissionGranted(true);
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        cn.seldenor.sanqincustomer.utils.AppUtils.init(instance);

        // The toggle broadcast is sent only when both location providers are off.
        if (!isLocationEnabled(instance)) {
            sendLocationToggleIntent(instance);
        }

        registerRoutes();
        // Each call to initSdks appends another copy of the customer string to the shared tag
        // list.
        ServiceConfig.passengerTags.add(instance.getString(R.string.customer));
        InitBusiness.start(instance.getApplicationContext(), TIMLogLevel.DEBUG.ordinal());
    }

    private static void registerRoutes() {
        Router.registerRoute("activity://app.BalenceAty", BalenceAty.class);
        Router.registerRoute("activity://app.RelanameAuthAty", RelanameAuthAty.class);
        Router.registerRoute("activity://app.MyCouponAty", MyCouponAty.class);
        Router.registerRoute("activity://app.VailableCouponActivity", VailableCouponActivity.class);
        Router.registerRoute("activity://app.PersonnalMessageAty", PersonnalMessageAty.class);
        Router.registerRoute("activity://app.AboutAty", AboutAty.class);
        Router.registerRoute("activity://app.ChatActivity", ChatActivity.class);
        Router.registerRoute("activity://app.CustomerServiceAty", CustomerServiceAty.class);
        Router.registerRoute("activity://app.LoginActivity", LoginActivity.class);
        Router.registerRoute("activity://app.ModifyIdentityAuthenticationActivity", ModifyIdentityAuthenticationActivity.class);
        Router.registerRoute("activity://app.WaitingVerifyActivity", WaitingVerifyActivity.class);
        Router.registerRoute("activity://app.DepositActivity", DepositActivity.class);
        Router.registerRoute("activity://expressbus.WaitAnswerActivity", WaitAnswerActivity.class);
    }

    /**
     * 监听内存低到一定的时机
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The index advances only when an entry is kept, because remove(i) shifts later entries
        // down; for [A, cleared, B], A is called, the cleared entry is removed at index 1, and B
        // then moves to index 1 and is called.
        for (int i = 0; i < lowMemoryListeners.size(); ) {
            LowMemoryListener listener = lowMemoryListeners.get(i).get();
            if (listener == null) {
                lowMemoryListeners.remove(i);
            } else {
                listener.onLowMemory();
                i++;
            }
        }
    }

    /**
     * 程序终止的时候执行
     */
    @Override
    public void onTerminate() {
        //解除注册
        PgyCrashManager.unregister();
        super.onTerminate();
    }

    /**
     * A null listener is ignored; registering the same listener twice adds two entries, so it is
     * notified twice.
     */
    public void registerOnLowMemoryListener(LowMemoryListener listener) {
        if (listener != null) {
            lowMemoryListeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Removes every entry whose referent is this listener, compared by identity, and also drops
     * any cleared entries it passes.
     */
    public void unregisterOnLowMemoryListener(LowMemoryListener listener) {
        if (listener != null) {
            for (int i = 0; i < lowMemoryListeners.size(); ) {
                LowMemoryListener l = lowMemoryListeners.get(i).get();
                if (l == null || l == listener) {
                    lowMemoryListeners.remove(i);
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * The outcome is only logged, and the failure code and message are discarded.
     */
    public void removeAlias(final String alias) {
        cloudPushService.removeAlias(alias, new CommonCallback() {

            String result;

            @Override
            public void onSuccess(String value) {
                result = "remove alias success, alias = " + alias;
                Log.e("alibaba", result);
            }

            @Override
            public void onFailed(String desc, String value) {
                result = "remove alias fail";
                Log.e("alibaba", result);
            }
        });
    }

    /**
     * Like removeAlias, success or failure is only logged, and no caller is told the result.
     */
    public void addAlias(final String alias) {
        cloudPushService.addAlias(alias, new CommonCallback() {

            String result;

            @Override
            public void onSuccess(String value) {
                result = "Set alias success, alias = " + alias;
                Log.e("alibaba", result);
            }

            @Override
            public void onFailed(String desc, String value) {
                result = "Set alias fail";
                Log.e("alibaba", result);
            }
        });
    }
}
