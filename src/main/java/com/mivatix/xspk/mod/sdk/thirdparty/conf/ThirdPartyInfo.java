package com.mivatix.xspk.mod.sdk.thirdparty.conf;

/**
 * The third-party SDK keys, from the config key "mod.tool.thirdparty".
 */
public class ThirdPartyInfo {
    /** Bugly app id. */
    public String bugly;
    /** WeChat app id. */
    public String weixin;
    /** Xiaomi push app id and key. */
    public String miAppId;
    public String miAppKey;

    public String getBugly() {
        return bugly;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getMiAppId() {
        return miAppId;
    }

    public String getMiAppKey() {
        return miAppKey;
    }
}
