package com.bellatia.flash.hardware;

/**
 * Description: Screen preview callback
 */

public interface ReadyCallback {
    /**
     * Called from surfaceCreated once the preview surface exists.
     */
    void onReady();
}
