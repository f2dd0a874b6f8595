/*
 * Callback for a permission request: onGranted when every permission is granted, otherwise
 * onDenied.
 */
package com.ralvavik.trump.widget.permission;

/**
 * 权限申请结果：全部授予回调 onGranted，否则 onDenied。
 */
public interface PermissionResult {
    void onGranted();

    void onDenied();
}
