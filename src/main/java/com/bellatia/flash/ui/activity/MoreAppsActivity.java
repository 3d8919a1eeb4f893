/*
 * Shows the web page at MORE_APPS_URL in a WebView whose page handling goes to a
 * MoreAppsWebViewClient built with this activity. The layout is set first, because both the
 * spinner and the web view are looked up in it.
 */
package com.bellatia.flash.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.bellatia.flash.R;
import com.bellatia.flash.framework.BaseActivity;
import com.bellatia.flash.ui.control.progressbar.ProgressSpinnerView;

/**
 * The maker's apps page, for the stores other than Google Play. Store links open in the store.
 */
public class MoreAppsActivity extends BaseActivity {

    static final String MORE_APPS_URL = "https://www.api-host.example/app/moreapps";

    ProgressSpinnerView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        // Assigned before the client is attached and before loading starts.
        progressView = (ProgressSpinnerView) findViewById(R.id.progress_view);

        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new MoreAppsWebViewClient(this));
        webView.loadUrl(MORE_APPS_URL);
    }
}
