package com.quaromex.WzFramwork.mod.biz.adv;

import android.app.Activity;

import com.quaromex.WzFramwork.WzFramworkApplication;
import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.biz.adv.model.JAdvList;
import com.quaromex.WzFramwork.mod.biz.adv.serv.BizAdvServApi;
import com.quaromex.WzFramwork.mod.biz.adv.view.AdvView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Ads: fills an AdvView with the ads the server has for a page position.
 */
public class BizAdvMain extends ModMain {
	private static BizAdvMain mBizAdvMain;

	public BizAdvServApi pServApi = new BizAdvServApi(this);
	/** Options every createAdv starts from; its own options override them. */
	private Map<Object, Object> mConfig = new HashMap<>();

	public static BizAdvMain getInstance() {
		synchronized (BizAdvMain.class) {
			if (mBizAdvMain == null) {
				mBizAdvMain = new BizAdvMain();
			}
		}
		return mBizAdvMain;
	}

	private BizAdvMain() {
	}

	public void init(Map<Object, Object> config) {
		mConfig = config;
	}

	/**
	 * Shows in the view the ads of pagePath / positionKey from the server. With option isCacheToDb the last ads are
	 * kept in the kvdb and shown at once, before the server answers.
	 */
	public void createAdv(final Activity a, final String pagePath, final String positionKey, final AdvView view,
			Map<Object, Object> options) {
		Map<Object, Object> o = new HashMap<>(mConfig);
		o.putAll(options);
		final boolean cache = Boolean.TRUE.equals(o.get("isCacheToDb"));
		if (cache) {
			JAdvList stored = pServApi.getAdvFromDb(pagePath, positionKey);
			if (stored != null) {
				view.setData(a, stored.getList());
			}
		}
		pServApi.reqAdv(pagePath, positionKey, new IResCallback<JAdvList>() {
			@Override
			public void onFinish(final CommonRes<JAdvList> res) {
				if (!res.isOk()) {
					return;
				}
				if (cache) {
					pServApi.setAdvToDb(pagePath, positionKey, res.getResObj());
				}
				WzFramworkApplication.getMainHandler().post(() -> {
					if (!a.isDestroyed()) {
						view.setData(a, res.getResObj().getList());
					}
				});
			}

			@Override
			public void onFailure(IOException e) {
			}
		});
	}

	@Override
	public String getModName() {
		return "BizAdvMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_BIZ;
	}
}
