/*
 * Runs HTTP requests one at a time, each on its own thread. The idle flag, guarded by this
 * object's lock, tells whether a request is running. callMethod starts a request when idle.
 * Otherwise it starts a waiter thread that waits on this object until the running task notifies or
 * twenty seconds pass, then submits again.
 */
package com.bellatia.libjee.utils;

public final class HttpRequester {

	// constants
	private final String tag = "BDHttp";
	private final int bufferSize    = 1024 * 100; // 100 KB
	private final int longTimeout   = 1000 * 30; // 30 sec
	final int connectTimeout = 1000 * 15; // 15 sec
	final int readTimeout    = 1000 * 15; // 15 sec

	// state values
	Thread methodThread       = null;
	private Thread waitThread = null;
	private Thread networkThread = null;
	private boolean isRunning = false;
	private boolean isDone    = false;
	boolean idle              = true;
	private boolean enabled   = true;
	private boolean verbose   = true;
	private boolean closed    = false;
	private boolean debug     = false;
	String responseCodeHeader;

	public HttpRequester() {

		pendingQueue  = new RequestState();
		callbackQueue = new RequestState();
	}
	
	/**
	 * Passing null turns the header lookup off, so callbacks get the HTTP status.
	 */
	public final void setResponseCodeHeader(String responseCodeHeader) {
		
		this.responseCodeHeader = responseCodeHeader;
	}
	
	public final void request(String url, String body, HttpCallback callback) {
		
		// No extra headers are set for this POST.
		callMethod(HttpMethod.POST, url, null, body, callback);
	}

	// Starts the request right away when idle, otherwise waits for the running one first.
	final synchronized void callMethod(int method, String url, HttpHeader[] headers, String body, HttpCallback callback) {
		
		// A null or empty url is dropped without calling the callback.
		if (url == null || url.length() == 0)
			return;
		
		if (verbose)
			Logger.log(tag, "callMethod, url: " + url);
		
		if (idle) {
			
			idle = false;
			methodThread = new Thread(new HttpRequestTask(this, callback, url, method, headers, body));
			
			if (verbose)
				Logger.log(tag, "start method thread");
			
			methodThread.start();
			
		} else {
			
			new Thread(new HttpWaitTask(this, url, method, headers, body, callback)).start();
		}
	}

	private RequestState pendingQueue  = null;
	private RequestState callbackQueue = null;
}
