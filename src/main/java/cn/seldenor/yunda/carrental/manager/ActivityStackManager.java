/*
 * Keeps one process-wide list of the activities opened during the rental flow, so they can all be
 * closed at once. Activities register with addActivity and deregister with removeActivity, and
 * finishAll ends the flow.
 */
package cn.seldenor.yunda.carrental.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 租车流程打开的页面：下单完成后一并关闭
 */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Removing first keeps each activity in the list only once and moves a re-added one to the
        // end.
        activities.remove(activity);
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 关闭记录的全部页面 */
    public void finishAll() {
        // Iterates over a copy, so the list can change during the loop without breaking the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared even for activities that were already finishing, so none stay referenced.
        activities.clear();
    }
}
