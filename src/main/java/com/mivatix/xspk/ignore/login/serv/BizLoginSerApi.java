/*
 * Keeps one service API instance for the login module, created lazily under a double-checked lock.
 */
package com.mivatix.xspk.ignore.login.serv;

import com.quaromex.WzFramwork.base.api.ServApi;
import com.mivatix.xspk.ignore.login.BizLoginMain;

public class BizLoginSerApi extends ServApi {

    private static BizLoginSerApi mBizLoginSerApi ;
    private BizLoginMain mMain ;

    public BizLoginSerApi(BizLoginMain main) {
        super(main);
        mMain = main ;
    }

    /**
     * Only the first call's main is used; later calls return the existing instance whatever main
     * they pass. The public constructor can still create further instances directly.
     */
    public static BizLoginSerApi getInstance(BizLoginMain main){
        if (mBizLoginSerApi == null) {
            synchronized (BizLoginSerApi.class) {
                if (mBizLoginSerApi == null) {
                    mBizLoginSerApi = new BizLoginSerApi(main) ;
                }
            }
        }
        return mBizLoginSerApi ;
    }
}
