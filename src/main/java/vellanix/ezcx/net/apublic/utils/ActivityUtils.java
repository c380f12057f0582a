/*
 * Tracks activities in a static list ordered bottom to top. Creation and resume move an activity
 * to the top, and destruction removes it. Every public query goes through liveActivities, which
 * calls ensureRegistered first and then returns a copy without finishing or destroyed entries.
 * ensureRegistered hooks the callbacks onto the current Application and rebuilds the list from the
 * framework's activity records whenever that Application changes. All list access synchronizes on
 * the list itself.
 */
package vellanix.ezcx.net.apublic.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import vellanix.ezcx.net.apublic.base.App2;

/**
 * Activity 栈管理。
 * 第一次用到时在 Application 上注册生命周期回调，此后按创建/回到前台的顺序记录所有 Activity；
 * 在此之前已经打开的 Activity 从 ActivityThread 的记录中补上。
 * App2 启动时调用一次 getCurrentActivity() 即可让记录从第一个页面开始。
 */
public class ActivityUtils {

    private static final String TAG = "ActivityUtils";

    /** 从栈底到栈顶 */
    private static final List<Activity> ACTIVITIES = new ArrayList<>();
    private static Application registeredApp;
    /**
     * Cached reflective handle, looked up once and reused; it stays null if the lookup throws, so
     * the next call tries again.
     */
    private static Method currentApplicationMethod;

    /**
     * Only created, resumed and destroyed are handled, because the order depends only on which
     * activity last came to the front.
     */
    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            moveToTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resuming reorders the list: with [A, B], B on top, A resuming gives [B, A].
            moveToTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removing on destroy keeps destroyed activities out of the list; entries that are
            // only finishing stay stored and are skipped by liveActivities.
            synchronized (ACTIVITIES) {
                ACTIVITIES.remove(activity);
            }
        }
    };

    static {
        // Runs when the class is first loaded, so any early use starts tracking; if no Application
        // exists yet, the next query retries.
        ensureRegistered();
    }

    /**
     * 栈顶（当前显示）的 Activity，没有时返回 null
     */
    public static Activity getCurrentActivity() {
        List<Activity> activities = liveActivities();
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 指定类名的 Activity 是否还在栈中
     */
    public static boolean isActivityExist(String className) {
        for (Activity activity : liveActivities()) {
            if (activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 指定类名的 Activity 是否在栈顶
     */
    public static boolean isActivityOnTop(String className) {
        Activity top = getCurrentActivity();
        return top != null && top.getClass().getName().equals(className);
    }

    /**
     * 关闭指定类的所有 Activity
     */
    public static void finishActivity(Class<?> cls) {
        if (cls != null) {
            finishActivity(cls.getName());
        }
    }

    /**
     * 关闭指定类名的所有 Activity
     */
    public static void finishActivity(String className) {
        finishActivities(className);
    }

    /**
     * 关闭这些类名的所有 Activity
     */
    public static void finishActivities(String... classNames) {
        // A null array is treated as empty, so nothing is finished; iterating the copy from
        // liveActivities lets finish() run without touching the tracked list.
        List<String> names = classNames == null ? new ArrayList<String>() : Arrays.asList(classNames);
        for (Activity activity : liveActivities()) {
            if (names.contains(activity.getClass().getName())) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭除这些类名以外的所有 Activity
     */
    public static void finishOtherActivities(String... keepClassNames) {
        List<String> keep = keepClassNames == null ? new ArrayList<String>() : Arrays.asList(keepClassNames);
        for (Activity activity : liveActivities()) {
            if (!keep.contains(activity.getClass().getName())) {
                activity.finish();
            }
        }
    }

    /**
     * 按类名依次打开 Activity；已在栈中的回到前台并关闭其上的页面（CLEAR_TOP）
     */
    public static void startActivities(String[] classNames) {
        if (classNames == null) {
            return;
        }
        Activity current = getCurrentActivity();
        // Starting from the top activity keeps new pages in its task; falling back to the
        // application context requires the NEW_TASK flag added below.
        Context context = current != null ? current : App2.appContext;
        if (context == null) {
            return;
        }
        for (String className : classNames) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), className));
            // CLEAR_TOP with SINGLE_TOP brings an existing instance forward and finishes those
            // above it instead of creating a second copy; with [A, B, C], starting A leaves [A].
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                Log.e(TAG, "no such activity: " + className);
                continue;
            }
            context.startActivity(intent);
        }
    }

    private static void moveToTop(Activity activity) {
        synchronized (ACTIVITIES) {
            ACTIVITIES.remove(activity);
            ACTIVITIES.add(activity);
        }
    }

    /**
     * 栈中未关闭的 Activity（从栈底到栈顶）
     */
    private static List<Activity> liveActivities() {
        ensureRegistered();
        List<Activity> result = new ArrayList<>();
        synchronized (ACTIVITIES) {
            for (Activity activity : ACTIVITIES) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    result.add(activity);
                }
            }
        }
        return result;
    }

    /**
     * 在当前 Application 上注册回调（Application 换了实例时重新注册并重建记录）
     */
    private static synchronized void ensureRegistered() {
        Application app = currentApplication();
        if (app == null) {
            app = App2.app;
        }
        if (app == null || app == registeredApp) {
            return;
        }
        // Unregistering from the old Application and clearing the list keeps callbacks from two
        // instances from writing into one list.
        if (registeredApp != null) {
            registeredApp.unregisterActivityLifecycleCallbacks(CALLBACKS);
        }
        synchronized (ACTIVITIES) {
            ACTIVITIES.clear();
        }
        app.registerActivityLifecycleCallbacks(CALLBACKS);
        registeredApp = app;
        // Seeding runs after registration and skips entries already present, so activities
        // reported by callbacks in the meantime are not added twice.
        seedFromActivityThread();
    }

    private static Application currentApplication() {
        try {
            if (currentApplicationMethod == null) {
                currentApplicationMethod = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            return (Application) currentApplicationMethod.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 注册回调之前已打开的 Activity：从 ActivityThread.mActivities 取出，未暂停的放在栈顶
     */
    private static void seedFromActivityThread() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            if (thread == null) {
                return;
            }
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) activitiesField.get(thread);
            if (records == null) {
                return;
            }
            // Records are split so paused activities go below and resumed ones go on top; within
            // each group the order follows the framework map's iteration, not creation time.
            List<Activity> paused = new ArrayList<>();
            List<Activity> resumed = new ArrayList<>();
            for (Object record : records.values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity == null) {
                    continue;
                }
                boolean isPaused = true;
                try {
                    Field pausedField = record.getClass().getDeclaredField("paused");
                    pausedField.setAccessible(true);
                    isPaused = pausedField.getBoolean(record);
                } catch (NoSuchFieldException ignored) {
                    // 未知时当作已暂停
                }
                (isPaused ? paused : resumed).add(activity);
            }
            synchronized (ACTIVITIES) {
                for (Activity activity : paused) {
                    if (!ACTIVITIES.contains(activity)) {
                        // Paused activities are inserted at index 0 one at a time, so the last one
                        // iterated ends up lowest: paused P1 then P2 on an empty list gives [P2,
                        // P1].
                        ACTIVITIES.add(0, activity);
                    }
                }
                for (Activity activity : resumed) {
                    if (!ACTIVITIES.contains(activity)) {
                        ACTIVITIES.add(activity);
                    }
                }
            }
        } catch (Exception e) {
            // A reflection failure is only logged; tracking then relies on callbacks alone, and
            // activities opened earlier are added when they next resume.
            Log.w(TAG, "cannot read running activities: " + e);
        }
    }
}
