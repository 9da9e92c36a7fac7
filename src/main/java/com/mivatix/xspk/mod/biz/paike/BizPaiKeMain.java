/*
 * Module entry for the scheduling home page that owns the model, service and control singletons so
 * they can reach one another through it. The field initializers create them in that order and pass
 * in this instance, so the first BizPaiKeMain built is the one they keep.
 */
package com.mivatix.xspk.mod.biz.paike;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.mivatix.xspk.mod.biz.paike.control.BizPaiKeControlApp;
import com.mivatix.xspk.mod.biz.paike.mod.BizPaiKeModelApi;
import com.mivatix.xspk.mod.biz.paike.serv.BizPaiKeServApi;

/**
 * 排课首页复用主类
 */

public class BizPaiKeMain extends ModMain {
    private  static  BizPaiKeMain mBizPaiKeMain = null;
    /**
     * These initializers run before the constructor body, so each part gets an instance that is
     * still being built. Later getInstance calls ignore their argument.
     */
    public BizPaiKeModelApi pModel = BizPaiKeModelApi.getInstance(this);
    public BizPaiKeServApi pServ = BizPaiKeServApi.getInstance(this);
    public BizPaiKeControlApp pControl = BizPaiKeControlApp.getInstance(this);

    @Override
    public ModType getModType() {
        return ModType.MODE_BIZ;
    }

    public static BizPaiKeMain getInstance() {
        // The lock is taken on every call, so concurrent first calls cannot build two instances.
        synchronized (BizPaiKeMain.class) {
            if (mBizPaiKeMain == null) {
                mBizPaiKeMain = new BizPaiKeMain();
            }
        }
        return mBizPaiKeMain;
    }

    private BizPaiKeMain() {}

    @Override
    public void born() {
        super.born();
    }

    public BizPaiKeControlApp getpControl() {
        return pControl;
    }

    @Override
    public String getModName() {
        return "BizPaiKeMain";
    }
}
