/*
 * Requests go through NetHttpMain's service, with the page path and position key as parameters,
 * and the answer reaches the caller's callback. The stored copy is read from and written to the
 * kvdb's global store, under a key built from the module's name.
 */
package com.quaromex.WzFramwork.mod.biz.adv.serv;

import com.quaromex.WzFramwork.base.api.ServApi;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.quaromex.WzFramwork.mod.biz.adv.BizAdvMain;
import com.quaromex.WzFramwork.mod.biz.adv.model.JAdvList;
import com.quaromex.WzFramwork.mod.io.kvdb.IoKvdbMain;
import com.quaromex.WzFramwork.mod.net.http.NetHttpMain;

import java.util.HashMap;
import java.util.Map;

/**
 * Ads from the app's server (biz/adv/data/ by page path and position key), and their copy in the kvdb.
 */
public class BizAdvServApi extends ServApi {

	public BizAdvServApi(BizAdvMain main) {
		super(main);
	}

	public void reqAdv(String pagePath, String positionKey, IResCallback<JAdvList> cb) {
		Map<String, String> params = new HashMap<>();
		params.put("pagePath", pagePath);
		params.put("positionKey", positionKey);
		NetHttpMain.getInstance().getServApi().reqGetResByWzApi(JAdvList.class, "biz/adv/data/", params, cb);
	}

	/** The stored ads; null when none. */
	public JAdvList getAdvFromDb(String pagePath, String positionKey) {
		try {
			return IoKvdbMain.getInstance().getGlobalDb().getObject(key(pagePath, positionKey), JAdvList.class);
		} catch (Exception e) {
			// Any failure of the read, such as an unreadable entry, counts as no stored ads, so
			// createAdv simply waits for the server.
			return null;
		}
	}

	public void setAdvToDb(String pagePath, String positionKey, JAdvList advs) {
		try {
			IoKvdbMain.getInstance().getGlobalDb().put(key(pagePath, positionKey), advs);
		} catch (Exception e) {
			e("BizAdvServApi", "setAdvToDb: " + e);
		}
	}

	private String key(String pagePath, String positionKey) {
		// Example: page path /home and position key top give the key BizAdvMain:adv/home|top.
		return mMain.getModName() + ":adv" + pagePath + "|" + positionKey;
	}
}
