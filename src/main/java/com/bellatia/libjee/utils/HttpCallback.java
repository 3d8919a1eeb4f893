package com.bellatia.libjee.utils;

/**
 * Receives a request's outcome: a notify code, a status code, and the body text on success,
 * otherwise null.
 */
public interface HttpCallback {
	
	public void onResponse(HttpNotifyCode httpNotifyCode, int responseCode, String responseString);
}
