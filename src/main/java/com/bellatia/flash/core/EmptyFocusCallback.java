/*
 * Ignores every autofocus result; passed where the light modes must start autofocus but need no
 * follow-up.
 */
package com.bellatia.flash.core;

import android.hardware.Camera;

final class EmptyFocusCallback implements Camera.AutoFocusCallback
{
	final LightManager owner;

    EmptyFocusCallback(LightManager owner) {
        this.owner = owner;
    }

    @Override
	public final void onAutoFocus(boolean success, Camera camera)
	{
	}
}
