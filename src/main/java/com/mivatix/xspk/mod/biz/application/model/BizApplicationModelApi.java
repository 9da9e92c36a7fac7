/*
 * Holds module-wide state for the application module: which page type and parameters the app
 * starts on, and whether the bottom navigation should be rebuilt. born() fills the defaults: the
 * home page type, the home page key and no reload. Until born() runs, the getters return null or
 * false. The setters simply overwrite these values for later readers.
 */
package com.mivatix.xspk.mod.biz.application.model;

import com.quaromex.WzFramwork.base.api.ModelApi;
import com.mivatix.xspk.mod.biz.application.BizApplicationMain;

//BizApplicationModelApi，模块接口的类
public class BizApplicationModelApi extends ModelApi {
    private static BizApplicationModelApi mBizApplicationModelApi;
    private BizApplicationMain mMain;
    private String startPageType;
    private JParamsInfo startParams;
    private boolean isReloadBottomNav;

    public BizApplicationModelApi(BizApplicationMain pMain) {
        super(pMain);
        mMain = pMain;
    }

    /**
     * Creates the instance lazily under the class lock; once it exists, later calls return it and
     * ignore their pMain argument.
     */
    public static BizApplicationModelApi getInstance(BizApplicationMain pMain) {
        synchronized (BizApplicationModelApi.class) {
            if (mBizApplicationModelApi == null) {
                mBizApplicationModelApi = new BizApplicationModelApi(pMain);
            }
        }
        return mBizApplicationModelApi;
    }

    @Override
    public void born() {
        super.born();
        startPageType = "pageHome";
        // Each born() call replaces startParams with a new object carrying the home page key.
        startParams = new JParamsInfo();
        startParams.setPageKey("android.xsHome");
        isReloadBottomNav = false;
    }

    public String getStartPageType() {
        return startPageType;
    }

    public void setStartPageType(String startPageType) {
        this.startPageType = startPageType;
    }

    public JParamsInfo getStartParams() {
        return startParams;
    }

    public void setStartParams(JParamsInfo startParams) {
        this.startParams = startParams;
    }

    public boolean isReloadBottomNav() {
        return isReloadBottomNav;
    }

    public void setReloadBottomNav(boolean reloadBottomNav) {
        isReloadBottomNav = reloadBottomNav;
    }
}
