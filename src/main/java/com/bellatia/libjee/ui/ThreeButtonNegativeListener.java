/*
 * Sends the cancelable dialog's negative button to ThreeButtonCallback.onNegative; with a null
 * callback the press only closes the dialog.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;

final class ThreeButtonNegativeListener implements DialogInterface.OnClickListener {

	final ThreeButtonCallback callback;

	ThreeButtonNegativeListener(ThreeButtonCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (callback != null)
			callback.onNegative();
	}

}
