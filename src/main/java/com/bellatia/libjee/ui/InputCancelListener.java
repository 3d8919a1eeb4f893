/*
 * Hides the soft keyboard when the input dialog is cancelled by back or an outside touch; the
 * stored callback is never called.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import com.bellatia.libjee.utils.EmptyHelper;

final class InputCancelListener implements DialogInterface.OnCancelListener {
	
	final EditText editText;
	final TextInputCallback listener;
	
	InputCancelListener(EditText editText, TextInputCallback listener) {
		this.editText = editText;
		this.listener = listener;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		EmptyHelper.hideSoftKeyboard(editText);
	}

}
