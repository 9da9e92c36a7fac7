/*
 * A list page that, when flagged as home, also listens for the unified popup and router message
 * broadcasts. registerListReceiver adds those two actions to the shared filter before the base
 * class registers it. listReceiver runs after the base receiver's own handling. It shows the
 * popup, passes routing to the activity, or shows upgrade tips when mPosition matches
 * getCurrentFragmentCout.
 */
package com.mivatix.xspk.mod.biz.home.view;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.quaromex.WzFramwork.mod.biz.popups.BizPopupsMain;
import com.quaromex.WzFramwork.mod.constants.FMAppConstants;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.application.model.JParamsInfo;
import com.mivatix.xspk.mod.biz.application.view.MainActivity;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;

public class HomeFragment extends ListFragment {

    public void setData(MainActivity mActivity, JParamsInfo params, String pageType, boolean isHome, int mPosition) {
        super.setData(mActivity, params, pageType, isHome, mPosition);
    }

    @Override
    protected void listReceiver(String action) {
        // When isHome is false, every action is ignored here, including UPGRADE_WINDOW, which the
        // base filter still delivers.
        if (isHome) {
            if (action.equals(FMAppConstants.BIZ_UNIFIED_POP_SHOW_ACTION)) {
                BizPopupsMain.getInstance().getControl().showUnifiedPop(mActivity,R.drawable.unified);
            } else if(action.equals(FMAppConstants.BIZ_APPLICATION_ROUTER_MSG)){
                mActivity.doRouteMsg();
            } else if (action.equals("UPGRADE_WINDOW")) {
                if (mPosition == mActivity.getCurrentFragmentCout()) {
                    BizSystemMain.getInstance().pControlApp.showUpgradeTips();
                }
            }
        }
    }

    @Override
    protected void registerListReceiver(BroadcastReceiver mReceiver, IntentFilter mIntentFilter) {
        // Runs inside initBroadcastReceiver after the base actions are added and before
        // onActivityCreated registers the filter, so these actions are part of the same
        // registration.
        if (isHome) {
            mIntentFilter.addAction(FMAppConstants.BIZ_APPLICATION_ROUTER_MSG);
            mIntentFilter.addAction(FMAppConstants.BIZ_UNIFIED_POP_SHOW_ACTION);
        }
    }

    @Override
    public String getStatusBarLightColor() {
        return null;
    }

    @Override
    public void setStatusBarLightColor(String mStatusBarLightColor) {
    }
}
