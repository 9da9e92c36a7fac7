/*
 * Shares text plus at most one image to Sina Weibo through ShareSDK, using one lazily created
 * shared instance. Each share call builds fresh parameters and attaches the caller's listener
 * before sending.
 */
package com.mivatix.xspk.partern.sharesdk.sina;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

public class WeiboShare {
    private static WeiboShare mInstance;
    public static WeiboShare getInstance() {
        // The second null check inside the class lock stops a thread that waited on the lock from
        // creating another instance.
        if (mInstance == null) {
            synchronized (WeiboShare.class) {
                if (mInstance == null) {
                    mInstance = new WeiboShare();
                }
            }
        }
        return mInstance;
    }

    public void share(String contents, String url, Bitmap imageData, PlatformActionListener listener){
        Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();

        // A non-empty url is used and imageData is then ignored. If url is empty and imageData is
        // null, only the text is sent.
        if(TextUtils.isEmpty(url)){
            if(imageData != null)
                sp.setImageData(imageData);
        }else{
            sp.setImageUrl(url);
        }
        sp.setText(contents);

        plat.setPlatformActionListener(listener);
        plat.share(sp);
    }



}
