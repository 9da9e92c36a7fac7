// Stand-in for Tencent X5 (TBS) com.tencent.smtt.sdk.WebView: no X5 kernel can be had here, so it hands on to
// the system android.webkit.WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

	public WebView(Context context) {
		super(context);
	}

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
