// Stand-in for the apptutti channel/ads SDK class com.apptutti.sdk.ApptuttiSDK (not served by any registry),
// with exactly the members the game calls. No ads are shown: a rewarded video counts as watched at once.
package com.apptutti.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public class ApptuttiSDK {

    private static ApptuttiSDK instance;

    public static ApptuttiSDK getInstance() {
        if (instance == null) {
            instance = new ApptuttiSDK();
        }
        return instance;
    }

    private ApptuttiSDK() {
    }

    /** Succeeds at once and hands the listener a guest user. */
    public void init(Activity activity, IInitListener listener) {
        listener.onInitialized(new UserInfo("0", "guest", ""));
    }

    /** Reports the ad as loaded and then as watched to the end, so the caller's reward runs. */
    public void rewardedVideoAd(IAdsListener listener) {
        listener.onAdsLoaded();
        listener.onAdsComplete();
    }

    /** Shows nothing. */
    public void interstitialAd() {
    }

    /** No optional feature (such as "exit") is offered. */
    public boolean isSupport(String feature) {
        return false;
    }

    public void exit() {
    }

    // Activity life-cycle hooks: nothing to do without a real SDK.

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
