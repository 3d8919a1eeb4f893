/*
 * Called by FlashButtonView when the dial reaches a notch and when a release settles it.
 */
package com.bellatia.flash.ui.view;

public interface OnDegreeChangeListener {
    void onSnapPositionChanged();

    void onDegreeChanged(float degree);
}
