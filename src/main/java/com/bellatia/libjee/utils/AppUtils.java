/*
 * Static helpers that read the app's version name, the default locale's language and country, the
 * mobile network's country, and whether an active network is connected.
 */
package com.bellatia.libjee.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * App and device facts that requests send along.
 */
public final class AppUtils {

	public static String getAppVersion(Context context) {
		try {
			// Null when the package manager cannot find this app's own package.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static Locale getLocale() {
		return Locale.getDefault();
	}

	public static String getLanguage() {
		return getLocale().getLanguage();
	}

	public static String getCountry() {
		return getLocale().getCountry();
	}

	/**
	 * The country of the mobile network, or of the locale where there is none.
	 */
	public static String getCountry(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String country = (tm != null) ? tm.getNetworkCountryIso() : null;
		// Uppercased with US rules so the result does not depend on the locale; "de" becomes "DE".
		// A missing or empty network code falls back to the default locale's country.
		return (country == null || country.length() == 0) ? getCountry() : country.toUpperCase(Locale.US);
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// No active network gives false rather than a NullPointerException.
		return networkInfo != null && networkInfo.isConnected();
	}

	public static boolean isNetworkAvailable(Context context) {
		// Gives the same answer as isNetworkConnected.
		return isNetworkConnected(context);
	}
}
