/*
 * Wraps a LivePush pusher so web pages in a MyWebview can run a camera live stream and hear what
 * happens to it. startPush asks for permission, then sets up the SDK with three listener objects
 * and opens the preview; the info listener's preview callback then starts the actual push to the
 * given URL. Each SDK callback updates the shared liveState string and reports to the page through
 * appToWebpush, using "live.push.*" event names. Failures, whether thrown or reported by the SDK,
 * are sent as "live.push.error" with either an errorMessage text or a fixed errorCode.
 */
package com.mivatix.xspk.mod.biz.webview.control;

import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.alibaba.fastjson.JSONObject;
import com.quaromex.WzFramwork.WzBaseActivity;
import com.quaromex.WzFramwork.mod.sdk.live.push.listener.IPushPermissionListener;
import com.quaromex.WzFramwork.mod.tool.common.img.ToolImgMain;
import com.quaromex.WzFramwork.mod.tool.common.img.listener.CopyBitmapCallback;
import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;
import com.quaromex.WzFramwork.partern.ali.livepush.IWZLivePushError;
import com.quaromex.WzFramwork.partern.ali.livepush.IWZLivePushInfoListener;
import com.quaromex.WzFramwork.partern.ali.livepush.IWZLivePushNetworkListener;
import com.quaromex.WzFramwork.partern.ali.livepush.LivePush;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.webview.serv.LiveState;

public class LivePushManager {
    /**
     * Owner that forwards events to the web page and shows toasts; every listener here reports
     * through it.
     */
    private final BizWebviewControlApp mControlApp;
    /**
     * Null until startPush creates it, and set back to null only when destroyPush succeeds; most
     * methods do nothing while it is null.
     */
    private LivePush mLivePush;

    /**
     * Holds a LiveState name. It starts as ended and is changed only by the info listener
     * callbacks, not by the public stop, pause or resume calls themselves.
     */
    private String liveState = LiveState.ended.toString();/*状态*/

    public LivePushManager(BizWebviewControlApp controlApp) {
        mControlApp = controlApp;
    }

    public String getLiveState() {
        return liveState;
    }

    /**
     * Begins a session. The steps run asynchronously: the permission callback, then the preview
     * callback, then startPush on the SDK. Errors reach the page as events and are not thrown to
     * the caller.
     */
    public void startPush(final WzBaseActivity activity, final String pushUrl,
                          final MyWebview webview, final SurfaceView surfaceView) {
        // Releases the wake lock and stops any running push and preview, but it does not clear
        // mLivePush.
        stopPush(activity, webview);//先停止上一次的推流
        // The pusher is cleared only through destroyPush, which onPushStoped calls. If an earlier
        // instance is still held, this call only stops it and returns, so no new session starts.
        if (mLivePush != null) {/*如果已经初始化了，则不需要再初始化*/
            return;
        }

        // Assigned before the permission request so the callbacks below, and isHasPusher, see this
        // instance.
        mLivePush = new LivePush();
        try {
            /*初始化权限*/
            mLivePush.initPermission(activity, new IPushPermissionListener() {
                @Override public void onPermissionReq(Boolean isOk) {
                    if (isOk) {
                        /*如果权限开启 则初始化 推流SDK*/
                        ToolSystemMain.getInstance().getControlApp().wakeLockAcquire(activity);
                        // Order matters: the listeners must be registered before openPreview,
                        // because the preview-started callback is what triggers the real push.
                        mLivePush.initLiveSDK(getIwzLivePushError(webview), getIwzLivePushInfoListener(activity, pushUrl, webview, surfaceView),
                                getLivePushNetworkListener(webview));
                        // Preview output is drawn onto the caller's SurfaceView. That same view
                        // can later be passed to usePixelCopy to capture a frame.
                        mLivePush.openPreview(activity, surfaceView);/*预览画面*/
                    } else {
                        // On refusal the pusher stays assigned but uninitialised, so isHasPusher
                        // still returns true.
                        JSONObject errorInfo = new JSONObject();
                        errorInfo.put("errorMessage", "获取权限失败");
                        mControlApp.appToWebpush(webview, "live.push.error", errorInfo);
                    }
                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown synchronously by initPermission, not ones thrown
            // later inside the callback.
            JSONObject errorInfo = new JSONObject();
            errorInfo.put("errorMessage", e.getMessage());
            mControlApp.appToWebpush(webview, "live.push.error", errorInfo);
        }

    }

    /**
     * Has no effect when no pusher exists. The state change to pushing comes later, from
     * onPushResumed.
     */
    public void resumePush(MyWebview webview) {/*恢复推流*/
        if (mLivePush != null) {
            try {
                mLivePush.resumePush();
            } catch (Exception e) {
                JSONObject errorInfo = new JSONObject();
                errorInfo.put("errorMessage", e.getMessage());
                mControlApp.appToWebpush(webview, "live.push.error", errorInfo);
            }
        }
    }

    /**
     * The page sees paused only when the SDK fires onPushPauesed, not when this returns.
     */
    public void pausePush(MyWebview webview) {/*暂停推流*/
        if (mLivePush != null) {
            try {
                mLivePush.pausePush();
            } catch (Exception e) {
                JSONObject errorInfo = new JSONObject();
                errorInfo.put("errorMessage", e.getMessage());
                mControlApp.appToWebpush(webview, "live.push.error", errorInfo);
            }
        }
    }

    /**
     * The wake lock is released even when no pusher exists, which balances the acquire in the
     * permission callback.
     */
    public void stopPush(WzBaseActivity activity, MyWebview webview) {/*停止推流*/
        ToolSystemMain.getInstance().getControlApp().wakeLockRelease(activity);
        if (mLivePush != null) {
            try {
                // The push is stopped before the preview. If stopPush throws, stopPreview is
                // skipped and the error goes to the page.
                mLivePush.stopPush();
                mLivePush.stopPreview();
            } catch (Exception e) {
                JSONObject errorInfo = new JSONObject();
                errorInfo.put("errorMessage", e.getMessage());
                mControlApp.appToWebpush(webview, "live.push.error", errorInfo);
            }
        }
    }

    /**
     * Exceptions are swallowed with no page event; if destroyPush throws, the field keeps the old
     * instance.
     */
    public void destroyPush() {  /*销毁推流*/
        if (mLivePush != null) {
            try {
                mLivePush.destroyPush();
                mLivePush = null;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Errors are forwarded to the page the same way as pause and resume.
     */
    public void switchCamera(MyWebview webview) {
        if (mLivePush != null) {
            try {
                mLivePush.switchCamera();
            } catch (Exception e) {
                JSONObject errorInfo = new JSONObject();
                errorInfo.put("errorMessage", e.getMessage());
                mControlApp.appToWebpush(webview, "live.push.error", errorInfo);
            }
        }
    }

    /**
     * Captures the SurfaceView content as a bitmap through the image tool, delivering it to the
     * callback. Below Android N, or with a null view, it shows a toast instead and the callback is
     * not called.
     */
    public void usePixelCopy(SurfaceView surfaceView, final CopyBitmapCallback callback) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            if (surfaceView != null) {
                ToolImgMain.getInstance().mServ.usePixelCopy(surfaceView, callback);
            } else {
                ToolSystemMain.getInstance().getControlApp().
                        showToast(BaseApplication.getAppContext(), "页面不存在");
            }
        } else {
            ToolSystemMain.getInstance().getControlApp().
                    showToast(BaseApplication.getAppContext(), "当前手机系统版本过低，暂时无法截图");
        }
    }

    /**
     * Built fresh for each startPush, with the page fixed at creation. Only connect failure, poor
     * network, send timeout and reconnect failure tell the page; each sends its own fixed
     * errorCode.
     */
    private IWZLivePushNetworkListener getLivePushNetworkListener(final MyWebview webview) {/*推流异常监控*/
        return new IWZLivePushNetworkListener() {
            @Override public void onConnectFail() {
                JSONObject errorInfo = new JSONObject();
                errorInfo.put("errorCode", 1016);
                mControlApp.appToWebpush(webview, "live.push.error", errorInfo);
            }

            @Override public void onNetworkPoor() {
                JSONObject errorInfo = new JSONObject();
                errorInfo.put("errorCode", 1023);/*网络不稳定*/
                mControlApp.appToWebpush(webview, "live.push.error", errorInfo);
            }

            @Override public void onConnectionLost() {
            }

            @Override public void onSendMessage() {
                //SDK发消息Callback。
            }

            @Override public void onSendDataTimeout() {/*发送消息超时回调*/
                JSONObject errorInfo = new JSONObject();
                errorInfo.put("errorCode", 1012);
                mControlApp.appToWebpush(webview, "live.push.error", errorInfo);
            }

            // Returning null means the SDK is given no replacement URL.
            @Override public String onPushURLAuthenticationOverdue() {
                //推流URL鉴权过期，不提供新的地址
                return null;
            }

            @Override public void onNetworkRecovery() {
            }

            @Override public void onPacketsLost() {
            }

            @Override public void onReconnectSucceed() {
            }

            @Override public void onReconnectFail() {
                JSONObject errorInfo = new JSONObject();
                errorInfo.put("errorCode", 1024);/*重连失败*/
                mControlApp.appToWebpush(webview, "live.push.error", errorInfo);
            }

            @Override public void onReconnectStart() {
            }
        };
    }

    /**
     * Drives liveState. Preview started leads to ready and then the real push; the started,
     * resumed and restarted callbacks all set pushing; paused sets paused; stopped sets ended and
     * tears the pusher down.
     */
    private IWZLivePushInfoListener getIwzLivePushInfoListener(final WzBaseActivity activity, final String pushUrl, final MyWebview webview, final SurfaceView surfaceView) {/*推流回调监听*/
        return new IWZLivePushInfoListener() {
            @Override public void onPreviewStarted() {/*推流准备就绪，开启推流*/
                // The page gets live.push.ready even when the URL check below fails.
                liveState = LiveState.ready.toString();
                mControlApp.appToWebpush(webview, "live.push.ready", new JSONObject());

                // An empty or null URL leaves the session in ready with a preview but no push, and
                // only a toast explains why.
                if (TextUtils.isEmpty(pushUrl)) {
                    mControlApp.showToast(activity, "推流地址不存在...");
                    return;
                }

                // Checked again because destroyPush may have cleared the field before this
                // asynchronous callback ran.
                if (mLivePush != null) {
                    try {
                        mLivePush.startPush(activity, pushUrl);
                    } catch (Exception e) {
                        JSONObject errorInfo = new JSONObject();
                        errorInfo.put("errorMessage", e.getMessage());
                        mControlApp.appToWebpush(webview, "live.push.error", errorInfo);
                    }
                }
            }

            @Override public void onPushStarted() {
                liveState = LiveState.pushing.toString();/*推流中*/
                mControlApp.appToWebpush(webview, "live.push.pushing", new JSONObject());
            }

            @Override public void onPushPauesed() {
                liveState = LiveState.paused.toString();/*暂停*/
                mControlApp.appToWebpush(webview, "live.push.paused", new JSONObject());
            }

            @Override public void onPushResumed() {
                liveState = LiveState.pushing.toString();/*推流中*/
                mControlApp.appToWebpush(webview, "live.push.pushing", new JSONObject());
            }

            // Echoes the URL back so the page can tell which stream ended.
            @Override public void onPushStoped() {
                JSONObject pushInfo = new JSONObject();
                pushInfo.put("pushUrl", pushUrl);/*返回推流地址*/
                liveState = LiveState.ended.toString();
                mControlApp.appToWebpush(webview, "live.push.ended", pushInfo);
                // Clears mLivePush, which lets the next startPush create a new pusher.
                destroyPush();
            }

            @Override public void onPushRestarted() {
                liveState = LiveState.pushing.toString();/*推流中*/
                mControlApp.appToWebpush(webview, "live.push.pushing", new JSONObject());
            }

            @Override public void onFirstFramePreviewed() {
            }

            @Override public void onPreviewStoped() {
            }

            @Override public void onPushStatistics(Object data) {
                //SDK统计数据Callback
            }

            @Override public void onAdjustBitRate(int currentBitrate, int targetBitrate) {
            }

            @Override public void onAdjustFps(int currentFps, int targetFps) {
            }

            @Override public void onDropFrame(int totalCount, int dropCount) {
            }

            @Override public void onFirstAVFramePushed() {
                //第一个音视频帧回调。
            }

        };
    }

    /**
     * Both SDK error kinds are reported to the page with a fixed code, and the error object itself
     * is dropped.
     */
    private IWZLivePushError getIwzLivePushError(final MyWebview webview) {/*推流异常回调*/
        return new IWZLivePushError() {
            @Override public void onSDKError(Object error) {
                JSONObject errorInfo = new JSONObject();
                errorInfo.put("errorCode", 1022);
                mControlApp.appToWebpush(webview, "live.push.error", errorInfo);
            }

            @Override public void onSystemError(Object error) {
                JSONObject errorInfo = new JSONObject();
                errorInfo.put("errorCode", 1021);
                mControlApp.appToWebpush(webview, "live.push.error", errorInfo);
            }
        };
    }

    /**
     * Returns true from the moment startPush creates the pusher, including while permission is
     * pending or was refused, until destroyPush succeeds.
     */
    public boolean isHasPusher() {
        return mLivePush != null;
    }
}
