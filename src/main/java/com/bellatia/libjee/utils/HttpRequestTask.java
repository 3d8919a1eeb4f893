/*
 * Runs one HTTP request on its own thread and reports the outcome through the callback. It checks
 * the network first. It then opens a connection with the owner's timeouts and headers, writes the
 * body for POST and UPLOAD, and reads the status, or a status from the owner's named header when
 * one is set. Every path sets the owner's idle flag, or finds it already set, and calls notify
 * under the owner's lock. The notify wakes one waiting task, so the next queued request can start.
 */
package com.bellatia.libjee.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class HttpRequestTask implements Runnable {
	
	final HttpRequester owner;
	final HttpCallback callback;
	final String url;
	final int methodCode;
	final HttpHeader[] headers;
	final String body;
	
	HttpRequestTask(HttpRequester owner, HttpCallback callback, String url, int methodCode, HttpHeader[] headers, String body) {
		
		this.owner = owner;
		this.callback = callback;
		this.url = url;
		this.methodCode = methodCode;
		this.headers = headers;
		this.body = body;
	}
	
	@Override
	public final void run() {
		
		Logger.log("BDHttp", "begin method thread");

		{
			// 상태 체크
			PApplication application = PApplication.getInstance();
			// With no application instance the check is skipped and the request goes ahead. A
			// disconnected network is reported as network failure with status 1004 and no body.
			if (application != null && !AppUtils.isNetworkConnected(application)) {

				synchronized (owner) {

					owner.idle = true;
					owner.notify();
					
					Logger.log("BDHttp", "end method thread: network is not connected");
				}

				if (callback != null)
					callback.onResponse(HttpNotifyCode.HttpNotifyCode_NetworkFail, 1004, null);

				return;
			}
		}

		URL urlOb = null;
		HttpURLConnection conn = null;
		
		// DOWNLOAD is sent as GET and UPLOAD as POST. Any other code is sent as POST, but neither
		// branch below writes or reads it, so responseCode stays -1 and the request ends on the
		// failure path.
		boolean isGet    = (methodCode == HttpMethod.GET || methodCode == HttpMethod.DOWNLOAD);
		boolean isPost   = (methodCode == HttpMethod.POST || methodCode == HttpMethod.UPLOAD);
		
		// Errors in this block are only printed, and conn may stay null. The first call on it
		// below then throws, and the last catch reports network failure.
		try {
			urlOb = new URL(url);
			conn = (HttpURLConnection) urlOb.openConnection();
			conn.setConnectTimeout(owner.connectTimeout);
			conn.setReadTimeout(owner.readTimeout);

			conn.setRequestMethod(isGet ? "GET" : "POST");

			if (headers != null) {

				for (HttpHeader httpHeader : headers) {

					conn.setRequestProperty(httpHeader.getName(), httpHeader.getValue());
				}
			}
	
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		int responseCode = -1;

		try {
			if (isGet) {

				responseCode = conn.getResponseCode();

			} else if (isPost) {

				conn.setDoOutput(true);

				OutputStream os = conn.getOutputStream();
				// The body is sent as UTF-8 bytes. A null body throws, and the generic catch
				// handles it as a network failure.
				os.write(body.getBytes("UTF-8"));
				os.flush();
				os.close();

				responseCode = conn.getResponseCode();
			}
			
			// http 리스폰스 코드가 별도로 있는 필드에서 온다면
			int extraCode = 0;
			// When the owner names a response-code header, a numeric value from it replaces the
			// HTTP status in what the callback receives. An absent, empty, non-numeric or zero
			// value leaves the HTTP status in place.
			if (owner.responseCodeHeader != null) {

				String strCode = conn.getHeaderField(owner.responseCodeHeader);
				try {
					if (strCode != null && strCode.length() > 0) {
						extraCode = Integer.parseInt(strCode);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			
			// 최종 리스폰스 코드 결정
			if (extraCode == 0) {
				
				extraCode = responseCode;
			}

			Logger.log("BDHttp", "url: " + url + ", responseCode: " + responseCode);

			// Only 200 and 201 count as success. Any other status frees the requester before the
			// callback, which gets the chosen code and no body.
			if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_CREATED) {
				
				synchronized (owner) {

					owner.idle = true;
					owner.notify();
					
					Logger.log("BDHttp", "end method thread, url: " + url + ", extraCode: " + extraCode);
				}

				if (conn != null) {
					conn.disconnect();
				}

				if (callback != null)
					callback.onResponse(HttpNotifyCode.HttpNotifyCode_NetworkFail, extraCode, null);

				return;
			}

			synchronized (owner) {
				
				// If idle is already true while this request is still running, the request is
				// reported as cancelled with no body. The flag is left as it is, and one waiter is
				// woken.
				if (owner.idle) {

					owner.notify();
					
					Logger.log("BDHttp", "end method thread, url: " + url + ", [user stop 1]");

					if (conn != null) {
						conn.disconnect();
					}

					if (callback != null)
						callback.onResponse(HttpNotifyCode.HttpNotifyCode_Cancel, extraCode, null);
					
					return;
				}
			}

			if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) {

				// The reader uses the platform default charset. The lines are joined with their
				// line breaks dropped.
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				StringBuffer response = new StringBuffer();
				String line = null;
				while ((line = reader.readLine()) != null) {

					response.append(line);
				}
				if (callback != null)
					callback.onResponse(HttpNotifyCode.HttpNotifyCode_Success, extraCode, response.toString());

			} else {

				if (callback != null)
					callback.onResponse(HttpNotifyCode.HttpNotifyCode_FileNotFound, extraCode, null);
			}

			if (conn != null) {
				conn.disconnect();
			}

			// The requester is freed only after the callback has returned, so a waiting request
			// cannot start while the callback is still running.
			synchronized (owner) {

				owner.idle = true;
				owner.notify();
				
				Logger.log("BDHttp", "end method thread, success, url: " + url);
			}

		} catch (IOException e) {

			// Each failure path disconnects, frees the requester and reports network failure with
			// status 0.
			if (conn != null) {
				conn.disconnect();
			}

			releaseIdle();

			if (callback != null)
				callback.onResponse(HttpNotifyCode.HttpNotifyCode_NetworkFail, 0, null);

			e.printStackTrace();

		} catch (IllegalStateException e) {

			if (conn != null) {
				conn.disconnect();
			}

			releaseIdle();

			if (callback != null)
				callback.onResponse(HttpNotifyCode.HttpNotifyCode_NetworkFail, 0, null);

			e.printStackTrace();

		} catch (Exception e) {

			if (conn != null) {
				conn.disconnect();
			}

			releaseIdle();

			if (callback != null)
				callback.onResponse(HttpNotifyCode.HttpNotifyCode_NetworkFail, 0, null);

			e.printStackTrace();
		}
	}

	// lets waiting requests go on after a failed request
	private void releaseIdle() {

		synchronized (owner) {

			owner.idle = true;
			owner.notify();
		}
	}
}
