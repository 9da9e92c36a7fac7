/*
 * Row holder for the home list's normal_item_home layout; it inflates the row, stores the context,
 * and has no binding method.
 */
package com.mivatix.xspk.mod.biz.home.view.normal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivatix.xspk.R;

public class NormalHolder extends RecyclerView.ViewHolder {

    private Context mContext;

    public NormalHolder(ViewGroup parent, Context context) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        this(LayoutInflater.from(context).inflate(R.layout.normal_item_home , parent, false), context);
    }

    public NormalHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
    }
}
