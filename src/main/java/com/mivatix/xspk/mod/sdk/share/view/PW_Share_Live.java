/*
 * A full-screen popup that shows one of two cards for a LiveShareInfo, together with a horizontal
 * row of share targets. The constructor runs a fixed sequence: inflate the layout, look up the
 * views, fill the card and the target row, then wire the cancel button. The info's type picks the
 * card: 1 is the poster and 2 is the report. The same type later decides which card shareToPlat
 * captures as a bitmap and which card destroyDrawingCache releases. A tapped target reaches
 * shareToPlat through the adapter's OnItemClick, which hands the image and room URL to the
 * listener and closes the popup.
 */
package com.mivatix.xspk.mod.sdk.share.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaromex.WzFramwork.mod.biz.collect.serv.MyOnClickListener;
import com.quaromex.WzFramwork.mod.tool.common.img.ToolImgMain;
import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;
import com.quaromex.WzFramwork.partern.glide.GlideUtil;
import com.quaromex.WzFramwork.partern.qrcode.QRCodeCreator;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.sdk.share.SdkShareMain;
import com.mivatix.xspk.mod.sdk.share.control.event.ILiveShareListener;
import com.mivatix.xspk.mod.sdk.share.control.event.OnItemClick;
import com.mivatix.xspk.mod.sdk.share.model.LiveShareInfo;
import com.mivatix.xspk.mod.sdk.share.model.ShareOriginalDataInfo;
import com.mivatix.xspk.mod.sdk.share.model.ShareUiItemInfo;

import java.util.List;

public class PW_Share_Live extends PopupWindow{

    /**
     * Used as the context for inflation, image loading and share-target lookup, and kept for the
     * popup's whole life.
     */
    private Activity mActivity;
    /**
     * Root of the inflated layout; it stays null until initLayoutView runs, so every findViewById
     * call depends on that step coming first.
     */
    private View view;
    private LiveShareInfo mLiveShareInfo;
    /**
     * May be null; shareToPlat then skips the callback but still dismisses.
     */
    private ILiveShareListener mILiveShareListener;

    private RecyclerView rv_operate;
    private TextView tv_cancel;
    /**
     * Poster card shown and captured when the type is 1.
     */
    private LinearLayout ll_live_poster;
    private ImageView iv_live_user_head;    //用户头像
    private ImageView iv_live_user_medal;   //用户勋章
    private TextView tv_username;           //用户名称
    private ImageView iv_live_shop_model;   //用户模型
    private ImageView iv_live_playstate;    //播放状态
    private ImageView iv_live_qrcode;       //分享二维码
    private TextView tv_live_title;         //分享标题
    private ImageView iv_live_screenshot;   //分享封面截图

    /**
     * Report card shown and captured when the type is 2.
     */
    private RelativeLayout rl_live_report;  //直播战报容器
    private TextView tv_live_report_time;   //战报生成时间
    private TextView tv_watch_num;          //观看人数
    private TextView tv_duration;           //直播时长
    private TextView tv_turnover;           //成交订单
    private TextView tv_salesvolume;        //成交金额
    private ImageView iv_report_logo;       //战报底部logo
    private TextView tv_report_nick;        //战报底部昵称

    /**
     * 初始化View
     */
    private void initViewById(){

        // Must run after initLayoutView, because each lookup reads from view.
        rv_operate = view.findViewById(R.id.rv_operate);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        ll_live_poster = view.findViewById(R.id.ll_live_poster);
        iv_live_user_head = view.findViewById(R.id.iv_live_user_head);
        iv_live_user_medal = view.findViewById(R.id.iv_live_user_medal);
        tv_username = view.findViewById(R.id.tv_username);
        iv_live_shop_model = view.findViewById(R.id.iv_live_shop_model);
        iv_live_playstate = view.findViewById(R.id.iv_live_playstate);
        iv_live_qrcode = view.findViewById(R.id.iv_live_qrcode);
        tv_live_title = view.findViewById(R.id.tv_live_title);
        iv_live_screenshot = view.findViewById(R.id.iv_live_screenshot);

        rl_live_report = view.findViewById(R.id.rl_live_report);
        tv_live_report_time = view.findViewById(R.id.tv_live_report_time);
        tv_watch_num = view.findViewById(R.id.tv_watch_num);
        tv_duration = view.findViewById(R.id.tv_duration);
        tv_turnover = view.findViewById(R.id.tv_turnover);
        tv_salesvolume = view.findViewById(R.id.tv_salesvolume);
        iv_report_logo = view.findViewById(R.id.iv_report_logo);
        tv_report_nick = view.findViewById(R.id.tv_report_nick);
    }

    private void initPosterData() {

        // Any type other than 1 or 2 matches neither branch, so both containers keep the
        // visibility set in the layout.
        int type = mLiveShareInfo.getType();
        String shopLogo = mLiveShareInfo.getShopLogo();
        // A non-empty logo that does not start with "http" is treated as a relative path and gets
        // a fixed image-host prefix, so "/a.png" becomes host + "/a.png". The check also passes
        // "https" URLs unchanged, while null or empty values are left as they are.
        if (!TextUtils.isEmpty(shopLogo) && !shopLogo.startsWith("http")){
            shopLogo = "https://imgcdn.example" + shopLogo;
        }

        if (type == 2){    //1:分享海报  2:分享一战报
            ll_live_poster.setVisibility(View.GONE);
            rl_live_report.setVisibility(View.VISIBLE);

            tv_live_report_time.setText(mLiveShareInfo.getCurDate());
            // Counts are shown as the raw number followed by a unit character, for example 35
            // becomes "35人".
            tv_watch_num.setText(mLiveShareInfo.getpCount()+"人");
            tv_duration.setText(ToolSystemMain.getInstance().getControlApp().
                    getHMSTime(mLiveShareInfo.getLiveDuration()));
            tv_turnover.setText(mLiveShareInfo.getaCount() + "单");
            // The amount is formatted with the "0.00" pattern before the unit is appended.
            tv_salesvolume.setText(ToolSystemMain.getInstance()
                    .getControlApp().formatNum("0.00", mLiveShareInfo.getaMoney()) + "元");
            tv_report_nick.setText(mLiveShareInfo.getShopName());
            // The report logo and the poster head both use the launcher icon as their placeholder;
            // the other poster images are loaded without one.
            GlideUtil.getInstance().loadImg(mActivity, shopLogo,
                    R.drawable.ic_launcher, iv_report_logo);

        }else if(type == 1){
            ll_live_poster.setVisibility(View.VISIBLE);
            rl_live_report.setVisibility(View.GONE);

            GlideUtil.getInstance().loadImg(mActivity, shopLogo,
                    R.drawable.ic_launcher, iv_live_user_head);
            GlideUtil.getInstance().loadImg(mActivity, mLiveShareInfo.getShopFrame(),
                    iv_live_user_medal);
            GlideUtil.getInstance().loadImg(mActivity, mLiveShareInfo.getShopLevelBar(),
                    iv_live_shop_model);
            GlideUtil.getInstance().loadImg(mActivity, mLiveShareInfo.getLiveStatusIcon(),
                    iv_live_playstate);
            // The room URL is encoded as a 200 by 200 QR code, which is then passed to the same
            // image loader as the other images.
            GlideUtil.getInstance().loadImg(mActivity,
                    QRCodeCreator.getInstance().createQRCode(mLiveShareInfo.getRoomUrl(),200,200,null),
                    iv_live_qrcode);
            GlideUtil.getInstance().loadImg(mActivity, mLiveShareInfo.getLiveCover(),
                    iv_live_screenshot);
            tv_username.setText(mLiveShareInfo.getShopName());
            tv_live_title.setText(mLiveShareInfo.getLiveDes());
        }
    }

    /**
     * The three init steps must keep this order: views must exist before data fills them, and
     * tv_cancel must be found before its listener is attached.
     */
    public PW_Share_Live(Activity mActivity, LiveShareInfo mLiveShareInfo, ILiveShareListener mILiveShareListener){
        this.mActivity = mActivity;
        this.mLiveShareInfo = mLiveShareInfo;
        this.mILiveShareListener = mILiveShareListener;

        initView();
        initData();
        initEvent();
    }

    private void initData(){
        initPosterData();
        initRecyclerViewData();
    }

    private void initView(){
        initLayoutView();
        initViewById();
    }

    private void initLayoutView(){
        //加载布局
        LayoutInflater inflater = (LayoutInflater) mActivity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, because setContentView below attaches it to the popup.
        view = inflater.inflate(R.layout.popwin_share_live, null);
        setAnimationStyle(R.style.popwindow_anim);
        setBackgroundDrawable(new BitmapDrawable());
        // Both dimensions fill the parent, so the popup covers the whole window it is shown over.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view);
    }

    private void initEvent(){

        // The dismiss handler is wrapped in MyOnClickListener together with this class and a
        // label.
        tv_cancel.setOnClickListener(new MyOnClickListener(PW_Share_Live.class,"取消",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));

    }

    private void initRecyclerViewData(){
        // Share targets are fetched by two fixed keys from the SDK's service object.
        List<ShareUiItemInfo> mShareUiData = SdkShareMain.getInstance().pServApi.
                getShareUiData(mActivity, "type4", "items1");
        ShareAdapter shareAdapter = new ShareAdapter(mShareUiData, mActivity, getOnItemClick());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        //方向 --- 横向
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_operate.setLayoutManager(layoutManager);
        rv_operate.setAdapter(shareAdapter);
        // The adapter is still attached, but an empty or null list hides the whole target row.
        if (mShareUiData == null || mShareUiData.size() == 0){
            rv_operate.setVisibility(View.GONE);
        }
    }

    private OnItemClick getOnItemClick(){
        return new OnItemClick() {
            @Override
            public void onClick(String itemType) {
                shareToPlat(itemType);
            }
        };
    }

    /**
     * 分享
     */
    public void shareToPlat(String itemType){
        // Renders whichever card is on screen into a bitmap, runs it through comp, and packs it
        // with the room URL marked as a picture share. For a type other than 1 or 2 no bitmap is
        // set, and only the URL and flag are filled.
        ShareOriginalDataInfo mShareOriginalDataInfo = new ShareOriginalDataInfo();
        if (mLiveShareInfo.getType() == 1){
            mShareOriginalDataInfo.setmBitmap(ToolImgMain.getInstance().mServ.comp(
                    ToolImgMain.getInstance().mServ.getBitmapFromView(ll_live_poster)));
        }else if (mLiveShareInfo.getType() == 2){
            mShareOriginalDataInfo.setmBitmap(ToolImgMain.getInstance().mServ.comp(
                    ToolImgMain.getInstance().mServ.getBitmapFromView(rl_live_report)));
        }
        mShareOriginalDataInfo.setmUrl(mLiveShareInfo.getRoomUrl());
        mShareOriginalDataInfo.setSharePic(true);

        //内部条目分享
        if (null != mILiveShareListener) {
            mILiveShareListener.onClick(itemType,mShareOriginalDataInfo);
        }

        //弹窗消失
        dismiss();
    }

    /**
     * 释放截图缓存
     */
    public void destroyDrawingCache(){
        // Releases the same container that shareToPlat captured for this type.
        if (mLiveShareInfo.getType() == 1){
            ToolImgMain.getInstance().mServ.destroyDrawingCache(ll_live_poster);
        }else if (mLiveShareInfo.getType() == 2){
            ToolImgMain.getInstance().mServ.destroyDrawingCache(rl_live_report);
        }
    }

    /**
     * 返回页面标志
     */
    public String getPageName() {
        return "SdkLiveShare";
    }
}
