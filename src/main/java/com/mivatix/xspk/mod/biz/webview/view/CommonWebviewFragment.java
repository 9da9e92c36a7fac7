/*
 * A web view fragment that adds nothing to BaseWebviewFragment: its setData override passes every
 * argument to the parent unchanged, so it behaves exactly like the base class.
 */
package com.mivatix.xspk.mod.biz.webview.view;

import com.mivatix.xspk.mod.biz.system.view.BaseActivity;

public class CommonWebviewFragment extends BaseWebviewFragment {


    @Override
    public void setData(BaseActivity baseActivity, int audition, String url, String title, boolean isOpenNewView, boolean isMenuView, int position) {
        super.setData(baseActivity, audition, url, title, isOpenNewView, isMenuView, position);
    }

}
