/*
 * Shows the home page carousel: the holder inflates focus_home, keeps its AdvView, and on each
 * bind asks the BizAdvMain singleton to build the ad into that view for the home page and position
 * keys in AppConstants.
 */
package com.mivatix.xspk.mod.biz.home.view.focus;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quaromex.WzFramwork.mod.biz.adv.BizAdvMain;
import com.quaromex.WzFramwork.mod.biz.adv.view.AdvView;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.AppConstants;
import com.mivatix.xspk.mod.biz.home.model.GoodsInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页轮播图
 *
 */
public class FocusPictureHolder extends RecyclerView.ViewHolder {
    private AdvView rl_slideshow;

    public FocusPictureHolder(ViewGroup parent, Context context) {
        // Inflates with attachToRoot false, so the view is not added to parent here; RecyclerView
        // attaches it itself.
        this(LayoutInflater.from(context).inflate(R.layout.focus_home, parent, false), context);
    }

    public FocusPictureHolder(View view, Context mContext) {
        super(view);
        rl_slideshow = view.findViewById(R.id.rl_slideshow);
    }

    public void onBindViewHolder(List<GoodsInfo> focusImgInfos, Activity activity) {
        // Options for createAdv; the only entry is isCacheToDb, set to true.
        Map<Object,Object> locMap = new HashMap<>();
        locMap.put("isCacheToDb",true);
        BizAdvMain.getInstance().createAdv(activity,AppConstants.ADV_HOME_PAGEKEY,AppConstants.ADV_HOME_POSKEY,rl_slideshow,locMap);
    }
}
