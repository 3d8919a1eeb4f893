/*
 * A list preference whose row title can wrap onto several lines: after the standard binding fills
 * the row, it finds the title view and turns off its single-line mode.
 */
package com.bellatia.libjee.ui.preference;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class MultilineListPreference extends ListPreference {

	public MultilineListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultilineListPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		// let the title wrap over several lines
		TextView titleView = (TextView) view.findViewById(android.R.id.title);
		// The step is skipped when the bound row has no view with the platform title id.
		if (titleView != null) {
			titleView.setSingleLine(false);
		}
    }
}
