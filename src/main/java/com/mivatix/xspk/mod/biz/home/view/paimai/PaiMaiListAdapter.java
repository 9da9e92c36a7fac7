/*
 * Feeds a RecyclerView with one row per GoodsInfo from the list passed in, which the adapter
 * stores by reference and reads on every count and bind. onCreateViewHolder inflates
 * paimai_list_item, and the nested holder looks up its five views once. onBindViewHolder fills the
 * title, main image and an optional overlay icon, and wires a tap that opens the item's URL in a
 * web view. The Context given to the constructor must be a BaseActivity for that tap to work.
 */
package com.mivatix.xspk.mod.biz.home.view.paimai;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaromex.WzFramwork.mod.biz.collect.serv.MyOnClickListener;
import com.quaromex.WzFramwork.partern.glide.GlideUtil;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.home.model.GoodsInfo;
import com.mivatix.xspk.mod.biz.system.view.BaseActivity;

import java.util.List;

public class PaiMaiListAdapter extends RecyclerView.Adapter<PaiMaiListAdapter.PaiMaiItemViewHolder>  {

    private Context mContext;
    private View itemView;
    private List<GoodsInfo> mData;
    private LayoutInflater inflater;

    public PaiMaiListAdapter(List<GoodsInfo> data, Context context) {
        mData = data;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public PaiMaiItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The field is overwritten on every call, so it holds only the row most recently inflated.
        itemView = inflater.inflate(R.layout.paimai_list_item, parent, false);
        return new PaiMaiItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PaiMaiItemViewHolder holder, int position) {
        // Only the last row shows its divider: with three goods, positions 0 and 1 hide it and
        // position 2 shows it. Both branches set the visibility because a recycled holder keeps
        // its previous visibility.
        if (position < (mData.size() - 1)) holder.v_divider_line.setVisibility(View.GONE);
        else holder.v_divider_line.setVisibility(View.VISIBLE);

        GoodsInfo goodsInfo = mData.get(position);
        String imgUrl = goodsInfo.getImgUrl();
        String iconUrl = goodsInfo.getIconUrl();
        String title = goodsInfo.getTitle();
        String url = goodsInfo.getUrl();
        holder.tv_paimai_item.setText(title);
        GlideUtil.getInstance().loadImg(mContext, imgUrl, R.drawable.icon_normal,
            8, true, true, false, false,
            holder.iv_paimai_item);
        // The overlay image is shown and loaded only when iconUrl is non-empty. Otherwise it is
        // hidden, so a reused row does not keep an earlier icon.
        if (!TextUtils.isEmpty(iconUrl)) {
            holder.iv_paimai_item_hight.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().loadImg(mContext, iconUrl,
                R.drawable.icon_normal, 8, true, true, false,
                false, holder.iv_paimai_item_hight);
        } else {
            holder.iv_paimai_item_hight.setVisibility(View.GONE);
        }

        // title and url are captured at bind time, so the tap opens this row's URL. The cast
        // throws ClassCastException if the Context is not a BaseActivity.
        holder.rl_paimai_item.setOnClickListener(new MyOnClickListener(
                PaiMaiListAdapter.class, title, url, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)mContext).startWebview(url, null, false);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class PaiMaiItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_paimai_item;
        ImageView iv_paimai_item;
        ImageView iv_paimai_item_hight;
        TextView tv_paimai_item;
        View v_divider_line;
        public PaiMaiItemViewHolder(View itemView) {
            super(itemView);
            rl_paimai_item = itemView.findViewById(R.id.rl_paimai_item);
            iv_paimai_item = itemView.findViewById(R.id.iv_paimai_item);
            iv_paimai_item_hight = itemView.findViewById(R.id.iv_paimai_item_hight);
            tv_paimai_item = itemView.findViewById(R.id.tv_paimai_item);
            v_divider_line = itemView.findViewById(R.id.v_divider_line);
        }
    }
}
