/*
 * Handles the share prompt. Positive logs a main/button_share event, builds recommendation text
 * with a link chosen by the current store and passes it to DialogUtils.shareText. Both answers set
 * the no-more-share preference.
 */
package com.bellatia.flash.ui.activity;

import com.bellatia.flash.R;
import com.bellatia.flash.prefs.SettingPrefs;
import com.bellatia.flash.utils.Application;
import com.bellatia.flash.utils.Store;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.ui.TwoButtonCallback;

final class ShareButtonListener implements TwoButtonCallback {

    final MainActivity activity;

    ShareButtonListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        Application application = (Application) activity.getApplication();
        application.trackEvent("main", "button_share", Application.store.toString(), 0L);

        String recommendText = activity.getString(R.string.recommend_content);
        // Each matched store constant adds its own suffix after a dash, and two of them add only
        // the dash. A store that matches no branch gets no suffix at all.
        if (Application.store == Store.GOOGLEPLAY) {
            recommendText += " - http://goo.gl/uNQBhf";
        } else if (Application.store == Store.TSTORE) {
            recommendText += " - http://tsto.re/0000662769";
        } else if (Application.store == Store.XIAOMI) {
            recommendText += " - https://play.google.com/store/apps/details?id=com.bellatia.flash";
        } else if (Application.store == Store.AMAZON) {
            recommendText += " - ";
        } else if (Application.store == Store.SAMSUNGAPPS) {
            recommendText += " - ";
        }
        DialogUtils.shareText(activity.context,
                activity.getString(R.string.recommend),
                recommendText);
        SettingPrefs.setNoMoreSharePopup(activity.getApplicationContext());
    }

    @Override
    public void onNegative() {
        SettingPrefs.setNoMoreSharePopup(activity.getApplicationContext());
    }
}
