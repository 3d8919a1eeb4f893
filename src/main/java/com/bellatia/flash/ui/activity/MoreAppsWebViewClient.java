/*
 * Web view client for the more-apps page. Store detail links open through an ACTION_VIEW intent,
 * other links load in the web view, and the progress view is hidden when a page finishes.
 */
package com.bellatia.flash.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MoreAppsWebViewClient extends WebViewClient {

    final MoreAppsActivity activity;

    MoreAppsWebViewClient(final MoreAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        boolean result = false;
        // Matching is by substring, so any URL that contains one of the four store prefixes, even
        // inside a query value, is handed off and not loaded in the web view.
        if (url.contains("https://play.google.com/store/apps/details")
                || url.contains("http://tsto.re")
                || url.contains("http://nstore.naver.com/appstore/web/detail.nhn?productNo")
                || url.contains("http://app.mi.com/detail")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            result = true;
        } else {
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }

    @Override
    public void onPageFinished(final WebView webview, final String url) {
        activity.progressView.setVisibility(View.GONE);
        super.onPageFinished(webview, url);
    }
}
