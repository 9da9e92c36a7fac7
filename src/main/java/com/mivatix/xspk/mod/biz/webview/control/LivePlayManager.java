/*
 * Drives a single live-stream player that draws onto a SurfaceView, and reports its progress to a
 * web page through mControlApp.appToWebpush events (live.room.ready, playing, paused, ended and
 * error). startPlay creates the player, registers its prepared, rendering, completion and error
 * listeners, shows a blurred cover image with a progress bar, and starts the stream. stopPlay
 * takes the player down by calling stop, reset and release in that order. The player's listeners
 * and the pause and resume calls set three flags (isPrepared, isPlaying, isPausePlay), which
 * getLiveState and isNeedOpenPip read. When a play error occurs, a dialog lets the user retry the
 * stored URL on the same player.
 */
package com.mivatix.xspk.mod.biz.webview.control;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.quaromex.WzFramwork.WzBaseActivity;
import com.quaromex.WzFramwork.WzFramworkApplication;
import com.quaromex.WzFramwork.mod.sdk.live.push.listener.OnDialogListener;
import com.quaromex.WzFramwork.mod.sdk.live.push.view.PushConnectDialog;
import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;
import com.quaromex.WzFramwork.mod.tool.permission.PermissionUtils;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;
import com.quaromex.WzFramwork.partern.ali.player.WZPlayer;
import com.quaromex.WzFramwork.partern.ali.player.interfaces.IWZPlayer;
import com.quaromex.WzFramwork.partern.glide.GlideUtil;
import com.mivatix.xspk.mod.biz.webview.serv.LiveState;

public class LivePlayManager {
    private static final String TAG = "LivePlayManager";


    /**
     * Null whenever no stream is active. startPlay creates the player only when this is null, and
     * release sets it back to null, so most methods check for null first.
     */
    private WZPlayer wzPlayer;
    private SurfaceHolder surfaceHolder;
    /**
     * Set by onPrepared and cleared by stop. It decides whether pausePlay acts and whether
     * getLiveState can report ready.
     */
    private boolean isPrepared = false;
    private boolean isPlaying = false;
    /**
     * Set only by pausePlay. Cleared by resumePlay, by the resume path of startPlay, by
     * onRenderingStart and by stop.
     */
    private boolean isPausePlay = false;
    /**
     * Kept so that the retry action in liveCantConnect can reload the same stream.
     */
    private String liveUrl;
    private ProgressBar pushPrograssBar;
    /**
     * Cover image that stays visible until rendering starts. stop drops this reference.
     */
    private ImageView imageView;
    /**
     * Room id sent with the paused event. mLogo is the cover source that the retry action blurs
     * again.
     */
    private int mLsId;
    private String mLogo;


    private final BizWebviewControlApp mControlApp;

    public LivePlayManager(BizWebviewControlApp controlApp) {
        this.mControlApp = controlApp;
    }


    /**
     * The checks run in a fixed order, so paused wins over playing, and playing wins over ready.
     * For example, after pausePlay, isPausePlay is true and isPlaying is false, which gives
     * paused. A player that exists but has not prepared yet reports ended, the same as having no
     * player.
     */
    public String getLiveState() {
        String state;
        if (wzPlayer == null) {
            state = LiveState.ended.toString();
        } else if (isPausePlay) {
            state = LiveState.paused.toString();
        } else if (isPlaying) {
            state = LiveState.playing.toString();
        } else if (isPrepared) {
            state = LiveState.ready.toString();
        } else {
            state = LiveState.ended.toString();
        }
        return state;
    }

    /**
     * Does nothing unless a player exists and pausePlay has run. Unlike pausePlay, it pushes no
     * web event.
     */
    public void resumePlay(){
        if (wzPlayer != null && isPausePlay){
            wzPlayer.start();
            isPausePlay = false;
            isPlaying = true;
        }
    }

    public String getLiveUrl(){
        return liveUrl;
    }

    public void startPlay(final WzBaseActivity context, MyWebview web_view, FrameLayout webview_layout, SurfaceView
            surfaceView, ImageView imageView, ProgressBar pushPrograssBar, String logo, String liveUrl, int livesId) {
        // The setup block runs only when no player exists. A repeat call on a live player either
        // resumes a paused stream or just refreshes the stored views, logo and room id.
        if (wzPlayer == null) {
            this.liveUrl = liveUrl;
            wzPlayer = new WZPlayer();
            wzPlayer.initPlayer(context); // 初始化WZPlayer
            // The holder is kept across stop and release, so this callback is added once even when
            // a later startPlay builds a new player; that player is given the kept holder at once,
            // as a surface still alive fires no new surfaceCreated.
            if (surfaceHolder == null) {
                surfaceHolder = surfaceView.getHolder();
                // 设置surface
                surfaceHolder.setFormat(PixelFormat.UNKNOWN);
                surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                    //SurfaceHolder被修改的时候回调
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                        if (wzPlayer != null) {
                            wzPlayer.redraw();
                        }
                    }

                    //SurfaceHolder被创建的时候回调
                    public void surfaceCreated(SurfaceHolder holder) {
                        if (wzPlayer != null) {
                            wzPlayer.setDisplay(holder); // holder可以直接赋值给surface
                        }
                    }

                    //SurfaceHolder被销毁的时候会调
                    public void surfaceDestroyed(SurfaceHolder holder) {
                        if (!WzFramworkApplication.getmAppStatus().isBackGround()) {
                            if (wzPlayer != null) {
                                wzPlayer.setDisplay(null);
                            }
                        }
                    }

                });
            } else {
                wzPlayer.setDisplay(surfaceHolder);
            }
            // All listeners are registered before setUrl and start, so they are in place before
            // the player's first callbacks can fire.
            surfaceView.setVisibility(View.VISIBLE);
            setOnPreparedListener(context, webview_layout, surfaceView, web_view);
            setOnRenderingStartListener(web_view, livesId, imageView);
            setOnCompletionListener(web_view, livesId);
            setOnErrorListener(context, livesId, web_view);
            // The blurred logo covers the surface until onRenderingStart hides it together with
            // the progress bar.
            imageView.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().blurImg(context, logo, imageView, 400);
            wzPlayer.setUrl(liveUrl);
            wzPlayer.start();
            pushPrograssBar.setVisibility(View.VISIBLE);
        }
        // The wake lock is acquired on every call, the resume path included. stopPlay releases it.
        ToolSystemMain.getInstance().getControlApp().wakeLockAcquire(context);
        // Resume path: restarts a player that pausePlay stopped, and leaves the stored views and
        // room id untouched.
        if (isPausePlay) {
            Log.e(TAG, "isPausePlay start");
            wzPlayer.start();
            isPausePlay = false;
            isPlaying = true;
        } else {

            // A fresh start, or a repeat call while not paused, replaces these fields. The retry
            // dialog, the paused event and the rendering callback's progress bar all read these
            // fields.
            this.pushPrograssBar = pushPrograssBar;
            this.imageView = imageView;
            this.mLogo = logo;
            this.mLsId = livesId;
            isPausePlay = false;
        }

    }

    /**
     * Only a prepared player is paused, so a pause while the stream is still loading is ignored
     * and no paused event is sent.
     */
    public void pausePlay(MyWebview web_view) {
        if (wzPlayer != null) {
            if (isPrepared) {
                Log.e(TAG, "pausePlay");
                wzPlayer.pause();
                isPausePlay = true;
                isPlaying = false;
                JSONObject paramJSON = new JSONObject();
                paramJSON.put("lsId", mLsId);
                mControlApp.appToWebpush(web_view, "live.room.paused", paramJSON);
            }
        }
    }


    /**
     * Releases the wake lock and then runs stop, reset and release. Afterwards wzPlayer is null,
     * so the next startPlay builds a new player. The surface holder is kept for that new player.
     */
    public void stopPlay(WzBaseActivity context) {
        ToolSystemMain.getInstance().getControlApp().wakeLockRelease(context);
        stop();
        reset();
        release();
    }

    /**
     * Clearing all three flags while keeping the player makes getLiveState report ended until
     * release runs.
     */
    public void stop() {
        if (wzPlayer != null) {
            wzPlayer.stop();
            isPlaying = false;
            isPrepared = false;
            isPausePlay = false;
            imageView = null;

        }
    }

    public void reset() {
        if (wzPlayer != null) {
            wzPlayer.reset();
        }
    }

    /**
     * Setting the player to null makes isHasPlayer false and lets startPlay create a new player.
     */
    public void release() {
        if (wzPlayer != null) {
            wzPlayer.release();
            wzPlayer = null;
        }
    }

    /**
     * 视频缓冲完毕的事件（开始渲染事件）
     */
    private void setOnRenderingStartListener(MyWebview web_view, int lsId, ImageView imageView) {
        // lsId and imageView are the values captured when startPlay runs. pushPrograssBar, by
        // contrast, is the field as it stands when the callback fires.
        if (wzPlayer != null) {
            wzPlayer.setOnRenderingStartListener(new IWZPlayer.OnRenderingStartListener() {
                @Override   //该方法回调后，说明视频已经成功的播放了
                public void onRenderingStart() {
                    isPausePlay = false;
                    // From here until a pause or a stop, getLiveState reports playing and
                    // isNeedOpenPip returns true.
                    isPlaying = true;

                    JSONObject paramJSON = new JSONObject();
                    paramJSON.put("lsId", lsId);
                    imageView.setVisibility(View.GONE);
                    pushPrograssBar.setVisibility(View.GONE);
                    mControlApp.appToWebpush(web_view, "live.room.playing", paramJSON);
                }
            });
        }
    }

    /**
     * 视频开始准备的事件（准备好了，可以开始播放事件）
     */
    private void setOnPreparedListener(final WzBaseActivity context, FrameLayout webview_layout, SurfaceView
            surfaceView, MyWebview web_view) {
        if (wzPlayer != null) {
            wzPlayer.setOnPreparedListener(new IWZPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    // After this point, pausePlay can act and getLiveState can report ready.
                    isPrepared = true;
                    // Pushed once the player has prepared, so a stream that fails to open sends no
                    // ready event.
                    mControlApp.appToWebpush(web_view, "live.room.ready", new JSONObject());
                }
            });
        }
    }


    /**
     * Returns 0 while no player exists. getVideoHeight does the same.
     */
    public int getVideoWidth() {
        if (wzPlayer != null) {
            return wzPlayer.getVideoWidth();
        }
        return 0;
    }

    public int getVideoHeight() {
        if (wzPlayer != null) {
            return wzPlayer.getVideoHeight();
        }
        return 0;
    }

    /**
     * 视频播放中出错时候的事件
     */
    private void setOnErrorListener(final WzBaseActivity context, int lsId, MyWebview web_view) {
        if (wzPlayer != null) {
            wzPlayer.setOnErrorListener(new IWZPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo error) {
                    //播放错误，根据错误码提示错误信息
                    int errorCode = error.getCode().getValue();
                    if (errorCode == ErrorCode.ERROR_GENERAL_EIO.getValue()) {
                        //视频结束或者停止
                        if (ToolSystemMain.getInstance().getControlApp().isNetworkAvalible() && lsId !=
                                0) {
                            //播放结束
                            JSONObject paramJSON = new JSONObject();
                            paramJSON.put("lsId", lsId);
                            mControlApp.appToWebpush(web_view, "live.room.ended", paramJSON);
                        }
                    } else {
                        // An error while paused returns here, so the progress bar stays as it is
                        // and no retry dialog appears.
                        if (isPausePlay) {
                            Log.e(TAG, "onError isPausePlay");
                            return;
                        }
                        //错误回调
                        JSONObject paramJSON = new JSONObject();
                        paramJSON.put("lsId", lsId);
                        paramJSON.put("errorCode", getRoomErrorCode(errorCode));
                        mControlApp.appToWebpush(web_view, "live.room.error", paramJSON);
                    }
                    // Reached for EIO in every case, and for other codes when not paused. The
                    // progress bar is hidden and the retry dialog is shown even when no event was
                    // pushed.
                    pushPrograssBar.setVisibility(View.GONE);
                    liveCantConnect(context);
                }
            });
        }
    }

    /**
     * 视频播放完毕时的事件
     */
    private void setOnCompletionListener(MyWebview web_view, int lsId) {
        // There is no null check, because the only caller is startPlay, which runs this right
        // after creating the player.
        wzPlayer.setOnCompletionListener(new IWZPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // A room id of 0 suppresses the ended event. The error listener applies the same
                // rule.
                if (lsId != 0) {
                    //播放结束
                    JSONObject paramJSON = new JSONObject();
                    paramJSON.put("lsId", lsId);
                    mControlApp.appToWebpush(web_view, "live.room.ended", paramJSON);
                }
            }
        });
    }

    /**
     * 视频截图回调
     */
    private void setOnSnapShotListener(IWZPlayer.OnSnapShotListener listener) {
        // A null listener is ignored, so it cannot clear a listener set earlier.
        if (wzPlayer != null) {
            if (listener != null) {
                wzPlayer.setOnSnapShotListener(listener);
            }
        }
    }

    /**
     * 播放器状态改变回调
     */
    private void setOnStateChangedListener(IWZPlayer.OnStateChangedListener listener) {
        // As with the snapshot listener, a null argument leaves the current listener in place.
        if (wzPlayer != null) {
            if (listener != null) {
                wzPlayer.setOnStateChangedListener(listener);
            }
        }
    }

    /**
     * Maps player error codes to room codes 1031 through 1050 in a fixed table. Unmatched codes
     * fall back to 1031, the same code as ERROR_UNKNOWN_ERROR. For example, ERROR_LOADING_TIMEOUT
     * gives 1035. EIO would give 1050, but onError handles EIO in its own branch and never passes
     * it here.
     */
    private int getRoomErrorCode(int errorCode) {
        int res;
        if (errorCode == ErrorCode.ERROR_UNKNOWN_ERROR.getValue()) {
            //未知错误
            res = 1031;
        } else if (errorCode == ErrorCode.ERROR_DEMUXER_OPENURL.getValue()) {
            //无效的播放地址
            res = 1032;
        } else if (errorCode == ErrorCode.ERROR_DEMUXER_NO_VALID_STREAM.getValue()) {
            //未成功识别有效流
            res = 1033;
        } else if (errorCode == ErrorCode.ERROR_DEMUXER_OPENSTREAM.getValue()) {
            //打开流失败
            res = 1034;
        } else if (errorCode == ErrorCode.ERROR_LOADING_TIMEOUT.getValue()) {
            //加载等待超时
            res = 1035;
        } else if (errorCode == ErrorCode.ERROR_DATASOURCE_EMPTYURL.getValue()) {
            //播放地址为空
            res = 1036;
        } else if (errorCode == ErrorCode.ERROR_DECODE_VIDEO.getValue()) {
            //解码失败
            res = 1037;
        } else if (errorCode == ErrorCode.ERROR_DECODE_AUDIO.getValue()) {
            //解码失败
            res = 1038;
        } else if (errorCode == ErrorCode.ERROR_NETWORK_UNKNOWN.getValue()) {
            //未知网络错误
            res = 1039;
        } else if (errorCode == ErrorCode.ERROR_NETWORK_UNSUPPORTED.getValue()) {
            //不支持的网络协议
            res = 1040;
        } else if (errorCode == ErrorCode.ERROR_NETWORK_RESOLVE.getValue()) {
            //网络资源解析失败
            res = 1041;
        } else if (errorCode == ErrorCode.ERROR_NETWORK_CONNECT_TIMEOUT.getValue()) {
            //网络请求超时
            res = 1042;
        } else if (errorCode == ErrorCode.ERROR_NETWORK_COULD_NOT_CONNECT.getValue()) {
            //不能建立网络连接
            res = 1043;
        } else if (errorCode == ErrorCode.ERROR_NETWORK_HTTP_RANGE.getValue()) {
            //HTTP Range 请求出错
            res = 1044;
        } else if (errorCode == ErrorCode.ERROR_CODEC_UNKNOWN.getValue()) {
            //编码格式未知或不支持
            res = 1045;
        } else if (errorCode == ErrorCode.ERROR_CODEC_VIDEO_NOT_SUPPORT.getValue()) {
            //视频格式不支持
            res = 1046;
        } else if (errorCode == ErrorCode.ERROR_CODEC_AUDIO_NOT_SUPPORT.getValue()) {
            //音频格式不支持
            res = 1047;
        } else if (errorCode == ErrorCode.ERROR_GENERAL_EPERM.getValue()) {
            //无访问权限
            res = 1048;
        } else if (errorCode == ErrorCode.ERROR_GENERAL_ENOENT.getValue()) {
            //文件或目录不存在
            res = 1049;
        } else if (errorCode == ErrorCode.ERROR_GENERAL_EIO.getValue()) {
            //处理错误
            res = 1050;
        } else {
            //未知错误
            res = 1031;
        }
        return res;
    }

    /**
     * True only while the stream is rendering. A paused player, or one that is merely prepared,
     * returns false.
     */
    public boolean isNeedOpenPip() {
        if (wzPlayer != null && isPlaying) {
            return true;
        }
        return false;
    }

    public boolean isHasPlayer() {
        if (wzPlayer != null) {
            return true;
        }
        return false;
    }

    /**
     * When picture-in-picture is not supported, this requests the permission instead of opening
     * the mode. When openPip returns false, a toast reports the failure.
     */
    public void openPip(WzBaseActivity activity) {


        if (!mControlApp.isSupportPipMode(activity)) {
            PermissionUtils.reqPictureInPicturePermission(activity);
        } else {
            if (!ToolSystemMain.getInstance().getControlApp().openPip(activity, 9, 16)) {
                ToolSystemMain.getInstance().getControlApp().showToast(activity, "画中画开启失败");
            }

        }
    }
    /**
     * The message is chosen from the network state at the moment the dialog opens. One action only
     * dismisses the dialog. The other reloads the stored liveUrl on the existing player and then
     * dismisses.
     */
    public void liveCantConnect(final Activity context){
        String message = "";
        if (!ToolSystemMain.getInstance().getControlApp().isNetworkAvalible()){
            message = "您的网络状态不佳，请检查网络后重试";
        }else{
            message = "无法连接到直播间,请您退出重试";
        }
        PushConnectDialog.getInstance().showDialog(context, 2, message,  "关闭",  "尝试连接",new OnDialogListener() {
            @Override
            public void toDetarmine() {
                PushConnectDialog.getInstance().dismiss();
            }

            @Override
            public void toCancle() {
                // If the player was released while the dialog was open, this only dismisses the
                // dialog.
                if (wzPlayer != null) {
                    imageView.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance().blurImg(context, mLogo, imageView, 400);
                    wzPlayer.setUrl(liveUrl);
                    wzPlayer.start();
                    pushPrograssBar.setVisibility(View.VISIBLE);
                }
                PushConnectDialog.getInstance().dismiss();
            }
        });
    }
}
