// Stand-in for the Umeng share SDK's ShareAction (SDK not served; sharing goes to outside apps): share() only
// records the share in ShareAction.shared and reports onStart then onResult to the callback.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    /** 每次 share() 记一条 */
    public static final List<Shared> shared = new ArrayList<>();

    private SHARE_MEDIA mPlatform;
    private UMWeb mWeb;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        shared.add(new Shared(mPlatform, mWeb.toUrl(), mWeb.getTitle(), mWeb.getDescription()));
        // Both callbacks run before share returns, and no app is opened; the Umeng SDK reports the
        // result later, from the sharing app.
        mListener.onStart(mPlatform);
        mListener.onResult(mPlatform);
    }

    public static class Shared {
        public final SHARE_MEDIA platform;
        public final String url;
        public final String title;
        public final String description;

        Shared(SHARE_MEDIA platform, String url, String title, String description) {
            this.platform = platform;
            this.url = url;
            this.title = title;
            this.description = description;
        }
    }
}
