/*
 * Body of a background thread that waits on the activity's ledThread monitor and, on each wake-up,
 * posts a LedStateRunnable to the UI handler.
 */
package com.bellatia.flash.ui.activity;

final class LedWaitRunnable implements Runnable {

    final MainActivity activity;

    LedWaitRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initLedThread();

        // each wake-up switches the flash on the UI thread
        while (!activity.ledThreadFinished) {
            synchronized (activity.ledThread) {
                try {
                    activity.ledThread.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The finish flag is checked again after the wait, so the wake-up that ends the
                // thread posts nothing; a wake-up while flashReady is false is skipped too.
                if (!activity.ledThreadFinished && activity.flashReady) {
                    activity.handler.post(new LedStateRunnable(this));
                }
            }
        }
    }

}
