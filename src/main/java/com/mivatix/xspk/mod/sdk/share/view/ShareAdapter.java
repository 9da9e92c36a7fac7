/*
 * A RecyclerView adapter that shows each ShareUiItemInfo as an icon and a label, and reports the
 * item's type through OnItemClick when the row is tapped. Each holder keeps the item container's
 * layout params from inflation. Binding can then give the last row its own margins and restore the
 * usual params when a holder is reused for another position.
 */
package com.mivatix.xspk.mod.sdk.share.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaromex.WzFramwork.mod.biz.collect.serv.MyOnClickListener;
import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;
import com.mivatix.xspk.mod.sdk.share.control.event.OnItemClick;
import com.mivatix.xspk.mod.sdk.share.model.ShareUiItemInfo;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.OperateViewHolder>{

    /**
     * The caller's list is held by reference; getItemCount and binding read it directly.
     */
    private List<ShareUiItemInfo> items;
    private Context mContext;
    private OnItemClick mOnItemClick;

    private LayoutInflater inflater;
    /**
     * Holds only the view from the most recent onCreateViewHolder call.
     */
    private View shareView;

    public ShareAdapter(List<ShareUiItemInfo> mItems, Context mContext, OnItemClick mOnItemClick){
        this.items = mItems;
        this.mContext = mContext;
        this.mOnItemClick = mOnItemClick;
        // Built once from the context and reused for every holder.
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public OperateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives correct layout params while leaving
        // attachment to RecyclerView.
        shareView = inflater.inflate(R.layout.popwin_share_item, parent, false);
        return new OperateViewHolder(shareView);
    }

    @Override
    public void onBindViewHolder(OperateViewHolder holder, int position) {

        // Guards against a position beyond the list; such a holder is left as it was.
        if (items.size()>position){
            ShareUiItemInfo model = items.get(position);
            // Text and drawable are set when present and cleared otherwise, so a recycled holder
            // shows nothing of its previous item.
            if (model.getText()!=null && model.getText().length()>0){
                holder.tv_text.setText(model.getText());
            }else{
                holder.tv_text.setText("");
            }
            if (model.getIcon()!=null){
                holder.iv_icon.setImageDrawable(model.getIcon());
            }else{
                holder.iv_icon.setImageDrawable(null);
            }
            // When the item has a URL, the remote image is loaded into the same view and replaces
            // the drawable set just above.
            if (model.getIconUrl().length()>0){
                BizSystemMain.getInstance().pControlApp.loadImg(mContext,
                        model.getIconUrl(),0,0,holder.iv_icon);
            }

            // The first item shows the left spacer. With a single item, this branch wins, so the
            // last-item margins are not applied. The other rows take the layout's own params back,
            // which a recycled last-item holder had replaced.
            if (position==0){   //第一个条目item 显示左侧view
                holder.view_left.setVisibility(View.VISIBLE);
                holder.ll_item.setLayoutParams(holder.itemParams);
            }else if(position == items.size() - 1){ //最后一个条目item 隐藏左侧view 适配内间距
                holder.view_left.setVisibility(View.GONE);
                // The margins are 10dp left, 20dp top, 20dp right and 10dp
                // bottom, each converted to pixels.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                // These dp values become pixels through dip2px, so the on-screen size follows the
                // device density.
                int dIntMargin10 = 10;
                int dIntMargin20 = 20;
                params.setMargins(ToolSystemMain.getInstance().getControlApp().dip2px(mContext,dIntMargin10),
                        ToolSystemMain.getInstance().getControlApp().dip2px(mContext,dIntMargin20),
                        ToolSystemMain.getInstance().getControlApp().dip2px(mContext,dIntMargin20),
                        ToolSystemMain.getInstance().getControlApp().dip2px(mContext,dIntMargin10));
                holder.ll_item.setLayoutParams(params);
            }else{
                holder.view_left.setVisibility(View.GONE);
                holder.ll_item.setLayoutParams(holder.itemParams);
            }

            // A new listener is built on every bind and captures this model, so a reused holder
            // reports the item currently bound.
            holder.ll_item.setOnClickListener(new MyOnClickListener(ShareAdapter.class,model.getText(),new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick(model);
                }
            }));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void itemClick(ShareUiItemInfo model) {
        // With no callback, taps are ignored.
        if (mOnItemClick == null){
            return;
        }
        mOnItemClick.onClick(model.getItemType());
    }

    public class OperateViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_item;
        ImageView iv_icon;
        TextView tv_text;
        View view_left;
        /**
         * Captured before bind can replace them, so these are the layout's own params for ll_item,
         * which the first and middle rows restore.
         */
        ViewGroup.LayoutParams itemParams;

        public OperateViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            itemParams = ll_item.getLayoutParams();
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_text = itemView.findViewById(R.id.tv_text);
            view_left = itemView.findViewById(R.id.view_left);
        }
    }
}
