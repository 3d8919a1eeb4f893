package com.bellatia.flash.hardware;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.bellatia.flash.ui.activity.BackgroundLightActivity;
import com.bellatia.libjee.utils.EmptyHelper;

import java.util.List;

/**
 * Description: camera preview
 */


public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * One shared view per process. Only the Context passed on the first getInstance call is used;
     * later calls return that same view.
     */
    private static CameraPreview instance;
    private SurfaceHolder holder;
    private Camera camera;
    private boolean previewPaused;
    private boolean surfaceReady;
    private ReadyCallback readyCallback;

    private CameraPreview(Context context) {
        super(context);
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public static CameraPreview getInstance(Context context) {
        if (instance == null) {
            instance = new CameraPreview(context);
        }
        return instance;
    }

    /**
     * Chooses the supported preview size closest to the surface, then restarts the preview with an
     * orientation that matches the display rotation.
     */
    private void updatePreviewSize(int w, int h) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

            Camera.Size result = null;
            // The camera's sizes are landscape, so a portrait surface is matched turned.
            if (w < h) {
                int t = w;
                w = h;
                h = t;
            }
            double targetRatio = w / (double)h;

            if (sizes != null) {
                double minDiff = Double.MAX_VALUE;

                // find the one with the same aspect ratio as the screen
                for (Camera.Size size : sizes) {
                    // Sizes whose width/height ratio differs from the target by more than 0.05 are
                    // skipped. For a 1280x720 target (1.78), 1920x1080 passes with a height gap of
                    // 360, and 1280x720 replaces it with a gap of 0.
                    if (Math.abs((double)size.width / size.height - targetRatio) > 0.05) {
                        continue;
                    }
                    if (Math.abs(size.height - h) < minDiff) {
                        result = size;
                        minDiff = Math.abs(size.height - h);
                    }
                }

                // if none are that similar, just find one that is closest
                if (result == null) {
                    minDiff = Double.MAX_VALUE;
                    for (Camera.Size size : sizes) {
                        if (Math.abs(size.height - h) < minDiff) {
                            result = size;
                            minDiff = Math.abs(size.height - h);
                        }
                    }
                }

            }
            // When no sizes are reported, result is still null here. The exception is caught
            // below, and nothing after this line runs.
            parameters.setPreviewSize(result.width, result.height);

            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            camera.setParameters(parameters);

            int rotation = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRotation();

            // The preview is stopped around setDisplayOrientation; on older API levels the
            // platform does not allow that call while preview is active.
            camera.stopPreview();
            // Maps display rotation to camera orientation. In portrait, ROTATION_0 gives 90; in
            // landscape, ROTATION_0 gives 0.
            camera.setDisplayOrientation(EmptyHelper.isNaturalPortrait(getContext()) ?
                    (rotation == Surface.ROTATION_0 ? 90
                            : rotation == Surface.ROTATION_90 ? 0
                            : rotation == Surface.ROTATION_180 ? 270
                            : 180)
                    : (rotation == Surface.ROTATION_0 ? 0
                            : rotation == Surface.ROTATION_90 ? 270
                            : rotation == Surface.ROTATION_180 ? 180
                            : 90)
            );
            camera.startPreview();

            // Let the activity know the preview is running
            BackgroundLightActivity.onSurfaceReady();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configureDisplay(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isSurfaceReady() {
        return surfaceReady;
    }

    public final boolean isPreviewPaused() {
        return previewPaused;
    }

    public final void pausePreview() {
        if (camera != null) {
            try {
                camera.stopPreview();
                previewPaused = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void resumePreview() {
        if (camera != null) {
            try {
                camera.startPreview();
                previewPaused = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Attaches the camera, then sizes the preview from the view. Before layout the view reports 0,
     * so the screen size is used instead.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
        previewPaused = false;

        configureDisplay(getHolder());
        if (getWidth() != 0 && getHeight() != 0) {
            updatePreviewSize(getWidth(), getHeight());
        } else {
            updatePreviewSize((int)EmptyHelper.getScreenWidth(), (int)EmptyHelper.getScreenHeight());
        }
    }

    public void setOnReadyCallback(ReadyCallback callback) {
        readyCallback = callback;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        updatePreviewSize(w, h);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (readyCallback != null) {
            readyCallback.onReady();
        }
        configureDisplay(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // A camera that is null or already released throws here, and that is ignored.
        try {
            camera.stopPreview();
        } catch (Exception ignored) {
        }
    }
}
