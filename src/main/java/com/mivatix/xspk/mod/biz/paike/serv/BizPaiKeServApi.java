/*
 * Builds the query for the home-page data request and sends it to the
 * AppConstants.XSH_CONFIG_PAGEDATA endpoint through the framework's HTTP service, asking for a
 * JPageData result. The JPageData result or the IO failure is handed back unchanged to the
 * caller's callback.
 */
package com.mivatix.xspk.mod.biz.paike.serv;

import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.api.ServApi;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.quaromex.WzFramwork.mod.net.http.NetHttpMain;
import com.mivatix.xspk.mod.AppConstants;
import com.mivatix.xspk.mod.biz.paike.BizPaiKeMain;
import com.mivatix.xspk.mod.biz.paike.mod.JPageData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BizPaiKeServApi extends ServApi {
    private static BizPaiKeServApi mInstance = null;

    public BizPaiKeServApi(BizPaiKeMain main) {
        super(main);
    }

    /**
     * Only the first caller's main is kept; later arguments are ignored.
     */
    public static BizPaiKeServApi getInstance(BizPaiKeMain main) {
        if (mInstance == null) {
            synchronized (BizPaiKeServApi.class) {
                if (mInstance == null) {
                    mInstance = new BizPaiKeServApi(main);
                }
            }
        }
        return mInstance;
    }

    /**
     * Example: pageKey "home", start 20 and mId 0 give params pageKey=home and start=20 only,
     * while mId 7 also adds mId=7.
     */
    public void reqPaiKeHomePagedata(final IResCallback<JPageData> callback, String pageKey,int start,int mId){
        Map<String, String> params = new HashMap<>();
        params.put("pageKey", pageKey);
        params.put("start", String.valueOf(start));
        // Zero is read as "no id", so an id whose value is 0 is never sent.
        if(mId!=0)
        params.put("mId", String.valueOf(mId));
        // The anonymous callback forwards onFinish and onFailure straight to callback, so callback
        // must be non-null when either fires.
        NetHttpMain.getInstance().getServApi().reqGetResByWzApi(JPageData.class, AppConstants.XSH_CONFIG_PAGEDATA, params, new IResCallback<JPageData>() {
            @Override
            public void onFinish(CommonRes<JPageData> res) {
                callback.onFinish(res);
            }
            @Override
            public void onFailure(IOException e) {
                callback.onFailure(e);

            }
        });
    }
}
