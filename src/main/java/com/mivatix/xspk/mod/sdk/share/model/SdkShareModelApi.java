/*
 * Keeps the latest share parameters from JS calls in one process-wide instance, which getInstance
 * creates lazily. born() resets both stored objects to empty ones; before it runs, both getters
 * return null. JsShareCallDealer overwrites them through the setters on each do.shareTo and
 * live.share call.
 */
package com.mivatix.xspk.mod.sdk.share.model;

import com.quaromex.WzFramwork.base.api.ModelApi;
import com.mivatix.xspk.mod.sdk.share.SdkShareMain;

public class SdkShareModelApi extends ModelApi {

    private static SdkShareModelApi mSdkShareModelApi = null;
    private SdkShareMain mMain = null;

    private JsDoShareToDataInfo mJsDoShareToInfo = null;
    private LiveShareInfo liveShareInfo = null;

    public SdkShareModelApi(SdkShareMain mMain) {
        super(mMain);
        this.mMain = mMain;
    }

    /**
     * The argument only matters on the first call. For example, getInstance(a) followed by
     * getInstance(b) returns the instance bound to a both times.
     */
    public static SdkShareModelApi getInstance(SdkShareMain mMain) {
        if (mSdkShareModelApi == null) {
            synchronized (SdkShareModelApi.class) {
                if (mSdkShareModelApi == null) {
                    mSdkShareModelApi = new SdkShareModelApi(mMain);
                }
            }
        }
        return mSdkShareModelApi;
    }

    @Override
    public void born() {
        super.born();

        this.mJsDoShareToInfo = new JsDoShareToDataInfo();
        this.liveShareInfo = new LiveShareInfo();
    }

    public JsDoShareToDataInfo getmJsDoShareToInfo() {
        return mJsDoShareToInfo;
    }

    public void setmJsDoShareToInfo(JsDoShareToDataInfo mJsDoShareToInfo) {
        this.mJsDoShareToInfo = mJsDoShareToInfo;
    }

    public LiveShareInfo getLiveShareInfo() {
        return liveShareInfo;
    }

    public void setLiveShareInfo(LiveShareInfo liveShareInfo) {
        this.liveShareInfo = liveShareInfo;
    }
}
