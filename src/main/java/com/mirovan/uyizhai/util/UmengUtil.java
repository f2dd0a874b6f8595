/*
 * Shares a web link through the Umeng share SDK to the chosen platform, with the app's square logo
 * as the thumbnail. A listener logs each stage of the share.
 */
package com.mirovan.uyizhai.util;

import android.app.Activity;

import com.mirovan.uyizhai.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class UmengUtil {

    public static void share(Activity activity,
                             SHARE_MEDIA type,
                             String title,
                             String content, String shareUrl){
        String url = shareUrl;
        String desc =content;
        // For every platform except WeChat Moments, the card title is replaced by a fixed string.
        // For Moments the content text becomes the title: content "X" shared to WEIXIN_CIRCLE
        // shows "X" as both title and description.
        if(type != SHARE_MEDIA.WEIXIN_CIRCLE) {
            desc = "一宅家居生活精选";
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(desc);//标题
        web.setThumb(new UMImage(activity,R.mipmap.icon_logo_square));  //缩略图   不是和图标字面意思一样
        web.setDescription(content);//描述

        // share() reports its outcome to the listener below, not to the caller.
        new ShareAction(activity).setPlatform(type).withMedia(web)
                .setCallback(getShareListener())
                .share();
    }

    /**
     * Builds a new listener on each call. Every callback only logs the stage name through KLog, so
     * errors and cancellations never reach the user.
     */
    private static UMShareListener getShareListener() {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                com.socks.library.KLog.d("onStart");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                com.socks.library.KLog.d("onResult");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                com.socks.library.KLog.d("onError");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                com.socks.library.KLog.d("onCancel");
            }
        };
    }
}
