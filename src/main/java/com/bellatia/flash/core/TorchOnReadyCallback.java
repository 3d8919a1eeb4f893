/*
 * Turns the torch on once the preview surface is ready, but only if m_bLightOn is still true,
 * since the light may have been switched off while waiting.
 */
package com.bellatia.flash.core;

import android.hardware.Camera;

import com.bellatia.flash.hardware.ReadyCallback;

final class TorchOnReadyCallback implements ReadyCallback
{
	final LightManager owner;

    TorchOnReadyCallback(LightManager owner) {
        this.owner = owner;
    }

    @Override
	public final void onReady()
	{
		try
		{
			if (owner.m_bLightOn)
			{
				Camera.Parameters p = owner.m_camera.getParameters();
				p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				owner.m_camera.setParameters(p);
			}
		} catch (Exception e)
		{
			// the torch could not be set: the light is off
			owner.m_bLightOn = false;
		}
	}
}
