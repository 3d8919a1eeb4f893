/*
 * Receives the cancelable dialog's outcome: positive, negative, or cancelled with no button.
 */
package com.bellatia.libjee.ui;

public interface ThreeButtonCallback {

	 void onPositive();
	 void onNegative();
	 void onCancel();

}
