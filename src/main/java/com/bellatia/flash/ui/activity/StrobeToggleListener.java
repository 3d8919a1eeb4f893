/*
 * A click on the strobe toggle view first prepares the toggle, then flips the light by calling
 * setLight with the opposite of ledOn.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.ui.view.OnViewClickListener;

final class StrobeToggleListener implements OnViewClickListener {

    final MainActivity activity;

    StrobeToggleListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick() {
        activity.prepareToggle();
        activity.setLight(!activity.ledOn);
    }
}
