package com.mivatix.xspk.partern.sharesdk;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mob.tools.utils.BitmapHelper;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;

/**
 * Singleton that turns an image URL or bitmap into a local file path. All callers share one
 * imagePath field.
 */
public class ResourcesManager {
    private static ResourcesManager mInstance;

    public static ResourcesManager getInstance() {
        if (null == mInstance) {
            synchronized (ResourcesManager.class) {
                if (null == mInstance) {
                    mInstance = new ResourcesManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Written by the calling thread and download threads. The getImagePath methods hold the lock
     * from their reset to their return, so each returns its own result.
     */
    private String imagePath;
    // 获取图片路径-url，下载在后台线程进行，等它下完再返回imagePath
    public synchronized String getImagePath(String imageUrl) {
        imagePath = "";
        if (TextUtils.isEmpty("")) {
            try {
                downImage(imageUrl).join(); // 如果没下载，先下载
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return imagePath;
    }
    // 获取图片路径-bitmap
    public synchronized String getImagePath(Bitmap bitmap) {
        imagePath = "";
        if (TextUtils.isEmpty("")) {
            saveBitmap(bitmap); // 先保存到本地
        }
        return imagePath;
    }
    private  void saveBitmap(Bitmap bitmap) {
        try {
            imagePath = BitmapHelper.saveBitmap(BaseApplication.getAppContext(), bitmap);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Each call starts its own thread and returns it. The result only lands in the shared
     * imagePath field.
     */
    public Thread downImage(final String imageUrl) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                // 下载网络图片
                try {
                    imagePath = BitmapHelper.downloadBitmap(BaseApplication.getAppContext(), imageUrl);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        };
        thread.start();
        return thread;
    }
}
