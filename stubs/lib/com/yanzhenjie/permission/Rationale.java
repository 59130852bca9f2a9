/* Stand-in for AndPermission 1.x (com.yanzhenjie.permission, not served here): after the rationale, resume() asks Android, cancel() reports failure. */
package com.yanzhenjie.permission;

public interface Rationale {
    void resume();

    void cancel();
}
