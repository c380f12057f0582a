// Stand-in for Umeng share: third-party login goes to the platform's app, which is not installed here (onError);
// logging out needs nothing from it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Login never yields user data, ending in onError without the app and onCancel with it;
 * deleteOauth always reports success and onActivityResult does nothing.
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return platform.getAppPackage() != null && new Intent(Intent.ACTION_MAIN).setPackage(platform.getAppPackage())
                .resolveActivity(activity.getPackageManager()) != null;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (!isInstall(activity, platform)) {
            listener.onError(platform, 0, new IllegalStateException("没有安装应用"));
        } else {
            listener.onCancel(platform, 0);
        }
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, 1, new java.util.HashMap<String, String>());
    }
}
