// Stand-in for Tencent X5 com.tencent.smtt.export.external.interfaces.WebResourceError: hands on to the system
// android.webkit.WebResourceError it wraps.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceError {

	private final android.webkit.WebResourceError mError;

	public WebResourceError(android.webkit.WebResourceError error) {
		mError = error;
	}

	public int getErrorCode() {
		return mError.getErrorCode();
	}

	public CharSequence getDescription() {
		return mError.getDescription();
	}

}
