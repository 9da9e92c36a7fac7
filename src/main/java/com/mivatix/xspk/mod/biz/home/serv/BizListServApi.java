/*
 * Bridges the home module to the global key-value store and the HTTP layer. Page data and
 * privacy-policy info are saved and loaded under keys that start with the module name. Reads
 * return a failed CommonRes when the store throws, a success with code 10001 and no data when
 * nothing is stored, and a success with code 0 and the object otherwise. Server time and live
 * lists are fetched over HTTP and handed to the caller's callback.
 */
package com.mivatix.xspk.mod.biz.home.serv;

import android.text.TextUtils;

import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.JBase;
import com.quaromex.WzFramwork.base.api.ServApi;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.quaromex.WzFramwork.mod.io.kvdb.IoKvdbMain;
import com.quaromex.WzFramwork.mod.net.core.NetCoreMain;
import com.quaromex.WzFramwork.mod.net.http.NetHttpMain;
import com.snappydb.SnappydbException;
import com.mivatix.xspk.mod.AppConstants;
import com.mivatix.xspk.mod.biz.home.BizListMain;
import com.mivatix.xspk.mod.biz.home.model.JLiveList;
import com.mivatix.xspk.mod.biz.home.model.JPrivacyPolicyInfo;
import com.mivatix.xspk.mod.biz.home.model.JServTime;
import com.mivatix.xspk.mod.biz.paike.mod.JPageData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BizListServApi extends ServApi {

	private static BizListServApi mBizHomeServApi;
	private BizListMain mMain;

	/**
	 * Double-checked lazy creation, and only the first call's main is kept.
	 */
	public static BizListServApi getInstance(BizListMain main) {
		if (mBizHomeServApi == null) {
			synchronized (BizListServApi.class) {
				if (mBizHomeServApi == null) {
					mBizHomeServApi = new BizListServApi(main);
				}
			}
		}
		return mBizHomeServApi;
	}

	protected BizListServApi(BizListMain main) {
		super(main);
		this.mMain = main;
	}

	public CommonRes<JPageData> getHomePageInfoFromDb(String key) {
		JPageData info;

		try {
			// The key is mod name + ":homepageinfo" + key, so mod name M and key "3" give
			// "M:homepageinfo3". setHomePageInfoToDb must build the same key.
			info = IoKvdbMain.getInstance().getGlobalDb().getObject(mMain.getModName() + ":homepageinfo"+key, JPageData.class);

		} catch (SnappydbException e) {
			return new CommonRes<>(false);
		}

		if (info != null) {
			return new CommonRes<>(true, 0, info);
		} else {
			return new CommonRes<>(true, 10001);
		}
	}


	public CommonRes<JPageData> setHomePageInfoToDb(JPageData info,String key) {
		try {
			// Deletes the old entry before writing. If either step throws, the result is false, so
			// a failed put can leave the key empty.
			IoKvdbMain.getInstance().getGlobalDb().del(mMain.getModName() + ":homepageinfo"+key);
			IoKvdbMain.getInstance().getGlobalDb().put(mMain.getModName() + ":homepageinfo"+key, info);

		} catch (SnappydbException e) {
			return new CommonRes<>(false);
		}

		return new CommonRes<>(true);
	}

	public void getServTime(IResCallback<JServTime> resCallback) {
		HashMap<String, String> body = new HashMap<>();
		// Sends an empty body and expects a JServTime result.
		NetHttpMain.getInstance().getServApi().reqGetResByWzApi(JServTime.class, AppConstants.SERVER_TIME, body, resCallback);
	}

	public CommonRes<JPrivacyPolicyInfo> getJPrivacyPolicyInfoFromDb(){
		JPrivacyPolicyInfo info;
		try{
			// Uses one fixed key per module, not per page, and this path also prints the stack
			// trace on failure.
			info = IoKvdbMain.getInstance().getGlobalDb().getObject(mMain.getModName() + ":jprivacypolicyinfo", JPrivacyPolicyInfo.class);
		}catch (SnappydbException e){
			e.printStackTrace();
			return new CommonRes<>(false);
		}
		if (info == null){
			return new CommonRes<>(true, 10001);
		}

		return new CommonRes<>(true, 0, info);
	}

	public CommonRes<JBase> setJPrivacyPolicyInfoToDb(JPrivacyPolicyInfo info){
		try{
			// Overwrites with put alone, without the delete used for page data.
			IoKvdbMain.getInstance().getGlobalDb().put(mMain.getModName() + ":jprivacypolicyinfo", info);
		}catch (SnappydbException e){
			e.printStackTrace();
			return new CommonRes<>(false);
		}
		return new CommonRes<>(true);
	}

    public void reqLiveData(String shopId,String status,int page,int pageNum,final IResCallback<JLiveList> callback){
        Map<String,String> body = new HashMap<>();
        // shopId is sent only when non-empty. For example, shopId null, page 2 and pageNum 20 send
        // status, page "2" and pageNum "20".
        if (!TextUtils.isEmpty(shopId)){
			body.put("shopId",shopId);
		}
        body.put("status",status);
        body.put("page",String.valueOf(page));
        body.put("pageNum",String.valueOf(pageNum));
        // Uses the host from the network config. The wrapper forwards both the result and any IO
        // failure to the caller unchanged.
        NetHttpMain.getInstance().getServApi().reqGetRes(JLiveList.class, AppConstants.XSH_LIVE_LIST, NetCoreMain.getInstance().getConf().getXsApiHost(),body, new IResCallback<JLiveList>() {
            @Override
            public void onFinish(CommonRes<JLiveList> res) {
                callback.onFinish(res);
            }

            @Override
            public void onFailure(IOException e) {
                callback.onFailure(e);

            }
        });
    }

}
