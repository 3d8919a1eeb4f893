/*
 * Static torch switch that keeps a logical on flag and a wake lock in step with each request. On
 * devices passing the hasApi21 check it finds the first camera reporting a flash and calls
 * CameraManager.setTorchMode through reflection; otherwise it asks LightManager to set the light.
 * While the logical flag is on a full wake lock is held, and it is released when the torch is
 * turned off. The preview helpers only delegate to LightManager.
 */
package com.bellatia.flash.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build.VERSION_CODES;
import android.os.PowerManager;

import com.bellatia.flash.core.detection.FlashMode;
import com.bellatia.flash.log.DebugLog;
import com.bellatia.libjee.utils.EmptyHelper;

import java.lang.reflect.Method;

public final class TorchController {

    private static CameraManager cameraManager;
    private static PowerManager.WakeLock wakeLock;
    private static String cameraId;
    private static boolean torchOn = false;     // logical
    /**
     * Last state applied through the camera2 path; it lets an off request skip setTorchMode when
     * the torch was never turned on.
     */
    private static boolean torchState = false;

    @TargetApi(VERSION_CODES.LOLLIPOP)
    public static void initCamera2(Context context) {
        if (EmptyHelper.hasApi21) {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                // Takes the first id in the list, whether or not that camera has a flash.
                cameraId = cameraManager.getCameraIdList()[0];
                DebugLog.info("JeeCamera", "initCamera2, mCameraId: " + cameraId);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 강제로 꺼진 것은 감지하지 않음
     */
    public static boolean isTorchOn() {
        return torchOn;
    }

    @TargetApi(VERSION_CODES.LOLLIPOP)
    public static boolean setTorch(Context context, boolean on, boolean checkStable) {
        boolean ret = true;
        if (EmptyHelper.hasApi21) {
            final CameraManager manager = getCameraManager(context);
            try {
                String[] cameraIdList = manager.getCameraIdList();

                for (String id : cameraIdList) {
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                    Boolean flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);

                    if (Boolean.TRUE.equals(flashAvailable)) {
                        try {
                            // Turning on always calls setTorchMode; turning off calls it only if
                            // an earlier request left the torch on.
                            if (torchState || on) {
                                Method setTorchMode = manager.getClass()
                                        .getMethod("setTorchMode", String.class, boolean.class);
                                setTorchMode.invoke(manager, id, on);
                            }
                            torchState = on;
                            // Only the first flash-capable camera is used.
                            break;
                        } catch (final ReflectiveOperationException ignored) {
                            ret = false;
                            break;
                        } catch (Throwable t) {
                            ret = false;
                            break;
                        }
                    }
                }
            } catch (CameraAccessException e) {
                ret = false;
            }
        } else {
            ret = LightManager.getInstance(context).setLight(on, FlashMode.PLEASE_DETECT, 0, checkStable);
        }
        torchOn = on;

        if (torchOn) {
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

                wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "LedTorch.WakeLock.Full");
                // Not reference-counted, so the single release in the off branch frees it.
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire();
            }
        } else {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        }
        return ret;
    }

    /**
     * Resets only the logical flag; the hardware and the wake lock are not touched.
     */
    public static void clearTorchOn()  {
        torchOn = false;
    }

    public static boolean isTorchSupported(Context context) {
        return LightManager.getInstance(context).isPreviewReady();
    }

    public static void startTorchService(Context context) {
        LightManager.getInstance(context).startPreview();
    }

    public static void stopTorchService(Context context) {
        LightManager.getInstance(context).stopPreview();
    }

    /**
     * Initialises on first use; it would stay null if the hasApi21 check failed, but it is only
     * called inside that branch.
     */
    private static CameraManager getCameraManager(Context context) {
        if (cameraManager == null) {
            initCamera2(context);
        }
        return cameraManager;
    }
}
