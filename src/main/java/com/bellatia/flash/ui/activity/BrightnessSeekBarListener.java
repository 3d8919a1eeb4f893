/*
 * Turns seek bar movement into the alpha channel of the activity's background color, then saves
 * and repaints it, unless the color picker is locked.
 */
package com.bellatia.flash.ui.activity;

import android.widget.SeekBar;

import com.bellatia.flash.prefs.SettingPrefs;

final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final MainActivity activity;

    BrightnessSeekBarListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        if (!SettingPrefs.isColorPickerLocked(activity.getApplicationContext())) {
            // Alpha is 255 minus progress, and the RGB bits are kept: progress 55 gives alpha 200
            // (0xC8), so 0x00FF00 becomes 0xC800FF00.
            activity.backgroundColor = (((255 - progress) << 24) & 0xff000000) | (activity.backgroundColor & 0x00ffffff);
            SettingPrefs.setBgColor(activity.getApplicationContext(), activity.backgroundColor);
            activity.applyBackgroundColor();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
