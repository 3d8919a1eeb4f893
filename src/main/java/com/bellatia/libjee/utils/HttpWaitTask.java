package com.bellatia.libjee.utils;

/**
 * Holds a request that arrived while another was running, then resubmits it.
 */
final class HttpWaitTask implements Runnable {
	
	final HttpRequester owner;
	final String url;
	final int methodCode;
	final HttpHeader[] headers;
	final String body;
	final HttpCallback callback;
	
	HttpWaitTask(HttpRequester owner, String url, int methodCode, HttpHeader[] headers, String body, HttpCallback callback) {
		
		this.owner = owner;
		this.url = url;
		this.methodCode = methodCode;
		this.headers = headers;
		this.body = body;
		this.callback = callback;
	}
	
	@Override
	public final void run() {

		synchronized (owner) {
			try {

				Logger.log("BDHttp", "callMethod, start wait for : " + url + ", during 20s");

				// Woken by the request task's notify or after 20 seconds. Either way the request
				// is resubmitted and may wait again. A request that has already ended sends no
				// more notify, so there is no wait then.
				if (!owner.idle)
					owner.wait(20000);

				Logger.log("BDHttp", "callMethod, finish wait for : " + url);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			owner.callMethod(methodCode, url, headers, body, callback);
		}
	}
}
