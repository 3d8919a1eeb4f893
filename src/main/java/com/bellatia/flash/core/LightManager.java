package com.bellatia.flash.core;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.PowerManager;
import android.view.ViewGroup;

import com.bellatia.flash.R;
import com.bellatia.flash.core.detection.FlashMode;
import com.bellatia.flash.core.detection.FlashModeDetector;
import com.bellatia.flash.hardware.CameraPreview;
import com.bellatia.flash.hardware.LedSysfsManager;
import com.bellatia.flash.hardware.MotorolaFlash;
import com.bellatia.flash.hardware.ReadyCallback;
import com.bellatia.flash.hardware.SysfsWriter;
import com.bellatia.flash.log.DebugLog;

import java.util.Iterator;
import java.util.List;

/**
 * Singleton that turns the camera LED on or off using one of several FlashMode strategies. It
 * holds the opened Camera, and holds a partial wake lock while the light is on.
 */
public final class LightManager
{
	private static LightManager m_instance        = null;
	/**
	 * 0 means support has not been detected yet. Once it holds a FlashSupport value,
	 * detectFlashSupport returns it without querying the camera again.
	 */
	private              int m_flashSupport = 0;

	private FlashMode m_LightMode = null;
	/**
	 * Null until the first setLightState call. -1 marks an SDK below Gingerbread, where the camera
	 * count cannot be queried.
	 */
	private Integer   m_cameraCount;

	// ///////////////////////////////////////////////////////////////
	private Camera.AutoFocusCallback   m_infinityFocusCallback = new EmptyFocusCallback(this);
	Camera.AutoFocusCallback   m_loopFocusCallback     = new RetryFocusCallback(this);
	Camera.AutoFocusCallback   m_loopCancelCallback    = new CancelFocusCallback(this);
	private ReadyCallback      m_previewReadyOnCallback = new TorchOnReadyCallback(this);
	private ReadyCallback      m_previewReadyOffCallback = new TorchOffReadyCallback(this);
	Camera.PictureCallback m_loopPictureCallback = new PictureLoopCallback(this);

	/**
	 * Set before the thread starts and cleared by the thread itself when it exits.
	 * detectFlashSupport waits for it to become null to know the open attempt has finished.
	 */
	OpenCameraThread   m_openCameraThread; // this thread is for exclusive use

	private Context      m_context;
	private ViewGroup    m_previewLayout;
	// ///////////////////////////////////////////////////////////////
	Camera m_camera;
	boolean m_bLightOn; // returned by isLightOn() in the preview, loop autofocus and HTC_OLD modes

	private   PowerManager.WakeLock m_wakeLock;
	// ///////////////////////////////////////////////////////////////
	// error info
	private String m_errorMessage;
	private String m_ledPath;

	// ///////////////////////////////////////////////////////////////

	private LightManager(Context context)
	{
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (powerManager != null)
		{
			// Not reference counted, so one release() undoes any number of acquire() calls from
			// repeated turn-on requests.
			m_wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LedTorch.WakeLock.Partial");
			m_wakeLock.setReferenceCounted(false);
		}
	}

	/**
	 * Creates the single instance lazily. Every call replaces the stored context with the one
	 * passed, so later string lookups and service starts use the latest caller's context.
	 */
	public static LightManager getInstance(Context context)
	{
		if (LightManager.m_instance == null)
		{
			LightManager.m_instance = new LightManager(context);
		}
		LightManager.m_instance.m_context = context;
		return LightManager.m_instance;
	}

	/**
	 * 이 함수를 호출하면 카메라가 open 됩니다. <br>
	 * 이 함수가 반환되면서 m_flashSupport 에 지원 여부가 기록되며, 그 후부터는 반환하기 위해 m_flashSupport 값을 즉시 반환합니다.
	 * 
	 * @return
	 * {@link FlashSupport#TORCH_SUPPORTED}<br>
	 * {@link FlashSupport#TORCH_UNSUPPORTED}<br>
	 * {@link FlashSupport#NO_FLASH_MODES}
	 */
	private int detectFlashSupport()
	{
		// Open camera
		int openCount = 0;
		if (m_camera == null)
		{
			DebugLog.info("LightManager",
					"openCameraAsync, mCamera: " + m_camera + ", mOpenCameraThread: " + m_openCameraThread);
			// Only one opener thread is started. A caller arriving while it runs just waits for
			// it.
			if (m_camera == null && m_openCameraThread == null)
			{
				m_openCameraThread = new OpenCameraThread(this);
				m_openCameraThread.start();
			}
			// wait until mOpenCameraThread is finished
			while (openCount < 500)
			{
				// Polls every 10 ms, at most 500 times, so the wait is capped at about 5 seconds
				// (500 x 10 ms).
				if (m_openCameraThread != null)
				{
					try
					{
						Thread.sleep(10);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					++openCount;
				}
				else
				{
					break;
				}
			}
			// A result cached by an earlier detection is returned even when the camera was just
			// reopened.
			if (m_flashSupport != 0)
			{
				return m_flashSupport;
			}
		} else {
			if (m_flashSupport != 0) {
				return m_flashSupport;
			}
		}

		// The open failed or timed out. This result is not cached, so the next call tries to open
		// the camera again.
		if (m_camera == null) {
			return FlashSupport.TORCH_UNSUPPORTED;
		}

		// Check flash support
		Camera.Parameters parameters = m_camera.getParameters();
		List<String> flashModes = null;
		// A failure while reading flash modes is cached as TORCH_UNSUPPORTED.
		try {
			flashModes = parameters.getSupportedFlashModes();
		} catch (Exception e) {
			m_flashSupport = FlashSupport.TORCH_UNSUPPORTED;
			return m_flashSupport;
		}
		// A null or empty list becomes NO_FLASH_MODES. This is kept apart from a list that only
		// lacks torch.
		if (flashModes != null && flashModes.size() != 0) {
			boolean bSupportTorch = false;
			Iterator<String> it = flashModes.iterator();
			while (it.hasNext()) {
				String mode = it.next();
				if (mode.equals(Camera.Parameters.FLASH_MODE_TORCH))
					bSupportTorch = true;
			}
			if (!bSupportTorch) {
				m_flashSupport = FlashSupport.TORCH_UNSUPPORTED;
			} else {
				m_flashSupport = FlashSupport.TORCH_SUPPORTED;
			}
		} else {
			m_flashSupport = FlashSupport.NO_FLASH_MODES;
		}
		return m_flashSupport;
	}

	/**
	 * 현재 설정된 라이트 모드를 반환 합니다.
	 * 
	 * @return 현재 설정된 라이트 모드
	 */
	public final FlashMode getMode()
	{
		return m_LightMode;
	}

	/**
	 * Moves the single CameraPreview view into the given layout, detaching it from its old parent
	 * first because a view can have only one parent.
	 */
	public final void setPreviewLayout(ViewGroup previewLayout)
	{
		DebugLog.info("LightManager", "setPreviewLayout");
		m_previewLayout = previewLayout;
		if (previewLayout != null)
		{
			CameraPreview cameraPreview = CameraPreview.getInstance(m_context);
			if (cameraPreview != null)
			{
				ViewGroup parent = (ViewGroup) cameraPreview.getParent();
				if (parent instanceof ViewGroup)
				{
					parent.removeView(cameraPreview);
				}
			}
			previewLayout.addView(cameraPreview);

			if (m_LightMode == FlashMode.PREVIEW || m_LightMode == FlashMode.PREVIEW_RELEASE)
			{
				if (m_bLightOn)
				{
					// Re-applies a preview-mode light that was on. releaseCameraMode 4 sets
					// neither bit 1 nor bit 2, and bKeepPreview false hands the camera to the
					// moved preview.
					setLight(m_bLightOn, m_LightMode, 4, false);
				}
			}
		}
	}

	/**
	 * FlashMode.PLEASE_DETECT 로 호출하면 라이트 모드가 아직 정해지지 않은 경우에만 모드를 결정하고,
	 * 이미 정해진 경우에는 기존 라이트 모드를 사용한다.
	 * 
	 * @param bOn
	 *            : true - turn on, false - turn off
	 * @param flashMode
	 *            : if FlashMode.PLEASE_DETECT, then detect mode first time only
	 * @param releaseCameraMode
	 *            : if flags is 1, and the camera reports no flash modes while detecting, then return false. <br>
	 *            if flags is 2, then, it release the camera after flashoff.
	 * @param bKeepPreview
	 *            : keeps the camera already attached to the preview and does not release it on turning off in preview modes
	 * @return true if no error message was set
	 */
	public final boolean setLight(boolean bOn, FlashMode flashMode, int releaseCameraMode,
	        boolean bKeepPreview)
	{
		// Same as setLightState, with the HTC screen lock service handling enabled.
		return setLightState(bOn, flashMode, releaseCameraMode, true, bKeepPreview);
	}

	/**
	 * FlashMode.PLEASE_DETECT 로 호출하면 라이트 모드가 아직 정해지지 않은 경우에만 모드를 결정하고,
	 * 이미 정해진 경우에는 기존 라이트 모드를 사용한다.
	 * 
	 * @param on
	 *            : true - turn on, false - turn off
	 * @param flashMode
	 *            : if FlashMode.PLEASE_DETECT, then detect mode first time only
	 * @param releaseCameraMode
	 *            : if flags is 1, and the camera reports no flash modes while detecting, then return false. <br>
	 *            if flags is 2, then, it release the camera after flashoff.
	 * @param lockScreen
	 *            : flag whether HTC screen lock mode is applied
	 * @param bKeepPreview
	 *            : keeps the camera already attached to the preview and does not release it on turning off in preview modes
	 * @return true if no error message was set
	 */
	public final boolean setLightState(boolean on, FlashMode flashMode, int releaseCameraMode,
	        boolean lockScreen, boolean bKeepPreview)
	{
		CameraPreview cameraPreview = null;

		// Cleared on every call, so the return value and getErrorMessage reflect only this call.
		m_errorMessage = null;

		// This also opens the camera if needed, so m_camera must be checked only after it.
		int flashSupport = detectFlashSupport();

		// check whether there is LED or not
		if (m_cameraCount == null)
		{
			// if Android version is below 2.3 (level 9)
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD)
			{
				// -1 matches neither of the camera-count checks below.
				m_cameraCount = -1;
			} else {
				m_cameraCount = Camera.getNumberOfCameras();
			}
		}
		// The camera could not be opened. With cameras present this is reported as in use by
		// another app unless detection says NO_PHYSICAL_LED. With zero cameras it is reported as
		// unsupported unless detection says NO_PHYSICAL_LED.
		if (m_camera == null)
		{
			if (m_cameraCount > 0)
			{
				// Couldn't access Camera by any reason. It might be used by other
				// application. In any case, it's not possible to access camera(led) now.
				if (FlashModeDetector.detectMode() == FlashMode.NO_PHYSICAL_LED)
				{
					flashMode = FlashMode.NO_PHYSICAL_LED;
				} else {
					m_errorMessage = m_context.getString(R.string.msg_other_app_use);
					try {
						// Throwing and catching here only prints a stack trace; the method still
						// returns false.
						throw new Exception(); // break
					} catch (Exception e) {
						e.printStackTrace();
					}
					return false;
				}
			}
			if (m_cameraCount == 0) {
				// 카메라가 0이면 LED가 없다고 가정하지만,
				// 우선 감지된 모드가 NO_PHYSICAL_LED 인지 체크부터 해본다.
				if (FlashModeDetector.detectMode() != FlashMode.NO_PHYSICAL_LED)
				{
					m_errorMessage = m_context.getString(R.string.no_support);
					try {
						throw new Exception(); // break
					} catch (Exception e) {
						e.printStackTrace();
					}
					return false;
				} else {
					flashMode = FlashMode.NO_PHYSICAL_LED;
				}
			}
		}

		Camera.Parameters parameters;
		try {
			// NO_PHYSICAL_LED needs no camera, which may not be open
			parameters = flashMode == FlashMode.NO_PHYSICAL_LED ? null : m_camera.getParameters();
			// 1. 라이트 모드 설정
			if (flashMode != FlashMode.PLEASE_DETECT)
			{
				// 만약, 요청된 라이트 모드가 FlashMode.PLEASE_DETECT가 아니면,
				// 요청된 라이트 모드로 설정한다.
				m_LightMode = flashMode;
			} else {
				// 만약, 요청된 라이트 모드가 FlashMode.PLEASE_DETECT이면서
				// 기존에 라이트 모드가 정해지지 않았다면,
				// 신규로 라이트 모드를 결정(Detect)해서 기존 라이트 모드로 설정한다.
				if (m_LightMode == null)
				{
					// Bit 1 makes detection fail for a camera that has no flash modes. The catch
					// below returns false and m_LightMode stays null, so the next PLEASE_DETECT
					// call detects again.
					if (flashSupport == FlashSupport.NO_FLASH_MODES && (releaseCameraMode & 1) != 0)
					{
						throw new Exception();
					}
					FlashMode detectedMode = FlashModeDetector.detectMode();
					if (detectedMode == FlashMode.NORMAL && flashSupport == FlashSupport.TORCH_UNSUPPORTED)
					{
						// 정상 모드 이지만 토치를 지원하지 않으면
						// 플래시 모드를 포커스 release 모드로 변경해야 한다.
						detectedMode = FlashMode.AUTOFOCUS_RELEASE;
					} else if (detectedMode == FlashMode.FIH_CHOICE)
					{
						// FIH_CHOICE is resolved by torch support: MOTOROLA without torch, PREVIEW
						// with it.
						if (flashSupport == FlashSupport.TORCH_UNSUPPORTED)
						{
							detectedMode = FlashMode.MOTOROLA;
						} else
						{
							detectedMode = FlashMode.PREVIEW;
						}
					}
					m_LightMode = detectedMode;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		try {
			// 3.Initializing Preview
			if (m_previewLayout != null) // it checks if it is included in view
			// hierarchy for offscreen drawing
			{
				cameraPreview = CameraPreview.getInstance(m_context);
				// The preview's camera is replaced only when bKeepPreview is false or no camera is
				// open.
				if (!bKeepPreview || m_camera == null)
				{
					cameraPreview.setCamera(m_camera);
				}
			}
			// 4.switch case with m_LightMode set by user
			if (m_LightMode == FlashMode.NORMAL || m_LightMode == FlashMode.NORMAL_RELEASE
					|| m_LightMode == FlashMode.SGH_T589)
			{
				// Torch is set on the parameters but applied only after startPreview.
				if (on)
				{
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					m_camera.startPreview();
					m_camera.setParameters(parameters);
				} else {
					if (m_LightMode == FlashMode.SGH_T589)
					{
						// SGH-T589 clears the flash mode instead of setting it off
						parameters.setFlashMode(null);
					} else {
						parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					}
					m_camera.setParameters(parameters);
					// The _RELEASE mode and SGH_T589 free the camera after turning off. NORMAL
					// keeps it open.
					if (m_LightMode == FlashMode.NORMAL_RELEASE || m_LightMode == FlashMode.SGH_T589)
						releaseCamera();
				}
			} else if (m_LightMode == FlashMode.PREVIEW || m_LightMode == FlashMode.PREVIEW_RELEASE) {
				// Without a preview layout the preview modes change nothing on the camera, but
				// m_bLightOn is still updated below.
				if (m_previewLayout != null)
				{
					if (on)
					{
						// If the surface is not ready, the torch is applied later by the ready
						// callback.
						if (cameraPreview.isSurfaceReady())
						{
							parameters = m_camera.getParameters();
							parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
							m_camera.setParameters(parameters);
							m_camera.startPreview();
						} else {
							m_bLightOn = true; // lightOn flag should be updated here
							// before cameraPreview.setOnReadyCallback()
							cameraPreview.setOnReadyCallback(m_previewReadyOnCallback);
						}
					} else {
						if (cameraPreview.isSurfaceReady())
						{
							parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
							m_camera.setParameters(parameters);
							// With bKeepPreview false, both preview modes release the camera here.
							if (!bKeepPreview)
							{
								if (m_LightMode == FlashMode.PREVIEW_RELEASE)
									releaseCamera();
								else
									releaseCamera();
							}
						} else {
							cameraPreview.setOnReadyCallback(m_previewReadyOffCallback);
							if (!bKeepPreview)
							{
								if (m_LightMode == FlashMode.PREVIEW_RELEASE)
									releaseCamera();
								else
									releaseCamera();
							}
						}
					}
				}
			} else if (m_LightMode == FlashMode.AUTOFOCUS || m_LightMode == FlashMode.AUTOFOCUS_RELEASE) {
				if (on) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					m_camera.setParameters(parameters);
					m_camera.startPreview();
					m_camera.autoFocus(m_infinityFocusCallback);
				} else {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					try
					{
						// cancelAutoFocus failures are ignored so that turning off still stops the
						// preview and applies FLASH_MODE_OFF.
						m_camera.cancelAutoFocus();
					} catch (Exception e)
					{
					}

					m_camera.stopPreview();
					m_camera.setParameters(parameters);
					if (m_LightMode == FlashMode.AUTOFOCUS_RELEASE)
						releaseCamera();
				}
			} else if (m_LightMode == FlashMode.LOOP_AUTOFOCUS) {
				if (on)
				{
					// The loop modes use FLASH_MODE_ON and re-trigger autofocus from the callback
					// each time one completes.
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
					m_camera.setParameters(parameters);
					m_camera.startPreview();
					m_camera.autoFocus(m_loopFocusCallback);
				} else {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

					try
					{
						m_camera.cancelAutoFocus();
					} catch (Exception e)
					{
					}

					m_camera.stopPreview();
					m_camera.setParameters(parameters);
				}
			} else if (m_LightMode == FlashMode.LOOP_AUTOFOCUS_CANCEL) {
				if (on)
				{
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
					m_camera.setParameters(parameters);
					m_camera.startPreview();
					m_camera.autoFocus(m_loopCancelCallback);
				} else {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

					try
					{
						m_camera.cancelAutoFocus();
					} catch (Exception e)
					{
					}

					m_camera.stopPreview();
					m_camera.setParameters(parameters);
				}
			} else if (m_LightMode == FlashMode.MOTOROLA) {
				MotorolaFlash.getInstance().setLight(on);
			} else if (m_LightMode == FlashMode.HTC_OLD) {
				// Writes 128 to turn on and 0 to turn off. No camera parameters are involved.
				if (on)
					SysfsWriter.writeToFile("/sys/devices/platform/flashlight.0/leds/flashlight/brightness", "128\n");
				else
					SysfsWriter.writeToFile("/sys/devices/platform/flashlight.0/leds/flashlight/brightness", "0\n");
			} else if (m_LightMode == FlashMode.THREAD_TRICK) {
				if (on)
				{
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
					m_camera.setParameters(parameters);
					m_camera.startPreview();
					// create() stops and replaces any previous loop thread.
					AutoFocusLoopThread autoFocusLoopThread = AutoFocusLoopThread.create(m_camera);
					autoFocusLoopThread.start();
				} else {
					// create() stops the running loop thread, so this fresh instance is used only
					// to turn the flash off and stop the preview.
					AutoFocusLoopThread autoFocusLoopThread = AutoFocusLoopThread.create(m_camera);
					autoFocusLoopThread.stopFlash();
					releaseCamera();
				}
			} else if (m_LightMode == FlashMode.INFINITY_FOCUS) {
				if (on) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					m_camera.setParameters(parameters);
					// The previous focus mode is kept so it can be restored if starting with
					// infinity focus throws.
					String focusMode = parameters.getFocusMode();
					parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
					m_camera.setParameters(parameters);

					try
					{
						m_camera.startPreview();
						m_camera.autoFocus(m_infinityFocusCallback);
					} catch (Exception e)
					{
						// fall back to the previous focus mode
						parameters.setFocusMode(focusMode);
						m_camera.setParameters(parameters);
						m_camera.startPreview();
						m_camera.autoFocus(m_infinityFocusCallback);
					}
				} else {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

					try
					{
						m_camera.cancelAutoFocus();
					} catch (Exception e)
					{
					}

					m_camera.stopPreview();
					m_camera.setParameters(parameters);
					releaseCamera();
				}
			} else if (m_LightMode == FlashMode.NO_THREAD) {
				if (on)
				{
					// This mode reopens the camera on every turn-on, so parameters fetched earlier
					// are not used.
					releaseCamera();
					m_camera = Camera.open();
					Camera.Parameters p = m_camera.getParameters();
					p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					m_camera.startPreview();
					m_camera.setParameters(p);
				} else {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					m_camera.setParameters(parameters);
					releaseCamera();
				}
			} else if (m_LightMode == FlashMode.ROOTED) {
				// Writes the brightness through LedSysfsManager and records the LED directory in
				// m_ledPath.
				new LedSysfsManager();
				LedSysfsManager.writeSysfsValue(
						"/sys/class/leds/flashlight" + "/brightness",
						Integer.toString(on ? 255 : 0));
				m_ledPath = "/sys/class/leds/flashlight";
			} else if (m_LightMode == FlashMode.LOOP_PICTURE) {
				if (on) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
					m_camera.setParameters(parameters);
					m_camera.startPreview();
					// The picture callback keeps the loop going while m_bLightOn is true and
					// releases the camera once it is false.
					m_camera.takePicture(null, null, m_loopPictureCallback);
					m_camera.stopPreview();
				} else {
					try {
						parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
						m_camera.stopPreview();
						m_camera.setParameters(parameters);
					} catch (Exception e) {
					}
					releaseCamera();
				}
			} else if (m_LightMode == FlashMode.NO_PHYSICAL_LED) {
				// if current FlashMode.NO_PHYSICAL_LED is still the best choice,
				// then set the error message
				if (FlashModeDetector.detectMode() == FlashMode.NO_PHYSICAL_LED)
				{
					// Setting the error makes the call return false even though nothing threw.
					m_errorMessage = m_context
							.getString(R.string.no_support);
				}
			}
			// 5. release switch and wakelock
			if (!on && (releaseCameraMode & 2) != 0) {
				// Bit 2 releases the camera after any turn-off, on top of the per-mode releases
				// above.
				DebugLog.info("LightManager", "setLedLightState, release");
				releaseCamera();
			}
		} catch (Exception e) {
			// Errors from the mode handling are only logged. m_bLightOn still takes the requested
			// state.
			e.printStackTrace();
		}
		m_bLightOn = on;
		boolean bLightOn = m_bLightOn;
		// The wake lock follows the requested state, so the CPU stays awake while the light is on.
		if (m_wakeLock != null)
		{
			if (bLightOn)
			{
				m_wakeLock.acquire();
			} else {
				m_wakeLock.release();
			}
		}
		try
		{
			if (lockScreen)
			{
				// Only on HTC devices, and only when lockScreen is true, is the screen-lock
				// listener service started or stopped.
				if (android.os.Build.MANUFACTURER.toLowerCase().contains("htc"))
				{
					// HTC Screen Lock Mode
					if (m_bLightOn)
					{
						m_context.startService(new Intent(m_context,
								HtcScreenLockEventListenerService.class));
					} else {
						m_context.stopService(new Intent(m_context,
								HtcScreenLockEventListenerService.class));
					}
				}
			}
		} catch (Exception e)
		{
			// A failure starting or stopping the service makes the call fail and clears
			// m_bLightOn.
			if (m_errorMessage == null)
				m_errorMessage = m_context.getString(R.string.no_support);
			if (!on)
				releaseCamera();
			m_bLightOn = false;
		}

		if (m_errorMessage == null)
			return true;
		else
			return false;
	}

	public final String getErrorMessage()
	{
		return m_errorMessage;
	}

	/**
	 * MOTOROLA asks its controller, and the listed modes return the tracked flag. Other modes read
	 * the flash mode from the camera, where TORCH or ON counts as lit.
	 */
	public final boolean isLightOn()
	{
		if (m_LightMode == FlashMode.MOTOROLA)
		{
			return MotorolaFlash.getInstance().isLightOn();
		} else if (m_LightMode == FlashMode.PREVIEW || m_LightMode == FlashMode.PREVIEW_RELEASE
				|| m_LightMode == FlashMode.LOOP_AUTOFOCUS
				|| m_LightMode == FlashMode.LOOP_AUTOFOCUS_CANCEL
				|| m_LightMode == FlashMode.HTC_OLD) {
			return m_bLightOn;
		} else if (m_camera == null) {
			// a released camera is off
			return false;
		} else {
			Camera.Parameters parameters = m_camera.getParameters();
			String flashMode = parameters.getFlashMode();
			if (flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH)
					|| flashMode.equals(Camera.Parameters.FLASH_MODE_ON))
			{
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * m_camera is cleared even if release throws, so further calls do nothing.
	 */
	public final void releaseCamera()
	{
		if (m_camera != null)
		{
			try
			{
				m_camera.release();
			} catch (Exception e)
			{
			}
			m_camera = null;
		}
	}

	public final boolean isPreviewReady()
	{
		CameraPreview cameraPreview = CameraPreview.getInstance(m_context);
		if (cameraPreview != null)
		{
			return cameraPreview.isPreviewPaused();
		} else {
			return false;
		}
	}

	public final void startPreview()
	{
		CameraPreview cameraPreview = CameraPreview.getInstance(m_context);
		if (cameraPreview != null)
		{
			cameraPreview.resumePreview();
		}
	}

	public final void stopPreview()
	{
		CameraPreview cameraPreview = CameraPreview.getInstance(m_context);
		if (cameraPreview != null)
		{
			cameraPreview.pausePreview();
		}
	}
}
