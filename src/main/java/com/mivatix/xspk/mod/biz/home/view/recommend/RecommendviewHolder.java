/*
 * Header holder for the recommend section: it inflates recommend_list_home, shows a title and
 * description from a RecommendDataInfo, and makes the 'more' label open that section's URL in a
 * web view. It holds no nested list; the cards are bound elsewhere.
 */
package com.mivatix.xspk.mod.biz.home.view.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaromex.WzFramwork.mod.biz.collect.serv.MyOnClickListener;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.home.model.RecommendDataInfo;
import com.mivatix.xspk.mod.biz.home.view.MyListAdapter;
import com.mivatix.xspk.mod.biz.system.view.BaseActivity;

public class RecommendviewHolder  extends RecyclerView.ViewHolder {

    private Context mContext;
    private TextView tv_goods_des;
    private TextView tv_goods_title;
    private TextView tv_goods_more;
    public RecommendviewHolder(ViewGroup parent, Context context) {
        this(LayoutInflater.from(context).inflate(R.layout.recommend_list_home, parent, false), context);
    }

    public RecommendviewHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        tv_goods_des = itemView.findViewById(R.id.tv_goods_des);
        tv_goods_title = itemView.findViewById(R.id.tv_goods_title);
        tv_goods_more = itemView.findViewById(R.id.tv_goods_more);
    }

    public void onBindViewHolder(RecommendDataInfo result) {
        tv_goods_title.setText(result.getTitle());
        tv_goods_des.setText(result.getDescription());
        // The label sent to MyOnClickListener is the text currently in the 'more' view, reported
        // with MyListAdapter.class. The click casts the Context to BaseActivity and reads
        // result.getUrl() at that moment.
        tv_goods_more.setOnClickListener(new MyOnClickListener(MyListAdapter.class,
                tv_goods_more.getText().toString(), result.getUrl(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity)mContext).startWebview(result.getUrl(),null,false);
                    }
                }));
    }
}
