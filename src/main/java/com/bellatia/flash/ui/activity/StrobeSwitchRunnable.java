/*
 * Applies one strobe on/off step to the flash through updateFlash on the UI thread; the strobe
 * loop uses it when flashReady is false.
 */
package com.bellatia.flash.ui.activity;

final class StrobeSwitchRunnable implements Runnable {

    final StrobeRunnable parent;
    final boolean switchOn;

    StrobeSwitchRunnable(final StrobeRunnable parent, final boolean switchOn) {
        this.parent = parent;
        this.switchOn = switchOn;
    }

    @Override
    public void run() {
        parent.activity.updateFlash(switchOn);
    }
}
