package com.mivatix.xspk.mod.biz.webview.view;

import com.mivatix.xspk.mod.biz.system.view.BaseActivity;

public class CommonWebviewFragment extends BaseWebviewFragment {


    @Override
    public void setData(BaseActivity baseActivity, int from, String url, String title, boolean isMenu, boolean hasTitle, int navState) {
        super.setData(baseActivity, from, url, title, isMenu, hasTitle, navState);
    }

}
