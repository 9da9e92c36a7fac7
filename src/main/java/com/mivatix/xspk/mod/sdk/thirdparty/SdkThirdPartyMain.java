/*
 * Sets up a module that owns three singleton parts (config, service and control) and forwards
 * framework lifecycle calls to them. getInstance builds the module once, and its constructor
 * fetches each part's singleton, passing itself in. born runs the base class first, then config,
 * service and control in that order, so the settings are loaded before the control part reads
 * them. phase is forwarded only to the control part, which relies on the settings loaded during
 * born.
 */
package com.mivatix.xspk.mod.sdk.thirdparty;

import com.quaromex.WzFramwork.base.EAppPhase;
import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.mivatix.xspk.mod.sdk.thirdparty.conf.SdkThirdPartyConfApi;
import com.mivatix.xspk.mod.sdk.thirdparty.control.SdkThirdPartyMainControlApp;
import com.mivatix.xspk.mod.sdk.thirdparty.serv.SdkThirdPartyMainServApi;

public class SdkThirdPartyMain extends ModMain {

    /** SdkThirdPartyConfApi代理类 */
    public final SdkThirdPartyConfApi pConf;
    /** SdkThirdPartyMainServApi代理类 */
    public final SdkThirdPartyMainServApi pServ;
    /** SdkThirdPartyMainControlApp代理类 */
    public final SdkThirdPartyMainControlApp pControl;


    private static SdkThirdPartyMain mSdkThirdPartyMain = null;
    public static SdkThirdPartyMain getInstance() {
        synchronized (SdkThirdPartyMain.class) {
            if(mSdkThirdPartyMain==null) {
                mSdkThirdPartyMain=new SdkThirdPartyMain();
            }
        }
        return mSdkThirdPartyMain;
    }

    /**
     * Each part's getInstance keeps the first main it receives and ignores the argument on later
     * calls.
     */
    private SdkThirdPartyMain() {
        pConf=SdkThirdPartyConfApi.getInstance(this);
        pServ=SdkThirdPartyMainServApi.getInstance(this);
        pControl=SdkThirdPartyMainControlApp.getInstance(this);
    }

    @Override
    public ModType getModType() {return ModType.MODE_SDK;}

    @Override
    public void born() {
        super.born();
        pConf.born();
        pServ.born();
        pControl.born();
    }
    public SdkThirdPartyMainControlApp getControl() {
        return pControl;
    }

    @Override
    public void phase(EAppPhase phase) {
        super.phase(phase);
        pControl.phase(phase);
    }
    @Override
    public String getModName() {
        return "SdkThirdPartyMain";
    }
}
