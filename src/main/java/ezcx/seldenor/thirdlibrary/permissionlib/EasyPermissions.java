/*
 * Permission helper: hasPermissions checks runtime grants, and PermissionCallbacks is the shape of
 * a denial callback.
 */
package ezcx.seldenor.thirdlibrary.permissionlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

/**
 * 权限回调
 */
public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * 是否已获得全部权限
     */
    public static boolean hasPermissions(Context context, String... perms) {
        // Below API 23 permissions are granted at install, so there is nothing to check at
        // runtime.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // Stops at the first permission not granted; an empty perms list returns true.
        for (String perm : perms) {
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
