/*
 * Shows one web page fragment above an optional bottom tab bar. onCreate first finds the views,
 * then initData reads the intent, builds and shows the fragment, and applies the top navigation
 * and tab bar flags. After that, initTabbarView fills the bar from the app's bottom navigation
 * entries, and tapping a tab routes to the main screen at that index and closes this one. Back
 * presses, activity results and the leave hint are all passed on to that single fragment. finish
 * can route to the main screen first when the intent asked for it.
 */
package com.mivatix.xspk.mod.biz.webview.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.quaromex.WzFramwork.mod.tool.common.UrlParse;
import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;
import com.quaromex.WzFramwork.partern.glide.GlideUtil;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.application.BizApplicationMain;
import com.mivatix.xspk.mod.biz.application.model.JNavBottom;
import com.mivatix.xspk.mod.biz.router.BizRouterMain;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;
import com.mivatix.xspk.mod.biz.system.view.BaseActivity;
import com.mivatix.xspk.mod.biz.system.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyWebviewActivity extends BaseActivity {

    /**
     * Both flags default to 1 when the extra is missing. A topNav that is neither 0 nor 1 changes
     * neither the fragment's navigation visibility nor the system window fitting, but it is still
     * passed to setFullScreenMode.
     */
    private int topNav, footNav;//是否显示 0隐藏 1显示

    private String url, title;
    /**
     * Set from the "isToHome" extra; when true, finish routes to the main screen before this
     * screen closes.
     */
    private boolean isToHome;

    private RelativeLayout rl_container;
    private LinearLayout ll_bottom;

    static {
        // Runs once, when the class is first initialised and before any instance exists; if the
        // library cannot be loaded, the class fails with UnsatisfiedLinkError.
        System.loadLibrary("RtsSDK");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywebview);

        rl_container = findViewById(R.id.rl_container);
        ll_bottom = findViewById(R.id.ll_bottom);
        // Must come after the findViewById calls, because initData may hide ll_bottom and change
        // rl_container.
        initData();


        // The tab at this index is drawn as selected; if no entry has this index, no tab is
        // highlighted.
        int startPage = BizApplicationMain.getInstance().getControlApp().getHomePagePostion();
        initTabbarView(startPage);
    }

    private void initTabbarView(int startPage) {
        // Clearing first means a rebuild never leaves duplicate tabs.
        ll_bottom.removeAllViews();
        final List<JNavBottom> bottoms = getjNavBottoms();

        for (int k = 0; k < bottoms.size(); k++) {
            // Copied into a final local so the click listener captures this tab's own index.
            final int num = k;

            final JNavBottom bottomJson = bottoms.get(k);

            View view = LayoutInflater.from(this).inflate(R.layout.nav_item, null);
            RelativeLayout ll_navitem = view.findViewById(R.id.ll_navitem);
            ImageView iv_icon = view.findViewById(R.id.iv_icon);
            TextView tv_name = view.findViewById(R.id.tv_name);

            final String imgUrl = bottomJson.getImgUrl();

            tv_name.setText(bottomJson.getText());

            // 设置布局比例
            double proport = bottomJson.getProport();
            // A positive proportion gives the tab zero width and that proportion as its weight, so
            // tabs split the bar by ratio; weights 1, 1 and 2 give a quarter, a quarter and a
            // half. Otherwise the inflated layout params are kept.
            if (proport > 0) {
                ll_bottom.getLayoutParams();
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, (float) proport);
                view.setLayoutParams(lp2);
            }

            // 设置默认图
            int num_icon = R.drawable.icon_shop;
            // The shop drawable is the fallback; a non-empty normal image name replaces it with
            // the drawable id that getImgFromStr returns.
            String nomalImageUrl = bottomJson.getNormalImageUrl();
            if (!TextUtils.isEmpty(nomalImageUrl)) {
                num_icon = BizSystemMain.getInstance().pControlApp.getImgFromStr(nomalImageUrl);
            }

            // 设置起始页
            if (startPage == k) {
                // The selected image replaces the icon only on the start tab, and only when its
                // name is not empty.
                if (!TextUtils.isEmpty(imgUrl)) {
                    // 设置选中图
                    num_icon = BizSystemMain.getInstance().pControlApp.getImgFromStr(imgUrl);
                }

                ToolSystemMain.getInstance().getControlApp().setFontStyle(tv_name, 12, Color.parseColor("#CEA065"));
            } else {
                ToolSystemMain.getInstance().getControlApp().setFontStyle(tv_name, 12, Color.parseColor("#171717"));
            }

            GlideUtil.getInstance().loadImg(this, num_icon, iv_icon);
            ll_navitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the main screen at this tab's index, then closes this one; with
                    // isToHome set, finish also routes to the main screen.
                    BizRouterMain.getInstance().jumpToMain(MyWebviewActivity.this, num, "", "", false);
                    finish();
                }
            });

            ll_bottom.addView(view);

            // Only the first entry's page type and params become the app's start settings,
            // whichever tab is selected.
            if (k == 0) {
                BizApplicationMain.getInstance().getControlApp().setStartPageType(bottomJson.getPageType());
                BizApplicationMain.getInstance().getControlApp().setStartParams(bottomJson.getParams());
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is created in initData during onCreate, so it exists by the time any result
        // arrives.
        commonWebviewFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showBottomTabbar() {
        super.showBottomTabbar();
        ll_bottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBottomTabbar() {
        super.hideBottomTabbar();
        ll_bottom.setVisibility(View.GONE);
    }

    @Override
    public boolean isBottomTabbarShow() {
        // Both GONE and INVISIBLE count as hidden.
        return ll_bottom.getVisibility() == View.VISIBLE;
    }

    private CommonWebviewFragment commonWebviewFragment;

    private void initData() {
        Intent intent = this.getIntent();
        url = intent.getStringExtra("url");
        topNav = intent.getIntExtra("navigation", 1);
        footNav = intent.getIntExtra("tabbar", 1);
        isToHome = intent.getBooleanExtra("isToHome", false);

        // The title extra is read only when the URL came as an extra; a URL taken from the launch
        // URI leaves the title empty.
        if (url != null) {
            title = intent.getStringExtra("title");
        }
        // Falls back to the "url" query parameter of the launch URI when the extra is missing or
        // empty.
        if (TextUtils.isEmpty(url) && intent.getData() != null) {
            url = UrlParse.getUriParam(intent.getData(), "url");
        }
        if (url == null) {
            finish();
        }
        if (title == null) {
            title = "";
        }

        // The list holds exactly one fragment, so position 0 is the only valid index.
        mFragments = new ArrayList<>();

        commonWebviewFragment = new CommonWebviewFragment();
        commonWebviewFragment.setData(this, 0, url, title, false, false, -1);
        mFragments.add(commonWebviewFragment);

        // mLastIndex starts at 0, so "from" and "to" are the same fragment; it is hidden and then
        // shown in one transaction and ends up visible.
        setFragmentPosition(0);

        if (footNav == 0) {
            hideBottomTabbar();
        }

        if (topNav == 0) {
            commonWebviewFragment.setNavVisiable(View.GONE);
        } else if (topNav == 1) {
            commonWebviewFragment.setNavVisiable(View.VISIBLE);

            // 顶部距离
            rl_container.setFitsSystemWindows(true);
        }

        // The raw topNav value is passed as the full-screen mode.
        ToolSystemMain.getInstance().getControlApp().setFullScreenMode(this, topNav);
    }

    protected List<BaseFragment> mFragments;
    protected int mLastIndex;

    /**
     * Hides the fragment at mLastIndex, adds the target to web_frameLayout only on its first use,
     * shows it and records its index. commitAllowingStateLoss lets the commit go through even
     * after the state has been saved, but the change may be lost if the activity is restored.
     */
    private void setFragmentPosition(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        BaseFragment to = mFragments.get(position);
        BaseFragment from = mFragments.get(mLastIndex);
        mLastIndex = position;
        ft.hide(from);
        if (!to.isAdded()) {
            ft.add(R.id.web_frameLayout, to);
        }
        ft.show(to);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Called when the user leaves the screen, for example by pressing Home, so the fragment
        // can open picture-in-picture.
        commonWebviewFragment.openPip();
    }

    @Override
    public void finish() {
        // The route home is requested before the close animation and super.finish.
        if (isToHome) {
            jumpToMain();
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, and the fragment decides what it does; the key never
        // reaches the default handling that closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            commonWebviewFragment.onKeyDownCanBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This override and the lifecycle overrides after it, up to onDestroy, only call super and add
     * no behaviour.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setStatusBarColor(String color) {
        // A null or empty color falls back to #CEA065, and a string that parseColor cannot read
        // throws IllegalArgumentException. setStatusBar receives true when the color is not light.
        if (!TextUtils.isEmpty(color)) {
            rl_container.setBackgroundColor(Color.parseColor(color));
            setStatusBar(!BizSystemMain.getInstance().getControl().isLightColor(Color.parseColor(color)));
        } else {
            rl_container.setBackgroundColor(Color.parseColor("#CEA065"));
            setStatusBar(!BizSystemMain.getInstance().getControl().isLightColor(Color.parseColor("#CEA065")));
        }
    }


    @Override
    protected String getPageName() {
        // The name under which this screen is reported.
        return "BizWebview";
    }

}
