/*
 * Checkbox preference whose title can wrap over several lines and whose box uses the app's own
 * check drawable. Both changes are applied after the default binding on every bind. Each is
 * skipped when the row layout has no view with that id.
 */
package com.bellatia.flash.ui.preference;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bellatia.flash.R;

public class MultilineCheckBoxPreference extends CheckBoxPreference {
    public MultilineCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MultilineCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        TextView title = (TextView)view.findViewById(android.R.id.title);
        if(title != null) {
            title.setSingleLine(false);
        }

        CheckBox checkBox = (CheckBox)view.findViewById(android.R.id.checkbox);
        if(checkBox != null) {
            checkBox.setButtonDrawable(R.drawable.ic_btn_check);
        }

    }
}
