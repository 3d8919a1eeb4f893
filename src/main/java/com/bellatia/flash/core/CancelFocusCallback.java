/*
 * Restarts autofocus endlessly: each finished focus, success or not, is cancelled and a new one
 * begins with the owner's loop-cancel callback, which is this same object.
 */
package com.bellatia.flash.core;

import android.hardware.Camera;

final class CancelFocusCallback implements Camera.AutoFocusCallback
{
	final LightManager owner;

    CancelFocusCallback(LightManager owner) {
        this.owner = owner;
    }

    @Override
	public final void onAutoFocus(boolean success, Camera camera)
	{
		try
		{
			owner.m_camera.cancelAutoFocus();
			owner.m_camera.autoFocus(owner.m_loopCancelCallback);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
