/*
 * Base class for the app's screens that adds navigation helpers and page tracking. startWebview
 * logs a statistics event, then opens the in-app web screen with the URL passed through the system
 * control's auth wrapping. The jumpToMain overloads all end in one method that starts the main
 * screen, optionally carrying a page to open. onResume and onPause report page start and end to
 * the statistics control under getPageName. getjNavBottoms builds the bottom tab list from
 * configured JSON strings filtered by audition state, while the tab bar and status bar hooks do
 * nothing here and are left for subclasses.
 */
package com.mivatix.xspk.mod.biz.system.view;

import android.app.ActivityOptions;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.quaromex.WzFramwork.WzBaseActivity;
import com.quaromex.WzFramwork.mod.sdk.statistic.SdkStatisticMain;
import com.mivatix.xspk.mod.biz.application.BizApplicationMain;
import com.mivatix.xspk.mod.biz.application.model.JNavBottom;
import com.mivatix.xspk.mod.biz.application.view.MainActivity;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;
import com.mivatix.xspk.mod.biz.webview.view.MyWebviewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends WzBaseActivity {

    /**
     * Records a "wzWebview" event carrying the URL as given, before any auth wrapping, then opens
     * it with login not required.
     */
    public void startWebview(String url, String title) {
        Map<String, String> arg = new HashMap<>();
        arg.put("eventId", "wzWebview");
        arg.put("url", url);
        SdkStatisticMain.getInstance().getpControl().onEvent("wzWebview", arg);
        startWebview(url, title, false);
    }

    public void startWebview(String url, String title, boolean isNeedLogin) {
        Intent intent = new Intent(BaseActivity.this, MyWebviewActivity.class);
        // A null or empty title leaves the "title" extra absent rather than storing an empty
        // value.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }

        // The URL is rewritten by the system control according to isNeedLogin, and only the
        // rewritten form reaches the web screen.
        url = BizSystemMain.getInstance().getControl().wrapAuthUrl(url, isNeedLogin);

        intent.putExtra("url", url);
        // Starts with a fade-in and fade-out transition instead of the default activity animation.
        startActivity(intent, ActivityOptions.makeCustomAnimation(getApplicationContext(), android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
    }

    /***
     * 底部选项卡是否显示，默认为true，子类可以重写
     *
     * @return
     */
    public boolean isBottomTabbarShow() {
        return true;
    }

    /**
     * 跳转回主页面
     */
    public void jumpToMain() {
        jumpToMain(null, null, true);
    }

    public void jumpToMain(boolean isAnim) {
        jumpToMain(null, null, isAnim);
    }

    /**
     * 跳转回主页面
     *
     * @param jumpUrl
     * @param jumpPageTitle
     * @param isNeedAnim
     */
    public void jumpToMain(String jumpUrl, String jumpPageTitle, boolean isNeedAnim) {
        Intent intent = new Intent(BaseActivity.this, MainActivity.class);
        // Both extras are added only when jumpUrl is non-null, and jumpPageTitle may still be null
        // in that case.
        if (jumpUrl != null) {
            intent.putExtra("jumpUrl", jumpUrl);
            intent.putExtra("jumpPageTitle", jumpPageTitle);
        }
        if (isNeedAnim) {
            startActivity(intent, ActivityOptions.makeCustomAnimation(getApplicationContext(), android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
        } else {
            startActivity(intent);
        }
    }

    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so each visible period of the page is reported under
        // the same page name.
        SdkStatisticMain.getInstance().getpControl().onPageStart(BaseActivity.this, getPageName());
    }

    protected void onPause() {
        super.onPause();
        SdkStatisticMain.getInstance().getpControl().onPageEnd(BaseActivity.this, getPageName());
    }

    /**
     * 软键盘 弹出的时候，上方伸展开来，跟着 软键盘上方。
     */
    public void setSoftInputAdfustPan() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * 隐藏 底部 选项卡
     */
    public void hideBottomTabbar() {
    }

    /**
     * 显示 底部 选项卡
     */
    public void showBottomTabbar() {
    }

    /**
     * 根据 audition 状态，获取当前的底部 tabbar 列表
     *
     * @return
     */
    public List<JNavBottom> getjNavBottoms() {
        // Each configured entry is a JSON string, and tabs keep the configured order after
        // filtering.
        List<String> navStrs = BizApplicationMain.getInstance().confApi.getBottomNav();
        List<JNavBottom> jNavBottoms = new ArrayList<>();

        boolean isAudition = BizSystemMain.getInstance().pControlApp.isAudition();

        for (int i = 0; i < navStrs.size(); i++) {
            JNavBottom jNavBottom = JSON.parseObject(navStrs.get(i), JNavBottom.class);

            // Audition 1 is kept only in audition state, 2 only outside it, and any other value
            // always. For example, entries with audition 1, 2 and 0 under audition state give the
            // first and third.
            if (jNavBottom.getAudition() == 1) {
                if (isAudition) {
                    jNavBottoms.add(jNavBottom);
                }
            } else if (jNavBottom.getAudition() == 2) {
                if (!isAudition) {
                    jNavBottoms.add(jNavBottom);
                }
            } else {
                jNavBottoms.add(jNavBottom);
            }
        }
        return jNavBottoms;
    }

    /**
     * 设置 状态栏颜色，子类按需实现
     *
     * @param color
     */
    public void setStatusBarColor(String color) {

    }
}
