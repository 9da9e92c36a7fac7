/*
 * Loads the share and mini program settings once when born runs and serves them through getters.
 * The getters read the loaded objects, so born must run before any getter is called, or the getter
 * fails on a null field.
 */
package com.mivatix.xspk.mod.sdk.share.conf;

import com.quaromex.WzFramwork.base.api.ConfApi;
import com.quaromex.WzFramwork.mod.core.config.CoreConfigMain;
import com.mivatix.xspk.mod.sdk.share.SdkShareMain;

public class SdkShareConfApi extends ConfApi {
    private static SdkShareConfApi mSdkShareConfApi = null;

    private JBizShareConf mConf;
    private JBizShareMiniConf mMiniConf;

    protected SdkShareConfApi(SdkShareMain main) {
        super(main);
    }

    /**
     * The main argument is used only on first creation; later calls return the existing instance
     * whatever they pass.
     */
    public static SdkShareConfApi getInstance(final SdkShareMain main) {
        if (mSdkShareConfApi == null) {
            synchronized (SdkShareConfApi.class) {
                if (mSdkShareConfApi == null) {
                    mSdkShareConfApi = new SdkShareConfApi(main);
                }
            }
        }
        return mSdkShareConfApi;
    }

    @Override
    public void born() {
        mConf = CoreConfigMain.getInstance().getModConf("mod.biz.share", JBizShareConf.class);
        mMiniConf = CoreConfigMain.getInstance().getModConf("mod.biz.sharemini", JBizShareMiniConf.class);

        // A missing config is replaced with defaults, so after born the getters never dereference
        // null.
        if (mConf == null) {
            mConf = new JBizShareConf();
        }
        if (mMiniConf == null) {
            mMiniConf = new JBizShareMiniConf();
        }
    }

    public String getType1Item() {
        return mConf.getType1();
    }

    public String getType2Item() {
        return mConf.getType2();
    }

    public String getType3Item() {
        return mConf.getType3();
    }

    /**
     * Unlike the other type getters, this can return null, since JBizShareConf.getType4 does not
     * map null to an empty string.
     */
    public String getType4Item() {
        return mConf.getType4();
    }

    public int getMiniprogramType() {
        return mMiniConf.getMiniprogramType();
    }

    public String getMiniName() {
        return mMiniConf.getMiniName();
    }

}
