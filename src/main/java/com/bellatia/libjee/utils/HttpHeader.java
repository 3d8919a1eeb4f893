package com.bellatia.libjee.utils;

/**
 * A name and value pair with no setters, which the request task copies into the connection's
 * request properties.
 */
public final class HttpHeader {

	private String name;
	private String value;

	public HttpHeader(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public final String getName() {
		return name;
	}

	public final String getValue() {
		return value;
	};
}
