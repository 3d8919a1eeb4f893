package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's full-screen ad: it "loads" at once, without any network, and showing
 * it only reports it opened.
 */
public final class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void show() {
        if (loaded && listener != null) {
            listener.onAdOpened();
        }
    }
}
