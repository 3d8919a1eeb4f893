/*
 * Names a left or right side, with NONE for neither.
 */
package com.bellatia.libjee.ui;

public enum Side {
    LEFT, RIGHT, NONE
}
