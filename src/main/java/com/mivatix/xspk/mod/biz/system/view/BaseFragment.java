/*
 * Abstract base for fragments hosted in a BaseActivity. Subclasses supply back handling, refresh
 * and status bar colour. The base wires view clicks to the host activity's web screen and offers
 * openNewWebview, which reads a JSON payload to pick a push, player, main or web screen and passes
 * display flags to it.
 */
package com.mivatix.xspk.mod.biz.system.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaromex.WzFramwork.mod.biz.collect.serv.MyOnClickListener;
import com.quaromex.WzFramwork.mod.sdk.live.play.view.VideoPlayerActivity;
import com.quaromex.WzFramwork.mod.sdk.live.push.view.PushActivity;
import com.mivatix.xspk.mod.biz.application.view.MainActivity;
import com.mivatix.xspk.mod.biz.webview.view.MyWebviewActivity;

public abstract class BaseFragment extends Fragment {

    /**
     * 默认为false 则使用系统默认的后退处理。子类可以实现为true
     *
     * @return
     */
    public abstract boolean onKeyDownCanBack();

    /**
     * 重新刷新webview
     */
    public abstract void reFresh(boolean isFreshen);


    /**
     * 子类重写定制自己的页面样式效果
     *
     * @param visiable
     */
    public void setNavVisiable(int visiable) {

    }

    /**
     * The inner listener is wrapped in MyOnClickListener together with clazz, k and url, and opens
     * url with the given login flag when the view is clicked.
     */
    public void onUrlViewClick(Class clazz, String k, View view, final String url, final boolean isNeedLogin) {
        view.setOnClickListener(new MyOnClickListener(clazz, k, url, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMyWebview(url, isNeedLogin);
            }
        }));
    }

    public void jumpToMyWebview(String url, boolean isNeedLogin) {
        // The fragment must be attached to an activity that is a BaseActivity for this cast and
        // the call below to succeed.
        BaseActivity activity = (BaseActivity) getActivity();
        // A null title means the web screen gets no "title" extra.
        activity.startWebview(url, null, isNeedLogin);
    }


    /**
     * 设置status bar的颜色
     *
     * @param color
     */
    public abstract void setStatusBarLightColor(String color);

    /**
     * 返回status bar 的颜色
     *
     * @return
     */
    public abstract String getStatusBarLightColor();

    /**
     * openNewWebview
     * 根据页面匹配页面频道
     *
     * @param data
     */
    public void openNewWebview(String data, Activity activity) {
        // Null or empty data, or a null activity, returns without starting anything.
        if (TextUtils.isEmpty(data) || null == activity) {
            return;
        }
        // If the "name" or "url" key is missing, the matching value is null, and a missing name
        // keeps the web screen.
        JSONObject jsonObject = JSON.parseObject(data);
        String name = jsonObject.getString("name");
        String url = jsonObject.getString("url");
        Intent intent = new Intent(activity, MyWebviewActivity.class);
        // Example: {"name":"room","url":"u"} starts the player with pageUrl "u". "main" gets no
        // pageUrl, and an unknown name falls through to the web screen.
        if (!TextUtils.isEmpty(name)) {
            if (name.equals("push")) {
                intent = new Intent(activity, PushActivity.class);
                intent.putExtra("pageUrl", url);
                intent.putExtra("isPortrait", 1);
            } else if (name.equals("room")) {
                intent = new Intent(activity, VideoPlayerActivity.class);
                intent.putExtra("pageUrl", url);
            } else if (name.equals("main")) {
                intent = new Intent(activity, MainActivity.class);
            }
        }
        // These extras go on whichever intent was chosen above, which is started once here.
        // navigation and tabbar default to 1 when the key is absent.
        intent.putExtra("url", url);
        intent.putExtra("navigation", jsonObject.containsKey("navigation") ? jsonObject.getIntValue("navigation") : 1);
        intent.putExtra("tabbar", jsonObject.containsKey("tabbar") ? jsonObject.getIntValue("tabbar") : 1);
        activity.startActivity(intent);
    }
}
