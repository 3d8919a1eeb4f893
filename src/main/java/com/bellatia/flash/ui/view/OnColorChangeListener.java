/*
 * Receives each colour ColorPickerView computes from a touch, as an opaque ARGB int.
 */
package com.bellatia.flash.ui.view;

public interface OnColorChangeListener {
    void onColorChanged(int color);
}
