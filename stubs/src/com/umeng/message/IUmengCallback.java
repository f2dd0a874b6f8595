// Stand-in for the Umeng push SDK's IUmengCallback (SDK not served; outside service).
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
