/*
 * Model-layer singleton for the scheduling module. Beyond its ModelApi base it adds only lazy
 * creation and a born hook that defers to the base.
 */
package com.mivatix.xspk.mod.biz.paike.mod;

import com.quaromex.WzFramwork.base.api.ModelApi;
import com.mivatix.xspk.mod.biz.paike.BizPaiKeMain;

/**
 * 排课model 层服务
 */
public class BizPaiKeModelApi extends ModelApi {

    private static BizPaiKeModelApi mInstance = null;

    public BizPaiKeModelApi(BizPaiKeMain main) {
        super(main);
    }

    /**
     * Only the first caller's main is kept; later calls return the same instance whatever they
     * pass.
     */
    public static BizPaiKeModelApi getInstance(BizPaiKeMain main) {
        if (mInstance == null) {
            synchronized (BizPaiKeModelApi.class) {
                if (mInstance == null) {
                    mInstance = new BizPaiKeModelApi(main);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void born() {
        super.born();
    }
}
