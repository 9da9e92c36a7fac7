/*
 * Grid adapter for the home menu. Each item inflates menu_item_home, shows the GoodsInfo title,
 * and loads its image through GlideUtil with icon_normal and 200 by 200. A click forwards the
 * item's title and URL to the listener.
 */
package com.mivatix.xspk.mod.biz.home.view.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaromex.WzFramwork.partern.glide.GlideUtil;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.home.model.GoodsInfo;

import java.util.List;

/**
 * Adapter for the home menu grid. It keeps the list reference it was given (or set by setData),
 * so changes the caller makes to that list appear after notifyDataSetChanged.
 */
public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.MenuItemViewHolder> {
    /**
     * Must not be null, because getItemCount calls size on it directly.
     */
    private List<GoodsInfo> mData;
    private Context mContext;
    private OnMuneViewListener mListener;

    public MenuItemAdapter(Context mContext, List<GoodsInfo> data, OnMuneViewListener listener) {
        this.mContext = mContext;
        this.mData = data;
        this.mListener = listener;
    }

    /**
     * Only swaps the reference; the caller must then call notifyDataSetChanged, as MenuView does.
     */
    public void setData(List<GoodsInfo> data) {
        this.mData = data;
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.menu_item_home, parent,false));
    }

    @Override
    public void onBindViewHolder(MenuItemViewHolder holder, final int position) {
        GoodsInfo goodsInfo = mData.get(position);
        // Read once per bind and captured by the click listener; rebinding a recycled holder sets
        // a new listener with the new item's values.
        final String routUrl = goodsInfo.getUrl();
        final String name = goodsInfo.getTitle();
        holder.tv_menuitem.setText(name);
        GlideUtil.getInstance().loadImg(mContext, goodsInfo.getImgUrl(),R.drawable.icon_normal,holder.iv_navmenu,200,200);
         holder.ll_menuitem.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // With a null listener a tap does nothing.
                 if(mListener!=null){
                     mListener.onMenuViewClick(name,routUrl);
                 }

             }
         });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero items.
        return mData.size();
    }

    /**
     * As an inner, non-static class, each holder keeps a reference to its adapter.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll_menuitem;
        TextView tv_menuitem;
        ImageView iv_navmenu;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            ll_menuitem = itemView.findViewById(R.id.ll_menuitem);
            tv_menuitem = itemView.findViewById(R.id.tv_menuitem);
            iv_navmenu = itemView.findViewById(R.id.iv_navmenu);
        }
    }
}
