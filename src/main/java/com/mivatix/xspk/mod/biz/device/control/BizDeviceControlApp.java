/*
 * Coordinates the device module. When born, it starts the JS-call and event dealers, sets the
 * default font size and copies the last saved launch from the database into the model. On the born
 * and launch app phases it sends a client launch request with the chosen push channel ID, the
 * screen size, the device ID and the platform. A successful reply is written to both the database
 * and the model before the launch-ok phase is announced on the main thread. It also measures and
 * clears the GlideCache folder under the external files directory.
 */
package com.mivatix.xspk.mod.biz.device.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.EAppPhase;
import com.quaromex.WzFramwork.base.MyObject;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;
import com.mivatix.xspk.mod.Mgr;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;
import com.mivatix.xspk.mod.biz.device.control.event.DeviceDealer;
import com.mivatix.xspk.mod.biz.device.control.event.JsDeviceCallDealer;
import com.mivatix.xspk.mod.biz.device.model.JLaunch;
import com.mivatix.xspk.mod.biz.device.serv.ICacheDelListener;
import com.mivatix.xspk.mod.sdk.push.MySdkPushMain;

import java.io.File;
import java.io.IOException;

/**
 * 调度
 */
public class BizDeviceControlApp extends ControlApp {
    private static BizDeviceControlApp instance;
    private BizDeviceMain mMain;
    private DeviceDealer deviceDealer;
    private JsDeviceCallDealer jsDeviceCallDealer;

    protected BizDeviceControlApp(BizDeviceMain mMain) {
        super(mMain);
        this.mMain = mMain;
    }

    /**
     * Lazy singleton; the main from the first call is kept for all later calls.
     */
    public static BizDeviceControlApp getInstance(BizDeviceMain main) {
        if (instance == null) {
            instance = new BizDeviceControlApp(main);
        }
        return instance;
    }


    @Override
    public void born() {
        jsDeviceCallDealer = new JsDeviceCallDealer(mMain);
        jsDeviceCallDealer.born();
        deviceDealer = DeviceDealer.getInstance(mMain);
        deviceDealer.born();
        // 设置字体
        ToolSystemMain.getInstance().getControlApp().setDefaultFontSize(BaseApplication.getAppContext().getResources());
        initModelData();
    }

    public void initModelData() {
        CommonRes<JLaunch> CurLaunch = mMain.pServApi.getCurLaunchFromDb();
        // Loads the launch saved by an earlier successful request; when the database read is not
        // ok, the model is left unchanged.
        if (CurLaunch.isOk()) {
            JLaunch resObj = CurLaunch.getResObj();
            mMain.pModelApi.setLaunch(resObj);

        }
    }

    /**
     * 业务进入回调
     *
     * @param phase
     */
    public void phase(EAppPhase phase) {
        // The born phase picks the channel from the ROM checks alone; the launch phase also
        // requires the matching push ID to be non-empty.
        if (phase.equals(EAppPhase.APP_PHASE_BORN)) {
            doClientLaunch(true);
        } else if (phase.equals(EAppPhase.APP_PHASE_LAUNCH)) {
            doClientLaunch(false);
        }
    }

    public String getApiVersion() {
        return ToolSystemMain.getInstance().getControlApp().getVersion().getVersionApi();
    }

    public String getVersionName() {
        return ToolSystemMain.getInstance().getControlApp().getVersion().getVersionName();
    }

    /**
     * 首页初始化 启动
     *
     * @param isBorn
     */
    public void doClientLaunch(boolean isBorn) {

        // First pick: when isMIUI() is true and miId is non-empty, miId is used; otherwise, when
        // isEMUI() is true and hwId is non-empty, hwId is used; otherwise jgId. Example: with
        // isMIUI() true and an empty miId, this yields jgId.
        String pushId="";
        String pushType="";
        String jgId = MySdkPushMain.getInstance().getmControl().getJgId();
        String miId = MySdkPushMain.getInstance().getmControl().getMiId();
        String hwId = MySdkPushMain.getInstance().getmControl().getHwId();
        if(isMIUI()&&!TextUtils.isEmpty(miId)){
            pushType="miId";
            pushId=miId;
        }else if(isEMUI()&&!TextUtils.isEmpty(hwId)){
            pushType="hwId";
            pushId=hwId;
        }else {
            pushType="jgId";
            pushId=jgId;
        }
        // When born, the choice is made again from the ROM checks only. The same device with an
        // empty miId then sends pushType miId with that empty ID instead of falling back to jgId.
        if (isBorn){
           if (isMIUI()){
               pushType = "miId";
               pushId = miId;
           }else if(isEMUI()){
               pushType = "hwId";
               pushId = hwId;
           }else {
               pushType = "jgId";
               pushId = jgId;
           }
        }


        String deviceId = ToolSystemMain.getInstance().getControlApp().getDeviceId(BaseApplication.getAppContext());
        String phonePlat = ToolSystemMain.getInstance().getControlApp().getPhonePlat();


        mMain.pServApi.reqClientLaunch(pushType, pushId, getScreenWidth(BaseApplication.getAppContext()), getScreenHeight(BaseApplication.getAppContext()), deviceId, phonePlat, new IResCallback<JLaunch>() {
            @Override
            public void onFinish(CommonRes<JLaunch> res) {
                if (res.isOk()) {
                    JLaunch launch = res.getResObj();
                    // The interval that the system tool derives from the server's sec value is set
                    // on the launch before it is saved, so the database and model copies both
                    // carry it.
                    launch.setDiff(ToolSystemMain.getInstance().getControlApp().getDateInterval(launch.getSec()));
                    mMain.pServApi.setCurLaunchToDb(launch);
                    mMain.pModelApi.setLaunch(launch);
                    // Posting to the main looper makes Mgr receive the launch-ok phase on the UI
                    // thread, whatever thread delivers this reply.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Mgr.getInstance().phase(EAppPhase.APP_PHASE_LAUNCH_OK);
                        }
                    });


                } else {
                    MyObject.d("reqClientLaunch:FAIL:" + res.getErrorCode());
                }


            }

            @Override
            public void onFailure(IOException e) {

            }
        });




    }

    /**
     * Reads the default display's metrics into a new DisplayMetrics and returns the width in
     * pixels; getScreenHeight does the same for the height.
     */
    private int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.widthPixels;
    }

    private int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.heightPixels;
    }

    public boolean isEMUI() {

        return ToolSystemMain.getInstance().getControlApp().isEMUI();
    }

    public boolean isMIUI() {
        return ToolSystemMain.getInstance().getControlApp().isMIUI();
    }

    public String getExternalFileDir(){
        return  ToolSystemMain.getInstance().getControlApp().getExternalFileDir(BaseApplication.getAppContext());
    }

    /**
     * 获取缓存字符串
     * @return
     */
    public String getALLCache(){
       // Measures the GlideCache folder under the external files directory and returns the system
       // tool's formatted text for that size.
       double v = ToolSystemMain.getInstance().getControlApp().getFolderSize(new File(getExternalFileDir()+  "/GlideCache"));
        return ToolSystemMain.getInstance().getControlApp().formetFileSize(v);
    }

    /**
     * 删除缓存
     */
    public void deleteCacheSize(ICacheDelListener listener) {

      // The listener is optional. When one is given, it first receives the in-progress text, then
      // the literal 0B once the delete thread finishes.
      if (listener!=null){
          listener.onDelBack("正在删除缓存");
      }
      // Created without a Looper argument, so it binds to the calling thread's looper; the
      // caller's thread must have one, and the completion callback runs there.
      final Handler handler = new Handler() {
          @Override
          public void handleMessage(Message msg) {
              if (listener!=null){
                  listener.onDelBack("0B");
              }
          }
      };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the first recursive delete reports failure it is tried once more, and the
                // second result is not checked.
                if (!ToolSystemMain.getInstance().getControlApp().deleteDirWihtFile(new File(getExternalFileDir()+  "/GlideCache"))) {
                    ToolSystemMain.getInstance().getControlApp().deleteDirWihtFile(new File(getExternalFileDir()+  "/GlideCache"));
                }


            // Sent whatever the delete outcome, so the listener always ends with 0B.
            Message msg = handler.obtainMessage(0, null);
            handler.sendMessage(msg);
        }
    }).start();
 }







}
