// Stand-in for Tencent X5 com.tencent.smtt.export.external.interfaces.WebResourceRequest: hands on to the system
// android.webkit.WebResourceRequest it wraps.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

public class WebResourceRequest {

	private final android.webkit.WebResourceRequest mRequest;

	public WebResourceRequest(android.webkit.WebResourceRequest request) {
		mRequest = request;
	}

	public Uri getUrl() {
		return mRequest.getUrl();
	}

	public Map<String, String> getRequestHeaders() {
		return mRequest.getRequestHeaders();
	}

	public String getMethod() {
		return mRequest.getMethod();
	}

}
