/*
 * Brings the LED view in line with the activity's current ledOn value on the UI thread when the
 * strobe loop stops.
 */
package com.bellatia.flash.ui.activity;

final class StrobeLedRunnable implements Runnable {

    final StrobeRunnable parent;

    StrobeLedRunnable(final StrobeRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.ledView.setLEDOn(parent.activity.ledOn);
    }

}
