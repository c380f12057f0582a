/*
 * Activity base that asks for runtime permissions and runs a callback once all are granted.
 * requestPermission checks each permission, runs the callback at once when none is missing, and
 * otherwise keeps the callback and rationale until the system reply. onRequestPermissionsResult
 * then calls the callback if all were granted, or onPermissionsDenied with the refused ones.
 */
package ezcx.seldenor.thirdlibrary.permissionlib;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 带运行时权限申请的Activity基类
 */
public class PermissionActivity extends AppCompatActivity {
    /**
     * Request code that lets onRequestPermissionsResult ignore replies to other requests.
     */
    private static final int REQUEST_PERMISSION = 0x123;

    private PermissionCallback permissionCallback;
    /**
     * Stays set after a request ends, so a later denial without a new request still uses the last
     * value.
     */
    private int rationaleRes;

    public interface PermissionCallback {
        void onPermissionGranted();
    }

    /**
     * 申请权限，全部获得后回调
     */
    public void requestPermission(PermissionCallback callback, int rationaleRes, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // On API below 23 nothing is added, so the callback always runs immediately.
            if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onPermissionGranted();
            return;
        }
        this.permissionCallback = callback;
        this.rationaleRes = rationaleRes;
        requestPermissions(denied.toArray(new String[0]), REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // Only the permissions still missing were requested, so a partial denial lists just those
        // refused. For example, if CAMERA was granted and READ_CONTACTS refused, only
        // READ_CONTACTS is reported.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            if (permissionCallback != null) {
                permissionCallback.onPermissionGranted();
            }
        } else {
            onPermissionsDenied(requestCode, denied);
        }
        // Dropped after every reply, so the callback runs at most once per request.
        permissionCallback = null;
    }

    /**
     * 权限被拒绝：提示申请理由
     */
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A rationale of 0 shows nothing.
        if (rationaleRes != 0) {
            Toast.makeText(this, rationaleRes, Toast.LENGTH_SHORT).show();
        }
    }
}
