/*
 * Sends the neutral dialog's positive button to TwoButtonCallback.onPositive; with a null callback
 * the press only closes the dialog.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;

final class TwoButtonPositiveListener implements DialogInterface.OnClickListener {

	final TwoButtonCallback callback;	

	TwoButtonPositiveListener(TwoButtonCallback callback) {
		this.callback = callback;
	}	

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (callback != null)
			callback.onPositive();
	}

}
