/*
 * A web view fragment whose shorter setData fixes isOpenNewView to false and isMenuView to true
 * before calling the parent.
 */
package com.mivatix.xspk.mod.biz.webview.view;

import com.mivatix.xspk.mod.biz.system.view.BaseActivity;

public class MenuWebviewFragment extends BaseWebviewFragment {

    public void setData(BaseActivity baseActivity, int audition, String url, String title, int position) {
        super.setData(baseActivity, audition, url, title, false, true, position);
    }

}
