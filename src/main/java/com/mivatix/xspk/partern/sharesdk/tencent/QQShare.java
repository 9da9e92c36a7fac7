/*
 * Shares either a web page or a single image to a ShareSDK platform chosen by name, each behind a
 * WRITE_EXTERNAL_STORAGE permission request. Both share methods first register a callback with
 * RequestPermissionsResultSetApp, which runs the private share only when no permission in the
 * result was denied. They then ask the current activity to request the permission. If that request
 * returns true the method shares at once; if it returns false the method returns and leaves the
 * share to the callback. A Bitmap image is passed as a path obtained from ResourcesManager, not as
 * raw data.
 */
package com.mivatix.xspk.partern.sharesdk.tencent;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.quaromex.WzFramwork.WzBaseActivity;
import com.quaromex.WzFramwork.mod.tool.permission.PermissionUtils;
import com.quaromex.WzFramwork.mod.tool.permission.requestresult.IGetRequestPermissionsResult;
import com.quaromex.WzFramwork.mod.tool.permission.requestresult.RequestPermissionsResultSetApp;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.partern.sharesdk.ResourcesManager;

import java.util.ArrayList;
import java.util.List;

public class QQShare {
    /**
     * Created lazily on the first getInstance call and shared by all later callers.
     */
    private static QQShare mInstance;
    public static QQShare getInstance() {
        if (mInstance == null) {
            synchronized (QQShare.class) {
                if (mInstance == null) {
                    mInstance = new QQShare();
                }
            }
        }
        return mInstance;
    }

    /**
     *
     * @param platName  sdk名字
     * @param text qq分享 文本信息
     * @param title qq分享 标题
     * @param titleUrl qq分享 标题链接
     * @param imgUrl qq分享 图片链接
     * @param bitmap qq分享 图片bitmap
     * @param mListener  回调
     */
    public void shareWeb( final String platName, final String text, final String title, final String titleUrl, final String imgUrl, final Bitmap bitmap, final PlatformActionListener mListener){
        // When requestPermissions below returns false, this callback is the only route in this
        // method that can reach shrwToWeb.
        RequestPermissionsResultSetApp.getInstance().getRequestPermissionsResult(new IGetRequestPermissionsResult() {
            @Override
            public void callBack(Activity activity, String[] permissions, int[] grantResults) {
                List<String> list = new ArrayList<>();
                // Denied entries are collected by reading grantResults at the same position as
                // permissions. For example, permissions [WRITE_EXTERNAL_STORAGE] with grantResults
                // [PERMISSION_DENIED] gives a list of size 1, so nothing is shared.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {//权限被拒
                        list.add(permissions[i]);
                    }
                }
                if (list.size() == 0) {
                    shrwToWeb(platName, text, title, titleUrl, imgUrl, bitmap,mListener);
                }
            }
        });

        // The current activity must be a WzBaseActivity, or this cast throws ClassCastException.
        // It is looked up again on each call rather than stored.
        boolean result = ((WzBaseActivity) BaseApplication.getCurrentActivity()).requestPermissions.requestPermissions(
                BaseApplication.getCurrentActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionUtils.ResultCode1);
        // On true, getRequestPermissionsResult(null) is called on the activity's result object
        // before sharing directly. On false, this method ends without sharing.
        if (!result) {
            return;
        } else {
            ((WzBaseActivity) BaseApplication.getCurrentActivity()).requestPermissionsResult.getRequestPermissionsResult(null);
        }

        shrwToWeb(platName, text, title, titleUrl, imgUrl, bitmap,mListener);
    }

    private void shrwToWeb(String platName, String text, String title, String titleUrl, String imgUrl, Bitmap bitmap, final PlatformActionListener listener){
        // Text, title and titleUrl are set on every call, and setShareType below marks the share
        // as SHARE_WEBPAGE.
        Platform plat = ShareSDK.getPlatform( platName);
        Platform.ShareParams sp = new Platform.ShareParams();
        //分享文本
        sp.setText(text);
        //标题
        sp.setTitle(title);
        //标题链接
        sp.setTitleUrl(titleUrl);

        // A non-empty imgUrl is sent as a link and bitmap is ignored. Otherwise a non-null bitmap
        // is turned into a path through ResourcesManager; with neither, the page is shared without
        // an image.
        if(TextUtils.isEmpty(imgUrl)){
            if(bitmap != null)
                sp.setImagePath(ResourcesManager.getInstance().getImagePath(bitmap));
        }else{
            sp.setImageUrl(imgUrl);
        }

        plat.setPlatformActionListener(listener);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        plat.share(sp);
    }


    public void sharePic( final String platName, final String imgUrl, final Bitmap bitmap, final PlatformActionListener mListener){
        RequestPermissionsResultSetApp.getInstance().getRequestPermissionsResult(new IGetRequestPermissionsResult() {
            @Override
            public void callBack(Activity activity, String[] permissions, int[] grantResults) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {//权限被拒
                        list.add(permissions[i]);
                    }
                }
                if (list.size() == 0) {
                    shareImg(platName, imgUrl, bitmap,mListener);
                }
            }
        });

        // This follows the same permission flow as shareWeb but ends in shareImg instead of
        // shrwToWeb.
        boolean result = ((WzBaseActivity) BaseApplication.getCurrentActivity()).requestPermissions.requestPermissions(
                BaseApplication.getCurrentActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionUtils.ResultCode1);
        if (!result) {
            return;
        } else {
            ((WzBaseActivity) BaseApplication.getCurrentActivity()).requestPermissionsResult.getRequestPermissionsResult(null);
        }

        shareImg(platName, imgUrl, bitmap,mListener);
    }

    /**
     * Sent as SHARE_IMAGE, carrying only the image: imgUrl if non-empty, else the bitmap's path
     * from ResourcesManager, else nothing.
     */
    private void shareImg( final String platName, final String imgUrl, final Bitmap bitmap, final PlatformActionListener listener){
        Platform plat = ShareSDK.getPlatform( platName);
        Platform.ShareParams sp = new Platform.ShareParams();

        if(TextUtils.isEmpty(imgUrl)){
            if(bitmap != null)
                sp.setImagePath(ResourcesManager.getInstance().getImagePath(bitmap));
        }else{
            sp.setImageUrl(imgUrl);
        }

        plat.setPlatformActionListener(listener);
        sp.setShareType(Platform.SHARE_IMAGE);
        plat.share(sp);
    }
}
