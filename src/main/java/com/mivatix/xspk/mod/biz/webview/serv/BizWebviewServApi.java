/*
 * Downloads a share image on a background thread, then hands it to the handler's thread, which
 * stores the bitmap on the share data and tells the listener. doShare keeps the URL, data and
 * listener in fields that the worker and the handler read later, so a second call made before the
 * first finishes replaces what the first one would use. getInstance builds the shared instance on
 * its first call and returns that same object afterwards, ignoring the argument it is given.
 */
package com.mivatix.xspk.mod.biz.webview.serv;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.quaromex.WzFramwork.base.api.ServApi;
import com.mivatix.xspk.mod.biz.webview.BizWebviewMain;
import com.mivatix.xspk.mod.sdk.share.model.ShareOriginalDataInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BizWebviewServApi extends ServApi {

    private static BizWebviewServApi mBizWebviewServApi;

    public BizWebviewServApi(BizWebviewMain pMain) {
        super(pMain);
        mMain = pMain;
    }

    public static BizWebviewServApi getInstance(BizWebviewMain pMain) {
        if (mBizWebviewServApi == null) {
            synchronized (BizWebviewServApi.class) {
                if (mBizWebviewServApi == null) {
                    mBizWebviewServApi = new BizWebviewServApi(pMain);
                }
            }
        }
        return mBizWebviewServApi;
    }

    private BizWebviewMain mMain;

    private ShareOriginalDataInfo mShareDataInfo;
    private String mImgUrl;

    private IShareImgLoadListener mLoadListener;

    /**
     * Returns at once; the result arrives later through the listener on the handler's thread.
     */
    public void doShare(String imgUrl, ShareOriginalDataInfo shareDataInfo, IShareImgLoadListener loadListener) {
        mImgUrl = imgUrl;
        mShareDataInfo = shareDataInfo;
        mLoadListener = loadListener;

        new Thread(shareImgThread).start();

    }

    private Runnable shareImgThread = new Runnable() {

        @Override
        public void run() {
            // A null stream from a non-OK answer is allowed here: try-with-resources skips closing
            // it, and the message then carries no bitmap.
            try (InputStream in = getImageStream(mImgUrl)) {
                Bitmap bm = BitmapFactory.decodeStream(in);
                Message msg = new Message();
                msg.obj = bm;
                shareImgHanlder.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                // The listener is told all the same, with no bitmap, as after a non-OK answer.
                shareImgHanlder.sendEmptyMessage(0);
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * handleMessage runs there and not on the download thread.
     */
    private Handler shareImgHanlder = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // An empty message has a null obj, so after a failed download the share data's bitmap
            // is set to null before the listener is called.
            mShareDataInfo.setmBitmap((Bitmap) msg.obj);
            if (mLoadListener != null) {
                mLoadListener.onLoadSuccess();
            }
        }

    };

    private InputStream getImageStream(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // 5 * 1000 = 5000 ms applies to connecting only; no read timeout is set.
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            return conn.getInputStream();
        }
        // Any status other than 200 gives null, not an exception.
        return null;
    }

}
