/*
 * Footer row for the home list: it inflates foot_view_home, keeps its tips TextView, and shows
 * whatever text the caller passes on each bind.
 */
package com.mivatix.xspk.mod.biz.home.view.foot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivatix.xspk.R;

/**
 * 尾视图
 *
 */
public class FootHolder extends RecyclerView.ViewHolder
{
    private Context mContext;
    private TextView tips;
    public FootHolder(ViewGroup parent, Context context) {
        this(LayoutInflater.from(context).inflate(R.layout.foot_view_home, parent, false),context);
    }

    public FootHolder(View view, Context mContext) {
        super(view);
        this.mContext = mContext;
        tips=view.findViewById(R.id.tips);
    }

    /**
     * The same holder can be rebound with a new tip, and each call replaces the previous text.
     */
    public void onBindViewHolder(String tip) {
        tips.setText(tip);
    }
}
