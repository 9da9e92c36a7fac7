/*
 * Section holder for the auction block of the home list. The public constructor inflates
 * paimai_list_home, and the private one caches the title, description, 'more' label and nested
 * RecyclerView. onBindViewHolder fills the title and description from an AuctionDataInfo. When the
 * AuctionDataInfo has goods, it passes them to initGoodsList, which shows them as a horizontal
 * list. It also turns the 'more' label into a link to the section URL.
 */
package com.mivatix.xspk.mod.biz.home.view.paimai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaromex.WzFramwork.mod.biz.collect.serv.MyOnClickListener;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.home.model.AuctionDataInfo;
import com.mivatix.xspk.mod.biz.home.model.GoodsInfo;
import com.mivatix.xspk.mod.biz.home.view.MyListAdapter;
import com.mivatix.xspk.mod.biz.system.view.BaseActivity;

import java.util.List;

public class PaiMaiListHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private TextView tv_goods_des;
    private TextView tv_goods_title;
    private TextView tv_goods_more;
    private RecyclerView rl_goods_list;

    public PaiMaiListHolder(ViewGroup parent, Context context) {
        this(LayoutInflater.from(context).inflate(R.layout.paimai_list_home, parent, false), context);
    }

    private PaiMaiListHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        tv_goods_des = itemView.findViewById(R.id.tv_goods_des);
        tv_goods_title = itemView.findViewById(R.id.tv_goods_title);
        tv_goods_more = itemView.findViewById(R.id.tv_goods_more);
        rl_goods_list = itemView.findViewById(R.id.rl_goods_list);
    }

    public void onBindViewHolder(AuctionDataInfo result) {
        List<GoodsInfo> auctionGoods = result.getData();

        tv_goods_title.setText(result.getTitle());
        tv_goods_des.setText(result.getDescription());

        // A null or empty goods list collapses the nested list with GONE, so it takes no space.
        // VISIBLE is set again on the next bind that has goods.
        if (auctionGoods != null && auctionGoods.size() > 0) {
            rl_goods_list.setVisibility(View.VISIBLE);
            initGoodsList(rl_goods_list, auctionGoods);
        } else {
            rl_goods_list.setVisibility(View.GONE);
        }

        // The label sent to MyOnClickListener is the text currently in the 'more' view. The click
        // reads result.getUrl() when tapped and casts the Context to BaseActivity to open it.
        tv_goods_more.setOnClickListener(new MyOnClickListener(MyListAdapter.class,
                tv_goods_more.getText().toString(), result.getUrl(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity)mContext).startWebview(result.getUrl(), null, false);
                    }
                }));
    }

    /**
     * Builds a new PaiMaiListAdapter and horizontal LinearLayoutManager on every bind, replacing
     * whatever the nested list showed before.
     */
    private void initGoodsList(RecyclerView rvGoodList, List<GoodsInfo> data) {
        PaiMaiListAdapter adapter = new PaiMaiListAdapter(data, mContext);
        rvGoodList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rvGoodList.setAdapter(adapter);
    }

}
