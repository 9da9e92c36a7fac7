// Stand-in for Tencent X5 com.tencent.smtt.export.external.interfaces.WebResourceResponse: hands on to the
// system android.webkit.WebResourceResponse it wraps.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceResponse {

	private final android.webkit.WebResourceResponse mResponse;

	public WebResourceResponse(android.webkit.WebResourceResponse response) {
		mResponse = response;
	}

	public int getStatusCode() {
		return mResponse.getStatusCode();
	}

	public String getReasonPhrase() {
		return mResponse.getReasonPhrase();
	}

}
