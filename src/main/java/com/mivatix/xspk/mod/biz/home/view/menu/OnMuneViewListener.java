/*
 * Receives a tapped menu item's title and URL from MenuItemAdapter.
 */
package com.mivatix.xspk.mod.biz.home.view.menu;

/**
 * 首页菜单监听
 *
 */
public interface OnMuneViewListener {
    void onMenuViewClick(String title,String url);

}
