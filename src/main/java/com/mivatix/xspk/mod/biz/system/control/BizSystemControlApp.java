/*
 * Central controller for the system module, covering several areas: release-channel gating,
 * upgrade prompts, wrapping URLs for login, launching image crops and loading images, building
 * clickable text spans, and routing share requests from web pages. The finish version is loaded
 * from the database in create(), refreshed by reqFinishVersion(), and kept in mMain.pModelApi,
 * where isAudition() reads it. checkAppVersion() stores separate upgrade info and publishes an
 * EPopShow event; showUpgradeTips() reads that info and picks a dialog by its level. Share calls
 * read the pending JS share data from the share SDK and send it either to a platform picker window
 * or straight to one platform.
 */
package com.mivatix.xspk.mod.biz.system.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quaromex.WzFramwork.WzBaseActivity;
import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.quaromex.WzFramwork.mod.biz.popups.view.CommonTipsPW;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.net.core.NetCoreMain;
import com.quaromex.WzFramwork.mod.net.http.NetHttpMain;
import com.quaromex.WzFramwork.mod.tool.common.UrlParse;
import com.quaromex.WzFramwork.mod.tool.common.img.ToolImgMain;
import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;
import com.quaromex.WzFramwork.mod.tool.time.ToolTimeMain;
import com.quaromex.WzFramwork.mod.tool.url.ToolUrlMain;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;
import com.quaromex.WzFramwork.partern.glide.GlideUtil;
import com.mivatix.xspk.mod.biz.account.BizAccountMain;
import com.mivatix.xspk.mod.biz.account.model.JLogin;
import com.mivatix.xspk.mod.biz.application.BizApplicationMain;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.application.model.EPopShow;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;
import com.mivatix.xspk.mod.biz.system.control.event.JsCallDealer;
import com.mivatix.xspk.mod.biz.system.control.event.NetDealer;
import com.mivatix.xspk.mod.biz.system.model.FinishVersionInfo;
import com.mivatix.xspk.mod.biz.system.model.JFinishVersion;
import com.mivatix.xspk.mod.biz.system.model.JUpgradeInfo;
import com.mivatix.xspk.mod.biz.webview.serv.IShareImgLoadListener;
import com.mivatix.xspk.mod.sdk.share.SdkShareMain;
import com.mivatix.xspk.mod.sdk.share.control.event.IShareListener;
import com.mivatix.xspk.mod.sdk.share.model.JsDoShareToDataInfo;
import com.mivatix.xspk.mod.sdk.share.model.ShareOriginalDataInfo;
import com.mivatix.xspk.partern.sharesdk.MobSDKManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BizSystemControlApp extends ControlApp {

    /**
     * Created on the first getInstance call; later calls return this object and ignore their
     * argument.
     */
    private static BizSystemControlApp instance;
    private BizSystemMain mMain;
    /**
     * Created in born(); each gets its own born() call right after construction.
     */
    private NetDealer pNetDealer ;
    private JsCallDealer pJsCallDealer ;

    protected BizSystemControlApp(BizSystemMain main) {
        super(main);
        mMain = main;
    }

    public static BizSystemControlApp getInstance(BizSystemMain main) {
        if (instance == null) {
            instance = new BizSystemControlApp(main);
        }
        return instance;
    }


    @Override
    public void born() {
        pNetDealer = new NetDealer(mMain);
        pNetDealer.born();

        pJsCallDealer = new JsCallDealer(mMain);
        pJsCallDealer.born();

    }

    @Override
    public void create() {
        super.create();

        // The cached finish version is loaded at startup, so isAudition() has a stored value
        // before any network refresh; if the read fails, the model keeps whatever it already held.
        CommonRes<JFinishVersion> finishVersionFromDb = mMain.pServApi.getFinishVersionFromDb();
        if(finishVersionFromDb.isOk()){
            mMain.pModelApi.setFinishVersion(finishVersionFromDb.getResObj());
        }
    }

    //非正式通道
    public boolean isAudition() {
        // True when the service ranks the stored finish version below the installed version name,
        // e.g. stored "2.1.0" against installed "2.2.0" gives -1, so it returns true.
        return compareVersion(mMain.pModelApi.getFinishVersion().getInfo().getVersion(),
                               BizDeviceMain.getInstance().pControlApp.getVersionName()) == -1;

    }

    /**
     * Collapses the service result to two values: any lower version gives -1; equal or higher gives 1.
     */
    public int compareVersion(String version  ,String version2){
        if(mMain.pServApi.compareVersion(version ,version2) < 0){
            return -1;
        };
        return 1;
    }
    /**
     * 包装为授权链接
     *
     * @param url
     * @param forceLogin 是否强制用户要登陆
     */
    public String wrapAuthUrl(String url, boolean forceLogin) {

        // The URL is completed against the master station host first, so relative paths get a host
        // before that host is checked.
        String fullUrl = ToolUrlMain.getInstance().fullfil(url, NetCoreMain.getInstance().getConf().getMasterstationHost());
        if(!url.startsWith("file:///")) {
            String host = NetHttpMain.getInstance().pServApi.getHost(fullUrl);
            JLogin jin = BizAccountMain.getInstance().getLogin();
            // Hosts outside the inner auth list go through the passport /appjump/ redirect, which
            // carries the target plus the app and API versions.
            if (this.mMain.pConfApi.isNotInnerAuthHost(host)) {
                Uri.Builder b = Uri.parse(NetCoreMain.getInstance().getConf().getPassportHost() + "/appjump/")
                        .buildUpon();
                b.appendQueryParameter("redirectUrl", fullUrl);
                b.appendQueryParameter("_appVersion", BizDeviceMain.getInstance().pControlApp.getVersionName());
                b.appendQueryParameter("_version", BizDeviceMain.getInstance().pControlApp.getApiVersion());
                // The _verify token is added only for a logged-in user, meaning a non-null login
                // with a non-zero uid; guests get the jump URL without it.
                if (jin != null && jin.getUid() != 0) {
                    b.appendQueryParameter("_verify", jin.getVerify());
                }
                url = b.build().toString();
            } else if (forceLogin && (jin == null || jin.getUid() == 0)) {
                Uri.Builder b = Uri.parse(NetCoreMain.getInstance().getConf().getPassportHost() + "/login?skin=kline").buildUpon();
                b.appendQueryParameter("redirectUrl", fullUrl);
                url = b.build().toString();
            } else {
                url = fullUrl;
            }
        }
        return url;

    }

    /**
     * 默认为非强制登陆
     *
     * @param url
     * @return
     */
    public String wrapAuthUrl(String url) {
        return wrapAuthUrl(url, false);
    }

    /**
     * Returns the query parameters only for a link carrying a "url" parameter whose part before
     * '?' starts with the required scheme prefix; any other input gives a new empty map.
     */
    public Map<String, String> routUrl(String url){
        Map<String, String> param = UrlParse.getUrlParams(url);
        String body ;
        // The body is cut at the first '?', so query text never affects the scheme check; without
        // a '?' the whole string is checked.
        if(url.contains("?")){
            body = url.substring(0 ,url.indexOf('?'));
        }else{
            body = url ;
        }
        if (!param.containsKey("url")) {
            return new HashMap<>();
        }
        if (!body.startsWith("iwangzhe:")) {
           return new HashMap<>() ;
        }
        return param;

    }

    public String getRawPath(int resId) {
        // Builds an android.resource URI from this app's package and the numeric resource id.
        return "android.resource://" + BaseApplication.getAppContext().getPackageName() + "/" + resId;
    }

    /**
     * Starts the system crop activity with request code 803, so the caller's onActivityResult must
     * match 803. With return-data false, the cropped JPEG is written to the given file and not
     * returned in the result extras.
     */
    public void Caiqie(Activity activity , Uri uri  , File file) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        mMain.pServApi.setIntentDataAndType(intent ,"image/*" ,uri ,true);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("output", Uri.fromFile(file));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, 803);

    }

    public void loadImg(Context context , Object path , TextView mTextView){
        GlideUtil.getInstance().loadImg(context , path ,mTextView );
    }

    public void loadImg(Context context  , Object path ,  int x , int y ,ImageView mImageView){
        // These three tests exclude one another, so at most one load runs. Both sizes positive
        // loads at a fixed size; a width with y == 0 sets the width only; both zero uses default
        // sizing. Any other pair, such as a negative value or x == 0 with y > 0, loads nothing.
        if (y > 0 && x > 0) {
            GlideUtil.getInstance().loadImg(context, path, x, y, mImageView);
        }
        if(x>0 && y==0){
            GlideUtil.getInstance().loadImg(context, path, x, mImageView);
        }
        if(x == 0 && y == 0){
            GlideUtil.getInstance().loadImg(context, path, mImageView);
        }
    }

    /**
     * Only the content segment is clickable. It is drawn in mColor with no underline, and a
     * trailing space is added after dec. ClickableSpan only reacts when the TextView has a link
     * movement method set.
     */
    public SpannableString getSpan(String top , String content , String dec , int mColor , final View.OnClickListener setClick){
        final View.OnClickListener mClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener may be null; the highlight is still reset to transparent
                // after a tap. The tapped view is cast to TextView, so the span must sit in a
                // TextView.
                if(setClick!=null) {
                    setClick.onClick(v);
                }
                ((TextView)v).setHighlightColor(BaseApplication.getAppContext().getResources().getColor(android.R.color.transparent));
            }
        };
        SpannableString span = new SpannableString(top + content + dec + " ");
        // The span covers [top.length, top.length + content.length); e.g. top "ab" and content
        // "cde" give start 2 and end 5, which is exactly "cde".
        final int start = top.length();
        final int end = top.length()+ content.length();
        span.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(mColor);
            }

            @Override
            public void onClick(View widget) {
                mClick.onClick(widget);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public SpannableString setSpan(String top , String content , String dec , int start ,int end , final View.OnClickListener setClick){
        return mMain.pServApi.setSpan(top ,content ,dec ,start ,end  , setClick);
    }

    public SpannableString setSpan(String top , String content ,  int mColor , final View.OnClickListener setClick){
        return mMain.pServApi.setSpan(top  , content ,  mColor  , setClick);
    }

    public boolean isEquals(List<String> str1 , List<String> str2){
      return   mMain.pServApi.isEquals(str1 ,str2);
    }

    public int getImgFromStr(String key){
        return mMain.pServApi.getImgFromStr(key);
    }

    //请求版本
    public void reqFinishVersion(){
        // Only builds below the stored finish version refresh it; otherwise no request is sent.
        if(isAudition()){
            mMain.pServApi.reqFinishVersion(new IResCallback<JFinishVersion>() {
                @Override
                public void onFailure(IOException e) {


                }

                @Override
                public void onFinish(CommonRes<JFinishVersion> res) {

                    if(res.isOk()){
                        JFinishVersion finishVersion = res.getResObj();
                        String mVersion =   finishVersion.getInfo().getVersion();
                        String iVersion = mMain.pModelApi.getFinishVersion().getInfo().getVersion() ;
                        // The bottom nav is marked for reload only when the audition result flips.
                        // E.g. installed "2.2.0" with old "2.1.0" (-1) and new "2.2.0" (equal, so
                        // 1) differ, so the flag is set.
                        if(compareVersion(iVersion,BizDeviceMain.getInstance().pControlApp.getVersionName())!=
                                compareVersion(mVersion,BizDeviceMain.getInstance().pControlApp.getVersionName())){
                            BizApplicationMain.getInstance().getControlApp().setReloadBottomNav(true);
                        }
                        // The new value is written to the model and the database in that order, so
                        // the next create() restores the same value.
                        mMain.pModelApi.setFinishVersion(finishVersion);
                        mMain.pServApi.setFinishVersionToDb(finishVersion);
                    }
                }
            }, BaseApplication.getChannel());
        }

    }


    public void checkAppVersion(final boolean isClick) {
        // Uses a fixed channel argument, unlike reqFinishVersion, which passes the app's channel.
        mMain.pServApi.reqFinishVersion(new IResCallback<JFinishVersion>() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public void onFinish(CommonRes<JFinishVersion> res) {
                if(res.isOk()){
                    JFinishVersion finishVersion = res.getResObj();
                    FinishVersionInfo info = finishVersion.getInfo();
                    // The click flag is saved with the info, so showUpgradeTips can tell a
                    // user-started check from an automatic one.
                    info.setClick(isClick);
                    info.setRequest(true);
                    finishVersion.setInfo(info);
                    // Stored as upgrade info, separate from the finish version that isAudition
                    // reads; the published EPopShow lets subscribers react to the new data.
                    mMain.pModelApi.setUpgradeInfo(finishVersion);
                    BusEventMain.getInstance().publish(new EPopShow());
                }

            }


        },"iwangzhe");


    }
    public void showUpgradeTips(){
        FinishVersionInfo info =  mMain.pModelApi.getUpgradeInfo().getInfo();
        String curVersion = info.getVersion();
        String intro = info.getIntro() ;
        // With no version in the stored upgrade info, nothing is shown, not even the up-to-date
        // toast.
        if(TextUtils.isEmpty(curVersion)){
            return;
        }
        // The prompt runs only when the service ranks the server version at or above 1 against the
        // installed one; otherwise only a user-started check gets feedback.
        if(mMain.pServApi.compareVersion(curVersion ,  BizDeviceMain.getInstance().pControlApp.getVersionName()) >=1){
            // A user-started check always shows the dialog that can be dismissed, whatever the
            // level and whatever was cancelled today.
            if(info.isClick()) {
                BizApplicationMain.getInstance().getControlApp().showUpGradePW(BaseApplication.getCurrentActivity());
                showUpgradeTips(intro ,true);
            }
             else if((mMain.pServApi.getUpgradeInfoFromDb().isOk()&&
            !mMain.pServApi.getUpgradeInfoFromDb().getResObj().getCancelDay().equals(
                    ToolTimeMain.getInstance()
                            .getCuttentDay(Long.valueOf(ToolSystemMain.getInstance()
                            .getControlApp().getCurrentWZST(BizDeviceMain.getInstance().getLaunch().getDiff())) * 1000L)))
                    ||!mMain.pServApi.getUpgradeInfoFromDb().isOk()){
                // Reached when no cancel record is stored, or when the stored cancel day differs
                // from today. Today is taken from the server-adjusted timestamp in seconds,
                // multiplied by 1000 to get milliseconds. Levels other than 1, 2 and 3 show
                // nothing.
                int level = info.getLevel() ;
                // Level 3 has no cancel text and its confirm does not dismiss the dialog, so the
                // prompt stays up after the download link opens.
                if(level == 3){
                    BizApplicationMain.getInstance().getControlApp().showUpGradePW((WzBaseActivity) BaseApplication.getCurrentActivity());
                    BizApplicationMain.getInstance().getControlApp().setUpgradeTipsData("发现新版本！", intro, "",
                            "立即更新", false, false, new CommonTipsPW.ITipsListener() {
                                @Override
                                public void onConfirm() {
                                    downLoadApk();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }else if(level == 2){
                    // Level 2 offers a plain "not now" that dismisses the dialog, but a touch
                    // outside does not close it.
                    BizApplicationMain.getInstance().getControlApp().showUpGradePW((WzBaseActivity) BaseApplication.getCurrentActivity());
                    showUpgradeTips(intro,false);

                }else if(level == 1){
                    BizApplicationMain.getInstance().getControlApp().showUpGradePW((WzBaseActivity) BaseApplication.getCurrentActivity());
                    // Level 1 offers "don't remind today".
                    BizApplicationMain.getInstance().getControlApp().setUpgradeTipsData("发现新版本！",
                            intro, "今日不再提醒", "立即更新",
                            false, false, new CommonTipsPW.ITipsListener() {
                                @Override
                                public void onConfirm() {
                                    downLoadApk();
                                    upgradeTipsDismiss();
                                }

                                @Override
                                public void onCancel() {
                                    // Storing today as the cancel day makes the check above skip
                                    // automatic prompts until the day value changes.
                                    JUpgradeInfo jUpgradeInfo = new JUpgradeInfo();
                                    jUpgradeInfo.setCancelDay(ToolTimeMain.getInstance()
                                            .getCuttentDay(Long.valueOf(ToolSystemMain.getInstance()
                                                    .getControlApp().getCurrentWZST(BizDeviceMain.getInstance().getLaunch().getDiff())) * 1000L));
                                    mMain.pServApi.setUpgradeInfoToDb(jUpgradeInfo);
                                    upgradeTipsDismiss();
                                }
                            });
                }
            }
            // After any newer-version path, the pending upgrade info is replaced by a fresh info
            // with only the request flag set, so the next call works from a blank info unless
            // checkAppVersion runs again.
            JFinishVersion jUpgradeInfo = new JFinishVersion();
            FinishVersionInfo finishVersionInfo = new FinishVersionInfo() ;
            finishVersionInfo.setRequest(true);
            jUpgradeInfo.setInfo(finishVersionInfo);
            mMain.pModelApi.setUpgradeInfo(jUpgradeInfo);
        }else if(info.isClick()){
            // The up-to-date toast appears only for a user-started check, so background checks
            // stay silent.
            Toast.makeText(BaseApplication.getAppContext(),"当前已是最新版本！",Toast.LENGTH_SHORT).show();
        }
    }

    private void showUpgradeTips(String intro ,boolean canceledOnTouchOutside){
        // Both buttons close the dialog; confirm also opens the download link first.
        BizApplicationMain.getInstance().getControlApp().setUpgradeTipsData("发现新版本！", intro, "暂不更新",
                "立即更新", false, canceledOnTouchOutside, new CommonTipsPW.ITipsListener() {
                    @Override
                    public void onConfirm() {
                        downLoadApk();
                        upgradeTipsDismiss();
                    }

                    @Override
                    public void onCancel() {
                        upgradeTipsDismiss();
                    }
                });
    }

    private void upgradeTipsDismiss(){
        BizApplicationMain.getInstance().getControlApp().upgradeTipsDismiss();
    }

    private void  downLoadApk(){
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // Opens the configured upgrade URL with a VIEW intent from whichever activity is current.
        Uri content_url = Uri.parse(mMain.pConfApi.getUpgradeUrl());
        intent.setData(content_url);
        BaseApplication.getCurrentActivity().startActivity(intent);
    }

    public void appScore(){
        try{
            // The market URI for this package is opened in a new task. Any exception is caught and
            // printed, for example when no app handles market links, so rating never crashes the
            // caller.
            Uri uri = Uri.parse("market://details?id=" + BaseApplication.getAppContext().getPackageName());
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getCurrentActivity().startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

   public boolean isLightColor(int mColor ){
       return mMain.pServApi.isLightColor(mColor);
   }

  public void doShareTo(Activity mA , MyWebview myWebview){
      // Reads the share data that a page stored with the share SDK; type selects link share (0),
      // image URL share (1) or base64 image share (2), and any other type does nothing.
      JsDoShareToDataInfo jsDoShareToDataInfo = SdkShareMain.getInstance().getControl().getmJsDoShareToInfo();
      int type = jsDoShareToDataInfo.getType();
      final String plat = jsDoShareToDataInfo.getPlat();
      String url = jsDoShareToDataInfo.getUrl();
      String image = jsDoShareToDataInfo.getImage();
      String title = jsDoShareToDataInfo.getTitle();
      String description = jsDoShareToDataInfo.getDescription();
      String subType = jsDoShareToDataInfo.getSubType();
      String from = jsDoShareToDataInfo.getFrom();
      Map<String, String>  tmLParam = new HashMap<>();
      tmLParam.put("title" ,title);
      tmLParam.put("description" ,description);
      tmLParam.put("subType" ,subType);
      tmLParam.put("from" , from);
      tmLParam.put("image" , image);
      tmLParam.put("url" , url);
      // copyUrl is the WebView's current page, which may differ from the share target url.
      tmLParam.put("copyUrl" , myWebview.getUrl());
      final ShareOriginalDataInfo shareOriginalDataInfo = new ShareOriginalDataInfo()  ;
      shareOriginalDataInfo.setmBitmap(null);
      shareOriginalDataInfo.setmDec(description);
      shareOriginalDataInfo.setmIconUrl("");
      shareOriginalDataInfo.setmUrl(url);
      shareOriginalDataInfo.setmTitle(title);
      shareOriginalDataInfo.setShareData(tmLParam);
      switch (type){
          case  0 :
              shareOriginalDataInfo.setSharePic(false);
              // Only link shares add the mini-program keys, and they go into the same map object
              // already handed to setShareData.
              tmLParam.put("share.toWxType", jsDoShareToDataInfo.getToWxType());
              tmLParam.put("share.mpImage", jsDoShareToDataInfo.getMpImage());
              share(mA ,myWebview ,plat ,shareOriginalDataInfo);
              break ;
          case   1 :
                  shareOriginalDataInfo.setSharePic(true);
                  // This uses the same platform test as share(): an empty or unknown plat opens
                  // the picker, and a known token shares directly. In both cases the share starts
                  // only after doShare reports the image loaded.
                  if(TextUtils.isEmpty(plat) || !(  plat.contains("wx")|| plat.contains("pyq")|| plat.contains("room")|| plat.contains("wb")|| plat.contains("qq")|| plat.contains("qzone"))){
                      mMain.pServApi.doShare(image, shareOriginalDataInfo, new IShareImgLoadListener() {
                          @Override
                          public void onLoadSuccess() {
                              shareToAllPlat( mA ,myWebview , shareOriginalDataInfo);
                          }
                      });
                  }else{
                      mMain.pServApi.doShare(image, shareOriginalDataInfo, new IShareImgLoadListener() {
                          @Override
                          public void onLoadSuccess() {
                              shareToPlat(myWebview ,plat ,shareOriginalDataInfo);
                          }
                      });
                  }
                  break;
          case 2:
              shareOriginalDataInfo.setSharePic(true);
              // A type 2 image is base64 data decoded to a bitmap here, so no download callback is
              // needed before sharing.
              shareOriginalDataInfo.setmBitmap(ToolImgMain.getInstance().mServ.base64ToBitmap(image));
              share( mA ,myWebview ,plat ,shareOriginalDataInfo);
              break ;


      }

  }


    private void share(  Activity mA ,  MyWebview myWebview , String plat , ShareOriginalDataInfo shareOriginalDataInfo){
        // Matching is by substring: "wx" or "qzone" shares directly, while "sms" or an empty plat
        // opens the platform picker window.
        if(TextUtils.isEmpty(plat)|| !(  plat.contains("wx")|| plat.contains("pyq")|| plat.contains("room")|| plat.contains("wb")|| plat.contains("qq")|| plat.contains("qzone"))){
            shareToAllPlat( mA , myWebview   , shareOriginalDataInfo);
        }else{
            shareToPlat(myWebview , plat ,shareOriginalDataInfo);
        }
    }
    private void shareToAllPlat( Activity mA ,  MyWebview myWebview  , ShareOriginalDataInfo shareOriginalDataInfo){
        // Success, cancel and error callbacks are all ignored, so the caller gets no share result.
        SdkShareMain.getInstance().getControl().showShareWindow( mA, myWebview, shareOriginalDataInfo, new IShareListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Object error) {}

            @Override
            public void onSuccess() {}
        });
    }
    private void shareToPlat(    MyWebview myWebview , String plat , ShareOriginalDataInfo shareOriginalDataInfo){
        // Shares straight to the named platform; as with the picker, all outcomes are ignored.
        SdkShareMain.getInstance().getControl().shareToPlat(plat
                , myWebview , shareOriginalDataInfo, new IShareListener() {
                    @Override
                    public void onSuccess() {
                    }
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(Object error) {

                    }
                });
    }

    public void openMiniProgram(String id, String shareType, String path){
        // A null or empty path becomes "", so the SDK always gets a non-null path; shareType is
        // dereferenced, so it must be non-null.
        if(TextUtils.isEmpty(path)){
            path = "";
        }
        // The "douk" type opens the configured mini-program name and ignores id; any other type
        // opens id. Both use the configured program type.
        if(shareType.equals("douk")){
            MobSDKManager.getInstance().getShareMgr().openMiniProgram(SdkShareMain.getInstance().pConfApi.getMiniName() ,path ,SdkShareMain.getInstance().pConfApi.getMiniprogramType());
        }else{
            MobSDKManager.getInstance().getShareMgr().openMiniProgram(id  ,path ,SdkShareMain.getInstance().pConfApi.getMiniprogramType());
        }
    }


    public boolean isBackGround(){
       // Reads a static flag kept by BaseApplication; this method does not compute it.
       return BaseApplication.isBackGround;
    }

    public void liveShare(Activity mCurrentActivity  , String mString , MyWebview mWebView){
        // Opens the share SDK's live share window for the given activity and WebView.
        SdkShareMain.getInstance().getControl().showLiveShareWindow(mCurrentActivity  , mWebView);
    }

}
