/* Stand-in for AndPermission 1.x (com.yanzhenjie.permission, not served here): shows why a permission is asked again. */
package com.yanzhenjie.permission;

public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
