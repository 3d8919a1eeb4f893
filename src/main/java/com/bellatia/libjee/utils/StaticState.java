package com.bellatia.libjee.utils;

/**
 * Two private static values with no accessors: a null session id and an error code of -1.
 */
public class StaticState {

	private static String sessionId = null;
	private static int errorCode = -1;
}
