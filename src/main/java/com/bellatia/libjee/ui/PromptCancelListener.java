/*
 * Sends cancellation of a simple prompt, by back or outside touch, to ConfirmCallback.onCancel,
 * skipping a null callback.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;

final class PromptCancelListener implements DialogInterface.OnCancelListener {

	final ConfirmCallback callback;
	
	PromptCancelListener(ConfirmCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		if (callback != null)
			callback.onCancel();
	}

}
