package com.quaromex.WzFramwork.mod.biz.collect.control;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;

import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.mod.biz.collect.BizCollectMain;
import com.quaromex.WzFramwork.mod.biz.popups.view.CommonTipsPW;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.Locale;

/**
 * Collects the user's clicks into a log (the last MAX_LINES, newest last) and shows it in a floating window.
 */
public class BizCollectControlApp extends ControlApp {
	private static final int MAX_LINES = 200;
	private final Deque<String> mLog = new ArrayDeque<>();

	public BizCollectControlApp(BizCollectMain main) {
		super(main);
	}

	/** One click: the page it was on, the button's title, the url it opens, what happened. */
	public synchronized void doButtonClickEvent(String page, String title, String url, String event) {
		String line = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()) + " " + page + " [" + title + "] "
				+ (url == null ? "" : url + " ") + event;
		d("BizCollect", line);
		if (mLog.size() == MAX_LINES) {
			mLog.removeFirst();
		}
		mLog.addLast(line);
	}

	public synchronized void showFloatedLogWindow(Activity a) {
		final CommonTipsPW pw = new CommonTipsPW(a);
		pw.setData("Log", new SpannableString(TextUtils.join("\n", mLog)), "", "关闭", true, true, new CommonTipsPW.ITipsListener() {
			@Override
			public void onCancel() {
			}

			@Override
			public void onConfirm() {
				pw.close();
			}
		});
	}
}
