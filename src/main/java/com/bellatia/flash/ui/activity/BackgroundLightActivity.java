package com.bellatia.flash.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.bellatia.flash.core.LightManager;
import com.bellatia.flash.framework.BaseActivity;

/**
 * Hosts the camera preview for the modes that light the LED through one, when the main screen is
 * not open. Once the preview runs, the screen steps back and the light stays.
 */
public class BackgroundLightActivity extends BaseActivity {

    private static BackgroundLightActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout previewLayout = new FrameLayout(this);
        setContentView(previewLayout);
        instance = this;
        LightManager.getInstance(this).setPreviewLayout(previewLayout);
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    /**
     * Called by CameraPreview once the preview runs.
     */
    public static void onSurfaceReady() {
        if (instance != null) {
            instance.moveTaskToBack(true);
        }
    }
}
