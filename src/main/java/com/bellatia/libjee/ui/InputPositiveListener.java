/*
 * Sends the typed text to the caller when the input dialog's positive button is pressed.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import com.bellatia.libjee.utils.EmptyHelper;

final class InputPositiveListener implements DialogInterface.OnClickListener {
	
	final EditText editText;
	final TextInputCallback listener;
	
	InputPositiveListener(EditText editText, TextInputCallback listener) {
		this.editText = editText;
		this.listener = listener;
	}
		
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The text is read before the keyboard is hidden; with a null callback the press only
		// hides the keyboard.
		String input = editText.getText().toString();
		EmptyHelper.hideSoftKeyboard(editText);
		if (listener != null)
			listener.onInput(input);
	}

}
