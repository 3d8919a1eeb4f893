/*
 * Receives the text typed into the input dialog on positive confirm.
 */
package com.bellatia.libjee.ui;

public interface TextInputCallback {

	void onInput(String input);

}
