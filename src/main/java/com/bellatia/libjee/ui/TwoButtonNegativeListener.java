/*
 * Sends the neutral dialog's negative button to TwoButtonCallback.onNegative; with a null callback
 * the press only closes the dialog.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;

final class TwoButtonNegativeListener implements DialogInterface.OnClickListener {

	final TwoButtonCallback callback;

	TwoButtonNegativeListener(TwoButtonCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (callback != null)
			callback.onNegative();
	}

}
