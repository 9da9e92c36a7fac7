/*
 * Custom RelativeLayout that renders the nav bar through NavBarView and routes item clicks to a
 * NavActionListener. Changes arrive as ENavbarChange bus events. While the view is attached, its
 * dealer turns each event into a broadcast limited to this app's package. MyReceiver then rebuilds
 * the right items, sets the title text and sets the background color. Attaching registers the
 * receiver and then the dealer, and detaching removes them in reverse order.
 */
package com.mivatix.xspk.mod.biz.navbar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quaromex.WzFramwork.base.interfaces.IMyEvent;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IMyEventDealer;
import com.quaromex.WzFramwork.mod.constants.FMAppConstants;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.navbar.BizNavbarMain;
import com.mivatix.xspk.mod.biz.navbar.conf.NavActionEnum;
import com.mivatix.xspk.mod.biz.navbar.model.ENavbarChange;
import com.mivatix.xspk.mod.biz.navbar.model.NavActionListener;
import com.mivatix.xspk.mod.biz.navbar.model.NavItemInfo;
import com.mivatix.xspk.mod.biz.navbar.model.OnNavItemListener;

import java.util.List;

public class NavBar extends RelativeLayout {
	private Context mContext;

	private NavBarView mNavBarView;
	/**
	 * Every NavItemListener reads this at click time, so the latest listener given to any load
	 * method also handles clicks on items built earlier. MyReceiver also checks it before applying
	 * right-item and color updates.
	 */
	private NavActionListener navActionListener;

	private MyReceiver mReceiver;
	private IntentFilter mIntentFilter;

	public NavBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		mReceiver = new MyReceiver();
		mIntentFilter = new IntentFilter();
		// The receiver listens only for the change action that myEventDealer broadcasts.
		mIntentFilter.addAction(FMAppConstants.BIZ_NAVBAR_CHANGE_EVENT);

		View layout = LayoutInflater.from(context).inflate(R.layout.navbar, this);
		// In the layout editor only the inflated layout is shown; no NavBarView is created or
		// bound.
		if (isInEditMode()) {
			return;
		}

		mNavBarView = new NavBarView();
		mNavBarView.initNavbar(context, layout);
	}

	public void loadNavBarData(String pageName, NavActionListener navActionListener) {
		this.navActionListener = navActionListener;
		mNavBarView.loadNavBar(pageName, new NavItemListener());
	}

    public void loadNavBarData(String pageName,String rightData, NavActionListener navActionListener) {
        this.navActionListener = navActionListener;
        // Rebuilds only the right-side items from rightData; MyReceiver calls this with the JSON
        // carried by a change event.
        mNavBarView.loadNavBarRight(rightData, new NavItemListener());
    }

	public void reLoadNavBarData(String pageName, NavActionListener navActionListener) {
		this.navActionListener = navActionListener;
		mNavBarView.reLoadNavBar(pageName, new NavItemListener());
	}

	@Override
	protected void onAttachedToWindow(){
		super.onAttachedToWindow();
		// The receiver is registered as not exported, so broadcasts from other apps cannot reach
		// it; below API 33 ContextCompat does this with the app's own signature permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(mReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			ContextCompat.registerReceiver(mContext, mReceiver, mIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		}
		hookNavbarChange ();
	}	
	
	@Override
	protected void onDetachedFromWindow() {
		// This reverses the attach order: the bus dealer goes first, so no event becomes a
		// broadcast after the receiver is gone. unregisterReceiver throws if the receiver was
		// never registered, so attach and detach must pair.
		removeHookNavbarChange();
		mContext.unregisterReceiver(mReceiver);
		super.onDetachedFromWindow();
	}
	// -------------------------------------------------------------------------
	// 依赖于消息传递
	private IMyEventDealer myEventDealer = new IMyEventDealer() {

		@Override
		public void onOccur(IMyEvent event) {

			// Setting the package keeps the broadcast inside this app, which matches the
			// not-exported registration. Each payload becomes an extra, empty when the event field
			// was null.
			Intent intent = new Intent(FMAppConstants.BIZ_NAVBAR_CHANGE_EVENT);
			intent.setPackage(BaseApplication.getAppContext().getPackageName());
			ENavbarChange act = ((ENavbarChange) event);
			intent.putExtra("rightData", act.getRightData());
			intent.putExtra("titleData", act.getTitleData());
			intent.putExtra("colorData", act.getColorData());
			BaseApplication.getAppContext().sendBroadcast(intent);
		};
	};

	/**
	 * Added under ENavbarChange's name; removeHookNavbarChange must pass this same dealer instance
	 * to undo it.
	 */
	public void hookNavbarChange() {
		BusEventMain.getInstance().addDealer(ENavbarChange.getNavbarChangeEventName(), myEventDealer);
	}

	public void removeHookNavbarChange() {
		BusEventMain.getInstance().removeDealer(ENavbarChange.getNavbarChangeEventName(), myEventDealer);
	}

	// --------------------------------------------------------------------------

	public List<TextView> getNavItems() {
		return mNavBarView.getNavItems();
	}

	/**
	 * Returns the first item whose tag's action converts to nae, or null when none does; untagged
	 * items are skipped.
	 */
	public TextView getNavItem(NavActionEnum nae) {
		TextView ret = null;
		for (TextView tv : getNavItems()) {
			if(tv.getTag()==null){
				continue;
			}
			NavItemInfo ni = (NavItemInfo) tv.getTag();
			if (ni != null) {
				// 使用navEnum进行判断
				NavActionEnum navEnum = NavActionEnum.toNavActionEnum(ni.getAction());
				if (navEnum == nae) {
					ret = tv;
					break;
				}
			}
		}
		return ret;
	}

	public TextView getNavTitle() {

		return mNavBarView.getNavTitle();
	}

	class NavItemListener implements OnNavItemListener {

		@Override
		public void onItemClick(NavItemInfo navItemInfo) {

			if (navActionListener == null) {
				return;
			}

			// Example: an item with action "x" and backActionToH5 true yields doAction(H5ACTION,
			// "x"). With the flag false, the enum comes from toNavActionEnum("x").
			if (navItemInfo.isBackActionToH5()) {
				navActionListener.doAction(NavActionEnum.H5ACTION, navItemInfo.getAction());
			} else {
				navActionListener.doAction(NavActionEnum.toNavActionEnum(navItemInfo.getAction()), navItemInfo.getAction());
			}

		}

	}

	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (TextUtils.isEmpty(action))
				return;

			if (action.equals(FMAppConstants.BIZ_NAVBAR_CHANGE_EVENT)) {
				String rightData = intent.getStringExtra("rightData");
				String titleData = intent.getStringExtra("titleData");
				String colorData = intent.getStringExtra("colorData");

				// Right items are rebuilt only after some load method has set a listener;
				// otherwise rightData is dropped.
				if (!TextUtils.isEmpty(rightData)) {
					if(navActionListener != null) {
						loadNavBarData("CommonH5Activity", rightData, navActionListener);

						// 同时记录下来控件的右项名称
						try {
							// Example: {"items":[{"text":"A"},{"text":"B"}]}. Each text overwrites
							// the last, so the stored name ends as "B". Data without items keeps
							// the stored name. JSON errors are ignored once the bar has been rebuilt.
							JSONObject jsonobj = JSON.parseObject(rightData);
							JSONArray rightItemArray = jsonobj.getJSONArray("items");
							for (int i = 0; rightItemArray != null && i < rightItemArray.size(); i++) {
								JSONObject items = rightItemArray
										.getJSONObject(i);
								// A missing text stores null, which getNavActionRightName reports
								// as an empty string.
								BizNavbarMain.getInstance().getNavRightName().setNavActionRightName(items.getString("text"));
							}
						} catch (JSONException jse) {

						}
					}
				}

				// Example: titleData {"title":"Home"} sets the title text to Home. A missing or
				// empty title, or text that fails to parse, leaves the title unchanged. Unlike the
				// other two updates, this one needs no listener.
				if (!TextUtils.isEmpty(titleData)){
					try {
						JSONObject jsonobj = JSON.parseObject(titleData);
						String title = jsonobj.getString("title");
						if (!TextUtils.isEmpty(title)) {
							getNavTitle().setText(title);
						}
					} catch ( Exception e ) {
						
					}
				}

				// Example: colorData {"color":"#FF0000"} paints the bar red. A string that
				// Color.parseColor rejects throws IllegalArgumentException, and the catch below
				// leaves the color as it was.
				if (!TextUtils.isEmpty(colorData)){
					if(navActionListener != null) {
						try {
							JSONObject jsonobj = JSON.parseObject(colorData);
							String color = jsonobj.getString("color");
							if (!TextUtils.isEmpty(color)) {
								NavBar.this.setBackgroundColor(Color.parseColor(color));
							}
						} catch ( Exception e ) {

						}
					}
				}
			}
		}
	}
}
