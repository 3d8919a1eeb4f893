/*
 * Body of the strobe background thread. It waits on the activity's strobeThread monitor, and each
 * wake-up with a nonzero strobeMode runs one blink loop until ledOn turns false or strobeMode
 * returns to 0. Flash changes go through switchFlash directly when flashReady is set and are
 * posted to the UI handler otherwise. LED view updates are always posted. Mode 9 follows the SOS
 * tables instead of a fixed rate.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.log.DebugLog;

final class StrobeRunnable implements Runnable {

    final MainActivity activity;

    StrobeRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initStrobeThread();

        while (!activity.strobeThreadFinished) {
            synchronized (activity.strobeThread) {
                try {
                    DebugLog.info("MainActivity", "Strobe thread, wait");
                    activity.strobeThread.wait();
                } catch (InterruptedException e) {
                    DebugLog.info("MainActivity", "Strobe thread, wake up");
                }
                // A wake-up while strobeMode is 0 starts no loop and goes back to waiting.
                if (activity.strobeMode == 0) {
                    continue;
                }
                DebugLog.info("MainActivity", "Strobe thread, start loop once");

                // The flash is switched off first, so every loop begins from the off state.
                activity.switchFlash(false, true);
                if (!activity.strobeThreadFinished) {
                    boolean switchOn = false;
                    while (activity.ledOn) {
                        // Setting the mode to 0 in mid-loop ends the strobe: if the last switch
                        // left the flash off, it is turned back on, and the LED view is brought
                        // back in line with ledOn.
                        if (activity.strobeMode == 0) {
                            if (!switchOn) {
                                if (activity.flashReady) {
                                    activity.switchFlash(true, true);
                                } else {
                                    activity.handler.post(new StrobeOnRunnable(this));
                                }
                            }
                            activity.handler.post(new StrobeLedRunnable(this));
                            break;
                        }
                        try {
                            // mode 9 plays the SOS pattern
                            if (activity.strobeMode == 9) {
                                // In mode 9, each sleep lasts the current sosBeepLengths entry,
                                // and then sosBeepPos moves one step forward.
                                Thread.sleep(activity.sosBeepLengths[activity.sosBeepPos]);
                                activity.sosBeepPos = activity.sosBeepPos + 1;
                                if (activity.sosBeepPos == activity.sosBeepLengths.length) {
                                    activity.onSosCycleEnd();
                                    DebugLog.info("MainActivity", "mSOSBeepPos: " + activity.sosBeepPos + ", switchOn: " + switchOn);
                                    switchOn = true;
                                }
                            } else {
                                // The wait between toggles is 1000 / strobeMode ms with integer
                                // division: mode 5 waits 200 ms and mode 3 waits 333 ms.
                                Thread.sleep(1000 / activity.strobeMode);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // ledOn is checked again after the sleep, so a light switched off during
                        // the wait is not toggled once more.
                        if (!activity.ledOn)
                            break;

                        if (!switchOn) {
                            switchOn = true;
                        } else {
                            switchOn = false;
                        }

                        if (activity.strobeMode == 9) {
                            // In mode 9 the plain toggle is overridden: the flag of the step just
                            // slept picks the next state, with false meaning on. When sosBeepPos
                            // is 0, the last entry is used.
                            int pos = activity.sosBeepPos - 1;
                            if (pos < 0)
                                pos = activity.sosBeepLengths.length - 1;
                            if (activity.sosBeepFlags[pos] == false) {
                                switchOn = true;
                            } else {
                                switchOn = false;
                            }
                            DebugLog.info("MainActivity", "mSOSBeepPos: " + pos + ", mSOSBeepLengths: " + activity.sosBeepLengths[pos] + ", switchOn: " + switchOn);
                        }

                        if (activity.flashReady) {
                            // switch directly from this thread
                            activity.switchFlash(switchOn, true);
                        } else {
                            // switch on the UI thread
                            activity.handler.post(new StrobeSwitchRunnable(this, switchOn));
                        }
                        // The LED view is always changed through the UI handler, because Android
                        // views may only be touched on the UI thread.
                        activity.handler.post(new LedSwitchRunnable(this, switchOn));
                    }
                }
                DebugLog.info("MainActivity", "Strobe thread, finish this loop");
            }
        }
        DebugLog.info("MainActivity", "Strobe thread exit");
    }
}
