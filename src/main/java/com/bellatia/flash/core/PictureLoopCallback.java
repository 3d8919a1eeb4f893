/*
 * Keeps taking flash pictures while the owner's light flag stays true, each one naming this
 * callback for the next picture; once the flag is false, it releases the camera instead.
 */
package com.bellatia.flash.core;

import android.hardware.Camera;

final class PictureLoopCallback implements Camera.PictureCallback
{
	final LightManager owner;

    PictureLoopCallback(LightManager owner) {
        this.owner = owner;
    }

    @Override
	public final void onPictureTaken(byte[] data, Camera camera)
	{
		if (owner.m_bLightOn)
		{
			try
			{
				owner.m_camera.startPreview();
				owner.m_camera.takePicture(null, null, owner.m_loopPictureCallback);
				owner.m_camera.stopPreview();
			} catch (Exception e)
			{
			}
		} else {
			try
			{
				owner.releaseCamera();
			} catch (Exception e)
			{
			}
		}
	}
}
