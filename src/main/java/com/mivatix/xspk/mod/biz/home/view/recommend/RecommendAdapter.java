/*
 * Lays recommended auction items out two per row: adapter position p covers list indices 2p and
 * 2p+1, and getItemCount rounds the item count up to whole rows. onBindViewHolder picks the pair
 * and calls setData for each slot that exists. setData fills the slot's title, price, bid count,
 * end time and thumbnail, and sets a tap that opens the detail page through the BaseActivity held
 * as Context. A list of odd size leaves the right slot of the last row invisible. onViewRecycled
 * clears the left thumbnail's image load when a row is recycled.
 */
package com.mivatix.xspk.mod.biz.home.view.recommend;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaromex.WzFramwork.mod.biz.collect.serv.MyOnClickListener;
import com.quaromex.WzFramwork.mod.tool.time.ToolTimeMain;
import com.quaromex.WzFramwork.partern.glide.GlideUtil;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.home.model.RecommendInfo;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;
import com.mivatix.xspk.mod.biz.system.view.BaseActivity;

import java.util.ArrayList;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {

    private ArrayList<RecommendInfo> mData;
    private Context mContext;
    private LayoutInflater inflater;

    public RecommendAdapter(ArrayList<RecommendInfo> data, Context context) {
        mData = data;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendViewHolder(inflater.inflate(R.layout.recommend_list_item, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
        // The left slot of row p is item 2p; with five items, row 2 binds item 4 on the left.
        int realPos = position * 2;
        if (realPos < mData.size()) {
            setData(mData.get(realPos), holder.tv_recommend_title, holder.tv_recommend_price, holder.tv_recommend_num, holder.tv_recommend_time, holder.iv_recommend_item, holder.rl_recommend_item);
        }
        // The right slot is item 2p+1; for row 2 of five items that is index 5, past the end, so
        // nothing is bound there.
        realPos++;
        if (realPos < mData.size()) {
            setData(mData.get(realPos), holder.tv_recommend_title1, holder.tv_recommend_price1, holder.tv_recommend_num1, holder.tv_recommend_time1, holder.iv_recommend_item1, holder.rl_recommend_item1);
        }
        // Hides the right slot when the list ends on the left one. INVISIBLE rather than GONE
        // keeps the slot's space in the layout.
        if (realPos >= mData.size()) {
            holder.rl_recommend_item1.setVisibility(View.INVISIBLE);
        }
    }

    private void setData(final RecommendInfo info, TextView tv_recommend_title, TextView tv_recommend_price, TextView tv_recommend_num, TextView tv_recommend_time, ImageView iv_recommend_item, RelativeLayout rl_recommend_item) {
        // Undoes INVISIBLE left by an earlier bind of this holder as an odd list's last row.
        rl_recommend_item.setVisibility(View.VISIBLE);
        // The bid text is the prefix, the bid count and a suffix. The count is passed again on its
        // own, with the colour, to the shared control's setSpan, whose SpannableString is what
        // gets shown.
        StringBuffer numPrefix = new StringBuffer("已出价");
        numPrefix.append(info.getBidcount());
        numPrefix.append("次");
        int color = Color.parseColor("#D0021B");
        SpannableString numSpan = BizSystemMain.getInstance().getControl().setSpan(numPrefix.toString(),
                String.valueOf(info.getBidcount()), color, null);
        tv_recommend_title.setText(info.getPname());
        String price = String.valueOf(info.getNowprice());
        // When getSucctype() is 1 and getDouble_type() is 0, the card shows getSuccprice() instead
        // of getNowprice().
        if(info.getSucctype() == 1 && info.getDouble_type() == 0) {
            price = String.valueOf(info.getSuccprice());
        }
        // Price strings of five or more characters drop to size 14 from 27: "12345" gets 14 and
        // "9999" gets 27. Both branches set a size because the TextView may be reused.
        if(price.length()>=5){
            tv_recommend_price.setTextSize(14.0f);
        }else{
            tv_recommend_price.setTextSize(27.0f);
        }
        tv_recommend_price.setText(price);
        tv_recommend_num.setText(numSpan);
        // The end time is formatted by ToolTimeMain.getMDHmTime and appended to a fixed label.
        tv_recommend_time.setText("结拍时间：" + ToolTimeMain.getInstance().getMDHmTime(info.getEndtime()));
        GlideUtil.getInstance().loadImg(mContext, info.getThumbUrl(), R.drawable.icon_normal,
                8, true, true, false, false,
                iv_recommend_item);
        // info is final, so the listener keeps this slot's item. The cast to BaseActivity throws
        // ClassCastException if the adapter was built with another Context.
        rl_recommend_item.setOnClickListener(new MyOnClickListener(RecommendAdapter.class, info.getPname(), info.getDetailUrl(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)mContext).startWebview(info.getDetailUrl(),null,false);
            }
        }));
    }

    @Override
    public int getItemCount() {
        if (mData.size() > 0) {
            // Rows are the item count halved and rounded up: seven items give 3 + 1 = 4 rows, and
            // six give 3.
            return mData.size()/2 + mData.size()%2;
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only at the same
        // position it was created for.
        return position;
    }

    @Override
    public void onViewRecycled(@NonNull RecommendViewHolder holder) {
        super.onViewRecycled(holder);
        // Only the left thumbnail's Glide request is cleared here. The null check covers a layout
        // where findViewById found no such view.
        ImageView imgView = holder.iv_recommend_item;
        if (imgView != null) {
            GlideUtil.getInstance().clear(mContext, imgView);
        }
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_recommend_item;
        ImageView iv_recommend_item;
        TextView tv_recommend_title;
        TextView tv_recommend_price;
        TextView tv_recommend_num;
        TextView tv_recommend_time;
        RelativeLayout rl_recommend_item1;
        ImageView iv_recommend_item1;
        TextView tv_recommend_title1;
        TextView tv_recommend_price1;
        TextView tv_recommend_num1;
        TextView tv_recommend_time1;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            rl_recommend_item = itemView.findViewById(R.id.rl_recommend_item);
            iv_recommend_item = itemView.findViewById(R.id.iv_recommend_item);
            tv_recommend_title = itemView.findViewById(R.id.tv_recommend_title);
            tv_recommend_price = itemView.findViewById(R.id.tv_recommend_price);
            tv_recommend_num = itemView.findViewById(R.id.tv_recommend_num);
            tv_recommend_time = itemView.findViewById(R.id.tv_recommend_time);
            rl_recommend_item1 = itemView.findViewById(R.id.rl_recommend_item1);
            iv_recommend_item1 = itemView.findViewById(R.id.iv_recommend_item1);
            tv_recommend_title1 = itemView.findViewById(R.id.tv_recommend_title1);
            tv_recommend_price1 = itemView.findViewById(R.id.tv_recommend_price1);
            tv_recommend_num1 = itemView.findViewById(R.id.tv_recommend_num1);
            tv_recommend_time1 = itemView.findViewById(R.id.tv_recommend_time1);
        }
    }
}
