/*
 * Shows an image popup on the current activity for a URL or "data:image" URI and carries out its
 * share and save actions. showPicScan builds a new PW_PicScan, wires its listener, dims the
 * activity behind it and restores it on dismiss. Share and save both decode the base64 payload of
 * a data URI into a Bitmap and hand the work to the service held by the owning
 * BizImageRecognitMain. Saving first goes through the storage-permission flow of the current
 * WzBaseActivity.
 */
package com.mivatix.xspk.mod.biz.imagerecognit.control;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.quaromex.WzFramwork.WzBaseActivity;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.mod.io.file.serv.ISaveCallback;
import com.quaromex.WzFramwork.mod.tool.common.img.ToolImgMain;
import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;
import com.quaromex.WzFramwork.mod.tool.permission.PermissionUtils;
import com.quaromex.WzFramwork.mod.tool.permission.requestresult.IGetRequestPermissionsResult;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.imagerecognit.BizImageRecognitMain;
import com.mivatix.xspk.mod.biz.imagerecognit.view.PW_PicScan;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BizImageRecognitControlApp extends ControlApp {

    private BizImageRecognitMain mMain;
    private static BizImageRecognitControlApp instance;

    /**
     * Double-checked lazy singleton: pMain is used only by the first call, and later calls return
     * that first instance whatever they pass.
     */
    public static BizImageRecognitControlApp getInstance(BizImageRecognitMain pMain) {
        if (instance == null) {
            synchronized (BizImageRecognitControlApp.class) {
                if (instance == null) {
                    instance = new BizImageRecognitControlApp(pMain);
                }
            }
        }
        return instance;
    }

    protected BizImageRecognitControlApp(BizImageRecognitMain pMain) {
        super(pMain);
        mMain = pMain;
    }

    public void showPicScan(String url) {
        showPopupWindow(url);
    }

    /**
     * Replaced on every showPopupWindow call, so it only refers to the most recently built popup.
     */
    private PW_PicScan scanPopupWindow;

    private void showPopupWindow(final String url) {
        scanPopupWindow = new PW_PicScan(BaseApplication.getCurrentActivity());
        scanPopupWindow.setFocusable(true);
        scanPopupWindow.setOnIPicSanListaner(new PW_PicScan.IPicSanListaner() {
            @Override
            public void onScanPic() {

            }

            @Override
            public void onSharePic() {
                // The payload starts after "base64,": for "data:image/png;base64,ABCD", indexOf
                // returns 15, plus 7 gives 22, and the substring is "ABCD". The decoded Bitmap is
                // shared with an empty url, and any other string is shared as a url with no
                // bitmap.
                if (url.startsWith("data:image")) {
                    String base64 = url.substring(url.indexOf("base64,") + 7, url.length());
                    Bitmap bitmap = ToolImgMain.getInstance().mServ.base64ToBitmap(base64);
                    mMain.pServApi.sharePic(bitmap, "");
                } else {
                    mMain.pServApi.sharePic(url);
                }
            }

            @Override
            public void onSavePic() {
                ((WzBaseActivity) BaseApplication.getCurrentActivity()).requestPermissionsResult.getRequestPermissionsResult(new IGetRequestPermissionsResult() {
                    @Override
                    public void callBack(Activity activity, String[] permissions, int[] grantResults) {
                        List<String> deniedList = new ArrayList<>();
                        for (int i = 0; i < permissions.length; i++) {
                            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                deniedList.add(permissions[i]);
                            }
                        }
                        if (deniedList.size() == 0) {
                            saveImg(url);
                        }

                    }
                });
                // When requestPermissions returns false, this method returns and saving is left to
                // the callback above. When it returns true, the callback is cleared with null and
                // the image is saved at once.
                if (!((WzBaseActivity) BaseApplication.getCurrentActivity()).requestPermissions.requestPermissions(BaseApplication.getCurrentActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionUtils.ResultCode1)) {
                    return;
                } else {
                    ((WzBaseActivity) BaseApplication.getCurrentActivity()).requestPermissionsResult.getRequestPermissionsResult(null);
                    saveImg(url);
                }
            }
        });
        // Any exception thrown while showing or dimming is caught and ignored, and the method
        // simply ends.
        try {
            // Nothing is shown without a current activity, or when SDK_INT is above JELLY_BEAN_MR1
            // and that activity is already destroyed.
            if (BaseApplication.getCurrentActivity() != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && BaseApplication.getCurrentActivity().isDestroyed()) {
                    return;
                }
                scanPopupWindow.showAtLocation(BaseApplication.getCurrentActivity()
                        .getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                // The activity is dimmed to half alpha while the popup shows. The dismiss listener
                // restores 1f on that same activity.
                final Activity dimmed = BaseApplication.getCurrentActivity();
                ToolSystemMain.getInstance().getControlApp().setBackgroundAlpha(dimmed, 0.5f);
                scanPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ToolSystemMain.getInstance().getControlApp().setBackgroundAlpha(dimmed, 1f);
                    }
                });
            }
        } catch (Exception e) {

        }
    }


    /**
     * Both branches pass the full original url, which the service hashes for the file name. Only
     * data URIs arrive with a decoded Bitmap. A null bitmap makes the service download the url
     * itself unless it looks like a GIF.
     */
    private void saveImg(String url) {
        if (url.startsWith("data:image")) {
            String base64 = url.substring(url.indexOf("base64,") + 7, url.length());
            Bitmap bitmap = ToolImgMain.getInstance().mServ.base64ToBitmap(base64);
            savePic(bitmap, url, saveCallback());
        } else {
            savePic(null, url, saveCallback());
        }
    }

    public void savePic(Bitmap bitmap, String url, ISaveCallback callback) {
        mMain.pServApi.savePic(bitmap, url, callback);
    }

    /**
     * The save callback. It checks the file exists, broadcasts a
     * media-scan request for it, then shows a toast.
     */
    public ISaveCallback saveCallback() {
        return new ISaveCallback() {
            @Override
            public void onSuccess(String path) {
                File file = new File(path);
                if (!file.exists()) {
                    Toast.makeText(BaseApplication.getAppContext(), "图片保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri localUri = Uri.fromFile(file);
                // Broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE with the file URI asks the system
                // media scanner to index the new file so gallery apps can list it.
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                BaseApplication.getAppContext().sendBroadcast(localIntent);
                Toast.makeText(BaseApplication.getAppContext(), "图片已保存到相册", Toast.LENGTH_SHORT).show();
            }
        };
    }

}
