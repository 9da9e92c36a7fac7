/*
 * A pull-to-refresh list page bound to one pageType. setData supplies the activity, request
 * params, page type, home flag and position; then onCreateView builds a receiver and filter, finds
 * the views and wires refresh and retry. Data is requested through the BizListMain control and
 * announced by broadcasts whose action names end in pageType. The receiver then calls updataUi,
 * which reads the cached lists and shows the empty text, updates the adapter, or builds a new one.
 * Subclasses add filter actions and handle each action after the base handling.
 */
package com.mivatix.xspk.mod.biz.home.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaromex.WzFramwork.mod.biz.collect.serv.MyOnClickListener;
import com.quaromex.WzFramwork.mod.constants.FMAppConstants;
import com.quaromex.WzFramwork.mod.sdk.live.play.SdkLivePlayMain;
import com.quaromex.WzFramwork.mod.sdk.live.play.view.VideoPlayerActivity;
import com.quaromex.WzFramwork.mod.sdk.live.push.view.PushActivity;
import com.quaromex.WzFramwork.mod.tool.permission.PermissionUtils;
import com.quaromex.WzFramwork.mod.tool.permission.requestresult.IFloatingWindowPermissionListener;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.Mgr;
import com.mivatix.xspk.mod.biz.application.model.JParamsInfo;
import com.mivatix.xspk.mod.biz.application.view.MainActivity;
import com.mivatix.xspk.mod.biz.home.BizListMain;
import com.mivatix.xspk.mod.biz.system.view.BaseFragment;
import com.mivatix.xspk.mod.biz.webview.view.MyWebviewActivity;

import java.util.ArrayList;

public abstract class ListFragment extends BaseFragment {

    /**
     * Inflated once and kept, so later calls to onCreateView return the same root view.
     */
    private View routView;

    private RecyclerView rl_home;
    private TextView tv_home;

    public MainActivity mActivity;
    public int mPosition;
    private ArrayList<Object> jPageDataInfo;
    private ArrayList<String> pageDataList;
    private JParamsInfo params;
    private String pageType;
    /**
     * Stays true until setData runs. It decides whether the webview-open action is handled here
     * and whether HomeFragment adds its extra actions.
     */
    public boolean isHome = true;

    private MyListAdapter adapter;
    /**
     * Refreshed on every scroll so that onScrollStateChanged can tell whether the footer row is
     * the last one visible.
     */
    private int lastVisibleItem = 0;
    private LinearLayoutManager linearLayoutManager;

    private BizListMain mMain;

    // 开启直播小窗口
    IFloatingWindowPermissionListener permissionListener = new IFloatingWindowPermissionListener(){
        @Override
        public void onSucess() {
            SdkLivePlayMain.getInstance().getControlApp().showSmallScreenLive(mActivity);
        }
    };

    /**
     * Must run before the view is created, because pageType goes into the filter's action names
     * and a null mActivity means the receiver is never registered.
     */
    public void setData(MainActivity mActivity, JParamsInfo params, String pageType, boolean isHome, int mPosition) {
        this.mActivity = mActivity;
        this.params = params;
        this.pageType = pageType;
        this.isHome = isHome;
        this.mPosition = mPosition;
    }

    public ListFragment() {
        // BizListMain is a singleton, so all list pages share one control and look up their data
        // by pageType.
        mMain = BizListMain.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation happens only once. The views below are looked up again from the same root on
        // each call.
        if (routView == null) {
            routView = inflater.inflate(R.layout.fragment_list, container, false);
        }

        // The receiver and filter must exist before onActivityCreated registers them. initView
        // must run before initRefreshLayout and initEvent, which use the views it finds.
        initBroadcastReceiver();
        initView();

        initData();
        initRefreshLayout();
        initEvent();

        return routView;
    }

    private SwipeRefreshLayout refreshLayout;

    private void initEvent() {
        // Tapping the empty-state text requests the page data again. The result arrives later as
        // an UPDATE or REBUILD broadcast, which redraws the page.
        tv_home.setOnClickListener(new MyOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BizListMain.getInstance().pControlApp.reqHomeData(params, pageType);
            }
        }));
    }

    private void initRefreshLayout() {
        //设置颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        //设置下拉刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initRefreshEvent();
            }
        });
    }

    //加载刷新数据
    public void initRefreshEvent() {
        if(refreshLayout!=null) {
            refreshLayout.setRefreshing(true);
        }
        mMain.getControlApp().reqHomeData(params,pageType);
        //一秒后设置不显示刷新
        Mgr.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(refreshLayout!=null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skipped when setData never supplied an activity. RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out, so only in-app senders reach this receiver.
        if (mActivity != null) {
            ContextCompat.registerReceiver(mActivity, mReceiver, mIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Lets the permission helper handle the result for the floating window request and call
        // permissionListener when it succeeds.
        PermissionUtils.onActivityResult(mActivity, requestCode, permissionListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from cached data, without a new request, each time the page resumes. Passing
        // false keeps an existing adapter.
        updataUi(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Does the same refresh as onResume when the fragment is shown again after being hidden.
        if(!hidden){
            updataUi(false);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mActivity != null) {
            // Uses the same mActivity check as registration, so the receiver is only unregistered
            // if it was registered. Receivers of earlier views went in initBroadcastReceiver.
            mActivity.unregisterReceiver(mReceiver);
        }
    }

    private MyReceiver mReceiver;
    private IntentFilter mIntentFilter;
    private void initBroadcastReceiver() {
        // A view created again gets a new receiver; the one registered for the earlier view goes.
        if (mReceiver != null && mActivity != null) {
            mActivity.unregisterReceiver(mReceiver);
        }
        mReceiver = new MyReceiver();
        mIntentFilter = new IntentFilter();
        // The UPDATE and REBUILD actions carry pageType as a suffix, so a page with pageType P
        // reacts only to BIZ_HOME_UI_UPDATE + P and BIZ_HOME_UI_REBUILD + P.
        mIntentFilter.addAction(FMAppConstants.BIZ_HOME_UI_UPDATE + pageType);
        mIntentFilter.addAction(FMAppConstants.BIZ_HOME_UI_REBUILD + pageType);
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mIntentFilter.addAction("UPGRADE_WINDOW");
        mIntentFilter.addAction(FMAppConstants.MAIN_WEBVIEW_OPEN);
        // Subclasses add their own actions to the same filter here, before onActivityCreated
        // registers it.
        registerListReceiver(mReceiver,mIntentFilter);
    }

    protected abstract void registerListReceiver(BroadcastReceiver mReceiver, IntentFilter mIntentFilter);

    /**
     * 广播接收器
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // UPDATE refreshes the existing adapter in place, while REBUILD below drops the
                // rows and builds a new adapter. Both hide the spinner first.
                if (action.equals(FMAppConstants.BIZ_HOME_UI_UPDATE + pageType)) {
                    if(refreshLayout!=null) {
                        refreshLayout.setRefreshing(false);
                    }
                    updataUi(false);
                } else if (action.equals(FMAppConstants.BIZ_HOME_UI_REBUILD + pageType)) {
                    if(refreshLayout!=null) {
                        refreshLayout.setRefreshing(false);
                    }
                    updataUi(true);
                } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    // On a connectivity change, the page data is requested again only if there is
                    // an active network that reports itself available.
                    ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                    if (netInfo != null && netInfo.isAvailable()) {
                        BizListMain.getInstance().pControlApp.reqHomeData(params, pageType);
                    }
                } else if(action.equals(FMAppConstants.MAIN_WEBVIEW_OPEN) && isHome){
                    // Every list page gets this action; only the selected start page opens it.
                    String mDateST = intent.getStringExtra("openData");
                    openNewWebview(mDateST,mActivity);
                }
                // Runs for every non-empty action, including those handled above, so subclasses
                // see UPGRADE_WINDOW and their own actions here.
                listReceiver(action);
            }
        }
    }

    protected abstract void listReceiver(String action);

    private void initView() {
        rl_home = routView.findViewById(R.id.rl_home);
        refreshLayout = routView.findViewById(R.id.refreshLayout);
        tv_home = routView.findViewById(R.id.tv_home);
    }

    /**
     * Starts both lists empty until updataUi replaces them with the control's lists for pageType.
     */
    private void initData() {
        jPageDataInfo = new ArrayList<>();
        pageDataList = new ArrayList<>();
    }

    /**
     * A null or empty page list shows the empty text instead of the list. With data, isReBuild
     * true clears the rows and builds a new adapter. With false, it updates the existing adapter
     * or, on the first call, builds one.
     */
    private void updataUi(boolean isReBuild) {
        jPageDataInfo = mMain.getControlApp().getJPageDataInfo(pageType);
        pageDataList = mMain.getControlApp().getPageDataList(pageType);
        if (pageDataList == null || pageDataList.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            tv_home.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            tv_home.setVisibility(View.GONE);
            if (isReBuild) {
                // Drops the current child views before a new adapter and layout manager are set.
                rl_home.removeAllViews();
                if (adapter == null) {
                    rl_home.addOnScrollListener(getScrollListener());
                }
                initRecyclerView(jPageDataInfo, pageDataList);
            } else {
                if (adapter != null) {
                    // Passes the count stored in showPageNumMap for this pageType.
                    // MyListAdapter.update marks that many rows as changed, starting at the footer
                    // position.
                    adapter.update(mMain.pControlApp.showPageNumMap.get(pageType));
                } else {
                    initRecyclerView(jPageDataInfo, pageDataList);
                    // The scroll listener is added only when the first adapter is built, here or
                    // in the rebuild path, so it is never added twice.
                    rl_home.addOnScrollListener(getScrollListener());
                }
            }
        }
    }

    /**
     * Each call replaces the adapter and layout manager fields. The scroll listener reads these
     * fields on each event, so it always uses the latest ones.
     */
    private void initRecyclerView(ArrayList<Object> jPageDataInfo, ArrayList<String> pageDataList) {
        adapter = new MyListAdapter(mActivity, jPageDataInfo, pageDataList, pageType);
        linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rl_home.setLayoutManager(linearLayoutManager);
        rl_home.setAdapter(adapter);
        rl_home.setItemAnimator(new DefaultItemAnimator());
    }

    private RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops and the last visible position is count minus one, the
                // footer is showing and the next page is requested. For example, 5 sections, 6
                // recommend entries and the footer give 5 + 3 + 1 = 9 items, so position 8
                // triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    //加载更多功能的代码
                    mMain.getControlApp().loadMoreHomePagedata(params, pageType);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 得到当前显示的最后一个item的位置
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        };
    }

    public void reFresh(boolean isTop) {
    }


    /**
     * Parses the JSON in date_str and opens MyWebviewActivity, or PushActivity for name "push", or
     * VideoPlayerActivity for name "room"; the last two also get pageUrl. Every target gets url,
     * plus navigation and tabbar flags that are 1 when the key is absent. Nothing happens for
     * empty text or a null activity.
     */
    public void openNewWebview(String date_str, Activity mActivity) {
        if (!TextUtils.isEmpty(date_str) && mActivity!=null) {
            JSONObject jObject = JSON.parseObject(date_str);
            String name = jObject.getString("name");
            String pageUrl = jObject.getString("url");
            Intent intent = new Intent(mActivity, MyWebviewActivity.class);
            if(!TextUtils.isEmpty(name)){
                if(name.equals("push")){
                    intent = new Intent(mActivity, PushActivity.class);
                    intent.putExtra("pageUrl",pageUrl);
                    intent.putExtra("isPortrait",1);
                }else if(name.equals("room")){
                    intent = new Intent(mActivity, VideoPlayerActivity.class);
                    intent.putExtra("pageUrl",pageUrl);
                }
            }
            intent.putExtra("url", pageUrl);
            intent.putExtra("navigation",jObject.containsKey("navigation") ? jObject.getIntValue("navigation") : 1);
            intent.putExtra("tabbar", jObject.containsKey("tabbar") ? jObject.getIntValue("tabbar") : 1);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDownCanBack() {
        return false;
    };

}
