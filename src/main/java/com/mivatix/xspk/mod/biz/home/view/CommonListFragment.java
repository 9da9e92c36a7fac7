/*
 * A list page that is not the start page. It keeps the base list fragment's setup and receiver and
 * registers no extra actions. On an UPGRADE_WINDOW broadcast it shows the upgrade tips, but only
 * when mPosition equals the value from getCurrentFragmentCout.
 */
package com.mivatix.xspk.mod.biz.home.view;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.mivatix.xspk.mod.biz.application.model.JParamsInfo;
import com.mivatix.xspk.mod.biz.application.view.MainActivity;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;

public class CommonListFragment extends ListFragment {

    public void setData(MainActivity mActivity, JParamsInfo params, String pageType, boolean isHome, int mPosition) {
        super.setData(mActivity, params, pageType, isHome, mPosition);
    }

    @Override
    protected void listReceiver(String action) {
        if (action.equals("UPGRADE_WINDOW")) {
            if (mPosition == mActivity.getCurrentFragmentCout()) {
                BizSystemMain.getInstance().pControlApp.showUpgradeTips();
            }
        }
    }

    @Override
    protected void registerListReceiver(BroadcastReceiver mReceiver, IntentFilter mIntentFilter) {}

    @Override
    public String getStatusBarLightColor() {
        return null;
    }

    @Override
    public void setStatusBarLightColor(String mStatusBarLightColor) {
    }
}
