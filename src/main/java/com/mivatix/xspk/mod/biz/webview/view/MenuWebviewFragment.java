package com.mivatix.xspk.mod.biz.webview.view;

import com.mivatix.xspk.mod.biz.system.view.BaseActivity;

public class MenuWebviewFragment extends BaseWebviewFragment {

    public void setData(BaseActivity baseActivity, int from, String url, String title, int navState) {
        super.setData(baseActivity, from, url, title, false, true, navState);
    }

}
