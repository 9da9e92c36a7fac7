/*
 * Bridges calls from web pages to native features. When born, it registers one dealer per JS
 * method name on the bus event module, and each dealer forwards to audio, file or system code or
 * sends a broadcast. Most dealers mark the call handled with onCallSolve right after starting the
 * native work. They answer later through onResponse from the native callback, usually by echoing
 * the call's query parsed as JSON. Events that arise on their own, such as a recording ending by
 * itself or playback being interrupted, go out through onPush under separate names.
 */
package com.mivatix.xspk.mod.biz.device.control.event;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.mod.biz.audio.BizAudioMain;
import com.quaromex.WzFramwork.mod.biz.audio.model.AudioStartInfo;
import com.quaromex.WzFramwork.mod.biz.audio.model.IRecordStopCallBack;
import com.quaromex.WzFramwork.mod.biz.audio.model.IStartRecordCallBack;
import com.quaromex.WzFramwork.mod.biz.audio.serv.IAudiioPlay;
import com.quaromex.WzFramwork.mod.biz.audio.serv.IAudioPlayStop;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsCallDealer;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsCallResponse;
import com.quaromex.WzFramwork.mod.bus.event.model.JsCall;
import com.quaromex.WzFramwork.mod.constants.FMAppConstants;
import com.quaromex.WzFramwork.mod.io.file.IoFileMain;
import com.quaromex.WzFramwork.mod.io.file.serv.IMergeCallback;
import com.quaromex.WzFramwork.mod.tool.common.file.ToolFileMain;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;
import com.mivatix.xspk.mod.biz.device.model.VoiceStartRecordInfo;
import com.mivatix.xspk.mod.biz.device.model.VoiceStopRecordInfo;

import java.io.File;
import java.util.List;

public class JsDeviceCallDealer extends ControlApp {
    public BizDeviceMain mMain;

    public JsDeviceCallDealer(BizDeviceMain m) {
        super(m);
        this.mMain = m;
    }

    @Override
    public void born() {
        super.born();
        hookJsCall();
    }


    /**
     * Each dealer is keyed by its method string, so changing a string changes which web call
     * reaches it.
     */
    public void hookJsCall() {

        //开始录制
        BusEventMain.getInstance().addJsCallDealer("voice.startRecord", new IJsCallDealer() {
            @Override
            public void call(JsCall res, IJsCallResponse callback) {
                // maxDuration comes from the call's params; the recorder is initialised again
                // before every start and is passed the amr format.
                VoiceStartRecordInfo startInfo = res.getParam(VoiceStartRecordInfo.class);
                BizAudioMain.getInstance().mControl.initAudioRecorder();
                // getCallDealer answers when recording actually starts and pushes
                // voice.breakRecord if the recording ends by itself.
                BizAudioMain.getInstance().mControl.startRecord(BaseApplication.getCurrentActivity(), startInfo.getMaxDuration(), "amr", getCallDealer(res, callback));
                // Marked solved at once, without waiting for the recorder callback.
                callback.onCallSolve(res.getMethod(), null);
            }
        });
        //暂停
        BusEventMain.getInstance().addJsCallDealer("voice.pauseRecord", new IJsCallDealer() {
            @Override
            public void call(JsCall res, IJsCallResponse callback) {

                // Pausing is done by stopping with the literal state 2. On success the query is
                // echoed back, and the returned file data is not used.
                BizAudioMain.getInstance().mControl.stopRecord(new IRecordStopCallBack() {
                    @Override
                    public void onSuccess(String filePath, List filePathList, int totalTime) {
                        String query = res.getQuery();
                        callback.onResponse(0, JSON.parse(query));
                    }

                    @Override
                    public void onError(Object message, String method) {

                    }
                }, 2);
                callback.onCallSolve(res.getMethod(), null);
            }
        });

        //继续开始录制
        BusEventMain.getInstance().addJsCallDealer("voice.resumeRecord", new IJsCallDealer() {
            @Override
            public void call(JsCall res, IJsCallResponse callback) {
                // Resumes with a new listener bound to this resume call, so its start echo and any
                // breakRecord push carry the resume call's cid and method.
                BizAudioMain.getInstance().mControl.resumeRecord(getCallDealer(res, callback));
                callback.onCallSolve(res.getMethod(), null);
            }
        });

        //停止录制
        BusEventMain.getInstance().addJsCallDealer("voice.stopRecord", new IJsCallDealer() {
            @Override
            public void call(JsCall res, IJsCallResponse callback) {
                // The state from the params is both passed to stopRecord and checked below; a
                // state of 0 makes the reply carry blank size and audio and a zero duration.
                VoiceStopRecordInfo stopInfo = res.getParam(VoiceStopRecordInfo.class);
                BizAudioMain.getInstance().mControl.stopRecord(new IRecordStopCallBack() {
                    @Override
                    public void onSuccess(String filePath, List filePathList, int totalTime) {
                        // An empty segment list ends here, and no onResponse is sent for this
                        // call.
                        int size = filePathList.size();
                        if (size <= 0) {
                            return;
                        }
                        // 合并回调中替换为合并后的文件路径
                        String[] whole = {(String) filePathList.get(0)};
                        if (size == 1) {
                            whole[0] = (String) filePathList.get(0);
                        } else {
                            // With several segments, the target is
                            // routePath/currentMillis.recordType. For example, three segments are
                            // merged into one new file under the audio route path, and whole[0]
                            // becomes that path only when the merge callback reports success.
                            String mergedPath = BizAudioMain.getInstance().getpControl().getRoutPath() + File.separator + String.valueOf(System.currentTimeMillis()) + "." + BizAudioMain.getInstance().mConf.getRecordType();
                            IoFileMain.getInstance().pServApi.mergeFiles(mergedPath, filePathList, 6, new IMergeCallback() {
                                @Override
                                public void onSuccess() {
                                    whole[0] = mergedPath;
                                }
                            });
                        }
                        // The size text and the encrypted file value are both taken from whichever
                        // path whole[0] holds at this point.
                        String fileSize = ToolFileMain.getInstance().mControl.setFileSize(ToolFileMain.getInstance().mControl.getFileSize(whole[0]));
                        String encryptFile = IoFileMain.getInstance().pServApi.encryptFile(whole[0]);
                        if (stopInfo.getState() == 0) {
                            fileSize = "";
                            encryptFile = "";
                            totalTime = 0;
                        }
                        // Reply fields: size text, creation time in milliseconds, encrypted audio,
                        // the record type from the audio config, and the duration from the
                        // recorder.
                        JSONObject param = new JSONObject();
                        try {
                            param.put("size", fileSize);
                            param.put("ctime", System.currentTimeMillis());
                            param.put("audio", encryptFile);
                            param.put("type", BizAudioMain.getInstance().mConf.getRecordType());
                            param.put("duration", totalTime);

                        } catch (JSONException e) {
                        }
                        callback.onResponse(0, param);
                    }

                    @Override
                    public void onError(Object message, String method) {

                    }
                }, stopInfo.getState());

                callback.onCallSolve(res.getMethod(), null);
            }
        });
        //播放录音
        BusEventMain.getInstance().addJsCallDealer("voice.playVoice", new IJsCallDealer() {
            @Override
            public void call(JsCall res, IJsCallResponse callback) {
                String query = res.getQuery();
                // The query is parsed into AudioStartInfo for the source and play type, and the
                // raw query is kept for the start echo.
                AudioStartInfo startInfo = JSON.parseObject(query, AudioStartInfo.class);
                BizAudioMain.getInstance().mControl.startAudioPlay(startInfo.getSrc(), startInfo.getPalyType(), new IAudiioPlay() {
                    @Override
                    public void startAudioPlay() {
                        callback.onResponse(0, JSON.parse(query));
                    }

                    @Override
                    public void breakAudioPlay() {
                        // An interrupted playback is reported as a voice.playEnd push. It carries
                        // the call's cid and method plus msgId and place from the start info, so
                        // the page can tell which message stopped.
                        JSONObject param = new JSONObject();
                        try {
                            param.put("cid", res.getCid());
                            param.put("msgId", startInfo.getMsgId());
                            param.put("place", startInfo.getPlace());
                            param.put("method", res.getMethod());
                        } catch (JSONException e) {
                        }
                        callback.onPush(0, "voice.playEnd", param);
                    }
                });
                // Marked solved right after playback is requested; the echo arrives later from
                // startAudioPlay.
                callback.onCallSolve(res.getMethod(), null);
            }
        });

        //播放录音.暂停
        BusEventMain.getInstance().addJsCallDealer("voice.pauseVoice", new IJsCallDealer() {
            @Override
            public void call(JsCall res, IJsCallResponse callback) {
                // Only pauseAudioPlay answers the page here; the stopVoice dealer below answers
                // only from stopAudioPlay.
                BizAudioMain.getInstance().mControl.pauseAudioPlay(res.getMethod(), res.getCid(), new IAudioPlayStop() {
                                                                       @Override
                                                                       public void pauseAudioPlay(String method, int cid, int errorcode) {
                                                                           String query = res.getQuery();
                                                                           callback.onResponse(0, JSON.parse(query));
                                                                       }

                                                                       @Override
                                                                       public void stopAudioPlay(String method, int cid, int errorcode) {

                                                                       }
                                                                   }
                );
                callback.onCallSolve(res.getMethod(), null);
            }
        });

        //播放录音停止
        BusEventMain.getInstance().addJsCallDealer("voice.stopVoice", new IJsCallDealer() {
            @Override
            public void call(JsCall res, IJsCallResponse callback) {
                BizAudioMain.getInstance().mControl.stopAudioPlay(res.getMethod(), res.getCid(), new IAudioPlayStop() {
                    @Override
                    public void pauseAudioPlay(String method, int cid, int errorcode) {

                    }

                    @Override
                    public void stopAudioPlay(String method, int cid, int errorcode) {
                        String query = res.getQuery();
                        callback.onResponse(0, JSON.parse(query));
                    }
                });
                callback.onCallSolve(res.getMethod(), null);
            }
        });

        //获取缓存大小
        BusEventMain.getInstance().addJsCallDealer("do.getCacheInfo", new IJsCallDealer() {
            @Override
            public void call(JsCall res, IJsCallResponse callback) {
                // Answered synchronously. cacheSize is the formatted GlideCache size from
                // pControlApp, which BizDeviceMain assigns before calling its born, so the field
                // is set by the time these dealers exist.
                JSONObject param = new JSONObject();
                try {
                    param.put("cid", res.getCid());
                    param.put("cacheSize", mMain.pControlApp.getALLCache());
                    param.put("method", res.getMethod());
                } catch (JSONException e) {
                }
                callback.onResponse(0, param);
                callback.onCallSolve(res.getMethod(), null);

            }
        });
        //控制底部tarbar 显示
        BusEventMain.getInstance().addJsCallDealer("tabbar.show", new IJsCallDealer() {
            @Override
            public void call(JsCall res, IJsCallResponse callback) {

                // The query must hold an integer show: getInteger returns null when the key is
                // absent, and unboxing null into int throws.
                JSONObject jsonObject = JSONObject.parseObject(res.getQuery());
                int show = jsonObject.getInteger("show");
                Intent intent = new Intent();
                intent.putExtra("show", show);
                intent.putExtra("WEB_METHOD_KEY", res.getMethod());
                // Sent as an app-wide broadcast with show and the method name under
                // WEB_METHOD_KEY, and the page gets its query echoed at once.
                intent.setAction(FMAppConstants.TABBAR_SHOW);
                BaseApplication.getAppContext().sendBroadcast(intent);
                callback.onResponse(0, JSON.parse(res.getQuery()));

            }
        });
        //控制header 显示
        BusEventMain.getInstance().addJsCallDealer("topNavigation.show", new IJsCallDealer() {
            @Override
            public void call(JsCall res, IJsCallResponse callback) {
                // Same flow as tabbar.show, but with the NAVIGATION_SHOW action.
                JSONObject jsonObject = JSONObject.parseObject(res.getQuery());
                int show = jsonObject.getInteger("show");
                Intent intent = new Intent();
                intent.putExtra("show", show);
                intent.putExtra("WEB_METHOD_KEY", res.getMethod());
                intent.setAction(FMAppConstants.NAVIGATION_SHOW);
                BaseApplication.getAppContext().sendBroadcast(intent);
                callback.onResponse(0, JSON.parse(res.getQuery()));

            }
        });
        //直播间截屏
        BusEventMain.getInstance().addJsCallDealer("live.screenshot", new IJsCallDealer() {
            @Override
            public void call(JsCall res, IJsCallResponse callback) {
                // The screenshot is requested by broadcasting LIVE_SCREENSHOT with the method and
                // cid; the reply here only echoes the query and carries no image.
                Intent intent = new Intent();
                intent.putExtra("WEB_METHOD_KEY", res.getMethod());
                intent.putExtra("cid", res.getCid());
                intent.setAction(FMAppConstants.LIVE_SCREENSHOT);
                BaseApplication.getAppContext().sendBroadcast(intent);
                callback.onResponse(0, JSON.parse(res.getQuery()));


            }
        });
    }


    /*自定义录制回调*/
    private IStartRecordCallBack getCallDealer(JsCall res, IJsCallResponse callback) {
        // Builds the recording listener used by startRecord and resumeRecord, capturing the
        // originating call so replies and pushes carry its cid and method.
        return new IStartRecordCallBack() {


            @Override
            public void onStart() {
                // The start of recording is answered by echoing that call's query.
                String query = res.getQuery();
                callback.onResponse(0, JSON.parse(query));
            }

            @Override
            public void recordOver(int time) {
                // voice.breakRecord reports a recording that ended by itself, with the duration
                // the recorder passes in; the audio field carries the original query string, not a
                // file.
                JSONObject param = new JSONObject();
                try {
                    param.put("cid", res.getCid());
                    param.put("audio", res.getQuery());
                    param.put("duration", time);
                    param.put("type", BizAudioMain.getInstance().mConf.getRecordType());
                    param.put("method", res.getMethod());
                } catch (JSONException e) {

                }
                callback.onPush(0, "voice.breakRecord", param);
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onError(Object message, String method) {

            }
        };
    }
}
