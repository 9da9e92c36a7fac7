/*
 * Plain holder for four share type settings, filled from the mod.biz.share config by
 * SdkShareConfApi.
 */
package com.mivatix.xspk.mod.sdk.share.conf;

public class JBizShareConf {
    public String type1 = "";
    public String type2 = "";
    public String type3 = "";
    public String type4 = "";

    /**
     * The getters for type1 to type3 turn a null field into an empty string; getType4 returns the
     * field as stored, so it can be null.
     */
    public String getType1() {
        return type1 == null ? "" : type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public String getType2() {
        return type2 == null ? "" : type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public String getType3() {
        return type3 == null ? "" : type3;
    }

    public void setType3(String type3) {
        this.type3 = type3;
    }

    public String getType4() {
        return type4;
    }

    public void setType4(String type4) {
        this.type4 = type4;
    }
}
