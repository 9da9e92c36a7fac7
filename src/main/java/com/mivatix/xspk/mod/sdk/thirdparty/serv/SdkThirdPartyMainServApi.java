/*
 * Service part of the third-party module, created once by the module's constructor. getInstance
 * keeps the first main it is given, and born only runs the base class setup.
 */
package com.mivatix.xspk.mod.sdk.thirdparty.serv;

import com.quaromex.WzFramwork.base.api.ServApi;
import com.mivatix.xspk.mod.sdk.thirdparty.SdkThirdPartyMain;

public class SdkThirdPartyMainServApi extends ServApi {

    private SdkThirdPartyMain mMain = null;
    private static SdkThirdPartyMainServApi mSdkThirdPartyMainServApi = null;
    public static SdkThirdPartyMainServApi getInstance(SdkThirdPartyMain main) {
        synchronized (SdkThirdPartyMainServApi.class) {
            if(mSdkThirdPartyMainServApi==null) {
                mSdkThirdPartyMainServApi = new SdkThirdPartyMainServApi(main);
            }
        }
        return mSdkThirdPartyMainServApi;
    }

    protected SdkThirdPartyMainServApi(SdkThirdPartyMain main) {
        super(main);
        mMain=main;
    }

    @Override
    public void born() {
        super.born();
    }
}
