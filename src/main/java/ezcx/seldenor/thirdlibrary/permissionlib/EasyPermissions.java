package ezcx.seldenor.thirdlibrary.permissionlib;

import java.util.List;

/**
 * 权限回调
 */
public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsDenied(int requestCode, List<String> perms);
    }
}
