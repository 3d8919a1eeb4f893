/*
 * Hides the activity's ad placeholder view once a banner ad finishes loading, then lets the base
 * AdListener run its default handling.
 */
package com.bellatia.flash.ui.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class BannerAdListener extends AdListener {

    final MainActivity activity;

    BannerAdListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adPlaceholder.setVisibility(View.GONE);
        super.onAdLoaded();
    }
}
