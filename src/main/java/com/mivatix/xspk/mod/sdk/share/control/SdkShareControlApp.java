/*
 * Drives sharing of page content from a web view: it shows a bottom share popup (plain or live),
 * turns the raw share data into per-platform values, and then hands off to a share manager call,
 * the clipboard, the browser or an image save. A platform tap in either popup calls the public
 * shareToPlat, which sets the status flag to START, runs parseShareData, and then runs the private
 * shareToPlat switch. For non-picture shares the caller's listener is wrapped, so each outcome
 * resets the flag to END and a success is reported with the title and sid. One instance is kept in
 * a static field. It reads and writes model, service and config state through the main module it
 * was built with.
 */
package com.mivatix.xspk.mod.sdk.share.control;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.quaromex.WzFramwork.WzBaseActivity;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.mod.io.file.serv.ISaveCallback;
import com.quaromex.WzFramwork.mod.sdk.statistic.SdkStatisticMain;
import com.quaromex.WzFramwork.mod.tool.common.img.ToolImgMain;
import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;
import com.quaromex.WzFramwork.mod.tool.permission.PermissionUtils;
import com.quaromex.WzFramwork.mod.tool.permission.requestresult.IGetRequestPermissionsResult;
import com.quaromex.WzFramwork.mod.tool.permission.requestresult.RequestPermissionsResultSetApp;
import com.quaromex.WzFramwork.mod.tool.url.ToolUrlMain;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.imagerecognit.BizImageRecognitMain;
import com.mivatix.xspk.mod.sdk.share.SdkShareMain;
import com.mivatix.xspk.mod.sdk.share.control.event.ILiveShareListener;
import com.mivatix.xspk.mod.sdk.share.control.event.IShareListener;
import com.mivatix.xspk.mod.sdk.share.control.event.JsShareCallDealer;
import com.mivatix.xspk.mod.sdk.share.control.event.OnItemClick;
import com.mivatix.xspk.mod.sdk.share.model.JsDoShareToDataInfo;
import com.mivatix.xspk.mod.sdk.share.model.LiveShareInfo;
import com.mivatix.xspk.mod.sdk.share.model.ShareActualDataInfo;
import com.mivatix.xspk.mod.sdk.share.model.ShareOriginalDataInfo;
import com.mivatix.xspk.mod.sdk.share.serv.ShareStatus;
import com.mivatix.xspk.mod.sdk.share.view.PW_Share;
import com.mivatix.xspk.mod.sdk.share.view.PW_Share_Live;
import com.mivatix.xspk.partern.sharesdk.MobSDKManager;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * 分享
 */
public class SdkShareControlApp extends ControlApp {
    /**
     * Set once by getInstance; after that, the arguments of later getInstance calls are ignored.
     */
    private static SdkShareControlApp instance;
    private SdkShareMain mMain;
    /**
     * Starts at END, so nothing counts as in progress before the first share. The public
     * shareToPlat sets it to START, and a wrapped listener or revetShareStatus puts it back to
     * END.
     */
    private ShareStatus mShareStatus=ShareStatus.END;
    public SdkShareControlApp(SdkShareMain mainMod) {
        super(mainMod);
        this.mMain = mainMod;
    }
    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building an instance. Only the first
     * call's mainMod is ever used.
     */
    public static SdkShareControlApp getInstance(SdkShareMain mainMod) {
        if(null == instance){
            synchronized (SdkShareControlApp.class) {
                if (null == instance){
                    instance = new SdkShareControlApp(mainMod);
                }
            }
        }
        return instance;
    }


    public void setViewData() {
    }

    public void clearViewData() {
    }

    @Override
    public void born() {
        super.born();
        // Creates the handler for share calls coming from page scripts, bound to the same main
        // module, and runs its born step.
        new JsShareCallDealer(mMain).born();
    }

    public JsDoShareToDataInfo getmJsDoShareToInfo(){
        return mMain.pModelApi.getmJsDoShareToInfo();
    }
    public void execGetDataFromMetas(MyWebview webview){
        mMain.pServApi.execGetDataFromMetas(webview);
    }
    public void showShareWindow(final Activity activity , final MyWebview webView, final ShareOriginalDataInfo originalDataInfo, final IShareListener shareListener) {
        try{
            // Density adaptation is best effort; any exception is swallowed so the popup still
            // opens.
            AutoSizeCompat.autoConvertDensity(activity.getResources(), 667, false);
        }catch (Exception e){

        }
        // Each platform tap goes through the public shareToPlat with the webview, data and
        // listener captured here, so the status flag is set on every tap.
        final PW_Share mPopWindowShare = new PW_Share(activity, new OnItemClick() {
            @Override
            public void onClick(String platform) {
                shareToPlat(platform,webView,originalDataInfo,shareListener);
            }
        });

        // Set before showAtLocation, since a PopupWindow applies focusability when it is shown.
        mPopWindowShare.setFocusable(true);
        //设置背景颜色变暗

        final String PageID=mPopWindowShare.getPageName();
        // Anchored at the bottom center of the activity's decor view with no offset. Page timing
        // starts and the background dims to 0.5 alpha only after the window is up.
        mPopWindowShare.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        SdkStatisticMain.getInstance().getpControl().onPageStart(activity,PageID);
        ToolSystemMain.getInstance().getControlApp().setBackgroundAlpha(activity, 0.5f);
        // Dismissal undoes both steps: it ends the page timing under the same page name and
        // restores alpha 1.
        mPopWindowShare.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SdkStatisticMain.getInstance().getpControl().onPageEnd(activity,PageID);
                ToolSystemMain.getInstance().getControlApp().setBackgroundAlpha(activity, 1f);
            }
        });




    }


    public void shareToPlat(String platform,MyWebview webview,ShareOriginalDataInfo originalDataInfo,IShareListener shareListener ){
        // Set before parsing on every action. This includes ones such as copyUrl or refresh that
        // call no listener, and those stay at START until revetShareStatus runs.
        mShareStatus=ShareStatus.START;
        ShareActualDataInfo actualDataInfo=parseShareData(platform,originalDataInfo);
        shareToPlat(platform,actualDataInfo,  webview,shareListener);
    }

    private void shareToPlat(String platform,ShareActualDataInfo actualDataInfo, MyWebview webview,IShareListener shareListener){

        // Unpacks the parsed values once so each branch below gets plain arguments.
        boolean isSharePic=actualDataInfo.isShareToPic();
        String title = actualDataInfo.getTitle();
        String shareUrl = actualDataInfo.getUrl();
        String content = actualDataInfo.getContent();
        String encoIcon=actualDataInfo.getIconUrl();
        Bitmap bitmap=actualDataInfo.getBitmap();
        String uniPath=actualDataInfo.getMiniPath();
        String uniEncoICon=actualDataInfo.getMiniIconUrl();
        String shareToWx=actualDataInfo.getShareToWx();
        String sid=actualDataInfo.getSid();

        // Only non-picture shares get the wrapping listener. Picture shares pass the caller's
        // listener as given, so their outcome neither resets the status flag nor reports success
        // to the service.
        if (!isSharePic) {
            shareListener=getShareListener(title,sid,shareListener);
        }

        // Keys are matched exactly. fontChange, h5CallBack, room, feedBack and any unknown key do
        // nothing.
        switch (platform) {
            case "wx":
                shareWx(shareListener,isSharePic,title,shareUrl,content,encoIcon,bitmap,uniPath,uniEncoICon,shareToWx);
                break;
            case "pyq":
                sharePYQ(isSharePic,title,shareUrl,content,encoIcon,bitmap,shareListener);
                break;
            case "qq":
                shareToQQ(isSharePic,title,shareUrl,content,encoIcon,bitmap,shareListener);
                break;
            case "qzone":
                shareToQzone(isSharePic,title,shareUrl,content,encoIcon,bitmap,shareListener);
                break;
            case "wb":
                shareToWB(isSharePic,title,shareUrl, encoIcon, bitmap,shareListener);
                break;
            case "mail":
                shareMail(title,content,encoIcon,bitmap,shareListener);
                break;
            case "sms":
                shareSMS(title,shareUrl,content,encoIcon,bitmap,shareListener);
                break;
            case "xz":
                shareXz(bitmap,shareUrl,shareListener);
                break;
            case "copyUrl":
                // Uses the copy URL, not the share URL; parseShareData gives it a default when it
                // is empty.
                shareCopy(actualDataInfo.getCopyUrl());
                break;
            case "refresh":
                // Refresh needs a webview; with a null one this case does nothing.
                if (webview != null) {
                    webview.reload();
                }
                break;
            case "fontChange":
                break;
            case "openBrowser":
                openBrowser(shareUrl);
                break;
            case "h5CallBack":
                break;
            case "room":
                break;
            case "feedBack":
                break;
        }

    }
    private void shareXz(Bitmap bitmap, String shareUrl, IShareListener shareListener){
        // Runs when a permission result arrives and saves only if no permission in it was denied.
        // For example, permissions {WRITE_EXTERNAL_STORAGE} with grantResults {DENIED} give a list
        // of size 1, so nothing is saved and the listener is never called.
        IGetRequestPermissionsResult iGetRequestPermissionsResult=new IGetRequestPermissionsResult() {
            @Override
            public void callBack(Activity activity, String[] permissions, int[] grantResults) {
                List<String> unGrantedList=new ArrayList();

                for(int i=0;i<permissions.length;i++){
                    if(grantResults[i]==PackageManager.PERMISSION_DENIED){

                        unGrantedList.add(permissions[i]);
                    }
                }

                if(unGrantedList.size()==0){

                    shareXzPic(bitmap,shareUrl,shareListener);
                }

            }
        };
        // The callback is handed over before the request is made.
        RequestPermissionsResultSetApp.getInstance().getRequestPermissionsResult(iGetRequestPermissionsResult);

        // The current activity must be a WzBaseActivity or the cast fails. A false return ends
        // here and leaves the save to the callback above. A true return clears the activity's
        // result handler with null and saves at once.
        boolean isSuccess=((WzBaseActivity)BaseApplication.getCurrentActivity()).requestPermissions.requestPermissions(BaseApplication.getCurrentActivity(),new String []{Manifest.permission.WRITE_EXTERNAL_STORAGE},PermissionUtils.ResultCode1);
        if(!isSuccess){
            return;
        }
        ((WzBaseActivity)BaseApplication.getCurrentActivity()).requestPermissionsResult.getRequestPermissionsResult(null);

        shareXzPic( bitmap, shareUrl, shareListener);

    }

    private void shareXzPic(Bitmap bitmap, String shareUrl, IShareListener shareListener){
        ISaveCallback iSaveCallback=new ISaveCallback() {
            @Override
            public void onSuccess(String path) {

                // The path reported by savePic is checked for an existing file before success is
                // claimed. A missing file goes to onError along with a toast.
                File file = new File(path);
                if (!file.exists()) {
                    shareListener.onError("图片保存失败");
                    Toast.makeText(BaseApplication.getAppContext(), "图片保存失败", Toast.LENGTH_SHORT).show();
                } else {
                    //刷新到相册
                    Uri uri = Uri.fromFile(file);
                    // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the file
                    // before the toast and onSuccess.
                    BaseApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    Toast.makeText(BaseApplication.getAppContext(), "图片已保存到相册", Toast.LENGTH_SHORT).show();
                    shareListener.onSuccess();
                }

            }
        };

        BizImageRecognitMain.getInstance().getControl().savePic(bitmap, shareUrl, iSaveCallback);
    }

    /**
     * Builds the values one platform needs, in this order: map lookups, fallbacks, base64 icon
     * decoding, mini path, and sid extraction from the share URL.
     */
    private ShareActualDataInfo parseShareData(String platform,ShareOriginalDataInfo originalDataInfo ){
        Bitmap bitmap=originalDataInfo.getmBitmap();
        boolean isSharePic=originalDataInfo.isSharePic();
        Map<String,String> shareDataMap=originalDataInfo.getShareData();
        String description=originalDataInfo.getmDec();
        String encoIcon=originalDataInfo.getmIconUrl();//base64或网络地址
        String title=originalDataInfo.getmTitle();
        String shareUrl=originalDataInfo.getmUrl();
        String copyUrl=originalDataInfo.getmCopyUrl();

        // Title, description and URL are always replaced by the map lookups for this platform, so
        // the original values read above for these three are discarded.
        title=mMain.pServApi.getShareData(shareDataMap,platform,"title",0);
        description=mMain.pServApi.getShareData(shareDataMap,platform,"description",0);
        String subType=mMain.pServApi.getShareData(shareDataMap,platform,"subType",0);
        String from=mMain.pServApi.getShareData(shareDataMap,platform,"from",0);
        shareUrl=mMain.pServApi.getShareData(shareDataMap,platform,"url",0);
        // Icon lookup order is the original icon, then the map's image key, then its icon key.
        // Each later step runs only while the icon is still empty.
        if(TextUtils.isEmpty(encoIcon)){
            encoIcon=mMain.pServApi.getShareData(shareDataMap,platform,"image",0);
        }
        if(TextUtils.isEmpty(encoIcon)){
            encoIcon=mMain.pServApi.getShareData(shareDataMap,platform,"icon",3);
        }

        String uniEncoICon="";
        // uniEncoICon starts empty, so this lookup always runs; shareToWx below works the same
        // way.
        if(TextUtils.isEmpty(uniEncoICon)){
            uniEncoICon=mMain.pServApi.getShareData(shareDataMap,platform,"share.mpImage",3);
        }


        if(TextUtils.isEmpty(copyUrl)){
            copyUrl=mMain.pServApi.getShareData(shareDataMap,platform,"copyUrl",3);
        }

        String shareToWx="";
        if(TextUtils.isEmpty(shareToWx)){
            shareToWx=mMain.pServApi.getShareData(shareDataMap,platform,"share.toWxType",3);
        }





        // Fallbacks: an empty title gets a fixed default, and copyUrl falls back to the same home
        // address used for an empty share URL.
        if(TextUtils.isEmpty(title)){
            title="示例藏品";
        }
        if(TextUtils.isEmpty(shareUrl)){
            // Only reached when the URL is empty. description must be non-null here, because
            // length() is called on it; when empty it gets a fixed default text.
            if(description.length()==0){
                description="示例藏品是一个专注大众收藏品领域的软件，一款面向广大注册用户的主题式老物件线上交易平台，示例藏品旨在携艺术收藏融入大众生活，为广大用户提供丰富多样的价值藏品的同时，繁荣中华文化和民间艺术品市场。";
            }
            shareUrl="https://home.example";

        }
        if(TextUtils.isEmpty(copyUrl)){
            copyUrl="https://home.example";
        }

        // Non-picture shares always end up with some bitmap, using the launcher icon when none was
        // given.
        if(bitmap==null && !isSharePic ){
            bitmap = BitmapFactory.decodeResource(BaseApplication.getAppContext().getResources(), R.drawable.ic_launcher);
        }

        // An icon that does not start with http is treated as base64. It is decoded into the
        // bitmap, replacing any earlier one, and then cleared so later code sees no icon URL.
        if( !TextUtils.isEmpty(encoIcon) && !encoIcon.startsWith("http") ){
            bitmap= ToolImgMain.getInstance().mServ.base64ToBitmap(encoIcon);
            encoIcon="";
        }

        // The whole share URL is URL-encoded into the _rid value, so its own ? and & characters do
        // not split the mini path's query.
        String miniPath="/mod/biz/home/view/HomePage?_rf=minishare&_rc=webview&_rid="+ URLEncoder.encode(shareUrl);
        // Stays "0" when the query has no _sid or when decoding or parsing throws.
        String sid= "0";
        try {
            String decodedUrl=URLDecoder.decode(shareUrl.toLowerCase(), "utf-8");
            URL url = new URL(decodedUrl);
            String query=url.getQuery();
            Map<String,String> mapUrl= ToolUrlMain.getInstance().URLRequest(query);
            if (mapUrl.containsKey("_sid")) {
                sid = mapUrl.get("_sid");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ShareActualDataInfo(title,description,shareUrl,copyUrl,encoIcon,uniEncoICon,bitmap,shareToWx,miniPath,isSharePic,subType,from ,sid);
    }

    /**
     * 微信
     * @param isSharePic
     * @param title
     * @param shareUrl
     * @param encoIcon
     * @param bitmap
     * @param uniPath
     * @param uniEncoICon
     */
    private void shareWx(IShareListener shareListener,boolean isSharePic,String title,String shareUrl,String content,String encoIcon, Bitmap bitmap, String uniPath, String uniEncoICon,String shareToWx){
        // Read from config and used only by the mini share call.
        int type=mMain.pConfApi.getMiniprogramType();
        String miniTitle="";

        // Picks the mini title. The exact value douk.mp uses the configured mini name. A value
        // ending in common.mp keeps the text before the character that precedes it: for
        // abc.common.mp the index is 4, so the title is abc. Any other value leaves it empty.
        if(shareToWx.equals("douk.mp")){
            miniTitle=mMain.pConfApi.getMiniName();
        }else if(shareToWx.endsWith("common.mp")){
            miniTitle=shareToWx.substring(0,shareToWx.indexOf("common.mp")-1);
        }



        // A mini share always uses the share_mini image and drops any given bitmap. Otherwise the
        // launcher icon is used only when there is neither an icon URL nor a bitmap.
        if(!TextUtils.isEmpty(miniTitle)){
            bitmap= BitmapFactory.decodeResource(BaseApplication.getAppContext().getResources(), R.drawable.share_mini);
        }else if(TextUtils.isEmpty(encoIcon)&&bitmap==null){
            bitmap = BitmapFactory.decodeResource(BaseApplication.getAppContext().getResources(), R.drawable.ic_launcher);
        }

//        本地转换图片颜色
        bitmap= ToolImgMain.getInstance().mServ.changeColor(bitmap);

        // A mini title wins over picture mode; the web share is the last choice.
        if(!TextUtils.isEmpty(miniTitle)){
            MobSDKManager.getInstance().getShareMgr().shareMini(miniTitle,uniPath,type, shareUrl, content,title,uniEncoICon,bitmap,shareListener);
        }else if(isSharePic){
            MobSDKManager.getInstance().getShareMgr().shareToWXPic(encoIcon, bitmap,shareListener);
        }else{
            MobSDKManager.getInstance().getShareMgr().shareToWXWeb(content,title,shareUrl,encoIcon, bitmap,shareListener);
        }
    }
    private void shareToQQ(boolean isSharePic,String title,String shareUrl,String content,String encoIcon, Bitmap bitmap,IShareListener shareListener){
        // Picture mode sends only the image. Otherwise content, title and URL go along with it;
        // shareToQzone follows the same split.
        if(isSharePic){
            MobSDKManager.getInstance().getShareMgr().shareToQQPic(encoIcon,bitmap,shareListener);
        }else{
            MobSDKManager.getInstance().getShareMgr().shareToQQWeb(content,title,shareUrl,encoIcon, bitmap,shareListener);
        }

    }

    private void shareToQzone(boolean isSharePic,String title,String shareUrl,String content,String encoIcon, Bitmap bitmap,IShareListener shareListener){
        if(isSharePic){
            MobSDKManager.getInstance().getShareMgr().shareToQZonePic(encoIcon, bitmap,shareListener);
        }else{
            MobSDKManager.getInstance().getShareMgr().shareToQZoneWeb(content,title,shareUrl,encoIcon, bitmap,shareListener);
        }
    }
    private void shareToWB(boolean isSharePic,String title,String shareUrl,String encoIcon, Bitmap bitmap,IShareListener shareListener){
        // Picture mode posts no text. Otherwise the text is a fixed prefix, the bracketed title
        // and the URL; content is not used.
        if(isSharePic){
            MobSDKManager.getInstance().getShareMgr().shareToWB(null,encoIcon,bitmap,shareListener);
        }else{
            MobSDKManager.getInstance().getShareMgr().shareToWB("分享示例藏品："+"["+title+"]"+shareUrl+" @示例藏品",encoIcon, bitmap,shareListener);
        }
    }

    /** 微信朋友圈分享
     *
     * @param isSharePic
     * @param title
     * @param shareUrl
     * @param content
     * @param encoIcon
     * @param bitmap
     */
    private void sharePYQ(boolean isSharePic,String title,String shareUrl,String content,String encoIcon, Bitmap bitmap,IShareListener shareListener){
        if(isSharePic){
            MobSDKManager.getInstance().getShareMgr().shareToWechatMomentsPic(encoIcon, bitmap,shareListener);
        }else{
            // Same launcher-icon fallback as the wx branch, applied to web shares only.
            if(TextUtils.isEmpty(encoIcon)&&bitmap==null){
                bitmap = BitmapFactory.decodeResource(BaseApplication.getAppContext().getResources(), R.drawable.ic_launcher);
            }
            MobSDKManager.getInstance().getShareMgr().shareToWechatMomentsWeb(content,title,shareUrl,encoIcon,bitmap,shareListener);
        }
    }

    /**
     * 短信分享
     * @param title
     * @param shareUrl
     * @param content
     * @param encoIcon
     * @param bitmap
     */
    private void shareSMS(String title,String shareUrl,String content,String encoIcon, Bitmap bitmap,IShareListener shareListener){
        // A non-empty URL replaces content with [title]url; for example, title A and url u give
        // [A]u. Type is 2 for empty content and 4 otherwise, so whenever a URL is present it is 4.
        if(!TextUtils.isEmpty(shareUrl)){
            content="["+title+"]"+shareUrl;
        }
        int type=TextUtils.isEmpty(content)?2:4;

        MobSDKManager.getInstance().getShareMgr().shareToShortMessage(type, null, content, encoIcon, bitmap,shareListener);
    }

    /**
     * 邮箱分享
     * @param title
     * @param content
     * @param encoIcon
     * @param bitmap
     */
    private void shareMail(String title,String content,String encoIcon, Bitmap bitmap,IShareListener shareListener) {
        // The subject is the title in brackets after a fixed prefix, and content is sent as the
        // body.
        String subject="分享示例藏品["+title+"]";
        MobSDKManager.getInstance().getShareMgr().shareToEmail(subject,content,encoIcon,bitmap,shareListener);
    }

    /**
     * 复制分享
     * @param shareUrl
     */
    private void shareCopy(final String  shareUrl) {
        // The toast is shown whatever text was copied, even an empty one.
        ClipboardManager clipboard = (ClipboardManager) BaseApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(shareUrl);
        Toast.makeText(BaseApplication.getAppContext(), "链接已复制", Toast.LENGTH_SHORT).show();
    }
    /**
     * 浏览器打开
     * @param shareUrl
     */
    private boolean  openBrowser(final String  shareUrl) {
        // Any failure to start the VIEW intent, such as no activity to handle it, becomes a toast.
        // The method returns true either way.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(shareUrl);
            intent.setData(content_url);
            BaseApplication.getCurrentActivity().startActivity(intent);
        }catch (Exception e){
            Toast.makeText(BaseApplication.getAppContext(), "未识别到浏览器", Toast.LENGTH_SHORT).show();
        }
        return true;
    }


    /**
     * Wraps the caller's listener. Each outcome is first forwarded when a listener was given, then
     * the status is reset to END. Only success also reports the title and sid to the service.
     */
    private IShareListener getShareListener( final String title,final String sid,IShareListener shareListener){
        return new IShareListener() {

            public void onSuccess() {
                if(shareListener!=null) shareListener.onSuccess();
                mShareStatus=ShareStatus.END;
                mMain.pServApi.shareSuccess(title,sid);

            }

            public void onError(Object o) {
                if(shareListener!=null) shareListener.onError(o);
                mShareStatus=ShareStatus.END;

            }

            public void onCancel() {
                if(shareListener!=null) shareListener.onCancel();
                mShareStatus=ShareStatus.END;
            }
        };
    }

    /**
     * Holds the latest live popup. The listeners created in showLiveShareWindow read this field at
     * the moment they fire.
     */
    PW_Share_Live share_live;
    /**
     * Stored in the model before the window opens, because showLiveShareWindow reads it back from
     * there.
     */
    public void liveShare(Activity activity, String shareData, MyWebview webview) {
        // shareData carries the LiveShareInfo JSON (LiveShareActivity's data extra).
        mMain.pModelApi.setLiveShareInfo(JSON.parseObject(shareData, LiveShareInfo.class));
        showLiveShareWindow(activity, webview);
    }

    public void showLiveShareWindow(final Activity activity , final MyWebview webview) {
        try{
            AutoSizeCompat.autoConvertDensity(activity.getResources(), 667, false);
        }catch (Exception e){

        }

        final LiveShareInfo liveShareInfo = mMain.pModelApi.getLiveShareInfo();
        // Each tap shares through the public shareToPlat with the data the popup supplies.
        // Whatever the outcome, the listener then destroys the popup's drawing cache.
        share_live = new PW_Share_Live(activity, liveShareInfo, new ILiveShareListener() {
            @Override
            public void onClick(String platform, ShareOriginalDataInfo shareOriginalDataInfo) {
                shareToPlat(platform, webview, shareOriginalDataInfo, new IShareListener() {
                    @Override
                    public void onSuccess() {
                        share_live.destroyDrawingCache();
                    }

                    @Override
                    public void onError(Object o) {
                        share_live.destroyDrawingCache();
                    }

                    @Override
                    public void onCancel() {
                        share_live.destroyDrawingCache();
                    }
                });
            }
        });
        final String PageID=share_live.getPageName();
        share_live.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Type 1 sets the background alpha to 0, and any other type sets it to 0.5. Dismiss
        // restores 1 in both cases.
        float alpha = liveShareInfo.getType() == 1 ? 0 : 0.5f;
        SdkStatisticMain.getInstance().getpControl().onPageStart(activity,PageID);
        ToolSystemMain.getInstance().getControlApp().setBackgroundAlpha(activity, alpha);
        share_live.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SdkStatisticMain.getInstance().getpControl().onPageEnd(activity,PageID);
                ToolSystemMain.getInstance().getControlApp().setBackgroundAlpha(activity, 1f);
            }
        });
    }
    public String getTodayTime(){
        return mMain.pServApi.getTodayTime();
    }
    /**
     * True from any START until the status goes back to END.
     */
    public boolean isShareing(){
        return !(mShareStatus==ShareStatus.END);
    }
    /**
     * Forces END; this is the only reset for actions whose path never reaches the wrapping
     * listener.
     */
    public void revetShareStatus(){
        mShareStatus=ShareStatus.END;
    }
}
