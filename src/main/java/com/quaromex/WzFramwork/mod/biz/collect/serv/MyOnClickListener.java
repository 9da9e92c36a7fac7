package com.quaromex.WzFramwork.mod.biz.collect.serv;

import android.view.View;

import com.quaromex.WzFramwork.mod.biz.collect.BizCollectMain;

/**
 * A click listener that records the click (page, label, url; each may be null) with BizCollectMain, then runs the
 * given listener.
 */
public class MyOnClickListener implements View.OnClickListener {
	private final Class<?> mPage;
	private final String mLabel;
	private final String mUrl;
	private final View.OnClickListener mListener;

	public MyOnClickListener(View.OnClickListener listener) {
		this(null, null, null, listener);
	}

	public MyOnClickListener(Class<?> page, String label, View.OnClickListener listener) {
		this(page, label, null, listener);
	}

	public MyOnClickListener(Class<?> page, String label, String url, View.OnClickListener listener) {
		mPage = page;
		mLabel = label;
		mUrl = url;
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		String page = mPage != null ? mPage.getSimpleName() : v.getContext().getClass().getSimpleName();
		BizCollectMain.getInstance().getpControlApp().doButtonClickEvent(page, mLabel, mUrl, "click");
		mListener.onClick(v);
	}
}
