/*
 * Loads the module's third-party settings from the core config under the key "mod.tool.thirdparty"
 * when born runs, and hands them to the control part. Before born has run, the getter returns
 * null.
 */
package com.mivatix.xspk.mod.sdk.thirdparty.conf;

import com.quaromex.WzFramwork.base.api.ConfApi;
import com.quaromex.WzFramwork.mod.core.config.CoreConfigMain;
import com.mivatix.xspk.mod.sdk.thirdparty.SdkThirdPartyMain;

public class SdkThirdPartyConfApi extends ConfApi {

    private SdkThirdPartyMain mMain = null;
    private static SdkThirdPartyConfApi mSdkThirdPartyConfApi = null;
    public static SdkThirdPartyConfApi getInstance(SdkThirdPartyMain main) {
        synchronized (SdkThirdPartyConfApi.class) {
            if(mSdkThirdPartyConfApi==null) {
                mSdkThirdPartyConfApi = new SdkThirdPartyConfApi(main);
            }
        }
        return mSdkThirdPartyConfApi;
    }

    private ThirdPartyInfo mConf;

    protected SdkThirdPartyConfApi(SdkThirdPartyMain main) {
        super(main);
        mMain = main;
    }

    @Override
    public void born() {
        super.born();
        mConf = CoreConfigMain.getInstance().getModConf("mod.tool.thirdparty", ThirdPartyInfo.class);
        // A missing entry falls back to a default ThirdPartyInfo, so after born the getter never
        // returns null.
        if (mConf == null) {
            mConf = new ThirdPartyInfo();
        }
    }

    public ThirdPartyInfo getJThirdPartyInfo() {
        return mConf;
    }
}
