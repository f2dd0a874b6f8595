// Stand-in for the Umeng share SDK's UMWeb (SDK not served; outside service): holds the shared link's data.
package com.umeng.socialize.media;

public class UMWeb {
    private final String mUrl;
    private String mTitle;
    private String mDescription;

    public UMWeb(String url) {
        mUrl = url;
    }

    public String toUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /** 缩略图只在真正分享时用，这里不保留 */
    public void setThumb(UMImage thumb) {
    }
}
