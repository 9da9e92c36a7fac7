/*
 * Shares web pages, images and mini-program cards to ShareSDK platforms, and opens a mini program,
 * using one lazily created instance. Only sharePic goes through the WRITE_EXTERNAL_STORAGE request
 * on the current activity. It shares through shareImg either at once, when the request returns
 * true, or from the registered callback when no permission was denied. shareWeb, shareMini and
 * openMiniProgram send straight away. Bitmaps are passed as raw image data, and the mini-program
 * methods are fixed to the Wechat platform while the others take a platform name.
 */
package com.mivatix.xspk.partern.sharesdk.wechat;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.quaromex.WzFramwork.WzBaseActivity;
import com.quaromex.WzFramwork.mod.tool.permission.PermissionUtils;
import com.quaromex.WzFramwork.mod.tool.permission.requestresult.IGetRequestPermissionsResult;
import com.quaromex.WzFramwork.mod.tool.permission.requestresult.RequestPermissionsResultSetApp;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class WechatShare {
    private static WechatShare mInstance;
    public static WechatShare getInstance() {
        if (mInstance == null) {
            synchronized (WechatShare.class) {
                if (mInstance == null) {
                    mInstance = new WechatShare();
                }
            }
        }
        return mInstance;
    }

    public void shareWeb(String platName, String text, String title, String url, String imgUrl, Bitmap imgBitmap, PlatformActionListener mListener){
        Platform plat = ShareSDK.getPlatform(platName);
        Platform.ShareParams sp = new Platform.ShareParams();
       //text是分享文本
        sp.setText(text);
        //设置标题
        sp.setTitle(title);
        //网页链接
        sp.setUrl(url);

        // A non-empty imgUrl is used and imgBitmap is ignored. Otherwise a non-null imgBitmap is
        // attached as data; with neither, the page card carries only text, title and url.
        if(TextUtils.isEmpty(imgUrl)){
            if(imgBitmap != null)
                sp.setImageData(imgBitmap);
        }else{
            sp.setImageUrl(imgUrl);
        }

        //设置type
        sp.setShareType(Platform.SHARE_WEBPAGE);

        plat.setPlatformActionListener(mListener);
        plat.share(sp);
    }


    public void sharePic(String platName, final String imgUrl, final Bitmap imgBitmap, PlatformActionListener mListener){
        // When requestPermissions below returns false, this callback is the only route in this
        // method to shareImg. It shares only if the denied list stays empty.
        RequestPermissionsResultSetApp.getInstance().getRequestPermissionsResult(new IGetRequestPermissionsResult() {
            @Override
            public void callBack(Activity activity, String[] permissions, int[] grantResults) {
                List<String> list = new ArrayList<>();
                // grantResults is read at the same index as permissions. A single
                // PERMISSION_DENIED entry makes the list non-empty and cancels the share.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {//权限被拒
                        list.add(permissions[i]);
                    }
                }
                if (list.size() == 0) {
                    shareImg(platName, imgUrl, imgBitmap, mListener);
                }
            }
        });

        // The current activity must be a WzBaseActivity, or the cast throws ClassCastException.
        boolean result = ((WzBaseActivity) BaseApplication.getCurrentActivity()).requestPermissions.requestPermissions(
                BaseApplication.getCurrentActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionUtils.ResultCode1);
        // True leads to getRequestPermissionsResult(null) on the activity's result object and an
        // immediate shareImg. False returns with nothing shared here.
        if (!result) {
            return;
        } else {
            ((WzBaseActivity) BaseApplication.getCurrentActivity()).requestPermissionsResult.getRequestPermissionsResult(null);
        }

        shareImg(platName, imgUrl, imgBitmap, mListener);
    }

    private void shareImg(String platName, final String imgUrl, final Bitmap imgBitmap, PlatformActionListener mListener){
        // No text or title is set for this image share. If imgUrl is empty and imgBitmap is null,
        // no image is set either.
        Platform plat = ShareSDK.getPlatform(platName);
        Platform.ShareParams sp = new Platform.ShareParams();

        if(TextUtils.isEmpty(imgUrl)){
            if(imgBitmap != null)
                sp.setImageData(imgBitmap);
        }else{
            sp.setImageUrl(imgUrl);
        }

        //设置type
        sp.setShareType(Platform.SHARE_IMAGE);
        plat.setPlatformActionListener(mListener);
        plat.share(sp);
    }

    /**
     *
     * @param userName  小程序的username
     * @param path  小程序页面路径
     * @param miniProgramType  小程序类型
     * @param url  网页链接
     * @param text  分享文本
     * @param title  标题
     * @param imgUrl  图片链接
     * @param imgBitmap  图片bitmap
     * @param listener  回调
     */
    public void shareMini(String userName, String path, int miniProgramType, String url,String text, String title, final String imgUrl, final Bitmap imgBitmap , PlatformActionListener listener){
        // userName, path and miniProgramType identify the target mini program, while url, text,
        // title and the image fill the card. The image is chosen by the same imgUrl-before-bitmap
        // rule as shareImg.
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();

        sp.setWxUserName(userName);
        sp.setWxPath(path);
        sp.setText(text);
        sp.setTitle(title);
        sp.setUrl(url);
        sp.setWxMiniProgramType(miniProgramType);
        if(TextUtils.isEmpty(imgUrl)){
            if(imgBitmap != null)
                sp.setImageData(imgBitmap);
        }else{
            sp.setImageUrl(imgUrl);
        }
        //分享小程序
        sp.setShareType(11);
        plat.setPlatformActionListener(listener);
        plat.share(sp);
    }

    /**
     *
     * @param userName  小程序的username
     * @param path  小程序页面路径
     * @param miniProgramType  小程序类型
     */
    public void openMiniProgram(String userName, String path, int miniProgramType){
        // Only the mini-program identity is set here, and no listener is attached in this call
        // before share runs.
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setWxUserName(userName);
        sp.setWxPath(path);
        sp.setWxMiniProgramType(miniProgramType);
        //打开小程序
        sp.setShareType(12);

        plat.share(sp);
    }

}
