/*
 * Application-level business module, created eagerly as a static singleton, that owns its conf,
 * model and control parts. The constructor hands this module to each part. born starts the
 * framework base first, then conf, model and control in that order, so the config is loaded before
 * the control part reads it through confApi.
 */
package com.mivatix.xspk.mod.biz.application;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.mivatix.xspk.mod.biz.application.conf.BizApplicationConfApi;
import com.mivatix.xspk.mod.biz.application.control.BizApplicationControlApp;
import com.mivatix.xspk.mod.biz.application.model.BizApplicationModelApi;

public class BizApplicationMain extends ModMain {
    private static BizApplicationMain instance = new BizApplicationMain();
    public BizApplicationConfApi confApi;
    public BizApplicationModelApi modelApi;
    public BizApplicationControlApp controlApp;

    @Override
    public ModType getModType() {
        return ModType.MODE_BIZ;
    }

    private BizApplicationMain() {
        confApi = BizApplicationConfApi.getInstance(this);
        modelApi = BizApplicationModelApi.getInstance(this);
        controlApp = BizApplicationControlApp.getInstance(this);
    }

    public static BizApplicationMain getInstance() {
        return instance;
    }

    @Override
    public void born() {
        super.born();
        confApi.born();
        modelApi.born();
        controlApp.born();
    }

    public BizApplicationControlApp getControlApp() {
        return controlApp;
    }

    @Override
    public String getModName() {
        return "BizApplicationMain";
    }

}
