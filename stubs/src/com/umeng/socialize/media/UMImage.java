// Stand-in for the Umeng share SDK's UMImage (SDK not served; outside service): a thumbnail that is never sent.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
