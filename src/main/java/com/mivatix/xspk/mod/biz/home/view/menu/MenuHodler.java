/*
 * Home menu row: it inflates menu_home, finds its MenuView, and on each bind hands it the item
 * list with a listener that records the click and opens the tapped URL in a webview.
 */
package com.mivatix.xspk.mod.biz.home.view.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quaromex.WzFramwork.mod.biz.collect.BizCollectMain;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.home.model.GoodsInfo;
import com.mivatix.xspk.mod.biz.home.view.ListFragment;
import com.mivatix.xspk.mod.biz.system.view.BaseActivity;

import java.util.List;

/**
 * 菜单列表
 *
 */
public class MenuHodler extends RecyclerView.ViewHolder {
    private Context mContext;
    private MenuView menu;

    public MenuHodler(ViewGroup parent, Context context) {
        this(LayoutInflater.from(context).inflate(R.layout.menu_home, parent, false), context);
    }

    /**
     * This constructor is private, so holders are created only through the parent-based
     * constructor above.
     */
    private MenuHodler(View view, Context mContext) {
        super(view);
        this.mContext = mContext;
        menu = view.findViewById(R.id.menu);
    }

    public void onBindViewHolder(List<GoodsInfo> list) {
        menu.bindData(list, new OnMuneViewListener() {
            // The Context must be a BaseActivity, or the cast below throws ClassCastException.
            // MenuView keeps only the listener from its first bind.
            @Override
            public void onMenuViewClick(String title, String url) {
                // 收集数据
                BizCollectMain.getInstance().getpControlApp().doButtonClickEvent(ListFragment.class.getSimpleName(), title, url,"click:"+url);
                ((BaseActivity) mContext).startWebview(url, null, false);
            }
        });
    }
}
