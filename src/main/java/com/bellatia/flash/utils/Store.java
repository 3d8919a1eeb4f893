/*
 * Names the store targets that Application.store selects from, and that Application's listing
 * helpers branch on.
 */
package com.bellatia.flash.utils;

public enum Store { GOOGLEPLAY, TSTORE, SAMSUNGAPPS, AMAZON, XIAOMI, OTHERS }
