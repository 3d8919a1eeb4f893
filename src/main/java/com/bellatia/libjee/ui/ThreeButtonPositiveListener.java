/*
 * Sends the cancelable dialog's positive button to ThreeButtonCallback.onPositive; with a null
 * callback the press only closes the dialog.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;

final class ThreeButtonPositiveListener implements DialogInterface.OnClickListener {

	final ThreeButtonCallback callback;	

	ThreeButtonPositiveListener(ThreeButtonCallback callback) {
		this.callback = callback;
	}	

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (callback != null)
			callback.onPositive();
	}

}
