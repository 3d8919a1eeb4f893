/*
 * Receives positive or negative button presses from the neutral dialog.
 */
package com.bellatia.libjee.ui;

public interface TwoButtonCallback {

	void onPositive();
	void onNegative();

}
