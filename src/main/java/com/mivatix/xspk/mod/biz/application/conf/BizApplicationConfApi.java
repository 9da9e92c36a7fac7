/*
 * Loads this module's config from the core config under "mod.biz.application" and exposes its
 * bottom navigation entries as a list.
 */
package com.mivatix.xspk.mod.biz.application.conf;

import com.quaromex.WzFramwork.base.api.ConfApi;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.core.config.CoreConfigMain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BizApplicationConfApi extends ConfApi {
    private static BizApplicationConfApi instance;
    private        JBizApplicationConf   mConf;
    private        List<String>          item;

    protected BizApplicationConfApi(ModMain mMain) {
        super(mMain);
    }

    public static BizApplicationConfApi getInstance(ModMain main) {
        if (instance == null) {
            instance = new BizApplicationConfApi(main);
        }
        return instance;
    }

    /**
     * This must run before getBottomNav, which reads mConf; a missing config falls back to a
     * default whose bottomNav is empty.
     */
    @Override
    public void born() {
        item = new ArrayList<>();
        mConf = CoreConfigMain.getInstance().getModConf("mod.biz.application", JBizApplicationConf.class);
        if (mConf == null) {
            mConf = new JBizApplicationConf();
        }
    }

    public List<String> getBottomNav() {
        // Arrays.asList gives a fixed-size view of the config's array, so add or remove throws
        // UnsupportedOperationException and set writes through to the array.
        item = Arrays.asList(mConf.getBottomNav());
        return item;
    }
}
