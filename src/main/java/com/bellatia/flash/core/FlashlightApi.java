/*
 * Client for the flashlight server's purchase and promo endpoints, created once through
 * getInstance and sharing one HttpRequester. Each public call checks its inputs and network
 * availability, collects name/value pairs, encodes them with UrlQueryBuilder into a content string
 * and passes it, with an endpoint URL under apiUrl, to the requester. The reply goes to a
 * per-request callback object that adapts it for the caller's listener. When a precondition fails
 * or encoding throws, the call returns without a request and the listener is never called.
 */
package com.bellatia.flash.core;

import android.content.Context;
import android.os.Build;

import com.bellatia.flash.log.DebugLog;
import com.bellatia.flash.utils.Application;
import com.bellatia.libjee.utils.AppUtils;
import com.bellatia.libjee.utils.HttpHeader;
import com.bellatia.libjee.utils.HttpRequester;
import com.bellatia.libjee.utils.UrlQueryBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FlashlightApi {

    /**
     * These static URL fields are written by the constructor, so they hold values only once
     * getInstance has run.
     */
    private static String baseUrl;
    private static String serverHost;
    private static String apiUrl;

    private String platform;
    private String osVersion;
    private String appVersion;
    private String language;

    private static FlashlightApi instance;
    private Context context;
    private HttpRequester httpClient;

    private FlashlightApi(Context context) {
        this.context = context;
        serverHost = "www.api-host.example";
        baseUrl = "https://" + serverHost + "/app/api/flashlight";
        // The system property flashlight.api.url points the client at another server.
        apiUrl = System.getProperty("flashlight.api.url", baseUrl);

        platform = "Android";
        osVersion = Build.VERSION.RELEASE;
        // locale
        language = Locale.getDefault().getLanguage();
        appVersion = AppUtils.getAppVersion(this.context);

        httpClient = new HttpRequester();
        // Configures the shared requester with this response-code header name for every request it
        // makes.
        httpClient.setResponseCodeHeader("x-flashlight-statusCode");
    }

    /**
     * Creates the instance on the first call; the Context given then is the one kept, and contexts
     * passed on later calls are ignored.
     */
    public static FlashlightApi getInstance(Context context) {
        if (instance == null) {
            instance = new FlashlightApi(context);
        }
        return instance;
    }

    /**
     * Returns the language of AppUtils.getLocale() written in English whatever the device language
     * is, e.g. a locale with language "de" gives "German".
     */
    private static String getLanguageName() {
        String languageName = AppUtils.getLocale().getDisplayLanguage(Locale.ENGLISH);
        return languageName;
    }

    /**
     * Sends the purchase time under the requestTime key; returns silently, with no listener call,
     * when deviceId is null or no network is available.
     */
    public final void verifyPaidUser(String deviceId, final long purchaseTime, PaidUserVerifyListener callback) {
        if (deviceId == null)
            return;

        DebugLog.info("FlashlightApi", "verify paid user");

        if (AppUtils.isNetworkAvailable(context) == false) {
            DebugLog.info("FlashlightApi", "verify paid user: network is not available");
            return;
        }

        String url = apiUrl + "/verifyPaidUser.php";
        String content = null;

        List<HttpHeader> headers = new ArrayList<>();
        if (deviceId != null) {
            headers.add(new HttpHeader("deviceId", deviceId));
        }
        headers.add(new HttpHeader("requestTime", String.valueOf(purchaseTime)));
        // The "" + prefix turns a null name into the text "null" rather than a null value.
        headers.add(new HttpHeader("lang", "" + getLanguageName()));
        headers.add(new HttpHeader("country", "" + AppUtils.getCountry(context)));
        headers.add(new HttpHeader("devModel", Build.MODEL));
        headers.add(new HttpHeader("appver", appVersion));

        // If encoding throws, content stays null and the request below is skipped, so the listener
        // never hears back.
        try {
            content = UrlQueryBuilder.buildQueryString(headers);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (content != null) {
            httpClient.request(url,
                    content,
                    new VerifyPaidUserCallback(this, callback)
            );
        }
    }

    /**
     * Sends a single promoCode pair; the only early exit is a missing network, which returns
     * without calling the listener.
     */
    public final void verifyPromoCode(String promoCode, PromoCodeListener callback) {
        DebugLog.info("FlashlightApi", "verify promo code");

        if (AppUtils.isNetworkAvailable(context) == false) {
            DebugLog.info("FlashlightApi", "verify promo code: network is not available");
            return;
        }

        String url = apiUrl + "/verifyPromoCode.php";
        String content = null;

        List<HttpHeader> headers = new ArrayList<>();
        headers.add(new HttpHeader("promoCode", promoCode));

        try {
            content = UrlQueryBuilder.buildQueryString(headers);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (content != null) {
            httpClient.request(url,
                    content,
                    new VerifyPromoCodeCallback(this, callback)
            );
        }
    }

    public final void updatePaidUser(String deviceId, String newToken, int purchaseState, UpdatePaidUserListener callback) {
        if (newToken == null) {
            return;
        }

        DebugLog.info("FlashlightApi", "update paid user");

        if (AppUtils.isNetworkAvailable(context) == false) {
            DebugLog.info("FlashlightApi", "update paid user: network is not available");
            return;
        }

        String url = apiUrl + "/updatePaidUser.php";
        String content = null;

        List<HttpHeader> headers = new ArrayList<>();
        headers.add(new HttpHeader("deviceId", deviceId));
        headers.add(new HttpHeader("purchaseToken", newToken));
        // The state travels as its decimal text, e.g. 1 becomes "1"; deviceId above is added even
        // when null, since only newToken is checked.
        headers.add(new HttpHeader("purchaseState", String.valueOf(purchaseState)));

        try {
            content = UrlQueryBuilder.buildQueryString(headers);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (content != null) {
            httpClient.request(url,
                    content,
                    new UpdatePaidUserCallback(this, callback)
            );
        }
    }

    /**
     * Returns early only when both deviceId and token are null; with a token but no deviceId the
     * request still goes out.
     */
    public final void addPaidUser(
            String deviceId,
            String orderNo,
            String token,
            String packageName,
            long purchaseTime,
            int purchaseState,
            AddPaidUserListener callback
    ) {
        if (deviceId == null && token == null)
            return;

        DebugLog.info("FlashlightApi", "add paid user");

        if (AppUtils.isNetworkAvailable(context) == false) {
            DebugLog.info("FlashlightApi", "add paid user: network is not available");
            return;
        }

        String url = apiUrl + "/addPaidUser.php";
        String content = null;

        List<HttpHeader> headers = new ArrayList<>();
        // orderNo and purchaseToken are added together and only when a token exists, so a
        // device-only registration omits both.
        if (token != null) {
            headers.add(new HttpHeader("orderNo", orderNo));
            headers.add(new HttpHeader("purchaseToken", token));
        }
        // The package name is sent under the purchaseType key.
        headers.add(new HttpHeader("purchaseType", packageName));
        headers.add(new HttpHeader("deviceId", deviceId));
        headers.add(new HttpHeader("purchaseTime", String.valueOf(purchaseTime)));
        headers.add(new HttpHeader("purchaseState", String.valueOf(purchaseState)));
        headers.add(new HttpHeader("lang", getLanguageName()));
        headers.add(new HttpHeader("country", AppUtils.getCountry(context)));
        headers.add(new HttpHeader("devModel", Build.MODEL));
        // The store value is sent as its toString text.
        headers.add(new HttpHeader("appstore", Application.store.toString()));
        headers.add(new HttpHeader("appver", appVersion));

        try {
            content = UrlQueryBuilder.buildQueryString(headers);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (content != null) {
            httpClient.request(url,
                    content,
                    new AddPaidUserCallback(this, callback)
            );
        }
    }
}
