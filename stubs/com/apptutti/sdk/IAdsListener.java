// Stand-in for the apptutti SDK's ad callback com.apptutti.sdk.IAdsListener (not served by any registry).
package com.apptutti.sdk;

public interface IAdsListener {

    void onAdsLoaded();

    void onAdsComplete();
}
