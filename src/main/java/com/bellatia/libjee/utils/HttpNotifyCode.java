package com.bellatia.libjee.utils;

/**
 * How a request ended, as passed to {@link HttpCallback}.
 */
public enum HttpNotifyCode {
	HttpNotifyCode_Success,
	HttpNotifyCode_NetworkFail,
	HttpNotifyCode_Cancel,
	HttpNotifyCode_FileNotFound
}
