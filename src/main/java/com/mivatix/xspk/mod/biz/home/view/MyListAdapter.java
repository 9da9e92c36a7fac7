/*
 * Lays out one page as a RecyclerView. There is one row per section of mPageList and mData, and
 * the paiItems section is followed by extra rows that each show two recommend entries; a footer
 * comes last. getItemViewType maps a position to a Type ordinal from the section id, and
 * onCreateViewHolder builds the matching holder. onBindViewHolder shifts positions past the
 * recommend rows back to their section index. update refreshes the live holder and a row range
 * that starts after the sections and recommend rows.
 */
package com.mivatix.xspk.mod.biz.home.view;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivatix.xspk.mod.biz.home.BizListMain;
import com.mivatix.xspk.mod.biz.home.model.AdvDataInfo;
import com.mivatix.xspk.mod.biz.home.model.AuctionDataInfo;
import com.mivatix.xspk.mod.biz.home.model.FocusDataInfo;
import com.mivatix.xspk.mod.biz.home.model.MenuDataInfo;
import com.mivatix.xspk.mod.biz.home.model.RecommendDataInfo;
import com.mivatix.xspk.mod.biz.home.model.RecommendInfo;
import com.mivatix.xspk.mod.biz.home.view.focus.FocusPictureHolder;
import com.mivatix.xspk.mod.biz.home.view.foot.FootHolder;
import com.mivatix.xspk.mod.biz.home.view.live.LiveHolder;
import com.mivatix.xspk.mod.biz.home.view.menu.MenuHodler;
import com.mivatix.xspk.mod.biz.home.view.paimai.PaiMaiListHolder;
import com.mivatix.xspk.mod.biz.home.view.recommend.RecommendItemviewHolder;
import com.mivatix.xspk.mod.biz.home.view.recommend.RecommendviewHolder;

import java.util.ArrayList;

public class MyListAdapter extends RecyclerView.Adapter {

    private ArrayList<Object> mData;
    private ArrayList<String> mPageList;
    private Activity mContext;
    /**
     * -1 means there is no paiItems section; otherwise this is the section index after which the
     * recommend rows start.
     */
    private int mRecommendInfoIndex = -1;
    private ArrayList<RecommendInfo> mRecommendInfoList = new ArrayList<>();
    private String pageType;

    private BizListMain mMain;

    public MyListAdapter(Activity mContext, ArrayList<Object> mData, ArrayList<String> mPageList, String pageType) {
        this.mContext = mContext;
        this.mData = mData;
        this.mPageList = mPageList;

        // If several sections are paiItems, the last one wins. Without one, mRecommendInfoList
        // stays empty, so no recommend rows are counted.
        for (int i = 0; i < mPageList.size(); i++) {
            if (mPageList.get(i).equals("paiItems")){
                mRecommendInfoIndex = i;
                mRecommendInfoList = ((RecommendDataInfo) mData.get(i)).getData();
            }
        }
        this.pageType = pageType;
        mMain = BizListMain.getInstance();
    }

    /**
     * Replaces both lists but keeps mRecommendInfoIndex and mRecommendInfoList from the
     * constructor, and sends no change notification.
     */
    public void setData(ArrayList<Object> mData, ArrayList<String> mPageList) {
        this.mData = mData;
        this.mPageList = mPageList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is the Type ordinal returned by getItemViewType. RECOMMENDITEM and any
        // value not matched above go to the last branch.
        if (i == Type.FOCUS.ordinal()) {
            return new FocusPictureHolder(viewGroup, mContext);
        }else if(i == Type.MENU.ordinal()){
            return new MenuHodler(viewGroup, mContext);
        }else if(i == Type.PAIMAI.ordinal()){
            return new PaiMaiListHolder(viewGroup, mContext);
        }else if(i == Type.RECOMMEND.ordinal()){
            return new RecommendviewHolder(viewGroup, mContext);
        }else if(i == Type.FOOT.ordinal()){
            return new FootHolder(viewGroup, mContext);
        }else if(i == Type.LIVE.ordinal()){
            // Kept so that update can refresh the live holder.
            liveHolder = new LiveHolder(viewGroup, mContext);
            return liveHolder;
        }else{
            return new RecommendItemviewHolder(viewGroup, mContext);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof FootHolder) {
            initFootView((FootHolder)viewHolder);
        } else {
            if (position > getItemCount() + 1) {
                return;
            }
            // Sections after the paiItems section sit behind its recommend rows.
            int section = position > mRecommendInfoIndex ? position - (mRecommendInfoList.size() / 2 + mRecommendInfoList.size() % 2) : position;

            // Example: paiItems at index 2 with 5 entries gives 3 recommend rows at positions 3 to
            // 5, so position 6 binds section 6 - 3 = 3.
            if (viewHolder instanceof FocusPictureHolder) {
                ((FocusPictureHolder) viewHolder).onBindViewHolder(((FocusDataInfo) mData.get(section)).getData(),mContext);
            }else if (viewHolder instanceof MenuHodler) {
                ((MenuHodler) viewHolder).onBindViewHolder(((MenuDataInfo) mData.get(section)).getData());
            }else if (viewHolder instanceof PaiMaiListHolder) {
                ((PaiMaiListHolder) viewHolder).onBindViewHolder((AuctionDataInfo) mData.get(section));
            }else if (viewHolder instanceof RecommendviewHolder) {
                ((RecommendviewHolder) viewHolder).onBindViewHolder((RecommendDataInfo) mData.get(section));
            }else if (viewHolder instanceof LiveHolder) {
                liveHolder = (LiveHolder)viewHolder;
                liveHolder.onBindViewHolder((AdvDataInfo) mData.get(section));
            }else if (viewHolder instanceof RecommendItemviewHolder) {

                // Each recommend row shows entries index and index+1, so the row at
                // mRecommendInfoIndex + 1 shows entries 0 and 1. With 5 entries, the third row
                // gets entry 4 and null.
                int index = (position-mRecommendInfoIndex-1)*2;
                ArrayList<RecommendInfo> list = ((RecommendDataInfo) mData.get(mRecommendInfoIndex)).getData();
                if(list!=null&&list.size()>0){
                    ((RecommendItemviewHolder) viewHolder).
                            onBindViewHolder(list.size()>index?list.get(index):null, list.size()>(++index)?list.get(index):null);
                }
            }
        }
    }

    private void initFootView(FootHolder viewHolder) {
        // The footer says more is loading while the control reports more data for pageType;
        // otherwise it says there is no more data.
        boolean hasMoreData = mMain.getControlApp().isHasMore(pageType);
        if (hasMoreData) {
            viewHolder.onBindViewHolder("正在加载更多...");
        } else {
            viewHolder.onBindViewHolder("没有更多数据了");
        }
    }

    @Override
    public int getItemCount() {
        // Counts the sections, one row per pair of recommend entries rounded up, and the footer.
        // For example, 4 sections and 5 entries give 4 + 3 + 1 = 8.
        return mData.size() + mRecommendInfoList.size() / 2 + mRecommendInfoList.size() % 2 + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // In order: positions up to the paiItems section map straight to sections, then come the
        // recommend rows, then the remaining sections shifted back by the row count, and finally
        // the footer.
        if (mRecommendInfoIndex >= 0) {
            if (position <= mRecommendInfoIndex) {
                Integer type = getItemType(position);
                if (type != null) {
                    return type;
                }
            } else if ((position > mRecommendInfoIndex) && position <= mRecommendInfoIndex + mRecommendInfoList.size() / 2 + mRecommendInfoList.size() % 2) {
                return Type.RECOMMENDITEM.ordinal();
            }else if ((position <= mRecommendInfoIndex + mRecommendInfoList.size() / 2 + mRecommendInfoList.size() % 2)
                    ||!(position< mPageList.size() + mRecommendInfoList.size() / 2 + mRecommendInfoList.size() % 2)){
                return Type.FOOT.ordinal();
            }else {
                Integer type = getItemType(position-(mRecommendInfoList.size() / 2 + mRecommendInfoList.size() % 2));
                if (type != null) {
                    return type;
                }
            }
        } else if (position < mPageList.size()) {
            Integer type = getItemType(position);
            if (type != null) {
                return type;
            }

        }
        // Also reached when getItemType does not know a section id, so that section shows as a
        // footer row.
        return Type.FOOT.ordinal();
    }

    private Integer getItemType(int position) {
        // Maps a section id to a view type. imgLinks and goodsIds share the PAIMAI holder, and an
        // unknown id gives null.
        String pageid = mPageList.get(position);
        switch (pageid){
            case "sliderPics":
                return Type.FOCUS.ordinal();
            case "iconLinks"://分类导航
                return Type.MENU.ordinal();
            case "imgLinks":
                return Type.PAIMAI.ordinal();
            case "advPosition":
                return Type.LIVE.ordinal();
            case "goodsIds":
                return Type.PAIMAI.ordinal();
            case "paiItems":
                return Type.RECOMMEND.ordinal();
            default:
                return null;
        }
    }

    private LiveHolder liveHolder;

    /**
     * Refreshes the live holder, then marks number rows as changed starting at the footer
     * position. For example, with 4 sections and 5 entries the range starts at 4 + 3 = 7.
     */
    public void update(int number) {
        if(liveHolder!=null){
            liveHolder.update();
        }
        notifyItemRangeChanged(mData.size() + mRecommendInfoList.size() / 2 + mRecommendInfoList.size() % 2, number);
    }

    /**
     * getItemViewType returns these ordinals and onCreateViewHolder compares against them, so both
     * depend on the same constant order.
     */
    public enum Type {
        FOCUS, MENU, PAIMAI, RECOMMEND, RECOMMENDITEM,FOOT,LIVE
    }
}
