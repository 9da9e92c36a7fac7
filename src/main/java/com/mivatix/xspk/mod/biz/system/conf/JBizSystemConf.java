package com.mivatix.xspk.mod.biz.system.conf;

/**
 * innerAuthHosts: the app's own hosts, whose requests carry the user's identity. upgradeUrl: the
 * page that offers the new version.
 */
public class JBizSystemConf {
    private String[] innerAuthHosts = {};
    private String upgradeUrl = "";

    public String[] getInnerAuthHosts() {
        return innerAuthHosts;
    }

    public void setInnerAuthHosts(String[] innerAuthHosts) {
        this.innerAuthHosts = innerAuthHosts;
    }

    public String getUpgradeUrl() {
        if (null == upgradeUrl) {
            return "";
        }
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }
}
