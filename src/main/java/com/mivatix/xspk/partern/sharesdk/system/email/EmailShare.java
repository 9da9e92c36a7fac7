/*
 * Sends an email share through ShareSDK's Email platform with body text, a subject title and an
 * optional image, using one lazily created instance.
 */
package com.mivatix.xspk.partern.sharesdk.system.email;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.email.Email;

public class EmailShare {

    private static EmailShare mInstance;
    public static EmailShare getInstance() {
        if (mInstance == null) {
            synchronized (EmailShare.class) {
                if (mInstance == null) {
                    mInstance = new EmailShare();
                }
            }
        }
        return mInstance;
    }

    public void share(String content, String title, String url, Bitmap imageData,  PlatformActionListener listener){
        Platform plat = ShareSDK.getPlatform(Email.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(content);
        // A non-empty url is used as the image link and imageData is ignored. Otherwise imageData
        // is attached only if it is non-null, so a null url with null imageData gives a message of
        // text and title only.
        if(TextUtils.isEmpty(url)){
            if(imageData != null)
                sp.setImageData(imageData);
        }else{
            sp.setImageUrl(url);
        }
        sp.setTitle(title);
        plat.setPlatformActionListener(listener);
        plat.share(sp);
    }
}
