/*
 * Turns the torch off once the preview surface becomes ready, when setLightState asked to switch
 * off before then; any error is ignored.
 */
package com.bellatia.flash.core;

import android.hardware.Camera;

import com.bellatia.flash.hardware.ReadyCallback;

final class TorchOffReadyCallback implements ReadyCallback
{
	final LightManager owner;

	TorchOffReadyCallback(LightManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onReady()
	{
		try
		{
			Camera.Parameters p = owner.m_camera.getParameters();
			p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			owner.m_camera.setParameters(p);
		} catch (Exception e)
		{
		}
	}
}
