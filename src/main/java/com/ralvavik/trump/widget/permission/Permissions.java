/*
 * Permission groups; MUST holds READ_PHONE_STATE, which the IMEI read needs.
 */
package com.ralvavik.trump.widget.permission;

import android.Manifest;

public class Permissions {
    /** 启动时必须申请的权限：读手机状态（IMEI） */
    public static final String[] MUST = {Manifest.permission.READ_PHONE_STATE};
}
