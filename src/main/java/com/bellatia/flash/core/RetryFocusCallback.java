/*
 * Chains autofocus runs for the loop-autofocus mode: every finished focus starts another one with
 * this same callback.
 */
package com.bellatia.flash.core;

import android.hardware.Camera;

final class RetryFocusCallback implements Camera.AutoFocusCallback
{
	final LightManager owner;

    RetryFocusCallback(LightManager owner) {
        this.owner = owner;
    }

    @Override
	public final void onAutoFocus(boolean success, Camera camera)
	{
		try
		{
			owner.m_camera.autoFocus(owner.m_loopFocusCallback);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
