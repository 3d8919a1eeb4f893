package com.bellatia.flash.core;

import android.hardware.Camera;

/**
 * Single-instance thread for THREAD_TRICK. It calls autoFocus repeatedly until m_bExit is set.
 */
final class AutoFocusLoopThread extends Thread
{
	private static     AutoFocusLoopThread m_instance     = null;
	public              Camera              m_camera;
	private volatile boolean    m_bExit;
	private boolean             m_bFinish;

	private AutoFocusLoopThread()
	{
	}

	// 하나의 인스턴스만 유지하며, 기존 인스턴스가 있으면 정지시킨 후 새로 생성한다.
	public static AutoFocusLoopThread create(Camera camera)
	{
		if (m_instance != null)
		{
			// A Thread can be started only once, so a new instance replaces the one told to exit.
			m_instance.m_bExit = true;
			m_instance = null;
			m_instance = new AutoFocusLoopThread();
		} else {
			m_instance = new AutoFocusLoopThread();
		}
		m_instance.m_camera = camera;
		return m_instance;
	}

	public final void stopFlash()
	{
		// Set first so that a running loop exits, before the flash is turned off and the preview
		// stopped.
		m_bExit = true;
		Camera.Parameters p = m_camera.getParameters();
		p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		try
		{
			m_camera.cancelAutoFocus();
		} catch (Exception e)
		{
		}

		m_camera.stopPreview();
		m_camera.setParameters(p);
	}

	@Override
	public final void run()
	{
		while (!m_bExit)
		{
			try
			{
				m_camera.autoFocus(null);
			} catch (Exception e)
			{
			}
		}

		m_bFinish = true;
	}
}
