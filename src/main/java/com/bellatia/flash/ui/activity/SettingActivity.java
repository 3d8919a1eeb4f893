/*
 * A settings screen built from a preference XML resource. Analytics tracking starts and stops with
 * the activity's visible lifetime, and dialogs and views are cleaned up on destroy. A counter
 * bumped on each options-menu creation stores a timestamp on the 20th call and offers a coffee
 * choice dialog on the 30th.
 */
package com.bellatia.flash.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.bellatia.flash.R;
import com.bellatia.flash.prefs.SettingPrefs;
import com.bellatia.flash.utils.Application;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.utils.DateTime;

public class SettingActivity extends PreferenceActivity {

	private final String tag = "SettingActivity";

	Context context;
	private Context appContext;
	private Handler handler = new Handler();
	/**
	 * Lives only as long as this instance and is reset only at 30, so it cycles 1 through 30.
	 */
	private int clickCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		appContext = getApplicationContext();

		addPreferencesFromResource(R.xml.settings);
	}

	@Override
	protected void onDestroy() {
		// Shared dialogs are dismissed before the view tree is recycled and before the superclass
		// tears down.
		DialogUtils.dismissAlertDialog();
		DialogUtils.dismissProgress();
		Application.recursiveRecycle(findViewById(android.R.id.content));

		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();

		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		EasyTracker.getInstance().activityStop(this);
	}

	// Hidden easter egg: triggered by repeatedly opening the options menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		clickCount++;
		if (clickCount == 20) {
			SettingPrefs.setEasterEggStamp(context, new DateTime().toLongStamp());
			Toast.makeText(context, "Good luck!!!", Toast.LENGTH_SHORT).show();
		}
		if (clickCount == 30) {
			// Inverts the stored flag: when coffee is enabled, sel is false and the dialog offers
			// "Latte".
			boolean sel = (SettingPrefs.isCoffeeEnabled(context) ? false : true);
			DialogUtils.showCancelableDialog(context, "Welcome to my coffee house: " + (sel ? "Americano" : "Latte"), "",
					"Set", "Cancel", true, new CoffeeChoiceListener(this, sel));
			// The reset makes the 20-call timestamp fire again in every later cycle of 30.
			clickCount = 0;
		}
		// Returning false means no menu is displayed.
		return false;
	}
}
