// Stand-in for the Umeng share SDK's UMShareAPI (SDK not served; QQ / WeChat sign-in is an outside service).
// getPlatformInfo answers with the identity a test or the start set beforehand through setTestIdentity
// (onComplete, action 2 = get profile); with none set, the user is taken to have cancelled (onCancel).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI sInstance = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> sTestIdentities = new HashMap<>();

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    /** 预置某平台登录后返回的资料（如 "access_token"、"uid"）；传 null 清除 */
    public static void setTestIdentity(SHARE_MEDIA platform, Map<String, String> identity) {
        if (identity == null) sTestIdentities.remove(platform);
        else sTestIdentities.put(platform, new HashMap<>(identity));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> identity = sTestIdentities.get(platform);
        if (identity != null) listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(identity));
        else listener.onCancel(platform, ACTION_GET_PROFILE);
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /**
     * Empty because getPlatformInfo answers at once; in the Umeng SDK this call passes the sign-in
     * result on to the listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
