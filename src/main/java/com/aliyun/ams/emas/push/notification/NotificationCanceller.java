/*
 * Records notification ids in a shared static list and cancels them through NotificationManager in
 * reverse order of recording.
 */
package com.aliyun.ams.emas.push.notification;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of notification ids and cancels them, newest first.
 */
public class NotificationCanceller {

    private static List<Integer> ids;
    private static NotificationCanceller instance;

    private NotificationCanceller() {
        ids = new ArrayList<Integer>();
    }

    public static NotificationCanceller getInstance() {
        if (instance == null) {
            instance = new NotificationCanceller();
        }

        return instance;
    }

    public void addId(int id) {
        ids.add(id);
    }

    public void cancelAll(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Takes from the tail, so ids [3, 7, 9] are cancelled as 9, 7, 3; an id recorded twice is
        // cancelled twice, and the list ends empty.
        while (!ids.isEmpty()) {
            nm.cancel(ids.get(ids.size() - 1));
            ids.remove(ids.size() - 1);
        }

    }
}
