// Stand-in for the apptutti SDK's init callback com.apptutti.sdk.IInitListener (not served by any registry).
package com.apptutti.sdk;

public interface IInitListener {

    void onInitialized(UserInfo userInfo);

    void onInitializeFailed(String message);
}
