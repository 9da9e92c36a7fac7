/*
 * Shares and saves images, downloading over HTTP on a worker thread when only a URL is given.
 * savePic routes GIF URLs to saveGif and saves a supplied Bitmap directly. Otherwise it starts
 * saveImgThread, which fetches mSaveUrl, decodes it in getBitmap and posts the result to
 * imgRecognitHanlder. The handler then writes a JPEG named by the MD5 of mSaveUrl under storePath.
 * mSaveUrl and storePath are shared by these steps, and born() must run before any save because it
 * sets storePath.
 */
package com.mivatix.xspk.mod.biz.imagerecognit.serv;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quaromex.WzFramwork.base.api.ServApi;
import com.quaromex.WzFramwork.mod.io.file.IoFileMain;
import com.quaromex.WzFramwork.mod.io.file.serv.ISaveCallback;
import com.quaromex.WzFramwork.mod.tool.common.file.ToolFileMain;
import com.quaromex.WzFramwork.mod.tool.common.file.conf.FilePathType;
import com.quaromex.WzFramwork.mod.tool.format.ToolFormatMain;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.imagerecognit.BizImageRecognitMain;
import com.mivatix.xspk.mod.sdk.share.SdkShareMain;
import com.mivatix.xspk.mod.sdk.share.control.event.IShareListener;
import com.mivatix.xspk.mod.sdk.share.model.ShareOriginalDataInfo;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BizImageRecognitServ extends ServApi {

    private BizImageRecognitMain mMain;
    private static BizImageRecognitServ mBizImageRecognitServ;

    public static BizImageRecognitServ getInstance(BizImageRecognitMain pMain) {
        if (mBizImageRecognitServ == null) {
            synchronized (BizImageRecognitServ.class) {
                if (mBizImageRecognitServ == null) {
                    mBizImageRecognitServ = new BizImageRecognitServ(pMain);
                }
            }
        }
        return mBizImageRecognitServ;
    }

    public BizImageRecognitServ(BizImageRecognitMain pMain) {
        super(pMain);
        mMain = pMain;
    }

    private String storePath;

    @Override
    public void born() {
        // The save directory is a fixed subfolder of the SD root path reported by ToolFileMain.
        storePath = ToolFileMain.getInstance().mControl.getFilePath(FilePathType.SD_ROOT) + File.separator + "dearxy";
        super.born();
    }

    public void sharePic(final Bitmap bitmap, String url) {
        // With no current activity there is nothing to show the share window on, so a supplied
        // bitmap is recycled and nothing is shared.
        if (BaseApplication.getCurrentActivity() == null) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            return;
        }
        // The share data carries both the bitmap and the url as icon url. Callers pass either a
        // bitmap with an empty url or a url with a null bitmap. The listener callbacks are all
        // empty, so the share outcome goes nowhere.
        final ShareOriginalDataInfo info = new ShareOriginalDataInfo();
        info.setmBitmap(bitmap);
        info.setmIconUrl(url);
        info.setSharePic(true);

        SdkShareMain.getInstance().getControl().showShareWindow(BaseApplication.getCurrentActivity(), null, info, new IShareListener() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Object paramObj) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    private String mUrl;

    public void sharePic(String url) {
        mUrl = url;
        sharePic(null, url);
    }

    // what 1: share the downloaded bitmap, what 2: save it as a jpg named by the url's MD5
    private Handler imgRecognitHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler binds to the Looper of the thread that creates this service,
            // so messages sent from the download thread are handled there. Case 2 reads mSaveUrl
            // when the message is handled, not when the download began.
            switch (msg.what) {
                case 1:
                    sharePic((Bitmap) msg.obj, "");
                    break;
                case 2:
                    String fileName = ToolFormatMain.getInstance().formatMD5(mSaveUrl);
                    IoFileMain.getInstance().pServApi.saveBitmap((Bitmap) msg.obj, storePath, fileName + ".jpg", saveCallback());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Decodes only while an activity exists and is not changing configurations, then checks again
     * and recycles the bitmap if that state changed during decoding. A message with msgCode is
     * sent whenever nothing throws, so the handler can receive a null bitmap.
     */
    private void getBitmap(InputStream is, int msgCode) {
        try {
            Bitmap mBitmap = null;
            if (BaseApplication.getCurrentActivity() != null
                    && !BaseApplication.getCurrentActivity().isChangingConfigurations()) {
                mBitmap = BitmapFactory.decodeStream(is);
            }

            if (mBitmap != null && (BaseApplication.getCurrentActivity() == null
                    || BaseApplication.getCurrentActivity().isChangingConfigurations())) {
                mBitmap.recycle();
                mBitmap = null;
            }

            Message bitmapMsg = new Message();
            bitmapMsg.obj = mBitmap;
            bitmapMsg.what = msgCode;
            imgRecognitHanlder.sendMessage(bitmapMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private InputStream getImageStream(String path) throws Exception {

        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Only the connect timeout is set, 5 * 1000 = 5000 ms, and reading uses the connection's
        // default.
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        // Only HTTP 200 with a stable activity yields a stream; anything else disconnects and
        // returns null.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK && BaseApplication.getCurrentActivity() != null
                && !BaseApplication.getCurrentActivity().isChangingConfigurations()) {
            // The returned stream keeps the connection open, and the caller is responsible for
            // closing it.
            return conn.getInputStream();
        }
        conn.disconnect();
        return null;
    }

    private String mSaveUrl;

    /**
     * Example: for "pics/a.GIF", lastIndexOf(".GIF") is 6, so the file is saved as the url's MD5
     * plus ".gif". A match at index 0 does not count. mSaveUrl is stored first because the
     * download thread and the handler read it later.
     */
    public void savePic(Bitmap mBitmap, String url, ISaveCallback callback) {
        mSaveUrl = url;
        String fileName = ToolFormatMain.getInstance().formatMD5(url);
        if (mSaveUrl.lastIndexOf(".gif") > 0 || mSaveUrl.lastIndexOf(".GIF") > 0) {
            IoFileMain.getInstance().pServApi.saveGif(mSaveUrl, storePath, fileName + ".gif", callback);
        } else {
            // Each call with a null bitmap starts a new download thread. The callback is not
            // passed along, because the handler saves with its own saveCallback().
            if (mBitmap == null) {
                Thread th = new Thread(saveImgThread);
                th.start();
            } else {
                IoFileMain.getInstance().pServApi.saveBitmap(mBitmap, storePath, fileName + ".jpg", callback);
            }
        }
    }

    // Downloads mSaveUrl off the main thread, closes the stream and hands the bitmap to the
    // handler for saving
    private Runnable saveImgThread = new Runnable() {
        public void run() {
            // try-with-resources closes the stream after decoding, and a null stream from
            // getImageStream is accepted and left unclosed.
            try (InputStream is = getImageStream(mSaveUrl)) {
                getBitmap(is, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private ISaveCallback saveCallback() {
        return new ISaveCallback() {
            @Override
            public void onSuccess(String path) {
                File file = new File(path);
                if (!file.exists()) {
                    Toast.makeText(BaseApplication.getAppContext(), "图片保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri localUri = Uri.fromFile(file);
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                BaseApplication.getAppContext().sendBroadcast(localIntent);
                Toast.makeText(BaseApplication.getAppContext(), "图片已保存到相册", Toast.LENGTH_SHORT).show();
            }
        };
    }
}
