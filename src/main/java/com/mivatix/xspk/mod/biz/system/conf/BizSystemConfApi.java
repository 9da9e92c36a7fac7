/*
 * Reads the system module's config once in born and answers host and upgrade-URL questions from
 * it. born must run before isNotInnerAuthHost or getUpgradeUrl, since both read mConf.
 */
package com.mivatix.xspk.mod.biz.system.conf;

import android.net.Uri;

import com.quaromex.WzFramwork.base.api.ConfApi;
import com.quaromex.WzFramwork.mod.core.config.CoreConfigMain;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;

import java.util.Arrays;

public class BizSystemConfApi extends ConfApi {
    private static BizSystemConfApi instance;
    private JBizSystemConf mConf;

    protected BizSystemConfApi(BizSystemMain main) {
        super(main);
    }

    public static BizSystemConfApi getInstance(BizSystemMain main) {
        if (instance == null) {
            instance = new BizSystemConfApi(main);
        }
        return instance;
    }

    @Override
    public void born() {
        mConf = CoreConfigMain.getInstance().getModConf("mod.biz.system", JBizSystemConf.class);
        // A missing config section falls back to defaults: no inner hosts, so every host counts as
        // not inner, and an empty upgrade URL.
        if (mConf == null) {
            mConf = new JBizSystemConf();
        }
    }

    /**
     * Takes a bare host (a port is ignored) or a full URL. True when that host is not one of the
     * configured innerAuthHosts.
     */
    public boolean isNotInnerAuthHost(String pHostOrUrl) {
        // A bare "host:8080" splits to "host"; with a scheme the host comes from Uri parsing.
        String host = pHostOrUrl.contains("://") ? Uri.parse(pHostOrUrl).getHost() : pHostOrUrl.split(":")[0];
        return !Arrays.asList(mConf.getInnerAuthHosts()).contains(host);
    }

    public String getUpgradeUrl() {
        return mConf.getUpgradeUrl();
    }
}
