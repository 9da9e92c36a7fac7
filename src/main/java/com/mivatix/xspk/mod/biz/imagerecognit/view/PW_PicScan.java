/*
 * Builds a small popup menu that offers share, scan and save actions for a picture. The
 * constructor inflates the layout, sizes the window to its content, makes it focusable and
 * closable by an outside touch, then binds the three text rows and their click handlers. Each row
 * calls the matching method on the registered listener and then dismisses the popup. The scan row
 * starts hidden until setViewVisiable(1) is called. A listener must be set with
 * setOnIPicSanListaner before any row is tapped, because the handlers call it without a check.
 */
package com.mivatix.xspk.mod.biz.imagerecognit.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;
import com.mivatix.xspk.R;

public class PW_PicScan extends PopupWindow {

    private View popView;
    private Activity mActivity;
    private TextView tv_share;
    private TextView tv_scan;
    private TextView tv_load;
    private View view_scan;
    private IPicSanListaner mIPicSanListaner;

    public PW_PicScan(Activity activity){
        this.mActivity = activity;
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the inflated view gets no layout params from a container, so the
        // popup's own wrap-content width and height decide its size.
        popView = inflater.inflate(R.layout.popwin_picscan, null);

        this.setBackgroundDrawable(new BitmapDrawable());
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(popView);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        //设置弹出窗体可点击
        this.setFocusable(true);
        // Together with focusability and a background, this lets a tap outside the popup dismiss
        // it.
        this.setOutsideTouchable(true);

        initView();
        initListener();
    }

    private void initView() {
        tv_share = popView.findViewById(R.id.tv_share);
        tv_scan = popView.findViewById(R.id.tv_scan);
        tv_load = popView.findViewById(R.id.tv_load);

        view_scan = popView.findViewById(R.id.view_scan);

        ToolSystemMain.getInstance().getControlApp().setFontStyle(new TextView[]{
                tv_share,tv_scan,tv_load
        });

        // The scan row and its companion view are hidden by default, so callers must ask for them
        // with type 1.
        setViewVisiable(0);

    }

    private void initListener() {
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after construction still
                // receives the event.
                mIPicSanListaner.onSharePic();
                PW_PicScan.this. dismiss();
            }
        });

        tv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIPicSanListaner.onScanPic();
                PW_PicScan.this. dismiss();
            }
        });

        tv_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIPicSanListaner.onSavePic();
                PW_PicScan.this. dismiss();
            }
        });
    }

    //0:隐藏扫描项，1：显示扫描项
    public void setViewVisiable(int type){
       if (type == 0){
            tv_scan.setVisibility(View.GONE);
           view_scan.setVisibility(View.GONE);

        }else if(type ==1){
            tv_scan.setVisibility(View.VISIBLE);
           view_scan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces any earlier listener; the three click handlers all share this one reference.
     */
    public void setOnIPicSanListaner(IPicSanListaner pIPicSanListaner){
        mIPicSanListaner=pIPicSanListaner;

    }
    /**
     * Callbacks run before the popup is dismissed, one per menu row.
     */
    public interface IPicSanListaner {

        public  void onSharePic();
        public  void onScanPic();
        public  void onSavePic();

    }
}
