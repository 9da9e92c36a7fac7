/*
 * Holds one process-wide model for the nav bar module, created lazily by getInstance and bound to
 * the first BizNavbarMain passed in. It stores the right-item name record. born() resets that
 * record to an empty JNavRightName, and callers may replace it through the setter.
 */
package com.mivatix.xspk.mod.biz.navbar.model;

import com.quaromex.WzFramwork.base.api.ModelApi;
import com.mivatix.xspk.mod.biz.navbar.BizNavbarMain;

public class BizNavBarModelApi extends ModelApi {
    private static BizNavBarModelApi mBizNavBarModelApi = null;
    private BizNavbarMain mMain = null;
    private JNavRightName mNavRightName = null;

    public BizNavBarModelApi(BizNavbarMain main) {
        super(main);
        mMain = main;
    }

    /**
     * Only the first call builds the instance, inside the class lock. The main given on any later
     * call is ignored.
     */
    public static BizNavBarModelApi getInstance(BizNavbarMain main) {
        if (mBizNavBarModelApi == null) {
            synchronized (BizNavBarModelApi.class) {
                if (mBizNavBarModelApi == null) {
                    mBizNavBarModelApi = new BizNavBarModelApi(main);
                }
            }
        }
        return mBizNavBarModelApi;
    }

    @Override
    public void born() {
        super.born();
        mNavRightName = new JNavRightName();
    }

    public void setNavRightName(JNavRightName navRightName) {
        this.mNavRightName = navRightName;
    }

    public JNavRightName getNavRightName() {
        return this.mNavRightName;
    }
}
