/*
 * Sends cancellation of the cancelable dialog, by back or an allowed outside touch, to onCancel,
 * ignoring a null callback.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;

final class ThreeButtonCancelListener implements DialogInterface.OnCancelListener {

	final ThreeButtonCallback callback;
	
	ThreeButtonCancelListener(ThreeButtonCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		if (callback != null)
			callback.onCancel();
	}

}
