/*
 * Checks and requests Android runtime permissions for a host that is an Activity, a support
 * Fragment or a platform Fragment. Request results are split into granted and denied lists for
 * receivers that implement PermissionCallbacks. When everything is already granted,
 * requestPermissions answers at once by calling onRequestPermissionsResult itself; otherwise it
 * asks the system. In that second case the host must forward its own onRequestPermissionsResult
 * here for the callbacks to run.
 */
package com.jalvono.easypermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：检查、申请，并把申请结果分发给 PermissionCallbacks。host 为 Activity 或 Fragment
 */
public class EasyPermissions {

    /**
     * Extending the platform result callback lets one host receive both the raw result and the
     * split lists.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    private EasyPermissions() {
    }

    /**
     * An empty perms list returns true, and the first missing permission ends the loop with false.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Object host, int requestCode, String... perms) {
        // Nothing is shown to the user here. A host implementing PermissionCallbacks gets
        // onPermissionsGranted with every requested permission before this method returns.
        if (hasPermissions(getContext(host), perms)) {
            int[] grantResults = new int[perms.length];
            for (int i = 0; i < grantResults.length; i++) {
                grantResults[i] = PackageManager.PERMISSION_GRANTED;
            }
            onRequestPermissionsResult(requestCode, perms, grantResults, host);
            return;
        }
        // The support Fragment is tested before the platform Fragment, and Activity hosts go
        // through ActivityCompat.
        if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).requestPermissions(perms, requestCode);
        } else {
            throw new IllegalArgumentException("Host must be an Activity or Fragment");
        }
    }

    /**
     * permissions and grantResults are matched by index, so grantResults must be at least as long.
     * Example: [CAMERA, RECORD_AUDIO] with [GRANTED, DENIED] gives granted [CAMERA] and denied
     * [RECORD_AUDIO]. Each receiver then gets onPermissionsGranted before onPermissionsDenied, and
     * a callback whose list is empty is skipped.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object object : receivers) {
            if (object instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) object).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) object).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }

    /**
     * 有权限被拒绝且勾选了不再询问
     */
    public static boolean somePermissionPermanentlyDenied(Object host, List<String> deniedPermissions) {
        // Returns true at the first permission for which the system would not show a rationale,
        // and an empty list gives false. It is meant for the denied list after a request, because
        // the system also reports no rationale for a permission never requested.
        for (String perm : deniedPermissions) {
            if (!shouldShowRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shouldShowRationale(Object host, String perm) {
        if (host instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
        } else if (host instanceof Fragment) {
            return ((Fragment) host).shouldShowRequestPermissionRationale(perm);
        } else if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).shouldShowRequestPermissionRationale(perm);
        }
        throw new IllegalArgumentException("Host must be an Activity or Fragment");
    }

    /**
     * A Fragment maps to its Activity, which is null while the Fragment is detached;
     * hasPermissions then throws IllegalArgumentException.
     */
    static Context getContext(Object host) {
        if (host instanceof Context) {
            return (Context) host;
        } else if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        } else if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).getActivity();
        }
        throw new IllegalArgumentException("Host must be an Activity or Fragment");
    }
}
