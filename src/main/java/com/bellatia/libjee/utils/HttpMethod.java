package com.bellatia.libjee.utils;

/**
 * Request method codes. DOWNLOAD is sent as GET and UPLOAD as POST.
 */
final class HttpMethod {
	static final int GET      = 0;
	static final int POST     = 1;
	static final int DOWNLOAD = 2;
	static final int UPLOAD   = 3;
}
