/*
 * Wraps a main module object in a service API and hands out one shared instance through a lazily
 * created, double-checked singleton; the constructor stays public, so other instances can also be
 * made directly.
 */
package com.quaromex.WzFramwork.mod.sdk.statistic.serv;

import android.content.Context;

import com.quaromex.WzFramwork.base.api.ServApi;
import com.quaromex.WzFramwork.mod.sdk.statistic.SdkStatisticMain;

import java.util.Map;

public class SdkStatisticServApi extends ServApi {
    private SdkStatisticMain mMain;
    /**
     * Volatile so that a thread skipping the lock sees a fully constructed instance, not a partly
     * written reference.
     */
    private static volatile SdkStatisticServApi mBizStatisticServApi;

    public SdkStatisticServApi(SdkStatisticMain mainMod){
        super(mainMod);
        mMain = mainMod;
    }
    /**
     * Only the first call's mainMod is used; every later call returns that instance and ignores
     * its argument.
     */
    public static SdkStatisticServApi getInstance(SdkStatisticMain mainMod) {
        if (mBizStatisticServApi == null) {
            synchronized (SdkStatisticServApi.class) {
                if (mBizStatisticServApi == null) {
                    mBizStatisticServApi = new SdkStatisticServApi(mainMod);
                }
            }
        }
        return mBizStatisticServApi;
    }



    @Override
    public void born() {
        // Keeps ServApi's own born() steps intact.
        super.born();
    }

    public void setAnalyticsReportPeriod(Context context,int period) {

    }

    public void onEvent(String eventId, Map<String, String> args) {

    }

    public void onPageStart(Context context,String pageName) {


    }
    public void onPageEnd(Context context,String pageName) {

    }
}
