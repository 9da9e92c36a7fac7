/*
 * Hosts the main screen: a bottom bar built from getjNavBottoms(), with one fragment per
 * recognised tab shown in R.id.ll_frameLayout. initData creates the lists and calls
 * initTabbarView, which inflates each tab, pairs it with a fragment and click handler, and opens
 * tab 0. Every later switch goes through setFragmentPosition, which hides the tab at mLastIndex,
 * shows the new one, sets container and status bar colors and asks the fragment to refresh.
 * onResume and onNewIntent also route in from outside: queued router messages, a reload flag, and
 * pageKey or pagePosition extras.
 */
package com.mivatix.xspk.mod.biz.application.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.quaromex.WzFramwork.mod.biz.collect.serv.MyOnClickListener;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;
import com.quaromex.WzFramwork.mod.tool.webview.MyWebviewMain;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;
import com.quaromex.WzFramwork.partern.glide.GlideUtil;
import com.mivatix.xspk.R;
import com.mivatix.xspk.ignore.message.view.MessageFragment;
import com.mivatix.xspk.mod.biz.application.BizApplicationMain;
import com.mivatix.xspk.mod.biz.application.model.EWindowFocusChanged;
import com.mivatix.xspk.mod.biz.application.model.JNavBottom;
import com.mivatix.xspk.mod.biz.application.model.JParamsInfo;
import com.mivatix.xspk.mod.biz.home.view.CommonListFragment;
import com.mivatix.xspk.mod.biz.home.view.HomeFragment;
import com.mivatix.xspk.mod.biz.home.view.ListFragment;
import com.mivatix.xspk.mod.biz.router.BizRouterMain;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;
import com.mivatix.xspk.mod.biz.system.view.BaseActivity;
import com.mivatix.xspk.mod.biz.system.view.BaseFragment;
import com.mivatix.xspk.mod.biz.webview.view.MenuWebviewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements MessageFragment.OnFragmentInteractionListener {
    private boolean isFont;//判断当前界面是不是处于前台
    private long exitTime;//双击退出
    /**
     * When true, setFragmentPosition calls reFresh(true) on tabs already recorded in
     * mFreshFragment.
     */
    protected boolean reFreshAllFragments;
    private LinearLayout ll_bottom;//底部导航父类

    private MyWebview wv_main;
    protected List<BaseFragment> mFragments;//页面集合
    protected List<ImageView> mImageViews;//导航图标集合
    protected List<TextView> mTextViews;//导航文字集合
    protected List<Integer> mFreshFragment;//需要刷新的页面
    private RelativeLayout rl_container;
    private BizApplicationMain mMain;

    /**
     * Index of the tab currently shown; it starts at 0 and becomes the tab to hide on the next
     * switch.
     */
    protected int mLastIndex;//上一页标记
    /**
     * Maps a tab index to a color; setStatusBarColor fills it while in the foreground, and a tab
     * in this map is treated as full screen.
     */
    private Map<Integer, String> fullScreenFragment = new HashMap<>();
    /**
     * Fragment of the shown tab; onKeyDown and setStatusBarColor read it, so both need
     * initTabbarView to have run.
     */
    private BaseFragment currentFragment;
    /**
     * Overwritten for each tab during initTabbarView, so afterwards it holds the last tab's label.
     */
    private String navName;


    // 加载 RtsSDK 原生库
    static {
        // Runs once when the class is initialized, before onCreate; if the native library can't be
        // found, loading the class fails with UnsatisfiedLinkError.
        System.loadLibrary("RtsSDK");
    }

    //活动的启动：初始化变量，设置当前布局，创建webview，并加载网页，调初始化数据接口
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSoftInputAdfustPan();
        // mMain must be set before initData, because the first setFragmentPosition call reads
        // mMain.getControlApp().
        mMain = BizApplicationMain.getInstance();
        initView();
        initData();
        // A jumpUrl extra opens a webview page after the tabs exist; if jumpPageTitle is absent,
        // null is passed as the title.
        Intent intent = getIntent();
        if (intent.getStringExtra("jumpUrl") != null) {
            startWebview(intent.getStringExtra("jumpUrl"), intent.getStringExtra("jumpPageTitle"));
        }

    }

    public void initView() {
        ll_bottom = findViewById(R.id.ll_bottom);
        wv_main = findViewById(R.id.wv_main);
        rl_container = findViewById(R.id.rl_container);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies a tab switch from the new intent's pageKey or pagePosition extras.
        jumpToPage(intent);
    }

    /**
     * Appends this tab's fragment to mFragments and wires the tab's click to open position finalI,
     * the tab's index in jNavBottoms.
     */
    private void initNavItem(JNavBottom jNavBottom, View childAt, final int finalI
            , RelativeLayout ll_navitem, final String imgUrl, final List<JNavBottom> jNavBottoms) {
        final String routUrl = jNavBottom.getRoutUrl();
        final int audition = jNavBottom.getAudition();
        final String text = jNavBottom.getText();
        final String pageType = jNavBottom.getPageType();

        boolean selected = jNavBottom.isSelected();
        JParamsInfo params = jNavBottom.getParams();
        // Webview tabs always get a MenuWebviewFragment; clicking one highlights it and shows it
        // with textStatusBarFont false, even at index 0.
        if (pageType.equals("webview")) {//网址的Fragment
            MenuWebviewFragment menuWebviewFragment = new MenuWebviewFragment();
            menuWebviewFragment.setData(this, audition, routUrl, text, finalI);
            mFragments.add(menuWebviewFragment);
            // 路由跳转
            ll_navitem.setOnClickListener(new MyOnClickListener(MainActivity.class, text, routUrl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectNavItem(finalI, imgUrl, jNavBottoms);
                    setFragmentPosition(finalI, false);
                }
            }));
        } else {
            // For native tabs, only pageHome and pageCommon map to a fragment; any other page type
            // adds no fragment and leaves the tab without a click listener.
            ListFragment fragment = null;
            //原生界面
            if (pageType.equals("pageHome")) {
                fragment = new HomeFragment();
            } else if (pageType.equals("pageCommon")) {
                fragment = new CommonListFragment();
            }
            if (fragment != null) {
                fragment.setData(this, params, pageType, selected, finalI);
                mFragments.add(fragment);
                // 路由跳转
                ll_navitem.setOnClickListener(new MyOnClickListener(MainActivity.class, text, routUrl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setNativePosition(finalI, imgUrl, jNavBottoms, pageType);
                    }
                }));
            }
        }
        double proport = jNavBottom.getProport();
        // proport becomes the tab's layout weight with zero base width, so weights 1, 1 and 2 give
        // a quarter, a quarter and a half of the bar.
        if (proport > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, (float) proport);
            childAt.setLayoutParams(layoutParams);
        }
    }

    //切换到指定页面
    public void changeToHome(String pageKey) {
        // Looks up the tab index for pageKey through the control app, then switches as a native
        // tab, using that tab's selected image and page type.
        int pagePosition = getPagePosition(pageKey);
        List<JNavBottom> jNavBottoms = getjNavBottoms();
        setNativePosition(pagePosition, jNavBottoms.get(pagePosition).getImgUrl(), jNavBottoms, jNavBottoms.get(pagePosition).getPageType());
    }

    /**
     * Same switch, but by index; pagePosition must be a valid index into getjNavBottoms().
     */
    public void changeToHome(int pagePosition) {
        List<JNavBottom> jNavBottoms = getjNavBottoms();
        setNativePosition(pagePosition, jNavBottoms.get(pagePosition).getImgUrl(), jNavBottoms, jNavBottoms.get(pagePosition).getPageType());
    }

    /**
     * Position 0 passes textStatusBarFont true, giving a white container and setStatusBar(false)
     * unless the fragment has its own color; other positions pass false.
     */
    private void setNativePosition(int position, String imgUrl, List<JNavBottom> jNavBottoms, String pageType) {
        selectNavItem(position, imgUrl, jNavBottoms);
        //原生界面
        if (position == 0) {
            setFragmentPosition(position, true);
        } else {
            setFragmentPosition(position, false);
        }
    }

    /**
     * Repaints every tab: the chosen one gets the passed selected image and the others their
     * normal image. Any tab whose string is empty falls back to icon_index_fill.
     */
    private void selectNavItem(int position, String imgUrl, List<JNavBottom> jNavBottoms) {
        for (int i = 0; i < mTextViews.size(); i++) {
            int normalDrawable = R.drawable.icon_index_fill;
            if (i == position) {
                if (!TextUtils.isEmpty(imgUrl)) {
                    normalDrawable = BizSystemMain.getInstance().pControlApp.getImgFromStr(imgUrl);
                }
            } else {
                String normalImgUrl = jNavBottoms.get(i).getNormalImageUrl();
                if (!TextUtils.isEmpty(normalImgUrl)) {
                    normalDrawable = BizSystemMain.getInstance().pControlApp.getImgFromStr(normalImgUrl);
                }
            }
            GlideUtil.getInstance().loadImg(this, normalDrawable, normalDrawable, mImageViews.get(i));
        }
        // The selected label takes the highlight color and the others the dark color, the same
        // pair initNavText applies at build time.
        for (int i = 0; i < mTextViews.size(); i++) {
            if (i == position) {
                mTextViews.get(i).setTextColor(Color.parseColor("#CEA065"));
            } else {
                mTextViews.get(i).setTextColor(Color.parseColor("#171717"));
            }
        }
    }

    /**
     * mImageViews is filled in tab order, so index i matches mTextViews and jNavBottoms. The
     * selected image shows only when the item is flagged selected and has one; otherwise the
     * normal image shows, or icon_shop when that string is empty.
     */
    private void initNavImg(JNavBottom jNavBottom, ImageView iv_icon) {
        mImageViews.add(iv_icon);
        String navImgNomalUrl = jNavBottom.getNormalImageUrl();
        int normalDrawable = R.drawable.icon_shop;
        if (!TextUtils.isEmpty(navImgNomalUrl)) {
            normalDrawable = BizSystemMain.getInstance().pControlApp.getImgFromStr(navImgNomalUrl);
        }
        String navImgUrl = jNavBottom.getImgUrl();
        int drawable = normalDrawable;
        boolean selected = jNavBottom.isSelected();
        if (selected && !TextUtils.isEmpty(navImgUrl)) {
            drawable = BizSystemMain.getInstance().pControlApp.getImgFromStr(navImgUrl);
        }
        GlideUtil.getInstance().loadImg(this, drawable, iv_icon);
    }

    private void initNavText(JNavBottom jNavBottom, TextView tv_name) {
        mTextViews.add(tv_name);
        tv_name.setText(navName = jNavBottom.getText());
        // Labels are set in font size 12, using the highlight color for the selected tab and the
        // dark color for the others.
        if (jNavBottom.isSelected()) {
            ToolSystemMain.getInstance().getControlApp().setFontStyle(tv_name, 12, Color.parseColor("#CEA065"));
        } else {
            ToolSystemMain.getInstance().getControlApp().setFontStyle(tv_name, 12, Color.parseColor("#171717"));
        }
    }

    //初始化数据，并预加载网页数据
    public void initData() {
        // The lists are recreated here, so a reload starts empty; initTabbarView must run after
        // this because it appends to them.
        mFragments = new ArrayList<>();
        mImageViews = new ArrayList<>();
        mTextViews = new ArrayList<>();
        mFreshFragment = new ArrayList<>();
        //预加载网页，加快网页加载
        wv_main.loadUrl("https://precache.example/app/webview/precache/");
        //动态添加底部导航栏
        initTabbarView();
    }

    /**
     * For each item, inflates nav_item, wires its fragment and click, sets its label and icon,
     * then adds the view in order. The views, mTextViews and mImageViews therefore line up with
     * jNavBottoms by index.
     */
    private void initTabbarView() {
        // Clearing first keeps a reload from stacking a second set of tabs.
        ll_bottom.removeAllViews();
        final List<JNavBottom> jNavBottoms = getjNavBottoms();
        for (int i = 0; i < jNavBottoms.size(); i++) {
            final JNavBottom jNavBottom = jNavBottoms.get(i);
            final View childAt = LayoutInflater.from(this).inflate(R.layout.nav_item, null);
            final RelativeLayout ll_navitem = childAt.findViewById(R.id.ll_navitem);
            ImageView iv_icon = childAt.findViewById(R.id.iv_icon);
            TextView tv_name = childAt.findViewById(R.id.tv_name);
            // 跳转
            initNavItem(jNavBottom, childAt, i, ll_navitem, jNavBottom.getImgUrl(), jNavBottoms);
            //文字标题
            initNavText(jNavBottom, tv_name);
            //图标
            initNavImg(jNavBottom, iv_icon);
            ll_bottom.addView(childAt);
            // 初始化跳转
            if (i == 0) {
                // The first tab's page type and params are recorded on the control app as the
                // start page.
                BizApplicationMain.getInstance().getControlApp().setStartPageType(jNavBottom.getPageType());
                BizApplicationMain.getInstance().getControlApp().setStartParams(jNavBottom.getParams());
            }
        }
        // Opens tab 0 as the start tab, with the white status bar treatment.
        setFragmentPosition(0, true);
    }

    public void reloadTabbar() {
        // The flag is cleared first, so the check in onResume doesn't rebuild again on the next
        // resume.
        mMain.modelApi.setReloadBottomNav(false);
        if (mFragments.size() > 0) {
            // Each old fragment is removed in its own transaction before initData creates new
            // ones, so old fragments don't stay in the container under the new set.
            for (int i = 0; i < mFragments.size(); i++) {
                getSupportFragmentManager().beginTransaction().remove(mFragments.get(i)).commitAllowingStateLoss();
            }
        }
        initData();
    }

    //动态更改界面
    private void setFragmentPosition(int position, boolean textStatusBarFont) {
        mMain.getControlApp().setHomePagePostion(position);
        String tip = "#CEA065";
        // tip is the color saved for this tab by setStatusBarColor, else the default highlight. It
        // is used only when the fragment has no color of its own and textStatusBarFont is false.
        if (fullScreenFragment.containsKey(position)) {
            tip = fullScreenFragment.get(position);
        }
        //开启事务
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        currentFragment = mFragments.get(position);
        String statusBarLightColor = currentFragment.getStatusBarLightColor();
        // A fragment's own color wins: the container takes it, and setStatusBar gets the inverse
        // of isLightColor for that color.
        if (!TextUtils.isEmpty(statusBarLightColor)) {
            rl_container.setBackgroundColor(Color.parseColor(statusBarLightColor));
            setStatusBar(!BizSystemMain.getInstance().getControl().isLightColor(Color.parseColor(statusBarLightColor)));
        } else {
            rl_container.setBackgroundColor(Color.parseColor(textStatusBarFont ? "#FFFFFF" : tip));
            setStatusBar(!textStatusBarFont);
        }
        // Tabs with a saved full-screen color get their in-fragment nav hidden; all others show
        // it.
        if (fullScreenFragment.containsKey(position)) {
            currentFragment.setNavVisiable(View.GONE);
        } else {
            currentFragment.setNavVisiable(View.VISIBLE);
        }
        // 获取上一个界面
        BaseFragment baseFragment = mFragments.get(mLastIndex);
        mLastIndex = position;
        ft.hide(baseFragment);
        //判断该页面有没有被添加
        if (!currentFragment.isAdded()) {
            ft.add(R.id.ll_frameLayout, currentFragment);
        }
        ft.show(currentFragment);
        // A tab's first visit records it and calls reFresh(false); once reFreshAllFragments is
        // true, revisiting a recorded tab calls reFresh(true). With the flag false, every visit
        // takes the else path.
        if (reFreshAllFragments && mFreshFragment != null && mFreshFragment.contains(position)) {
            currentFragment.reFresh(true);
        } else {
            mFreshFragment.add(position);
            currentFragment.reFresh(false);
        }
        // commitAllowingStateLoss lets the switch commit even after the activity state has been
        // saved, without throwing.
        ft.commitAllowingStateLoss();
    }

    public int getCurrentFragmentCout() {
        return mLastIndex;
    }

    public void setReFreshAllFragments(boolean reFreshAllFragments) {
        this.reFreshAllFragments = reFreshAllFragments;
    }

    /**
     * Replaces the record of visited tabs that setFragmentPosition reads and appends to.
     */
    public void setmFreshFragment(List<Integer> mFreshFragment) {
        this.mFreshFragment = mFreshFragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is first offered to the current fragment; only if it declines does the double-press
        // exit apply.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            boolean b = currentFragment.onKeyDownCanBack();
            if (!b) {
                // Example: a press at 10,000 ms shows the toast and stores 10,000. A second press
                // at 11,500 is within 2000 ms and finishes, while one at 12,500 shows the toast
                // again.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
            // Every back-key press is consumed here, so the base class never sees it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        //宿主切换：出现或消失
        BusEventMain.getInstance().publish(new EWindowFocusChanged(hasFocus));
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    protected void onDestroy() {
        // Webview cookies are synced first, before the process is ended.
        MyWebviewMain.getInstance().getpControl().cookieSync();
        System.exit(0);//退出程序
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume, the queued router link is handled first, then a pending tab rebuild, then the
        // foreground flag, then the tab extras, so a jump lands on the rebuilt tabs.
        doRouteMsg();
        if (mMain.modelApi.isReloadBottomNav()) {
            reloadTabbar();
        }
        isFont = true;
        jumpToPage(getIntent());
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    }

    /**
     * Applies a tab request from intent extras: a non-empty pageKey or a pagePosition of 0 or more
     * triggers it, and the nav bar is shown first.
     */
    private void jumpToPage(Intent intent) {
        if (intent != null) {
            String pageKey = intent.getStringExtra("pageKey");
            int pagePosition = intent.getIntExtra("pagePosition", -1);
            if (!TextUtils.isEmpty(pageKey) || pagePosition >= 0) {
                // Applied once: a later resume keeps the tab the user chose since.
                intent.removeExtra("pageKey");
                intent.removeExtra("pagePosition");
                showNav();
                // pagePosition wins when both extras are given; -1, the default when the extra is
                // missing, falls back to the page key.
                if (pagePosition == -1) {
                    changeToHome(pageKey);
                } else {
                    changeToHome(pagePosition);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFont = false;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    //路由信息
    public void doRouteMsg() {
        // Takes the pending router message, if any. It opens only links whose scheme matches the
        // one checked here, whose trimmed path is /universal/h5 and which carry a non-empty url
        // query parameter; that url opens in a webview with no title.
        String routerMsg = BizRouterMain.getInstance().popRouterMsg();
        if (!TextUtils.isEmpty(routerMsg)) {
            Uri uri = Uri.parse(routerMsg);
            if ("iwangzhe".equals(uri.getScheme()) && uri.getPath() != null && uri.getPath().trim().equals("/universal/h5")) {
                String url = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(url)) {
                    startWebview(url, null);
                }
            }
        }
    }

    @Override
    public void hideBottomTabbar() {
        super.hideBottomTabbar();
        // Besides the base behaviour, this hides the activity's own bottom bar.
        ll_bottom.setVisibility(View.GONE);
    }

    @Override

    public void showBottomTabbar() {
        super.showBottomTabbar();
        ll_bottom.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isBottomTabbarShow() {
        return ll_bottom.getVisibility() == View.VISIBLE ? true : false;
    }

    /**
     * Unlike hideBottomTabbar, this only changes the bar's visibility and skips the base class.
     */
    public void hideNav() {
        ll_bottom.setVisibility(View.GONE);
    }

    public void showNav(){
        ll_bottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStatusBarColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            // Only while in the foreground is the color saved for the current tab;
            // setFragmentPosition then hides that tab's nav and reuses the color on later visits.
            if (isFont) {
                fullScreenFragment.put(mLastIndex, color);
            }
            currentFragment.setStatusBarLightColor(color);
            rl_container.setBackgroundColor(Color.parseColor(color));
            boolean lightColor = BizSystemMain.getInstance().getControl().isLightColor(Color.parseColor(color));
            setStatusBar(!lightColor);
        } else {
            // An empty color reverts to the default highlight color and leaves any saved per-tab
            // color as it is.
            String tip = "#CEA065";
            rl_container.setBackgroundColor(Color.parseColor(tip));
            boolean lightColor = BizSystemMain.getInstance().getControl().isLightColor(Color.parseColor(tip));
            setStatusBar(!lightColor);
        }
    }

    public boolean isFont() {
        return isFont;
    }

    /**
     * Delegates the lookup from page key to tab index to the module's control app.
     */
    public int getPagePosition(String pageKey) {
        return mMain.controlApp.getPagePosition(pageKey);
    }

    @Override
    protected String getPageName() {
        return "BizHome";
    }
}
