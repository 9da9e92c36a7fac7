/*
 * Live card on the home list. Binding takes the first GoodsInfo of the AdvDataInfo, collapses the
 * card to height 0, and requests live data for that shop. Only a successful response with at least
 * one entry expands the card to 100dp and fills in the title, start time, status badge, logo and
 * button text. livesData and shopId are shared by bind, update and the click listener, which reads
 * shopId when tapped and opens MyWebviewActivity on the live room URL. Request callbacks post
 * their view changes through runOnUiThread on the Activity given to the constructor.
 */
package com.mivatix.xspk.mod.biz.home.view.live;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.quaromex.WzFramwork.mod.biz.collect.serv.MyOnClickListener;
import com.quaromex.WzFramwork.mod.net.core.NetCoreMain;
import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;
import com.quaromex.WzFramwork.partern.glide.GlideUtil;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.home.BizListMain;
import com.mivatix.xspk.mod.biz.home.model.AdvDataInfo;
import com.mivatix.xspk.mod.biz.home.model.GoodsInfo;
import com.mivatix.xspk.mod.biz.home.model.JLiveList;
import com.mivatix.xspk.mod.biz.webview.view.MyWebviewActivity;
import com.mivatix.xspk.mod.sdk.share.model.JLiveData;
import com.mivatix.xspk.mod.sdk.share.model.LsInfo;

import java.io.IOException;
import java.util.List;

/**
 * 首页直播
 *
 */
public class LiveHolder extends RecyclerView.ViewHolder
{
    /**
     * An Activity is needed because initData calls runOnUiThread on it, and it is also passed to
     * the GlideUtil loads.
     */
    private Activity mContext;
    private ConstraintLayout cl_live;
    private ImageView iv_live_logo;
    private ImageView iv_live_status;
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_live;
    private List<GoodsInfo> livesData;
    /**
     * Set from the first item's getKey1 in initData. The click listener reads it at click time, so
     * a tap before any data builds the URL with rid=null.
     */
    private String shopId;

    public LiveHolder(ViewGroup parent, Activity context) {
        this(LayoutInflater.from(context).inflate(R.layout.live_view_home, parent, false),context);
    }

    public LiveHolder(View view, Activity mContext) {
        super(view);
        this.mContext = mContext;
        cl_live = view.findViewById(R.id.cl_live);
        iv_live_logo = view.findViewById(R.id.iv_live_logo);
        iv_live_status = view.findViewById(R.id.iv_live_status);
        tv_title = view.findViewById(R.id.tv_title);
        tv_time = view.findViewById(R.id.tv_time);
        tv_live = view.findViewById(R.id.tv_live);
    }

    public void onBindViewHolder(AdvDataInfo dataInfo) {
        livesData = dataInfo.getData();
        // Collapsing before the request keeps content from an earlier binding hidden until the new
        // result arrives.
        setViewHideShow(0);
        initData();
        cl_live.setOnClickListener(new MyOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseApplication.getCurrentActivity(), MyWebviewActivity.class);
                intent.putExtra("url", NetCoreMain.getInstance().getConf().getPaiHost()+"/live/room?rid="+shopId);
                intent.putExtra("navigation",0);
                intent.putExtra("tabbar",0);
                BaseApplication.getCurrentActivity().startActivity(intent);
            }
        }));
    }

    private void initData(){
        // With null or empty data the card is hidden and no request is sent.
        if(livesData==null||livesData.size()<=0){
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setViewHideShow(0);
                }
            });
            return;
        }
        // Only the first entry drives the request; the rest of the list is not read.
        GoodsInfo goodsInfo = livesData.get(0);
        shopId = goodsInfo.getKey1();
        BizListMain.getInstance().getControlApp().reqLiveData(shopId, goodsInfo.getKey2(), 1, 1, new IResCallback<JLiveList>() {
            @Override
            public void onFailure(IOException e) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setViewHideShow(0);
                    }
                });
            }

            @Override
            public void onFinish(CommonRes<JLiveList> commonRes) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A shop with no live entries hides the card, as a failure does.
                        if(commonRes.isOk() && !commonRes.getResObj().getList().isEmpty()){
                            // 100dp, converted to pixels, is the card's expanded height.
                            int dp100 =     ToolSystemMain.getInstance().getControlApp().dip2px(BaseApplication.getAppContext(),100);
                            setViewHideShow(dp100);
                            JLiveData jLiveData = commonRes.getResObj().getList().get(0);
                            LsInfo lsInfo = jLiveData.getLsInfo();
                            // Without LsInfo the method returns after expanding, so the card stays
                            // at 100dp with the text and images it already had.
                            if(lsInfo==null){
                                return;
                            }
                            String title = lsInfo.getTitle();
                            int status = lsInfo.getStatus();
                            String imgUrl = lsInfo.getImage().getContent();
                            // These defaults apply to any status other than 1 or 2: the start time
                            // is shown with the watch-live button text. No badge is loaded in that
                            // case, so the badge view keeps its previous image.
                            String showTime = "开播："+lsInfo.getShowTime();
                            String btnStr = "观看直播";
                            // Status 1 loads the yuzhan badge and switches the button to the
                            // reminder text; status 2 loads the zhibozhong badge and blanks the
                            // time.
                            if(status==1){
                                GlideUtil.getInstance().loadImg(mContext,R.drawable.yuzhan,iv_live_status);
                                showTime = "开播："+lsInfo.getShowTime();
                                btnStr = "设置提醒";
                            }else if (status==2){
                                GlideUtil.getInstance().loadImg(mContext,R.drawable.zhibozhong,iv_live_status);
                                showTime = "";
                            }
                            // The logo URL goes to GlideUtil together with 6dp converted to pixels
                            // and four true flags.
                            GlideUtil.getInstance().loadImg(mContext,imgUrl,0, ToolSystemMain.getInstance().getControlApp().dip2px(BaseApplication.getAppContext(),6),true,true,true,true,iv_live_logo);
                            tv_title.setText(title);
                            tv_time.setText(showTime);
                            tv_live.setText(btnStr);
                        }else {
                            setViewHideShow(0);
                        }
                    }
                });

            }
        });
    }

    /**
     * Changes only the height of cl_live: 0 collapses the card and a pixel value expands it. The
     * layout params exist because the view was inflated against its parent.
     */
    private void setViewHideShow(int height){
        ViewGroup.LayoutParams layoutParams = cl_live.getLayoutParams();
        layoutParams.height = height;
        cl_live.setLayoutParams(layoutParams);
    }

    /**
     * Re-requests with the list from the last bind, so the card can refresh without rebinding;
     * before any bind it just hides the card.
     */
    public void update() {
        initData();
    }
}
