/*
 * A standalone holder for the same two-card recommend_list_item row, bound from outside with a
 * pair of RecommendInfo objects instead of through an adapter index. The public constructor
 * inflates the layout, and the second constructor caches both cards' views. onBindViewHolder runs
 * setData for each item it is given and hides the right card when the second item is null. setData
 * fills one card's title, price, bid count, end time and thumbnail, and sets a tap that opens the
 * detail page through the BaseActivity held as Context.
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

import androidx.recyclerview.widget.RecyclerView;

import com.quaromex.WzFramwork.mod.biz.collect.serv.MyOnClickListener;
import com.quaromex.WzFramwork.mod.tool.time.ToolTimeMain;
import com.quaromex.WzFramwork.partern.glide.GlideUtil;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.home.model.RecommendInfo;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;
import com.mivatix.xspk.mod.biz.system.view.BaseActivity;

public class RecommendItemviewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private RelativeLayout rl_recommend_item;
    private ImageView iv_recommend_item;
    private TextView tv_recommend_title;
    private TextView tv_recommend_price;
    private TextView tv_recommend_num;
    private TextView tv_recommend_time;
    private RelativeLayout rl_recommend_item1;
    private ImageView iv_recommend_item1;
    private TextView tv_recommend_title1;
    private TextView tv_recommend_price1;
    private TextView tv_recommend_num1;
    private TextView tv_recommend_time1;

    public RecommendItemviewHolder(ViewGroup parent, Context context) {
        this(LayoutInflater.from(context).inflate(R.layout.recommend_list_item, parent, false), context);
    }

    public RecommendItemviewHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        iv_recommend_item = itemView.findViewById(R.id.iv_recommend_item);
        rl_recommend_item= itemView.findViewById(R.id.rl_recommend_item);
        tv_recommend_title= itemView.findViewById(R.id.tv_recommend_title);
        tv_recommend_price= itemView.findViewById(R.id.tv_recommend_price);
        tv_recommend_num= itemView.findViewById(R.id.tv_recommend_num);
        tv_recommend_time= itemView.findViewById(R.id.tv_recommend_time);
        rl_recommend_item1= itemView.findViewById(R.id.rl_recommend_item1);
        iv_recommend_item1= itemView.findViewById(R.id.iv_recommend_item1);
        tv_recommend_title1= itemView.findViewById(R.id.tv_recommend_title1);
        tv_recommend_price1= itemView.findViewById(R.id.tv_recommend_price1);
        tv_recommend_num1= itemView.findViewById(R.id.tv_recommend_num1);
        tv_recommend_time1= itemView.findViewById(R.id.tv_recommend_time1);
    }

    /**
     * data1 must not be null, since setData reads from it at once; data2 may be null for a row
     * holding a single item.
     */
    public void onBindViewHolder(RecommendInfo data1, RecommendInfo data2) {
        setData(data1, tv_recommend_title, tv_recommend_price, tv_recommend_num, tv_recommend_time, iv_recommend_item, rl_recommend_item);
        if (data2 != null) {
            setData(data2, tv_recommend_title1, tv_recommend_price1, tv_recommend_num1, tv_recommend_time1, iv_recommend_item1, rl_recommend_item1);
        }
        // INVISIBLE keeps the right card's space in the layout instead of removing it.
        if (data2 == null) {
            rl_recommend_item1.setVisibility(View.INVISIBLE);
        }
    }

    private void setData(final RecommendInfo info, TextView tv_recommend_title, TextView tv_recommend_price, TextView tv_recommend_num, TextView tv_recommend_time, ImageView iv_recommend_item, RelativeLayout rl_recommend_item) {
        // Restores visibility that an earlier bind with a null data2 may have set to INVISIBLE on
        // this card.
        rl_recommend_item.setVisibility(View.VISIBLE);
        // The bid text uses a shorter prefix than RecommendAdapter's. The count string is passed
        // again to setSpan with the colour, and the returned span is the text shown.
        StringBuffer numPrefix = new StringBuffer("出价");
        numPrefix.append(info.getBidcount());
        numPrefix.append("次");
        int color = Color.parseColor("#D0021B");
        SpannableString numSpan = BizSystemMain.getInstance().getControl().setSpan(numPrefix.toString(),
                String.valueOf(info.getBidcount()), color, null);

        tv_recommend_title.setText(info.getPname());
        String price = String.valueOf(info.getNowprice());
        // The success price replaces the current price only when getSucctype() is 1 and
        // getDouble_type() is 0.
        if(info.getSucctype()==1&&info.getDouble_type()==0){
            price = String.valueOf(info.getSuccprice());
        }
        // Five or more characters use size 14 instead of 27, so "10000" gets 14 and "800" gets 27.
        // Setting a size in both branches resets a reused view.
        if(price.length()>=5){
            tv_recommend_price.setTextSize(14.0f);
        }else{
            tv_recommend_price.setTextSize(27.0f);
        }
        tv_recommend_price.setText(price);
        tv_recommend_num.setText(numSpan);
        tv_recommend_time.setText("结拍时间：" + ToolTimeMain.getInstance().getMDHmTime(info.getEndtime()));
        GlideUtil.getInstance().loadImg(mContext, info.getThumbUrl(), R.drawable.icon_normal,
                8, true, true, false, false,
                iv_recommend_item);
        // The click is reported with RecommendAdapter.class, the item name and its detail URL. The
        // inner listener casts the Context to BaseActivity to open that URL.
        rl_recommend_item.setOnClickListener(new MyOnClickListener(RecommendAdapter.class, info.getPname(), info.getDetailUrl(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)mContext).startWebview(info.getDetailUrl(),null,false);
            }
        }));
    }

}
