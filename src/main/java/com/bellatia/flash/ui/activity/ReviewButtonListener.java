/*
 * Handles the review prompt. Positive logs a main/button_review event with the store name and
 * opens the store listing; both answers set the no-more-review preference.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.prefs.SettingPrefs;
import com.bellatia.flash.utils.Application;
import com.bellatia.libjee.ui.TwoButtonCallback;

final class ReviewButtonListener implements TwoButtonCallback {

    final MainActivity activity;

    ReviewButtonListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        Application application = (Application) activity.getApplication();
        application.trackEvent("main", "button_review", Application.store.toString(), 0L);
        Application.openStoreListing(activity.context);
        SettingPrefs.setNoMoreReviewPopup(activity.getApplicationContext());
    }

    @Override
    public void onNegative() {
        SettingPrefs.setNoMoreReviewPopup(activity.getApplicationContext());
    }
}
