/*
 * Handles app navigation. It can open MainActivity for a given URI, show the splash screen, open
 * MyWebviewActivity with a URL passed through wrapAuthUrl, or jump to MainActivity by page key or
 * position. A URI given to toUri does not ride in the Intent: it is stored in lastRouteUri, a
 * broadcast with no data announces it, and popRouterMsg hands it out once. notifyJump enters this
 * same path from a JSON payload.
 */
package com.mivatix.xspk.mod.biz.router;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.interfaces.IRouter;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.biz.initiate.view.WZSplashActivity;
import com.quaromex.WzFramwork.mod.constants.FMAppConstants;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.application.view.MainActivity;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;
import com.mivatix.xspk.mod.biz.webview.view.MyWebviewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BizRouterMain extends ModMain implements IRouter {
    /**
     * Created lazily in getInstance. The single pending URI lives on this one instance.
     */
    private static BizRouterMain mBizRouterMain = null;
    /** <默认值是 null> 代表 router 状态*/
    private String lastRouteUri = null;
    @Override
    public ModType getModType() {
        return ModType.MODE_BIZ;
    }
    
    public static BizRouterMain getInstance() {
        if (mBizRouterMain == null) {
            synchronized (BizRouterMain.class) {
                if (mBizRouterMain == null) {
                    mBizRouterMain = new BizRouterMain();
                }
            }
        }
        return mBizRouterMain;
    }
    
    @Override
    public void born() {
        super.born();
    }
    
    @Override
    public void toUri(Context context, String uri) {
        // NEW_TASK allows starting from a non-Activity context. REORDER_TO_FRONT brings an
        // existing MainActivity forward instead of stacking a new one.
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The URI is stored and broadcast after the start request. A second call before
        // popRouterMsg overwrites the first URI.
        pushRouterMsg(uri);
        
    }
    
    @Override
    public void startSplash(Context context, String uri) {
        Intent intent = new Intent(context, WZSplashActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void notifyJump(Context context, String payload, String failMsg,
                           int targetType, int error_code) {

        try {
            // The payload must be a JSON object with a url field, so {"url":"x"} routes to x
            // through toUri. Malformed JSON or a missing url throws JSONException, which is only
            // printed, and no navigation happens.
            JSONObject jobj = new JSONObject(payload);
            String url = jobj.getString("url");
            toUri(context, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收到推送后，并进入到 MainActivity 刷新状态机
     * @param uri
     */
    private void pushRouterMsg(String uri){
        // The broadcast has no extras, so the URI reaches receivers only through this field and
        // popRouterMsg.
        lastRouteUri = uri;
        Intent intent = new Intent(FMAppConstants.BIZ_APPLICATION_ROUTER_MSG);
        Context ctx = BaseApplication.getAppContext();
        ctx.sendBroadcast(intent);
    }

    /**
     * 拿到消息到 mainActivity，并将其置空。
     * @return
     */
    public String popRouterMsg(){
        // Returns null when nothing is pending. A stored URI is returned once and then cleared, so
        // a second pop gives null until the next push.
        String uri = null;
        if(lastRouteUri != null){
            uri = lastRouteUri;
            lastRouteUri = null;
        }
        return uri;
    }

    @Override
    public void startWebview(String url, String title, boolean isToHome, boolean append) {
        // BaseApplication's current activity is used for the Intent, the animation and the start
        // call, so this overload depends on one being available.
        Intent intent = new Intent(BaseApplication.getCurrentActivity(), MyWebviewActivity.class);
        // The title is added only when non-empty, and isToHome only when true. MyWebviewActivity
        // therefore sees the extra missing rather than empty or false.
        if(!TextUtils.isEmpty(title)){
            intent.putExtra("title", title);
        }
        if(isToHome){
            intent.putExtra("isToHome", isToHome);
        }
        // The url is passed with append through the system module's wrapAuthUrl, and the webview
        // receives the wrapped result rather than the raw url.
        intent.putExtra("url", BizSystemMain.getInstance().getControl().wrapAuthUrl(url, append));
        Bundle options = ActivityOptions.makeCustomAnimation(BaseApplication.getCurrentActivity(), android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
        BaseApplication.getCurrentActivity().startActivity(intent,options);
    }

    @Override
    public void startWebview(Activity activity, String url, String title, boolean isToHome, boolean append) {
        // Same steps as the overload above, but uses the given activity instead of the current
        // one.
        Intent intent = new Intent(activity, MyWebviewActivity.class);
        if(!TextUtils.isEmpty(title)){
            intent.putExtra("title", title);
        }
        if(isToHome){
            intent.putExtra("isToHome", isToHome);
        }
        intent.putExtra("url", BizSystemMain.getInstance().getControl().wrapAuthUrl(url, append));
        Bundle options = ActivityOptions.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
        activity.startActivity(intent,options);
    }

    @Override
    public void jumpToMain(Activity activity,String pageKey,String urlStr ,String title, boolean isAnimate) {

        // A null activity falls back to BaseApplication's current activity.
        if(null == activity){
            activity = BaseApplication.getCurrentActivity();
        }
        Intent intent = new Intent(activity, MainActivity.class);
        if(!TextUtils.isEmpty(pageKey)) {
            intent.putExtra("pageKey", pageKey);
        }

        // jumpUrl and jumpPageTitle are added together, and only when urlStr is non-empty. The
        // title itself may still be empty or null.
        if(!TextUtils.isEmpty(urlStr)) {
            intent.putExtra("jumpUrl", urlStr);
            intent.putExtra("jumpPageTitle", title);
        }
        // isAnimate selects a fade in/out transition; otherwise the default transition applies.
        if(isAnimate) {
            Bundle options = ActivityOptions.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
            activity.startActivity(intent,options);
        }else {
            activity.startActivity(intent);
        }
    }

    /**
     * Selects the page by index. pagePosition is always set, even to 0, unlike pageKey, which is
     * skipped when empty.
     */
    public void jumpToMain(Activity activity,int position,String urlStr ,String title, boolean isAnimate) {

        if(null == activity){
            activity = BaseApplication.getCurrentActivity();
        }
        Intent intent = new Intent(activity, MainActivity.class);

            intent.putExtra("pagePosition",position);

        if(!TextUtils.isEmpty(urlStr)) {
            intent.putExtra("jumpUrl", urlStr);
            intent.putExtra("jumpPageTitle", title);
        }
        if(isAnimate ) {
            Bundle options = ActivityOptions.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
            activity.startActivity(intent,options);
        }else {
            activity.startActivity(intent);
        }
    }





    @Override
    public String getModName() {
        return "BizRouterMain";
    }
}
