// Stand-in for the Umeng push SDK's IUmengRegisterCallback (SDK not served; outside service).
package com.umeng.message;

/**
 * Declares no onFailure, unlike the Umeng interface.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);
}
