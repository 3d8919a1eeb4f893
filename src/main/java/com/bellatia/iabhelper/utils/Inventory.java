package com.bellatia.iabhelper.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The verified purchases the user owns, by SKU.
 */
public final class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
