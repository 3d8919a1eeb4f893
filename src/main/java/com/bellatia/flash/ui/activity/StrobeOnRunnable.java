/*
 * Turns the flash on through updateFlash on the UI thread when the strobe ends while flashReady is
 * false.
 */
package com.bellatia.flash.ui.activity;

final class StrobeOnRunnable implements Runnable {

    final StrobeRunnable parent;

    StrobeOnRunnable(final StrobeRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.updateFlash(true);
    }

}
