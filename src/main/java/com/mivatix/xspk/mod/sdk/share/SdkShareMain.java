/*
 * Singleton root of the share SDK module: it reports itself as an SDK-type module, holds the
 * config, model, service and control parts, and starts them in a fixed order when born is called.
 * Each part is obtained from its own getInstance with this object while field initializers run, so
 * all four exist before born.
 */
package com.mivatix.xspk.mod.sdk.share;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.mivatix.xspk.mod.sdk.share.conf.SdkShareConfApi;
import com.mivatix.xspk.mod.sdk.share.control.SdkShareControlApp;
import com.mivatix.xspk.mod.sdk.share.model.SdkShareModelApi;
import com.mivatix.xspk.mod.sdk.share.serv.SdkShareServApi;

public class SdkShareMain extends ModMain {
    private static SdkShareMain mSdkShareMain = null;

    public SdkShareConfApi pConfApi = SdkShareConfApi.getInstance(this);
    public SdkShareModelApi pModelApi = SdkShareModelApi.getInstance(this);
    public SdkShareServApi pServApi = SdkShareServApi.getInstance(this);
    public SdkShareControlApp pControlApp = SdkShareControlApp.getInstance(this);

    @Override
    public ModType getModType() {
        return ModType.MODE_SDK;
    }

    public static SdkShareMain getInstance() {
        // The lock is taken on every call, not only the first, so two threads racing on first use
        // cannot each build an instance.
        synchronized(SdkShareMain.class) {
            if (mSdkShareMain == null) {
                mSdkShareMain = new SdkShareMain();
            }
        }
        return mSdkShareMain;
    }

    private SdkShareMain() {

    }

    @Override
    public void born() {
        super.born();
        // Config is born first, so its settings objects are loaded before the model, service and
        // control parts are born.
        pConfApi.born();
        pModelApi.born();
        pServApi.born();
        pControlApp.born();
    }

    public SdkShareControlApp getControl() {
        return pControlApp;
    }

    @Override
    public String getModName() {
        return "SdkShareMain";
    }

}
