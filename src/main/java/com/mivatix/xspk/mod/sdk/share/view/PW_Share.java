/*
 * Popup menu for sharing: it inflates a layout with a title, a reward-rules link, a highlighted
 * description and two horizontal item rows. Both rows are filled from getShareUiData with share
 * type "type1" and the operate groups "items1" and "items2". A tapped item's operate string is
 * forwarded to the caller's OnItemClick, and then the popup closes. The constructor runs view
 * lookup, event wiring and data binding in that order, because the later steps use the views found
 * first.
 */
package com.mivatix.xspk.mod.sdk.share.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaromex.WzFramwork.mod.biz.collect.serv.MyOnClickListener;
import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;
import com.mivatix.xspk.mod.biz.webview.view.MyWebviewActivity;
import com.mivatix.xspk.mod.sdk.share.SdkShareMain;
import com.mivatix.xspk.mod.sdk.share.control.event.OnItemClick;
import com.mivatix.xspk.mod.sdk.share.model.ShareUiItemInfo;

import java.util.List;

/**
 * 分享操作菜单
 */
public class PW_Share extends PopupWindow {
    /**
     * Host activity, used for inflation, the adapters and starting the rules page.
     */
    private Activity context;
    private View view;
    private TextView tv_share_title,tv_share_set,tv_share_dec,tv_cancel;
    private OnItemClick onItemClick;
    private RecyclerView rv_operate1,rv_operate2;
    private List<ShareUiItemInfo> item2s;


    public PW_Share(Activity context, OnItemClick onItemClick) {
        this.context = context;
        this.onItemClick = onItemClick;
        initView();
        initEvent();
        // Items are read once here, so later changes to shareViewData do not reach a popup that is
        // already built.
        bindData();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.popwin_operate, null);
        setAnimationStyle(R.style.popwindow_anim);
        setBackgroundDrawable(new BitmapDrawable());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Spans the full width, with its height taken from the content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view);
        tv_share_title = view.findViewById(R.id.tv_share_title);
        tv_share_set = view.findViewById(R.id.tv_share_set);
        tv_share_dec = view.findViewById(R.id.tv_share_dec);
        rv_operate1 = view.findViewById(R.id.rv_operate1);
        rv_operate2 = view.findViewById(R.id.rv_operate2);
        tv_cancel = view.findViewById(R.id.tv_cancel);
    }

    private void initEvent() {
        tv_share_dec.setText(getSpan());
        // The movement method is needed for the clickable span in the description to receive taps.
        tv_share_dec.setMovementMethod(LinkMovementMethod.getInstance());
        tv_share_set.setOnClickListener(new MyOnClickListener(PW_Share.class, "奖励规则", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAwards();
            }
        }));
        tv_cancel.setOnClickListener(new MyOnClickListener(PW_Share.class, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        TextView[] tvList = {tv_share_title, tv_share_set, tv_share_dec, tv_cancel};
        ToolSystemMain.getInstance().getControlApp().setFontStyle(tvList);
        // Bold is set after setFontStyle, so it is the last typeface applied to the title.
        tv_share_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void bindData(){
        // Both rows use the same share type and differ only in the operate group, so they read two
        // arrays of the same JSON object.
        List<ShareUiItemInfo> item1s = SdkShareMain.getInstance().pServApi.getShareUiData(context,"type1","items1");
        item2s = SdkShareMain.getInstance().pServApi.getShareUiData(context,"type1","items2");
        ShareAdapter adapter1 = new ShareAdapter(item1s,context,getOnItemClick());
        ShareAdapter adapter2 = new ShareAdapter(item2s,context,getOnItemClick());
        LinearLayoutManager mgr1=new LinearLayoutManager(context, RecyclerView.HORIZONTAL,false);
        LinearLayoutManager mgr2=new LinearLayoutManager(context, RecyclerView.HORIZONTAL,false);
        rv_operate1.setLayoutManager(mgr1);
        rv_operate2.setLayoutManager(mgr2);
        rv_operate1.setAdapter(adapter1);
        rv_operate2.setAdapter(adapter2);
        // An empty row is hidden rather than left blank; getShareUiData returns an empty list, not
        // null, when it finds nothing or fails.
        if (item1s == null || item1s.size()==0){
            rv_operate1.setVisibility(View.GONE);
        }
        if (item2s == null || item2s.size() ==0){
            rv_operate2.setVisibility(View.GONE);
        }
    }

    /**
     * The caller's callback is optional, and the popup closes on every item tap either way.
     */
    private OnItemClick getOnItemClick(){
        return new OnItemClick() {
            @Override
            public void onClick(String operate) {
                if (onItemClick != null){
                    onItemClick.onClick(operate);
                }
                dismiss();
            }
        };
    }


    private void toAwards() {
        //打开奖励规则页面
        Intent intent=new Intent(context, MyWebviewActivity.class);
        // The rules page opens in the app's web view with an auth-wrapped URL, and the popup
        // closes after the activity is started.
        String url = BizSystemMain.getInstance().pControlApp.wrapAuthUrl("user/level/index/#/doc/reward/");
        intent.putExtra("url", url);
        context.startActivity(intent);
        dismiss();
    }

    /**
     * 获取分享说明文案
     *
     * @return
     */
    private SpannableString getSpan() {
        String str1 = "看到好的内容立即分享给好友，好友通过你的分享链接完成手机号注册后，双方均可获得";
        String str2 = "贡献值";
        String str3 = "奖励，贡献值可直接兑换礼品！";
        // The description is three parts, with the middle word colored #FF0000 and given an empty
        // click handler.
        return BizSystemMain.getInstance().pControlApp.getSpan(str1, str2, str3, Color.parseColor("#FF0000"),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public String getPageName() {
        return "BizShare";
    }

}
