package com.bellatia.libjee.utils;

import android.app.Application;
import android.content.Context;

/**
 * Application base that keeps the running instance, so that the library can reach the application
 * context from anywhere.
 */
public class PApplication extends Application {

	private static PApplication instance;

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
	}

	public static PApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}
}
