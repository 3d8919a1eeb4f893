/*
 * Posted by the strobe loop so that a fixed on/off state reaches the LED view from the UI thread.
 */
package com.bellatia.flash.ui.activity;

final class LedSwitchRunnable implements Runnable {

    final StrobeRunnable parent;
    final boolean switchOn;

    LedSwitchRunnable(final StrobeRunnable parent, final boolean switchOn) {
        this.parent = parent;
        this.switchOn = switchOn;
    }

    @Override
    public void run() {
        parent.activity.ledView.setLEDOn(switchOn);
    }
}
