// Stand-in for Tencent X5 com.tencent.smtt.export.external.interfaces.SslError: hands on to the system
// android.net.http.SslError it wraps.
package com.tencent.smtt.export.external.interfaces;

import android.net.http.SslCertificate;

public class SslError {

	private final android.net.http.SslError mError;

	public SslError(android.net.http.SslError error) {
		mError = error;
	}

	public int getPrimaryError() {
		return mError.getPrimaryError();
	}

	public String getUrl() {
		return mError.getUrl();
	}

	public SslCertificate getCertificate() {
		return mError.getCertificate();
	}

}
