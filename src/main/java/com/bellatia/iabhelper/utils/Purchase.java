/*
 * Parses Play's purchase JSON once, in the constructor, into fixed fields and keeps the raw text
 * for toString. Missing keys give defaults rather than errors. Only text that is not a JSON object
 * throws JSONException.
 */
package com.bellatia.iabhelper.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase, read from the purchase data JSON that Google Play signs.
 */
public final class Purchase {
    private final String orderId;
    private final String sku;
    private final long purchaseTime;
    private final int purchaseState;
    private final String token;
    final String originalJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        orderId = o.optString("orderId");
        sku = o.optString("productId");
        // 0 when the key is absent; 0 also stands for an absent purchaseState below.
        purchaseTime = o.optLong("purchaseTime");
        purchaseState = o.optInt("purchaseState");
        // Prefers token, then purchaseToken, else the empty string; JSON with only purchaseToken
        // yields that value.
        token = o.optString("token", o.optString("purchaseToken"));
        originalJson = jsonPurchaseInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    /** In milliseconds since the epoch. */
    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "PurchaseInfo: " + originalJson;
    }
}
