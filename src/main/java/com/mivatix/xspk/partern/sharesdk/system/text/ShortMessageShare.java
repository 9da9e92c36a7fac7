/*
 * Sends a short-message share through ShareSDK in one of two modes chosen by an int type, using
 * one lazily created instance.
 */
package com.mivatix.xspk.partern.sharesdk.system.text;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;

public class ShortMessageShare {

    private static ShortMessageShare mInstance;
    public static ShortMessageShare getInstance() {
        if (mInstance == null) {
            synchronized (ShortMessageShare.class) {
                if (mInstance == null) {
                    mInstance = new ShortMessageShare();
                }
            }
        }
        return mInstance;
    }

    public void share(int type, String content, String title, String url, Bitmap imageData, PlatformActionListener listener) {
        Platform plat = ShareSDK.getPlatform(ShortMessage.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();

        //类型为2时只分享图片，否则分享文本和标题
        if(type == 2){
            // In image mode, content and title are dropped. A non-empty url is preferred, then a
            // non-null imageData; with neither, the share carries no content at all.
            if(TextUtils.isEmpty(url)){
                if(imageData != null)
                    sp.setImageData(imageData);
            }else{
                sp.setImageUrl(url);
            }
        }else {
            // Every type other than 2, for example 0 or 3, takes this branch, and url and
            // imageData are then ignored.
            sp.setText(content);
            sp.setTitle(title);
        }

        plat.setPlatformActionListener(listener);
        plat.share(sp);

    }
}
