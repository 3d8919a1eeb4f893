package com.bellatia.libjee.utils;

import android.util.Log;

/**
 * Debug log of the library.
 */
public final class Logger {

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
