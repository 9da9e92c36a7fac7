/*
 * Control layer of the webview module: it starts the page-facing dealers, pushes events to pages,
 * and answers device questions the pages need, such as picture-in-picture support and the
 * floating-window result. Its work is handed to other framework modules: the event bus for pushes,
 * the system tool for toasts, the permission tool and the live player for the small window. One
 * instance is shared, created by getInstance with the module main, and born must run for the
 * dealers to exist.
 */
package com.mivatix.xspk.mod.biz.webview.control;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.alibaba.fastjson.JSONObject;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.sdk.live.play.SdkLivePlayMain;
import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;
import com.quaromex.WzFramwork.mod.tool.permission.PermissionUtils;
import com.quaromex.WzFramwork.mod.tool.permission.requestresult.IFloatingWindowPermissionListener;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.webview.BizWebviewMain;
import com.mivatix.xspk.mod.biz.webview.control.event.JsCallDealer;
import com.mivatix.xspk.mod.biz.webview.control.event.JsPushDealer;
import com.mivatix.xspk.mod.biz.webview.control.event.MyInfoDealer;
import com.mivatix.xspk.mod.biz.webview.control.event.ShareDealer;
import com.mivatix.xspk.mod.biz.webview.control.event.WebVuewLogDealer;
import com.mivatix.xspk.mod.biz.webview.control.event.WebviewStateDealer;

public class BizWebviewControlApp extends ControlApp {

    private static BizWebviewControlApp mBizWebviewControlApp;

    private BizWebviewMain mMain;

    protected BizWebviewControlApp(BizWebviewMain main) {
        super(main);
        mMain = main;
    }

    /**
     * The first main passed is kept; later arguments are ignored.
     */
    public static BizWebviewControlApp getInstance(BizWebviewMain main) {
        if (mBizWebviewControlApp == null) {
            mBizWebviewControlApp = new BizWebviewControlApp(main);
        }
        return mBizWebviewControlApp;
    }

    /**
     * Starts the webview dealers: without them no page handler of this module is registered.
     */
    @Override
    public void born() {
        super.born();
        // Each dealer is a singleton bound to this module's main; MyInfoDealer also takes the
        // application context.
        JsCallDealer.getInstance(mMain).born();
        JsPushDealer.getInstance(mMain).born();
        MyInfoDealer.getInstance(mMain, BaseApplication.getAppContext()).born();
        ShareDealer.getInstance(mMain).born();
        WebVuewLogDealer.getInstance(mMain).born();
        WebviewStateDealer.getInstance(mMain).born();
    }

    /**
     * Pushes an app event to the page; the event names the push and the method.
     */
    public void appToWebpush(MyWebview web, String event, JSONObject data) {
        BusEventMain.getInstance().getpControlApp().appToWebpush(web, event, event, data);
    }

    /**
     * Picture-in-picture needs the device feature and, from O on, the user's leave for this app.
     */
    public boolean isSupportPipMode(Activity activity) {
        // Below N there is no picture-in-picture API, so the feature check is skipped by
        // short-circuit and the answer is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                || !activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            return false;
        }
        // On N through N_MR1 the feature alone decides; there is no per-app switch to read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        AppOpsManager ops = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode rather than throwing; only MODE_ALLOWED counts, so
        // ignored, errored or default modes give false.
        return ops.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), activity.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    public void showToast(Context context, String msg) {
        ToolSystemMain.getInstance().getControlApp().showToast(context, msg);
    }

    /**
     * When the floating-window leave the page asked for (do.flotWindow) comes back granted, the live goes
     * to the small window.
     */
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data, MyWebview web) {
        // The grant is reported through the listener's onSucess callback, so the small window
        // opens only on that path.
        PermissionUtils.onActivityResult(activity, requestCode, new IFloatingWindowPermissionListener() {
            @Override
            public void onSucess() {
                // Uses the activity captured from the outer call, which is why that parameter is
                // final.
                SdkLivePlayMain.getInstance().getControlApp().showSmallScreenLive(activity);
            }
        });
    }
}
