/*
 * Info screen that listens to its own two rows. The promo row opens a text input dialog whose
 * answer goes to PromoCodeListener, and the more-apps row opens the maker's other apps. The promo
 * row is hidden when the no-ads flag (isApple) is already stored.
 */
package com.bellatia.flash.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.bellatia.flash.R;
import com.bellatia.flash.framework.BaseActivity;
import com.bellatia.flash.prefs.SettingPrefs;
import com.bellatia.flash.utils.Application;
import com.bellatia.libjee.ui.DialogUtils;

/**
 * Info screen: promo code entry and the maker's other apps. A valid promo code ends it with result
 * 3001.
 */
public class InfoActivity extends BaseActivity implements View.OnClickListener {

    Context context;
    Handler handler = new Handler();
    View promoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        context = this;

        promoLayout = findViewById(R.id.promo_layout);
        promoLayout.setOnClickListener(this);
        findViewById(R.id.more_apps_layout).setOnClickListener(this);
        if (SettingPrefs.isApple(context)) {
            promoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Any click not on the promo row is taken as the more-apps row, since only these two views
        // get this listener.
        if (view == promoLayout) {
            DialogUtils.showInputDialog(this, getString(R.string.promo_code), null,
                    getString(android.R.string.ok), getString(android.R.string.cancel), new PromoCodeListener(this));
        } else {
            Application.openMoreApps(this);
        }
    }
}
