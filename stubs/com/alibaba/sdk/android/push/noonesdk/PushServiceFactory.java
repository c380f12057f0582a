// Stand-in for Aliyun push's com.alibaba.sdk.android.push.noonesdk.PushServiceFactory (Aliyun's push service can't be had): a local push service for this
// device: registering gives a device id kept in the app's preferences, aliases are kept in memory.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class PushServiceFactory {
    private static LocalPushService service;

    public static synchronized void init(Context context) {
        if (service == null) {
            service = new LocalPushService(context.getApplicationContext());
        }
    }

    public static synchronized CloudPushService getCloudPushService() {
        return service;
    }

    static class LocalPushService implements CloudPushService {
        private final Context context;
        private final Set<String> aliases = new LinkedHashSet<>();
        private String deviceId;

        LocalPushService(Context context) {
            this.context = context;
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            // The Aliyun SDK gets its device id from its push server; here no server is contacted.
            // The id is a random dashless UUID made once and kept in the aliyun_push preferences,
            // onSuccess runs at once on the caller's thread, and the context argument is ignored.
            SharedPreferences prefs = this.context.getSharedPreferences("aliyun_push", Context.MODE_PRIVATE);
            deviceId = prefs.getString("device_id", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_id", deviceId).apply();
            }
            callback.onSuccess(deviceId);
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public void addAlias(String alias, CommonCallback callback) {
            if (deviceId == null) {
                callback.onFailed("10005", "not registered");
                return;
            }
            aliases.add(alias);
            callback.onSuccess(alias);
        }

        @Override
        public void removeAlias(String alias, CommonCallback callback) {
            if (deviceId == null) {
                callback.onFailed("10005", "not registered");
                return;
            }
            aliases.remove(alias);
            callback.onSuccess(alias);
        }
    }
}
