/*
 * Keeps the finish-version result and the upgrade info in memory as a process-wide singleton built
 * on ModelApi. born fills both fields with empty JFinishVersion objects, and the setters replace
 * them.
 */
package com.mivatix.xspk.mod.biz.system.model;

import com.quaromex.WzFramwork.base.api.ModelApi;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;

/**
 * @Description :缓存数据在内存中，整体运行时使用，随时提取
 */

public class BizSystemModelApi extends ModelApi {
    //获取信息接口
    private JFinishVersion finishVersion;
    private JFinishVersion upgradeInfo;

    public BizSystemModelApi(BizSystemMain pMain) {
        super(pMain);
    }

    private static BizSystemModelApi mBizSystemModelApi = null;

    /**
     * The lock makes sure the instance is created once. The pMain of the first call is kept and
     * later arguments are ignored.
     */
    public static BizSystemModelApi getInstance(BizSystemMain pMain) {
        synchronized (BizSystemModelApi.class) {
            if (mBizSystemModelApi == null) {
                mBizSystemModelApi = new BizSystemModelApi(pMain);
            }
        }
        return mBizSystemModelApi;
    }

    @Override
    public void born() {
        super.born();

        // Until born runs, both getters return null.
        finishVersion=new JFinishVersion();

        upgradeInfo=new JFinishVersion();
    }

    public JFinishVersion getFinishVersion() {
        return finishVersion;
    }

    public void setFinishVersion(JFinishVersion finishVersion) {
        this.finishVersion = finishVersion;
    }

    public JFinishVersion getUpgradeInfo() {
        return upgradeInfo;
    }

    public void setUpgradeInfo(JFinishVersion upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }
}
