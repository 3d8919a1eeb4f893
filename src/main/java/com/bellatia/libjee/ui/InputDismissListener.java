/*
 * Hides the soft keyboard whenever the input dialog closes for any reason; it is registered only
 * on API 17 and later.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import com.bellatia.libjee.utils.EmptyHelper;

final class InputDismissListener implements DialogInterface.OnDismissListener {

	final EditText editText;

	InputDismissListener(EditText editText) {
		this.editText = editText;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		EmptyHelper.hideSoftKeyboard(editText);
	}

}
