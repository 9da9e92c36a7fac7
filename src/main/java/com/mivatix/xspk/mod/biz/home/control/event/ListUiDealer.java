/*
 * Listens on the event bus for home-screen events and broadcasts home UI intents. born() first
 * registers a window-focus dealer. On gaining focus, that dealer re-initialises the privacy-policy
 * state and may request a popup and an app version check. born() then registers one home-update
 * dealer for each bottom-nav page without a route URL, and each dealer reloads that page's data.
 * The two send methods broadcast intents whose action is a fixed prefix plus the caller's origin.
 * No dealer exists until born() has run.
 */
package com.mivatix.xspk.mod.biz.home.control.event;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.interfaces.IMyEvent;
import com.quaromex.WzFramwork.mod.biz.popups.BizPopupsMain;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IMyEventDealer;
import com.quaromex.WzFramwork.mod.constants.FMAppConstants;
import com.mivatix.xspk.mod.biz.application.BizApplicationMain;
import com.mivatix.xspk.mod.biz.application.model.EUpdateHome;
import com.mivatix.xspk.mod.biz.application.model.EWindowFocusChanged;
import com.mivatix.xspk.mod.biz.application.model.JNavBottom;
import com.mivatix.xspk.mod.biz.home.BizListMain;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;

import java.util.List;

public class ListUiDealer extends ControlApp {
	private static ListUiDealer mHomeUiDealer;
	private Context mContext;
	private BizListMain mMain;
	private Intent updateIntent;
	private Intent rebuildIntent;

	protected ListUiDealer(BizListMain main, Context context) {
		super(main);
		this.mMain = main;
		this.mContext = context;
	}

	/**
	 * Double-checked lazy creation: only the first call's main and context are used, and later
	 * calls return that instance and ignore their arguments.
	 */
	public static ListUiDealer getInstance(BizListMain main, Context context) {
		if (mHomeUiDealer == null) {
			synchronized (ListUiDealer.class) {
				if (mHomeUiDealer == null) {
					mHomeUiDealer = new ListUiDealer(main, context);
				}
			}
		}
		return mHomeUiDealer;
	}

	@Override
	public void born() {
		super.born();
		BusEventMain.getInstance().addDealer(EWindowFocusChanged.getEventName(), new IMyEventDealer() {
			@Override
			public void onOccur(IMyEvent e) {
				// Only focus gains act. The popup fetch depends on the isShow flag read after
				// initPrivacyPolicy runs, and the version check runs only while the upgrade info
				// is not marked as requested.
				if(((EWindowFocusChanged)e).ismHasFocus()) {
					mMain.pControlApp.initPrivacyPolicy();
					if(mMain.pModelApi.getmJPrivacyPolicyInfo().isShow()) {
						BizPopupsMain.getInstance().getControl().obtainUnifiedPopFetch(5, 6);
					}
					if(!BizSystemMain.getInstance().pModelApi.getUpgradeInfo().getInfo().isRequest()){
						BizSystemMain.getInstance().getControl().checkAppVersion(false);
					}
				}
			}
		});
		hookHomeUiUpdate();
	}

	private void hookHomeUiUpdate() {
		final List<String> itemStrings = BizApplicationMain.getInstance().getControlApp().getBottomNav();
		for (int i = 0; i < itemStrings.size(); i++) {
			// Each nav entry is a JSON string parsed into JNavBottom, and entries that have a
			// route URL get no dealer.
			final JNavBottom jNavBottom = JSON.parseObject(itemStrings.get(i), JNavBottom.class);

			if (TextUtils.isEmpty(jNavBottom.getRoutUrl())) {
				// The event name is the EUpdateHome name followed by the page type, so page type 2
				// gives that name plus "2" and each page gets its own update event.
				String s = new EUpdateHome().getEventName() + jNavBottom.getPageType();
				BusEventMain.getInstance().addDealer(s, new IMyEventDealer() {
					@Override
					public void onOccur(IMyEvent iMyEvent) {
						// The final jNavBottom captured here ties each dealer to its own entry's
						// params and page type.
						mMain.getControlApp().reqHomeData(jNavBottom.getParams(), jNavBottom.getPageType());
					}
				});
			}
		}
	}


	public void sendHomeUiUpdateMsg(String origin) {
		updateIntent = new Intent();
		// Receivers must register for the same prefix plus origin, so origin "A" gives
		// BIZ_HOME_UI_UPDATE + "A". Each call replaces the stored intent.
		updateIntent.setAction(FMAppConstants.BIZ_HOME_UI_UPDATE + origin);
		mContext.sendBroadcast(updateIntent);
	}

	public void sendHomeUiRebuildMsg(String origin) {
		rebuildIntent = new Intent();
		rebuildIntent.setAction(FMAppConstants.BIZ_HOME_UI_REBUILD + origin);
		mContext.sendBroadcast(rebuildIntent);
	}

}
