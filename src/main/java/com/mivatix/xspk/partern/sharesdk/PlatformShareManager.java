package com.mivatix.xspk.partern.sharesdk;

import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mivatix.xspk.mod.sdk.share.control.event.IShareListener;
import com.mivatix.xspk.partern.sharesdk.sina.WeiboShare;
import com.mivatix.xspk.partern.sharesdk.system.email.EmailShare;
import com.mivatix.xspk.partern.sharesdk.system.text.ShortMessageShare;
import com.mivatix.xspk.partern.sharesdk.tencent.QQShare;
import com.mivatix.xspk.partern.sharesdk.wechat.WechatShare;

import java.util.HashMap;

/**
 * Wrapper over the per-platform share helpers. Every method turns the caller's IShareListener into
 * a ShareSDK PlatformActionListener, so a null listener is allowed and results are silently
 * dropped.
 */
public class PlatformShareManager {
    private static PlatformShareManager mInstance;

    public static PlatformShareManager getInstance() {
        if (null == mInstance) {
            synchronized (PlatformShareManager.class) {
                if (null == mInstance) {
                    mInstance = new PlatformShareManager();
                }
            }
        }
        return mInstance;
    }
    /**
     * 分享到微博文本+图片
     *
     * @param text           文本
     * @param imageUrl       网络图片路径
     * @param bitmap         位图
     * @param shareListener    分享接口
     */
    public void shareToWB(String text, String imageUrl, Bitmap bitmap, IShareListener shareListener) {
        WeiboShare.getInstance().share(text, imageUrl, bitmap, platformListener(shareListener));
    }


    /**
     * 分享到手机QQ图片
     *
     * @param localBitmap  位图(无需加密传送至服务器，本地直接生成图片)
     * @param shareListener  分享接口
     */
    public void shareToQQPic(String imageUrl, final Bitmap localBitmap, final IShareListener shareListener) {
        QQShare.getInstance().sharePic(QQ.NAME, imageUrl, localBitmap, platformListener(shareListener));
    }

    /**
     * 分享到QQ网页
     * @param title 标题(可为null)
     * @param text 描述
     * @param imageBitmap 本地图片
     * @param titleUrl 链接url(链接url无需加密传送至服务器)
     * @param imageUrl 网络图片路径
     * @param shareListener  分享接口
     */
    public void shareToQQWeb(String text, String title, String titleUrl, String imageUrl, Bitmap imageBitmap, final IShareListener shareListener) {
        QQShare.getInstance().shareWeb(QQ.NAME, text, title, titleUrl, imageUrl, imageBitmap, platformListener(shareListener));
    }

    /**
     * 分享到QZone图片
     *
     * @param imageUrl    网络图片路径
     * @param bitmap    位图
     * @param shareListener    分享接口
     */
    public void shareToQZonePic(String imageUrl, final Bitmap bitmap, final IShareListener shareListener) {
        QQShare.getInstance().sharePic(QZone.NAME, imageUrl, bitmap, platformListener(shareListener));
    }


    /**
     * 分享到QZone
     * @param title 标题(可为null)
     * @param text 描述
     * @param imageBitmap 本地图片
     * @param titleUrl 链接url(链接url无需加密传送至服务器)
     * @param imageUrl 网络图片路径
     * @param shareListener  分享接口
     */
    public void shareToQZoneWeb(String text, String title, String titleUrl, String imageUrl, Bitmap imageBitmap, final IShareListener shareListener) {
        QQShare.getInstance().shareWeb(QZone.NAME, text, title, titleUrl, imageUrl, imageBitmap, platformListener(shareListener));
    }


    /**
     * 分享到微信网页
     * @param title 标题(可为null)
     * @param text 描述
     * @param imageBitmap 本地图片
     * @param titleUrl 链接url(链接url无需加密传送至服务器)
     * @param imageUrl 网络图片路径
     * @param shareListener  分享接口
     */
    public void shareToWXWeb(String text, String title, String titleUrl, String imageUrl, Bitmap imageBitmap, final IShareListener shareListener) {
        WechatShare.getInstance().shareWeb(Wechat.NAME, text, title, titleUrl, imageUrl, imageBitmap, platformListener(shareListener));
    }



    /**
     * 分享到微信图片
     *
     * @param imageUrl 网络图片路径
     * @param bitmap    分享图片路径(本地图片无需加密传送至服务器，本地直接生成图片)
     * @param shareListener    分享接口
     */
    public void shareToWXPic(String imageUrl, final Bitmap bitmap, final IShareListener shareListener) {
        WechatShare.getInstance().sharePic(Wechat.NAME, imageUrl, bitmap, platformListener(shareListener));

    }

    /**
     * 分享到小程序
     * @param userName  原始id
     * @param path      分享页面路径
     * @param miniType  小程序类型
     * @param title     标题
     * @param text      描述
     * @param titleUrl  链接url(无需加密传送至服务器)
     * @param imageUrl  网络图片导航
     * @param bitmap  本地图片导航
     * @param shareListener  分享接口
     */
    public void shareMini(String userName, String path, int miniType, String titleUrl, String text, String title, String imageUrl, Bitmap bitmap, final IShareListener shareListener) {
        WechatShare.getInstance().shareMini(userName, path, miniType, titleUrl, text, title, imageUrl, bitmap, platformListener(shareListener));
    }

    /**
     * 分享到微信朋友圈网页
     * @param title   标题(可为null)
     * @param text    分享文本描述
     * @param titleUrl  网页url
     * @param imageUrl  网络图片路径
     * @param bitmap    本地图片路径
     * @param shareListener  分享接口
     */
    public void shareToWechatMomentsWeb(String text, String title, String titleUrl, String imageUrl, Bitmap bitmap, IShareListener shareListener) {
        WechatShare.getInstance().shareWeb(WechatMoments.NAME, text, title, titleUrl, imageUrl, bitmap, platformListener(shareListener));
    }


    /**
     * 分享到微信朋友圈图片
     * @param shareListener  分享接口
     * @param path          图片url
     */
    public void shareToWechatMomentsPic(String path, final Bitmap bitmap, final IShareListener shareListener) {
        WechatShare.getInstance().sharePic(WechatMoments.NAME, path, bitmap, platformListener(shareListener));
    }

    /**
     * 打开小程序
     * @param userName  原始id
     * @param path      分享页面路径
     * @param miniType  小程序类型
     */
    public void openMiniProgram(String userName,String path,int miniType){
        WechatShare.getInstance().openMiniProgram(userName,path,miniType);
    }

    /**
     * 分享短信
     *
     * @param type           短信发送组号
     * @param content        文本内容
     * @param title          标题
     * @param imageUrl       网络图片路径
     * @param shareListener  分享接口
     */
    public void shareToShortMessage(int type, String content, String title, String imageUrl, Bitmap imageBitmap,final IShareListener shareListener) {
        ShortMessageShare.getInstance().share(type, content, title, imageUrl, imageBitmap, platformListener(shareListener));
    }



    /**
     * 分享邮件
     *
     * @param title          标题
     * @param content        文本
     * @param imageUrl       网络图片路径
     * @param bitmap         位图
     * @param shareListener  分享接口
     */
    public void shareToEmail(String title, String content, String imageUrl,
                             Bitmap bitmap, final IShareListener shareListener) {
        EmailShare.getInstance().share(content, title, imageUrl, bitmap, platformListener(shareListener));
    }


    /**
     * 分享回调接口逻辑抽取
     *
     * @param shareListener
     */
    private PlatformActionListener platformListener(final IShareListener shareListener) {
        return new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i,HashMap<String, Object> hashMap) {
                if (shareListener != null) {
                    shareListener.onSuccess();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (shareListener != null) {
                    shareListener.onError(throwable);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (shareListener != null) {
                    shareListener.onCancel();
                }
            }
        };
    }
}
