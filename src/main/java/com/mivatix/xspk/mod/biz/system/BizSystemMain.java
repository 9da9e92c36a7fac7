/*
 * System module that creates and starts its config, model, service and control parts in born. It
 * forwards app-status and share calls to the control part. It also keeps per-user daily markers in
 * the global key-value store and per-key rate limits in memory. born must run before create or any
 * method that delegates to pControlApp, since that field is only assigned in born. Rate-limit time
 * comes from getNowUnixSecs, which shifts the clock by the device module's launch offset.
 */
package com.mivatix.xspk.mod.biz.system;

import android.app.Activity;
import android.text.TextUtils;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.interfaces.IAppStatus;
import com.quaromex.WzFramwork.base.interfaces.IShare;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.io.kvdb.IoKvdbMain;
import com.quaromex.WzFramwork.mod.tool.time.ToolTimeMain;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;
import com.snappydb.SnappydbException;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.account.BizAccountMain;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;
import com.mivatix.xspk.mod.biz.system.conf.BizSystemConfApi;
import com.mivatix.xspk.mod.biz.system.control.BizSystemControlApp;
import com.mivatix.xspk.mod.biz.system.model.BizSystemModelApi;
import com.mivatix.xspk.mod.biz.system.serv.BizSystemServApi;

import java.util.HashMap;

public class BizSystemMain extends ModMain implements IAppStatus,IShare {
	public BizSystemConfApi pConfApi;
	public BizSystemModelApi pModelApi;
	public BizSystemServApi pServApi;
	public BizSystemControlApp pControlApp;
	private String mTabName;
	/**
	 * Created eagerly when the class loads, so getInstance never returns null. The parts stay null
	 * until born runs.
	 */
	private static BizSystemMain instance = new BizSystemMain();
	//频率控制
	private HashMap<String,Integer> mFreqs = new HashMap();
	@Override
	public ModType getModType() {
		return ModType.MODE_BIZ;
	}

	private BizSystemMain() { }

	public static BizSystemMain getInstance() {
		return instance;
	}

	@Override
	public void born() {
		super.born();
		pConfApi = BizSystemConfApi.getInstance(this);
		pConfApi.born();

		pModelApi = BizSystemModelApi.getInstance(this);
		pModelApi.born();

		// The service part is fetched here but, unlike the other three, is not born.
		pServApi = BizSystemServApi.getInstance(this);

		pControlApp = BizSystemControlApp.getInstance(this);
		pControlApp.born();
	}

	@Override
	public void create() {
		super.create();
		pControlApp.create();
	}

	public boolean isTodayNoted(String key) {
		try {
			// The key joins the module name, a colon, key and the uid with no separator. For
			// example, key "tip" and uid 42 give "BizSystemMain:tip42", and setTodayNoted must
			// build it the same way.
			String _value = IoKvdbMain.getInstance().getGlobalDb()
					.get(getModName() + ":" + key + BizAccountMain.getInstance().getUid());
			if (TextUtils.isEmpty(_value))
				return false;
			// Returns true when compareDataToNow on the stored date gives zero or more. A missing
			// or empty value, or a store error, gives false.
			long _diffMins = -ToolTimeMain.getInstance()
					.compareDataToNow(_value);
			return _diffMins <= 0;
		} catch (SnappydbException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void setTodayNoted(String key) {
		// Stores the current short date under the key that isTodayNoted reads, overwriting any
		// earlier date.
		String _now = ToolTimeMain.getInstance().getNowDateShort();
		try {
			IoKvdbMain.getInstance().getGlobalDb()
					.put(getModName() + ":" + key + BizAccountMain.getInstance().getUid(), _now);
		} catch (SnappydbException e) {
			e.printStackTrace();
		}
	}

	public int getNowUnixSecs() {
		// Example: a clock of 1,000,500 ms and a launch diff of 30 give 1,000 + 30 = 1,030
		// seconds. The diff is cast to int before it is added.
		return (int)(System.currentTimeMillis()/1000 + (int)BizDeviceMain.getInstance().getLaunch().getDiff());
	}
	/***
	 * @param key        频率控制的key
	 * @param freqMills  频率间隔 毫秒
	 * @return
	 */
	public boolean checkFreq(String key, long freqMills) {
		int now = getNowUnixSecs();
		// Intervals are truncated to whole seconds, so 1,500 ms counts as 1 second and anything
		// under 1,000 ms as 0.
		int freqSecs = (int)(freqMills/1000);

		d("xxx","checkFreq now: "+now);
		// The first check for a key always passes and records the current time as its mark.
		if (!mFreqs.containsKey(key)) {
			mFreqs.put(key,new Integer(now));
			return true;
		}
		Integer i = mFreqs.get(key);
		d("xxx","checkFreq cur: "+i);
		// Passes only when more than freqSecs have elapsed. With freqMills 60000 and a last pass
		// at 1,000, a now of 1,060 fails, while 1,061 passes and becomes the new mark. A failed
		// check leaves the mark unchanged.
		if (now > i + freqSecs) {
			mFreqs.put(key,new Integer(now));
			return true;
		}
		return false;
	}


	public BizSystemControlApp getControl() {
		return pControlApp;
	}

	// ================ IAppStatus override
	@Override
	public boolean isBackGround() {
		return pControlApp.isBackGround();
	}

	@Override
	public void setTabName(String tabName) {
		mTabName = tabName;
	}

	@Override
	public void doShareTo(Activity act,MyWebview web) {
		pControlApp.doShareTo(act,web);
	}

	@Override
	public void liveShare(Activity act,String shareData,MyWebview web) {
		pControlApp.liveShare(act,shareData,web);
	}
	// ============== Self
	public String getmTabName() {
		// Returns a dotted suffix, so tab "home" gives ".home", or "" when setTabName has not
		// supplied a non-empty name.
		if (TextUtils.isEmpty(mTabName))
			return "";
		return "." + mTabName;
	}

	@Override
	public int splashLogo() {
		return R.drawable.icon_splash_logo;
	}

	@Override
	public int advLogo() {
		return R.drawable.logo;
	}

	@Override
	public String getModName() {
		return "BizSystemMain";
	}

	@Override
	public String gitVersion() {
		return "7039e8e";
	}

}
