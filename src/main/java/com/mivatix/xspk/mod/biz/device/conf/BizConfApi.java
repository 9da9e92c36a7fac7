/*
 * Lazily built configuration singleton for the device module, extending the framework's ConfApi.
 */
package com.mivatix.xspk.mod.biz.device.conf;

import com.quaromex.WzFramwork.base.api.ConfApi;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;

/**
 * 配置类
 */
public class BizConfApi extends ConfApi {

    private BizDeviceMain mMain;
    private static BizConfApi mBizConfApi;

    public BizConfApi(BizDeviceMain main) {
        super(main);
        this.mMain = main;
    }

    /**
     * Double-checked creation under the class lock: the main passed on the first call is the one
     * kept, and main arguments on later calls are ignored.
     */
    public static BizConfApi getInstance(BizDeviceMain main) {
        if (mBizConfApi == null) {
            synchronized (BizConfApi.class) {
                if (mBizConfApi == null) {
                    mBizConfApi = new BizConfApi(main);
                }
            }
        }
        return mBizConfApi;
    }

}
