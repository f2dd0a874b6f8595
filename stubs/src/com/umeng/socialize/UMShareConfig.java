// Stand-in for the Umeng share SDK's UMShareConfig (SDK not served; outside service): the setting has no effect here.
package com.umeng.socialize;

public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
