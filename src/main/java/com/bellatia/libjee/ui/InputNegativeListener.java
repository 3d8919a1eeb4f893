/*
 * Handles the input dialog's negative button by hiding the keyboard; the typed text is dropped and
 * the held callback is not called.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import com.bellatia.libjee.utils.EmptyHelper;

final class InputNegativeListener implements DialogInterface.OnClickListener {
	
	final EditText editText;
	final TextInputCallback listener;
	
	InputNegativeListener(EditText editText, TextInputCallback listener) {
		this.editText = editText;
		this.listener = listener;
	}
			
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		EmptyHelper.hideSoftKeyboard(editText);
	}

}
