/*
 * Follows every activity's lifecycle, forwarding each callback to registered listeners and
 * detecting when the app moves between foreground and background. A counter of started minus
 * stopped activities drives the transition. The first start after a background period fires
 * onForeground. When the count reaches zero, a one-second timer fires onBackground unless another
 * activity starts first. Listener calls run under a lock shared with add and remove.
 */
package com.ut.mini.core.lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Tracks activity lifecycle events and the foreground/background state of the application
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static ActivityTracker instance = null;
    /**
     * Started minus stopped activities; zero means none is visible.
     */
    private int activityCount = 0;
    private TimerTask stopTask;
    private boolean foreground = false;
    private Object timerLock = new Object();
    private Timer timer = null;
    private List<LifecycleListener> listeners = new LinkedList<LifecycleListener>();
    private Object listenersLock = new Object();

    private ActivityTracker() {
    }

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    private void cancelTimer() {
        synchronized (timerLock) {
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
        }
    }

    public void addListener(LifecycleListener listener) {
        if (listener != null) {
            synchronized (this.listenersLock) {
                this.listeners.add(listener);
            }
        }
    }

    public void removeListener(LifecycleListener listener) {
        if (listener != null) {
            synchronized (this.listenersLock) {
                this.listeners.remove(listener);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // A listener must not add or remove listeners from inside a callback: the lock is
        // re-entrant on the same thread, and changing the list during this loop would throw
        // ConcurrentModificationException.
        synchronized (this.listenersLock) {
            for (LifecycleListener listener : this.listeners) {
                listener.onCreated(activity, bundle);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (this.listenersLock) {
            for (LifecycleListener listener : this.listeners) {
                listener.onDestroyed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        synchronized (this.listenersLock) {
            for (LifecycleListener listener : this.listeners) {
                listener.onPaused(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (this.listenersLock) {
            for (LifecycleListener listener : this.listeners) {
                listener.onResumed(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        synchronized (this.listenersLock) {
            for (LifecycleListener listener : this.listeners) {
                listener.onSaveInstanceState(activity, bundle);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Cancelling first means a stop followed by a start within one second, as when one
        // activity replaces another, fires neither onBackground nor onForeground.
        cancelTimer();
        this.activityCount++;
        // Fires only on the move out of background, so starting a second activity while one is
        // visible notifies nobody.
        if (!this.foreground) {
            synchronized (this.listenersLock) {
                for (LifecycleListener listener : this.listeners) {
                    listener.onForeground();
                }
            }
        }
        this.foreground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.activityCount--;
        // Only the last stop schedules the task. For example, A starts (1), B starts (2), A stops
        // (1), B stops (0) schedules it; if C starts half a second later the task is cancelled and
        // foreground stays true.
        if (this.activityCount == 0) {
            cancelTimer();
            this.stopTask = new BackgroundTimerTask();
            // Each schedule uses a new Timer with its own thread, running the task once after 1000
            // ms.
            this.timer = new Timer();
            this.timer.schedule(this.stopTask, 1000l);
        }
    }

    private class BackgroundTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer's thread, not the main thread, so onBackground listeners are
            // called there, after foreground has been cleared.
            foreground = false;
            synchronized (listenersLock) {
                for (LifecycleListener listener : listeners) {
                    listener.onBackground();
                }
            }
        }
    }
}
