/*
 * Compound view for the home menu. It inflates viewgroup_menu into itself, and bindData fills its
 * RecyclerView through MenuItemAdapter, then sets the RecyclerView's height from the item count.
 */
package com.mivatix.xspk.mod.biz.home.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.home.model.GoodsInfo;

import java.util.List;

/**
 * 菜单栏
 *
 */
public class MenuView extends LinearLayout {
    private Context mContext;
    private RecyclerView rl_home_menu;
    private MenuItemAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    public MenuView(Context context) {
        this(context,null);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflated with this as root and attached, so the layout's views become children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.viewgroup_menu,this);
        initView();
    }

    private void initView(){
        rl_home_menu = findViewById(R.id.rl_home_menu);
    }

    /**
     * Only the first call creates the adapter, with a 4-column grid, this data and this listener.
     * Later calls hand the adapter this data and notify, so the first listener stays in use.
     */
    public void bindData(List<GoodsInfo> data, OnMuneViewListener listener) {
        if(adapter==null){
            adapter = new MenuItemAdapter(mContext,data,listener);
            gridLayoutManager = new GridLayoutManager(mContext,4);
            rl_home_menu.setLayoutManager(gridLayoutManager);
            rl_home_menu.setAdapter(adapter);
        }else {
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
        ViewGroup.LayoutParams layoutParams = rl_home_menu.getLayoutParams();
        // data must not be null. Rows are counted as in a 4-column grid: 6 items leave a remainder
        // of 2, giving 2 rows of 80dp each; 8 items divide evenly, giving 2 rows of 90dp; 0 items
        // give height 0.
        int size = data.size();
        if(size%4!=0){
            int height = ToolSystemMain.getInstance().getControlApp().dip2px(mContext, 80);
            layoutParams.height = height*((size/4)+1);
        }else {
            layoutParams.height = ToolSystemMain.getInstance().getControlApp().dip2px(mContext, 90)*(size/4);
        }
        // Setting the params again makes the new height take effect.
        rl_home_menu.setLayoutParams(layoutParams);
    }
}
