/*
 * Receives the outcome of a simple prompt: a confirm press, or a cancel.
 */
package com.bellatia.libjee.ui;

public interface ConfirmCallback {

	 void onConfirm();
	 void onCancel();

}
