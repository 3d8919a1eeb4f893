/*
 * Logs each interstitial ad lifecycle event under the MainActivity tag, then defers to the base
 * AdListener without changing any activity state.
 */
package com.bellatia.flash.ui.activity;

import com.google.android.gms.ads.AdListener;
import com.bellatia.flash.log.DebugLog;

final class InterstitialAdListener extends AdListener {

    final MainActivity activity;

    InterstitialAdListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Closing the ad starts no reload from this listener.
        DebugLog.info("MainActivity", "[Ads] onAdClosed, interstitial");
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {
        // The error code is only logged; no retry or fallback starts here.
        DebugLog.info("MainActivity", "[Ads] onAdFailedToLoad, interstitial, errorCode: " + errorCode);
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLeftApplication() {
        DebugLog.info("MainActivity", "[Ads] onAdLeftApplication, interstitial");
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        DebugLog.info("MainActivity", "[Ads] onAdLoaded, interstitial");
        super.onAdLoaded();
    }

    @Override
    public void onAdOpened() {
        DebugLog.info("MainActivity", "[Ads] onAdOpened, interstitial");
        super.onAdOpened();
    }
}
