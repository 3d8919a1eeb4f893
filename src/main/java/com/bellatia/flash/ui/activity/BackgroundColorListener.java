/*
 * Takes colour-wheel picks into MainActivity's background colour and saves them, unless the picker
 * is locked in settings.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.prefs.SettingPrefs;
import com.bellatia.flash.ui.view.OnColorChangeListener;

final class BackgroundColorListener implements OnColorChangeListener {

    final MainActivity activity;

    BackgroundColorListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(final int color) {
        if (!SettingPrefs.isColorPickerLocked(activity.getApplicationContext())) {
            // Keeps the alpha byte set by the brightness bar: a colour of 0x80FFFFFF and a pick of
            // 0xFF112233 give 0x80112233.
            activity.backgroundColor = (activity.backgroundColor & 0xff000000) | (color & 0xffffff);
            SettingPrefs.setBgColor(activity.getApplicationContext(), activity.backgroundColor);
            activity.applyBackgroundColor();
        }
    }
}
