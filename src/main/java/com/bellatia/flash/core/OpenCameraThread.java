/*
 * Opens the camera on a worker thread for LightManager, whose detectFlashSupport polls
 * m_openCameraThread until it turns null.
 */
package com.bellatia.flash.core;

import android.hardware.Camera;

final class OpenCameraThread extends Thread
{
	final LightManager owner;

	public OpenCameraThread(LightManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		if (owner.m_camera == null)
		{
			try
			{
				owner.m_camera = Camera.open();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// Cleared even when opening fails, which ends that wait early.
		owner.m_openCameraThread = null;
	}
}
