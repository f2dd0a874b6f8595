/*
 * Fluent runtime-permission request. request() checks each permission and calls back synchronously
 * when all are already granted. Otherwise it stores the callback in a static map under a fresh
 * request code before asking the system. The activity must forward its result to
 * onRequestPermissionsResult, which finds the callback by that code.
 */
package com.ralvavik.trump.widget.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：PermissionReq.with(activity).permissions(...).result(...).request()。
 * 已全部授予时直接回调 onGranted；否则向系统申请，Activity 的 onRequestPermissionsResult
 * 需转发到 {@link #onRequestPermissionsResult(int, int[])}。
 */
public class PermissionReq {
    /**
     * Shared by all requests, so pending callbacks outlive the builder instance.
     */
    private static final SparseArray<PermissionResult> sResults = new SparseArray<>();
    private static int sRequestCode = 0;
    private final Activity mActivity;
    private String[] mPermissions;
    private PermissionResult mResult;

    private PermissionReq(Activity activity) {
        mActivity = activity;
    }

    public static PermissionReq with(Activity activity) {
        return new PermissionReq(activity);
    }

    public PermissionReq permissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public PermissionReq result(PermissionResult result) {
        mResult = result;
        return this;
    }

    public void request() {
        List<String> denied = new ArrayList<>();
        for (String p : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        // permissions and result must both be set first. When nothing is missing, no dialog
        // appears.
        if (denied.isEmpty()) {
            mResult.onGranted();
            return;
        }
        // 请求码只用低 16 位（FragmentActivity 的要求）
        int code = sRequestCode = (sRequestCode + 1) & 0xff;
        sResults.put(code, mResult);
        // Only the missing permissions are requested.
        ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[0]), code);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionResult result = sResults.get(requestCode);
        if (result == null) return;
        // Removing the entry makes each code answer at most once; unknown codes are ignored.
        sResults.remove(requestCode);
        // An empty result array counts as denied; otherwise every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
        if (granted) result.onGranted();
        else result.onDenied();
    }
}
