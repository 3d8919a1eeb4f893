/*
 * Cancel handler for the neutral dialog; it holds the callback but calls nothing, so cancelling
 * reports no outcome.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;

final class TwoButtonCancelListener implements DialogInterface.OnCancelListener {

	@SuppressWarnings("unused")
	final TwoButtonCallback callback;
	
	TwoButtonCancelListener(TwoButtonCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {

	}

}
