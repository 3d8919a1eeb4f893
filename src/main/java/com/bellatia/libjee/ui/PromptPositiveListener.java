/*
 * Sends the simple prompt's only button press to onConfirm; with a null callback the press just
 * closes the dialog.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;

final class PromptPositiveListener implements DialogInterface.OnClickListener {

	final ConfirmCallback callback;
	
	PromptPositiveListener(ConfirmCallback callback) {
		this.callback = callback;
	}
			
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (callback != null)
			callback.onConfirm();
	}

}
