/*
 * Hosts one web page in a MyAppX5WebView, either as a tab page inside MainActivity (menu mode) or
 * as the content of a standalone screen, and links the page to native navigation, screen modes,
 * sharing, live push and play, and picture-in-picture. The host calls setData before the view is
 * built. onCreateView then wires the nav listener, the live managers, the intent filter, the views
 * and the first load, and onResume registers LongReceiver, which stays registered until onDestroy.
 * Requests from page script arrive as app-local broadcasts, and most of them pass through
 * checkMethod so that only the fragment whose web view recorded the call acts on it. Several
 * fields are shared across these paths: the two back-disable flags, the remembered nav and
 * close-icon visibility, the pending openData JSON and the picture-in-picture flag, whose urls are
 * also published through LivePlayPipManager for other instances.
 */
package com.mivatix.xspk.mod.biz.webview.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaromex.WzFramwork.WzFramworkApplication;
import com.quaromex.WzFramwork.mod.biz.collect.BizCollectMain;
import com.quaromex.WzFramwork.mod.biz.collect.serv.MyOnClickListener;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.control.WZAppShareJsInterface;
import com.quaromex.WzFramwork.mod.constants.FMAppConstants;
import com.quaromex.WzFramwork.mod.sdk.live.play.SdkLivePlayMain;
import com.quaromex.WzFramwork.mod.sdk.live.play.model.LivePlayInfo;
import com.quaromex.WzFramwork.mod.sdk.live.play.view.VideoPlayerActivity;
import com.quaromex.WzFramwork.mod.sdk.live.push.view.PushActivity;
import com.quaromex.WzFramwork.mod.tool.common.img.ToolImgMain;
import com.quaromex.WzFramwork.mod.tool.common.img.listener.CopyBitmapCallback;
import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;
import com.quaromex.WzFramwork.mod.tool.permission.PermissionUtils;
import com.quaromex.WzFramwork.mod.tool.permission.requestresult.IFloatingWindowPermissionListener;
import com.quaromex.WzFramwork.mod.tool.webview.interfaces.IEventListener;
import com.quaromex.WzFramwork.mod.tool.webview.interfaces.IOnPageFinished;
import com.quaromex.WzFramwork.mod.tool.webview.interfaces.IShouldOverrideUrlLoading;
import com.quaromex.WzFramwork.mod.tool.webview.interfaces.IWebChromeClient;
import com.quaromex.WzFramwork.mod.tool.webview.model.EWebviewDestory;
import com.quaromex.WzFramwork.mod.tool.webview.model.IScreenModeListener;
import com.quaromex.WzFramwork.mod.tool.webview.model.IWebviewGoListener;
import com.quaromex.WzFramwork.mod.tool.webview.view.IReloadListener;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyAppX5WebView;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.application.view.MainActivity;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;
import com.mivatix.xspk.mod.biz.imagerecognit.BizImageRecognitMain;
import com.mivatix.xspk.mod.biz.navbar.BizNavbarMain;
import com.mivatix.xspk.mod.biz.navbar.conf.NavActionEnum;
import com.mivatix.xspk.mod.biz.navbar.model.NavActionListener;
import com.mivatix.xspk.mod.biz.navbar.view.NavBar;
import com.mivatix.xspk.mod.biz.router.BizRouterMain;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;
import com.mivatix.xspk.mod.biz.system.model.EGetConfig;
import com.mivatix.xspk.mod.biz.system.view.BaseActivity;
import com.mivatix.xspk.mod.biz.system.view.BaseFragment;
import com.mivatix.xspk.mod.biz.webview.BizWebviewMain;
import com.mivatix.xspk.mod.biz.webview.control.BizWebviewControlApp;
import com.mivatix.xspk.mod.biz.webview.control.LivePlayManager;
import com.mivatix.xspk.mod.biz.webview.control.LivePlayPipManager;
import com.mivatix.xspk.mod.biz.webview.control.LivePushManager;
import com.mivatix.xspk.mod.biz.webview.serv.ELivePullState;
import com.mivatix.xspk.mod.biz.webview.serv.ELivePushState;
import com.mivatix.xspk.mod.sdk.share.SdkShareMain;
import com.mivatix.xspk.mod.sdk.share.control.event.IShareListener;
import com.mivatix.xspk.mod.sdk.share.model.ShareOriginalDataInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host screen reaches the overridden hooks reFresh, setNavVisiable, onKeyDownCanBack,
 * onPictureInPictureModeChanged and the status bar color accessors through BaseFragment.
 */
public class BaseWebviewFragment extends BaseFragment {

    /**
     * Set only through setData, not from onAttach. Branches that run when mIsMenuView is true cast
     * it to MainActivity, so a menu-mode fragment needs a MainActivity host.
     */
    public BaseActivity mActivity;
    /**
     * Taken from the BizWebviewMain singleton in onCreateView and used to push named events, such
     * as webview.back.clicked, to page script.
     */
    public BizWebviewControlApp mControl;
    private NavBar nav;
    /**
     * tv_back, tv_close and tv_title are nav items taken from the NavBar in initView, not views
     * found in the layout.
     */
    public TextView tv_back;
    private ProgressBar bar;
    public TextView tv_close;
    private TextView tv_error;
    private TextView tv_title;
    /**
     * Inflated only while null, so if the fragment's view is created again, the same hierarchy and
     * web view are returned instead of a fresh page.
     */
    public View routView;
    private SurfaceView live_surface;
    private SurfaceView video_view;
    private FrameLayout video_fullView;
    private NavActionListener navActionListener;
    private LivePushManager livePushManager;
    /**
     * Created once by initReceiver together with intentFilter and kept for the life of the
     * fragment.
     */
    private LongReceiver mLongReceiver;
    private IntentFilter intentFilter;
    /**
     * Pairs the single register call in onResume with the unregister in onDestroy;
     * unregisterReceiver throws if the receiver was never registered.
     */
    private boolean isReceiverRegistered;
    private LivePlayManager livePlayManager;
    private ImageView iv_live_logo;
    private ImageView iv_close;
    private ProgressBar pushPrograssBar;
    /**
     * True from onCreateView or onResume until onPause; DO_SETSCREENMODE is applied only while it
     * is true.
     */
    private boolean isOnCreate;
    /**
     * Becomes true on the first onPageFinished; reFresh uses it to tell a finished page from one
     * still loading.
     */
    private boolean isFirstLoadFinished = false;
    /**
     * While true, the next onPageFinished rewinds the history to its first entry and clears it,
     * which makes the loaded url the root. It starts true, and the reload listener sets it again.
     */
    private boolean isRefreshFirstUrl = true;
    /**
     * Follows onResume and onPause; NAVIGATION_SHOW broadcasts are ignored while it is false.
     */
    private boolean visible;
    public int audition;
    /**
     * The original url from setData. Reload, reFresh and the destroy event all refer to it, not to
     * the page currently shown.
     */
    public String url;
    public String title;
    private MyAppX5WebView mWebview;
    /**
     * Last mode received from a DO_SETSCREENMODE broadcast that was not a reset.
     */
    private int lastMode;
    public boolean isOpenNewView;
    /**
     * The same map is handed to the H5Meta script interface and is later filled and sent as share
     * data by share(); its fixed keys replace any values already stored under them.
     */
    Map<String, String> metaMap = new HashMap<>();
    /**
     * In menu mode, CLOSE and GOAPPHOME rewind the history instead of finishing the activity, and
     * pressing back with no history left does nothing.
     */
    private boolean mIsMenuView = false;
    /**
     * The desired nav visibility, kept so that onHiddenChanged and the normal-screen callback can
     * restore the nav after full screen or after the fragment is shown again.
     */
    private int mNavVisiable = View.VISIBLE;
    /**
     * Tab index of this page. It is compared with MainActivity.getCurrentFragmentCout so that
     * tab-wide broadcasts act only in the current tab.
     */
    private int mPosition;
    /**
     * Visibility of the floating close icon iv_close. setNavVisiable keeps it opposite to the nav,
     * and the LIVE_HIDE_CLOSEICON and LIVE_SHOW_CLOSEICON broadcasts set it directly.
     */
    private int mCloseVisiable = View.GONE;
    private String statusBarLightColor = "";
    /**
     * When the floating window permission is granted, the small-screen live player opens from this
     * fragment's activity.
     */
    IFloatingWindowPermissionListener permissionListener = new IFloatingWindowPermissionListener() {
        @Override
        public void onSucess() {
            showSmallScreenLive();
        }
    };

    /**
     * Must run before onCreateView, because initData reads url, mActivity and mIsMenuView to load
     * the page. A null url makes a standalone host finish at once, while a MainActivity host keeps
     * an empty page.
     */
    public void setData(BaseActivity mActivity, int audition, String url, String title, boolean isOpenNewView, boolean mIsMenuView,
                        int mPosition) {
        this.mActivity = mActivity;
        this.audition = audition;
        this.url = url;
        this.title = title;
        this.isOpenNewView = isOpenNewView;
        this.mIsMenuView = mIsMenuView;
        this.mPosition = mPosition;
    }


    /**
     * Also runs when the view is created again, reusing routView but rebuilding the nav listener
     * and live managers and loading the url again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset so that a re-created view counts as unloaded until its first onPageFinished.
        isFirstLoadFinished = false;
        WzFramworkApplication.getmAppStatus().setTabName("");
        // 1.处理nav相关动作
        navActionListener = new NavActionListener() {
            @Override
            public void doAction(NavActionEnum navActionEnum, String dids) {
                switch (navActionEnum) {
                    // When the page has disabled nav back (HISTORY_BACK_DISABLE with pos nav, or
                    // with any pos other than sys), the click is not handled natively. It is sent
                    // to the page as webview.back.clicked with pos nav instead.
                    case BACK:
                        if (!isNavDisableBackword) {
                            onBackClick();
                        } else {
                            JSONObject object = new JSONObject();
                            object.put("pos", "nav");
                            mControl.appToWebpush(mWebview, "webview.back.clicked", object);
                        }

                        break;
                    case CLOSE:
                        // A standalone page closes its screen with a fade; a menu page stays open
                        // and only drops its history.
                        if (!mIsMenuView) {
                            if (mActivity != null) {
                                mActivity.finish();
                                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        } else {// 菜单模式根据情况清除浏览记录
                            // getCurrentIndex is the position in the back list, so stepping back
                            // by it reaches entry 0. For index 3, goBackOrForward(-3) lands on the
                            // first page, and clearHistory then leaves nothing to go back to,
                            // which is why back and close are hidden.
                            int step = mWebview.getCurrentIndex();
                            if (step > 0) {
                                mWebview.goBackOrForward(-step);
                            }
                            mWebview.clearHistory();
                            tv_back.setVisibility(View.GONE);
                            tv_close.setVisibility(View.GONE);
                        }
                        break;
                    case SHARE:
                        share();
                        break;
                    case H5ACTION:
                        doH5Action(dids);
                        break;
                    default:
                        break;
                }
            }
        };

        if (routView == null) {
            routView = inflater.inflate(R.layout.fragment_mywebview_menu, container, false);
        }

        // New managers are made on each onCreateView, and they share one control object with the
        // rest of this fragment.
        mControl = BizWebviewMain.getInstance().getpControlApp();
        livePlayManager = new LivePlayManager(mControl);
        livePushManager = new LivePushManager(mControl);


        // The receiver stays registered until onDestroy, so a view created again keeps it.
        if (mLongReceiver == null) {
            initReceiver();
        }
        // initView must run first, because initData uses mWebview and the nav title found there.
        initView();
        initData();
        // The reload listener loads the original url, not the current page, and sets
        // isRefreshFirstUrl so the history is trimmed again once that load finishes.
        mWebview.setData(this.url, mIsMenuView, new IReloadListener() {
            @Override
            public void reload() {
                if (tv_close != null) {
                    tv_close.setVisibility(View.GONE);
                }
                isRefreshFirstUrl = true;
                mWebview.loadUrl(url);
            }
        });

        initEvent();
        isOnCreate = true;

        return routView;
    }


    /**
     * Builds the filter only; registration waits for onResume. The literal actions UPGRADE_WINDOW
     * and ACTION_CLOSE_PIP are matched by the same strings in LongReceiver, and this class also
     * sends ACTION_CLOSE_PIP and WEBVIEW_OPEN_LOAD itself, so instances hear each other.
     */
    private void initReceiver() {
        mLongReceiver = new LongReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction(FMAppConstants.WZAPP_ROOTER_GOAPPHOME);
        intentFilter.addAction(FMAppConstants.WEBVIEW_LIVE_SHARE);
        intentFilter.addAction(FMAppConstants.WZAPP_DO_CLEARCACHE);
        intentFilter.addAction(FMAppConstants.DO_SETSCREENMODE);
        intentFilter.addAction(FMAppConstants.HISTORY_GO);
        intentFilter.addAction(FMAppConstants.FLOATWINDOW_PERMISSION);
        intentFilter.addAction(FMAppConstants.DO_LANDSCAPE);
        intentFilter.addAction(FMAppConstants.DO_UNLANDSCAPE);
        intentFilter.addAction(FMAppConstants.FS_CHOOSE_LOCALFILE);
        intentFilter.addAction(FMAppConstants.WEBVIEW_DOSHARETO_ACTION);
        intentFilter.addAction(FMAppConstants.BIZ_WEBVIEW_UIUPDATE);
        intentFilter.addAction("UPGRADE_WINDOW");
        intentFilter.addAction(FMAppConstants.TABBAR_SHOW);
        intentFilter.addAction(FMAppConstants.NAVIGATION_SHOW);
        intentFilter.addAction(FMAppConstants.LIVE_START_PUSH);
        intentFilter.addAction(FMAppConstants.LIVE_PAUSE_PUSH);
        intentFilter.addAction(FMAppConstants.LIVE_STOP_PUSH);
        intentFilter.addAction(FMAppConstants.DO_SWITCHCAMERA);
        intentFilter.addAction(FMAppConstants.WEBVIEW_CLOSE);
        intentFilter.addAction(FMAppConstants.LIVE_START_PLAY);
        intentFilter.addAction(FMAppConstants.LIVE_PAUSE_PLAY);
        intentFilter.addAction(FMAppConstants.OPEN_PIPWINDOW);
        intentFilter.addAction(FMAppConstants.LIVE_HIDE_CLOSEICON);
        intentFilter.addAction(FMAppConstants.LIVE_SHOW_CLOSEICON);
        intentFilter.addAction(FMAppConstants.WEBVIEW_OPEN);
        intentFilter.addAction(FMAppConstants.LIVE_SCREENSHOT);
        intentFilter.addAction("ACTION_CLOSE_PIP");
        intentFilter.addAction(FMAppConstants.WEBVIEW_OPEN_LOAD);
        intentFilter.addAction(FMAppConstants.APP_FOREGROUND_BACKGROUND);
        intentFilter.addAction(FMAppConstants.LIVE_PULL_STATE);
        intentFilter.addAction(FMAppConstants.LIVE_PUSH_STATE);
        intentFilter.addAction(FMAppConstants.WZAPP_LOG_OPEN);
        intentFilter.addAction(FMAppConstants.HISTORY_BACK_DISABLE);
        intentFilter.addAction(FMAppConstants.HOSTORY_BACK_ENABLE);
        intentFilter.addAction(FMAppConstants.DO_GETCONFIG);        //获取配置

    }

    private void initEvent() {
        // Tapping the error text reloads whatever page the web view currently holds.
        tv_error.setOnClickListener(new MyOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebview.reload();
            }
        }));

        // Inside MainActivity, the floating close icon stops any live push or play and goes back
        // one page; on any other host it closes the screen.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity instanceof MainActivity) {
                    webviewGoBack();
                } else {
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * Loads the page and connects the web view's callbacks: the event listener, the page-finished
     * handler, the url override and the chrome client.
     */
    private void initData() {
        // Returning early also skips the page listeners, the chrome client and the first load.
        if (url == null) {
            if (mActivity != null && !(mActivity instanceof MainActivity)) {
                mActivity.finish();
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            return;
        }
        if (tv_close != null) {
            tv_close.setVisibility(View.GONE);
        }
        tv_title.setVisibility(View.VISIBLE);
        // Limits the title's width to five ems. The text set here is later replaced by
        // onReceivedTitle and by the url at full progress.
        tv_title.setMaxEms(5);
        tv_title.setText(mWebview.getTitle());


        // Page script reaches metaMap under the name H5Meta.
        mWebview.addJavascriptInterface(new WZAppShareJsInterface(metaMap), "H5Meta");
        mWebview.setEventListener(new IEventListener() {
            @Override
            public void openBrowser(String url) {
                mWebview.openBrowser(url, mActivity);
            }

            @Override
            public void openActivity(Intent intent) {
                startActivity(intent);
            }

            // If the url is the page now shown in picture-in-picture, checkLiveUrl broadcasts
            // WEBVIEW_OPEN_LOAD so that window's screen comes forward, and true is returned.
            // Otherwise the url is wrapped with auth data and opened in a new MyWebviewActivity.
            @Override
            public boolean showCommonWebview(String url) {
                if (checkLiveUrl(url, LivePlayPipManager.getInstance().getPipUrl(), "")) {
                    return true;
                }


                mWebview.showCommonWebview(BizSystemMain.getInstance().pControlApp.wrapAuthUrl(url), mActivity, MyWebviewActivity.class);
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                return false;
            }

            @Override
            public void identifyPic(String url) {
                BizImageRecognitMain.getInstance().getControl().showPicScan(url);
            }
        });

        mWebview.setmIOnPageFinished(new IOnPageFinished() {
            @Override
            public void onPageFinished(String url) {
                // Only the first finish matters for reFresh; later finishes leave the flag true.
                if (!isFirstLoadFinished) {
                    isFirstLoadFinished = true;
                }
                // Only the first finish after a load of the original url trims the history. With
                // index 2, for example, the page steps back two entries to the first one and
                // clearHistory empties the back list, so back and close are hidden.
                if (isRefreshFirstUrl) {
                    isRefreshFirstUrl = false;
                    if (mWebview.canGoBack()) {
                        int step = mWebview.getCurrentIndex();
                        if (step > 0) {
                            mWebview.goBackOrForward(-step);
                        }
                        mWebview.clearHistory();

                        tv_back.setVisibility(View.GONE);
                        tv_close.setVisibility(View.GONE);
                    }
                }
                // Called on every finished page, not only the first.
                mWebview.cancleDownLoad(mActivity);
            }
        });
        mWebview.loadUrl(this.url);
        mWebview.isOpenNewView(isOpenNewView);
        // Returning true keeps the web view from navigating to a url that is already open in
        // picture-in-picture; the broadcast from checkLiveUrl brings that window's screen forward
        // instead.
        mWebview.setShouldOverrideUrlLoading(new IShouldOverrideUrlLoading() {
            @Override
            public boolean shouldOverrideUrlLoading(String url) {

                if (checkLiveUrl(url, LivePlayPipManager.getInstance().getPipUrl(), "")) {
                    return true;
                }
                return false;
            }
        });
        // Installs myWebChromeClient, which drives the progress bar, the title, the back and close
        // items, and full-screen video.
        loadWebViewInfo();
    }


    /**
     * @param isFreshen    外层菜单页面数据是否需要刷新
     */
    @Override
    public void reFresh(boolean isFreshen) {
        // There are three outcomes. With isFreshen false on a loaded page, the current page
        // reloads. Otherwise, if the page has not finished loading or its url differs from the
        // original, the history is rewound to the first entry and cleared. With isFreshen true, a
        // loaded page still at the original url is left as it is. The rewind does not load the
        // original url; it returns to whatever entry 0 holds.
        if (mWebview != null) {
            if (!isFreshen && isFirstLoadFinished) {
                mWebview.reload();
            } else if (!TextUtils.equals(mWebview.getUrl(), url) || !isFirstLoadFinished) {
                int step = mWebview.getCurrentIndex();
                if (step > 0) {
                    mWebview.goBackOrForward(-step);
                }
                mWebview.clearHistory();

                tv_back.setVisibility(View.GONE);
                tv_close.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the nav's right-button name to empty each time this page's view is created.
        BizNavbarMain.getInstance().getNavRightName().setNavActionRightName("");
    }

    @Override
    public void onResume() {
        // Marks the page as visible, which lets NAVIGATION_SHOW broadcasts take effect.
        visible = true;
        super.onResume();
        // Push resumes here and pauses in onPause, but play pauses only in onStop. Playback
        // therefore keeps running while the screen is paused but still visible, as in
        // picture-in-picture.
        if (livePushManager != null) {
            livePushManager.resumePush(mWebview);
        }
        if (livePlayManager != null) {
            livePlayManager.resumePlay();
        }
        if (mWebview != null) {
            mWebview.onResume();
        }
        // The flag makes registration happen once per instance, however many times the fragment
        // resumes.
        if (mActivity != null && !isReceiverRegistered) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The not-exported flag limits the receiver to broadcasts from this app; below
                // Tiramisu ContextCompat gives the same limit. The receiver is registered on the
                // first resume only and stays through pauses (a page in picture-in-picture or in
                // the background still acts on its broadcasts) until onDestroy.
                mActivity.registerReceiver(mLongReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                ContextCompat.registerReceiver(mActivity, mLongReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            }
            isReceiverRegistered = true;
        }
        isOnCreate = true;
    }

    /**
     * Reached only through permissionListener, after the floating window permission is granted.
     */
    private void showSmallScreenLive() {
        SdkLivePlayMain.getInstance().getControlApp().showSmallScreenLive(mActivity);
    }

    /**
     * Pauses the web view while the fragment is hidden and resumes it when the fragment is shown
     * again. On show, the remembered nav and close-icon visibility are applied again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (mWebview != null) {
                mWebview.onPause();
            }
        } else {
            if (mWebview != null) {
                mWebview.onResume();
            }
            if (nav != null) {
                nav.setVisibility(mNavVisiable);
                if (mNavVisiable == View.VISIBLE) {// 是全屏则进普通模式
                    ToolSystemMain.getInstance().getControlApp().setScreenMode(mActivity, 0, null, getListener());
                }

                setCloseVisible();
            }
        }
    }


    @Override
    public void onPause() {
        // Clearing visible and isOnCreate here turns NAVIGATION_SHOW and DO_SETSCREENMODE
        // broadcasts into no-ops until the next resume.
        visible = false;
        if (livePushManager != null) {
            livePushManager.pausePush(mWebview);
        }
        if (mWebview != null) {
            mWebview.onPause();
        }
        isOnCreate = false;
        super.onPause();
    }

    /**
     * Installed by loadWebViewInfo only after initView has run, so the nav, bar and title views it
     * touches are already set.
     */
    private IWebChromeClient myWebChromeClient = new IWebChromeClient() {

        // For full-screen page video, the nav and web view are hidden and the supplied view is
        // placed in video_fullView until onHideCustomView removes it.
        @Override
        public void onShowCustomView(View view) {
            nav.setVisibility(View.GONE);
            mWebview.setVisibility(View.INVISIBLE);
            video_fullView.addView(view);
            video_fullView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedTitle(String title) {
            tv_title.setText(title);
        }

        // The bar shows while progress is under 100 and hides at 100. For example, 30 makes it
        // visible at 30 percent, and 100 hides it.
        @Override
        public void onProgressChanged(String url, int newProgress) {
            if (bar != null) {
                if (newProgress < 100 && bar.getVisibility() == View.GONE) {
                    bar.setVisibility(View.VISIBLE);
                }
                bar.setProgress(newProgress);
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                }
            }
            // At full load, the title shows the url in place of the received title. Back and close
            // appear only when the web view has history; with no history, a menu page also hides
            // back and asks MainActivity to show its nav.
            if (newProgress == 100) {
                tv_title.setText(url);
                if (mWebview.canGoBack()) {
                    tv_back.setVisibility(View.VISIBLE);
                    tv_close.setVisibility(View.VISIBLE);
                } else {
                    if (mIsMenuView) {
                        tv_back.setVisibility(View.GONE);
                        ((MainActivity) mActivity).showNav();
                    }
                    tv_close.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onHideCustomView(View view) {
            // Leaving full-screen video sets the nav to VISIBLE, whatever mNavVisiable holds.
            video_fullView.removeView(view);
            video_fullView.setVisibility(View.GONE);
            mWebview.setVisibility(View.VISIBLE);
            nav.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Hands the chrome client to the web view together with the activity, this fragment and the
     * app's external file directory.
     */
    private void loadWebViewInfo() {
        mWebview.setWebChromeClient(mActivity, this, BizDeviceMain.getInstance().pControlApp.getExternalFileDir(), myWebChromeClient);
    }

    /**
     * Returns true only when picture-in-picture was actually entered. Every check must hold: a
     * host other than MainActivity, a live manager that needs it, support reported by mControl,
     * API 24 or later, not already in picture-in-picture, and no share in progress. The API check
     * comes before isInPictureInPictureMode, which exists only from API 24, so short-circuiting
     * keeps older devices from calling it.
     */
    public boolean openPip() {
        boolean result = false;
        if (!(mActivity instanceof MainActivity)) {
            if (livePlayManager != null) {
                if (livePlayManager.isNeedOpenPip() && mControl.isSupportPipMode(mActivity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        && !mActivity.isInPictureInPictureMode() && !SdkShareMain.getInstance().getControl().isShareing()) {
                    livePlayManager.openPip(mActivity);
                    result = true;
                }
            }
        }

        // Runs whether or not picture-in-picture opened, after isShareing has been read, so a
        // share in progress blocks only this one attempt.
        SdkShareMain.getInstance().getControl().revetShareStatus();
        return result;
    }

    @Override
    public void onStop() {
        // Play pauses on stop rather than on pause, which lets it continue in a visible
        // picture-in-picture window.
        super.onStop();
        if (livePlayManager != null) {
            livePlayManager.pausePlay(mWebview);
        }

    }

    /**
     * Set by onPictureInPictureModeChanged. Only the instance in picture-in-picture reacts to
     * ACTION_CLOSE_PIP and WEBVIEW_OPEN_LOAD, and on destroy that instance clears the shared pip
     * urls.
     */
    private boolean isInPictureInPictureMode = false;

    @Override
    public void onDestroy() {
        // The destroy event carries this page's original url and is published before anything is
        // torn down.
        EWebviewDestory destory = new EWebviewDestory();
        destory.setUrl(url);
        BusEventMain.getInstance().publish(destory);
        // Clearing the shared urls stops checkLiveUrl in other instances from redirecting to a
        // window that no longer exists.
        if (isInPictureInPictureMode) {// 小窗口的页面关闭
            LivePlayPipManager.getInstance().setPipUrl("");
            LivePlayPipManager.getInstance().setLiveUrl("");
        }
        if (livePushManager != null) {
            livePushManager.stopPush(mActivity, mWebview);
        }
        if (livePlayManager != null) {
            livePlayManager.stopPlay(mActivity);

        }
        // Unregisters only what onResume registered.
        if (mActivity != null && isReceiverRegistered) {
            mActivity.unregisterReceiver(mLongReceiver);
        }
        // A page screen that finishes in its onCreate (no url) is destroyed before its view exists.
        if (mWebview != null) {
            mWebview.destroy();
        }
        super.onDestroy();
    }

    /**
     * 返回码
     **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards each result to the web view, the system control and the webview control, in
        // that order. mWebview is used without a null check, so results are expected only after
        // the view exists.
        mWebview.onActivityResult(requestCode, resultCode, data);
        ToolSystemMain.getInstance().getControlApp().onActivityResult(requestCode, resultCode, data, mActivity);
        mControl.onActivityResult(mActivity, requestCode, resultCode, data, mWebview);
    }

    private void initView() {
        mWebview = routView.findViewById(R.id.main_web);
        bar = routView.findViewById(R.id.loading_process);
        tv_error = routView.findViewById(R.id.tv_error);
        nav = routView.findViewById(R.id.nav);

        // Applies any visibility that setNavVisiable stored before the view existed.
        nav.setVisibility(mNavVisiable);

        // The nav is built from the CommonH5Activity config with navActionListener as its click
        // handler, and only then are the back, close and title items read from it.
        nav.loadNavBarData("CommonH5Activity", navActionListener);
        tv_close = nav.getNavItem(NavActionEnum.CLOSE);
        tv_back = nav.getNavItem(NavActionEnum.BACK);
        tv_title = nav.getNavTitle();


        video_fullView = routView.findViewById(R.id.video_fullView);
        live_surface = routView.findViewById(R.id.live_surface);
        video_view = routView.findViewById(R.id.video_view);
        iv_live_logo = routView.findViewById(R.id.iv_live_logo);
        iv_close = routView.findViewById(R.id.iv_close);
        pushPrograssBar = routView.findViewById(R.id.pushPrograssBar);

    }


    /**
     * mWebview.onBackClick runs first in every case. With history, the page steps back. Without
     * history, a standalone page finishes its screen, first setting
     * BaseApplication.isNeedStartMain when a live player exists, and a menu page does nothing.
     */
    public void onBackClick() {
        mWebview.onBackClick();
        if (mWebview.canGoBack()) {
            mWebview.goBack();

        } else {
            if (!mIsMenuView) {
                if (mActivity != null) {
                    if (livePlayManager.isHasPlayer()) {
                        BaseApplication.isNeedStartMain = true;
                    }
                    mActivity.finish();
                    mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        }
    }

    /**
     * Hides the push surface, the video view and the logo, and stops push and play before stepping
     * back one page.
     */
    private void webviewGoBack() {
        if (livePushManager != null) {
            live_surface.setVisibility(View.GONE);
            livePushManager.stopPush(mActivity, mWebview);
        }
        if (livePlayManager != null) {
            video_view.setVisibility(View.GONE);
            iv_live_logo.setVisibility(View.GONE);
            livePlayManager.stopPlay(mActivity);
        }
        mWebview.goBack();
    }

    /**
     * Asks the share SDK to read meta data from the page. It then overwrites title, description,
     * url and copyUrl with the web view's title and url, and sets subType, from and image to empty
     * strings, before showing the share window. The share result callbacks are empty.
     */
    private void share() {
        SdkShareMain.getInstance().getControl().execGetDataFromMetas(mWebview);
        Map<String, String> mapInfo = metaMap;
        String url = mWebview.getUrl();
        String pageTitle = mWebview.getTitle();
        mapInfo.put("title", pageTitle);
        mapInfo.put("description", pageTitle);
        mapInfo.put("subType", "");
        mapInfo.put("from", "");
        mapInfo.put("image", "");
        mapInfo.put("url", url);
        mapInfo.put("copyUrl", url);
        ShareOriginalDataInfo shareInfo = new ShareOriginalDataInfo();
        shareInfo.setmBitmap(null);
        shareInfo.setmDec(pageTitle);
        shareInfo.setmIconUrl("");
        shareInfo.setmUrl(url);
        shareInfo.setmTitle(pageTitle);
        shareInfo.setShareData(mapInfo);
        shareInfo.setSharePic(false);
        SdkShareMain.getInstance().getControl().showShareWindow(mActivity, mWebview, shareInfo, new IShareListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Object error) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 通知H5执行导航栏动作
     */
    private void doH5Action(String action) {
        // Serialising through JSONObject escapes the action; for dids refresh, the script is
        // WZWeb.exec('do.action',{"action":"refresh"}). Any failure to build or run the script is
        // swallowed.
        try {
            JSONObject object = new JSONObject();
            object.put("action", action);
            String js = "WZWeb.exec('do.action'," + object.toString() + ")";
            BusEventMain.getInstance().mServ.jsExecute(mWebview, js);
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the main thread for each action in intentFilter. Most branches first call
     * checkMethod and stop when it returns true. BIZ_WEBVIEW_UIUPDATE, UPGRADE_WINDOW,
     * ACTION_CLOSE_PIP, WEBVIEW_OPEN_LOAD and APP_FOREGROUND_BACKGROUND skip that check, so every
     * registered instance sees them.
     */
    private class LongReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(FMAppConstants.BIZ_WEBVIEW_UIUPDATE)) {
                // Only the menu page in the current tab reacts. It passes MainActivity a list
                // holding its own position when isFont is true, or an empty list otherwise, and
                // then asks for all fragments to be refreshed.
                if (mIsMenuView) {
                    if (mPosition == ((MainActivity) mActivity).getCurrentFragmentCout()) {
                        List<Integer> pos = new ArrayList<>();
                        if (((MainActivity) mActivity).isFont()) {// 页面在最前台
                            pos.add(mPosition);
                            if (!mIsMenuView) {
                                reFresh(mIsMenuView);
                            }
                        }
                        ((MainActivity) mActivity).setmFreshFragment(pos);
                        ((MainActivity) mActivity).setReFreshAllFragments(true);
                    }

                }

            } else if (action.equals("UPGRADE_WINDOW")) {// 当前MainActivity正在激活的Fragment
                if (mIsMenuView && mPosition == ((MainActivity) mActivity).getCurrentFragmentCout()) {
                    BizSystemMain.getInstance().pControlApp.showUpgradeTips();
                }
            } else if (action.equals(FMAppConstants.HISTORY_GO)) {

                if (checkMethod(intent)) {
                    return;
                }

                // delta defaults to 0 when the extra is missing. The webviewClose callback closes
                // a standalone screen and leaves a menu page open.
                ToolSystemMain.getInstance().getControlApp().goBackOrForward(intent.getIntExtra("delta", 0), mWebview, new IWebviewGoListener() {
                    @Override
                    public void webviewClose() {
                        if (!mIsMenuView && mActivity != null) {
                            mActivity.finish();
                            mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    }
                });
            } else if (action.equals(FMAppConstants.FS_CHOOSE_LOCALFILE)) {


                if (checkMethod(intent)) {
                    return;
                }


                ToolSystemMain.getInstance().getControlApp().chooseLocalFile(mActivity);

            } else if (action.equals(FMAppConstants.DO_SETSCREENMODE)) {
                if (checkMethod(intent)) {
                    return;
                }
                // Ignored between onPause and the next resume. A reset clears both back-disable
                // flags and, unless a player or pusher exists, returns to normal mode 0; a reset
                // with live media returns before the margin is touched. Any other request applies
                // the sent mode (default 0) and the optional status bar color.
                if (isOnCreate) {
                    if (intent.getBooleanExtra("isReset", false)) {
                        isSysDisableBackword = false;
                        isNavDisableBackword = false;


                        if ((livePlayManager != null && livePlayManager.isHasPlayer()) || (livePushManager != null && livePushManager.isHasPusher())) {
                            return;
                        } else {
                            ToolSystemMain.getInstance().getControlApp().setScreenMode(mActivity, 0, null, getListener());

                        }
                    } else {
                        lastMode = intent.getIntExtra("mode", 0);
                        ToolSystemMain.getInstance().getControlApp().setScreenMode(mActivity, lastMode, intent.getStringExtra("statusBarColor"), getListener());
                    }
                    // Sets the web view's top margin back to 0 after the mode change.
                    setWebviewLayout(0);
                }

            } else if (action.equals(FMAppConstants.DO_LANDSCAPE)) {


                if (checkMethod(intent)) {
                    return;
                }


                // DO_LANDSCAPE passes 0 to setScreenOrient, and DO_UNLANDSCAPE passes 1.
                ToolSystemMain.getInstance().getControlApp().setScreenOrient(mActivity, 0);
            } else if (action.equals(FMAppConstants.DO_UNLANDSCAPE)) {


                if (checkMethod(intent)) {
                    return;
                }


                ToolSystemMain.getInstance().getControlApp().setScreenOrient(mActivity, 1);
            } else if (action.equals(FMAppConstants.WZAPP_DO_CLEARCACHE)) {

                if (checkMethod(intent)) {
                    return;
                }


                // The cleared size arrives as the msg extra and goes back to the page as cacheSize
                // with error_code 0.
                String cache = intent.getStringExtra("msg");

                JSONObject object = new JSONObject();
                object.put("cacheSize", cache);
                object.put("error_code", 0);
                BusEventMain.getInstance().getpControlApp().appToWebpush(mWebview, "cache.appClearInfo", "cache.appClearInfo", object);
            } else if (action.equals(FMAppConstants.WZAPP_ROOTER_GOAPPHOME)) {
                if (checkMethod(intent)) {
                    return;
                }

                String pageKey = intent.getStringExtra("pageKey");
                // -1 marks a missing position, in which case the tab is chosen by pageKey instead.
                int pagePosition = intent.getIntExtra("pagePosition", -1);

                // Inside MainActivity, nothing happens unless the web view has history. When it
                // does, the history is rewound and cleared, the nav is shown, and the tab switches
                // only when the position of pageKey differs from the current one.
                if (mActivity instanceof MainActivity) {
                    if (mWebview.canGoBack()) {
                        int step = mWebview.getCurrentIndex();
                        if (step > 0) {
                            mWebview.goBackOrForward(-step);
                        }
                        mWebview.clearHistory();

                        tv_back.setVisibility(View.GONE);
                        tv_close.setVisibility(View.GONE);
                        ((MainActivity) mActivity).showNav();
                        if (((MainActivity) mActivity).getPagePosition(pageKey) != ((MainActivity) mActivity).getCurrentFragmentCout()) {
                            if (pagePosition == -1) {
                                ((MainActivity) mActivity).changeToHome(pageKey);
                            } else {
                                ((MainActivity) mActivity).changeToHome(pagePosition);
                            }
                        }

                    }
                } else {
                    // A standalone page opens the main screen at pageKey and finishes itself.
                    if (!mIsMenuView) {
                        BizRouterMain.getInstance().jumpToMain(mActivity, pageKey, null, null, false);
                        mActivity.finish();
                        mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } else {// 菜单模式根据情况清除浏览记录
                        int step = mWebview.getCurrentIndex();
                        if (step > 0) {
                            mWebview.goBackOrForward(-step);
                        }
                        mWebview.clearHistory();
                        tv_back.setVisibility(View.GONE);
                        tv_close.setVisibility(View.GONE);
                        ((MainActivity) mActivity).showNav();
                        if (pagePosition == -1) {
                            ((MainActivity) mActivity).changeToHome(pageKey);
                        } else {
                            ((MainActivity) mActivity).changeToHome(pagePosition);
                        }
                    }
                }
            } else if (action.equals(FMAppConstants.WEBVIEW_DOSHARETO_ACTION)) {

                if (checkMethod(intent)) {
                    return;
                }


                // Menu pages share only when they are the current tab; a standalone page shares in
                // every case.
                if (mIsMenuView) {
                    if (mPosition == ((MainActivity) mActivity).getCurrentFragmentCout()) {
                        BizSystemMain.getInstance().getControl().doShareTo(mActivity, mWebview);
                    }
                } else {
                    BizSystemMain.getInstance().getControl().doShareTo(mActivity, mWebview);
                }
            } else if (action.equals(FMAppConstants.WEBVIEW_LIVE_SHARE)) {
                if (checkMethod(intent)) {
                    return;
                }

                if (mWebview != null) {
                    WzFramworkApplication.getmShare().liveShare(mActivity, intent.getStringExtra("data"), mWebview);
                }
            } else if (action.equals(FMAppConstants.TABBAR_SHOW)) {
                if (checkMethod(intent)) {
                    return;
                }

                // 0 hides the bottom tab bar; any other value, or a missing extra, shows it.
                if (intent.getIntExtra("show", 1) == 0) {
                    mActivity.hideBottomTabbar();
                } else {
                    mActivity.showBottomTabbar();
                }

            } else if (action.equals(FMAppConstants.NAVIGATION_SHOW)) {
                if (checkMethod(intent)) {
                    return;
                }

                if (!visible) {
                    return;
                }
                if (intent.getIntExtra("show", 1) == 0) {// 隐藏
                    displayNavigation(View.GONE);

                } else {// 显示
                    displayNavigation(View.VISIBLE);
                }
            } else if (action.equals(FMAppConstants.FLOATWINDOW_PERMISSION)) {// 系统悬浮窗权限设置
                if (checkMethod(intent)) {
                    return;
                }
                PermissionUtils.reqFloatingWindowPermission(mActivity);
            } else if (action.equals(FMAppConstants.LIVE_START_PUSH)) {
                if (checkMethod(intent)) {
                    return;
                }
                // The surface is made visible before the url is checked, so an empty pushUrl
                // leaves it showing alongside the toast.
                live_surface.setVisibility(View.VISIBLE);

                String pushUrl = intent.getStringExtra("pushUrl");
                if (!TextUtils.isEmpty(pushUrl)) {
                    if (livePushManager != null) {
                        livePushManager.startPush(mActivity, pushUrl, mWebview, live_surface);
                    }
                } else {
                    mControl.showToast(mActivity, "推流链接不存在");
                }
            } else if (action.equals(FMAppConstants.LIVE_PAUSE_PUSH)) {
                if (checkMethod(intent)) {
                    return;
                }
                if (livePushManager != null) {
                    livePushManager.pausePush(mWebview);
                }
            } else if (action.equals(FMAppConstants.LIVE_STOP_PUSH)) {
                if (checkMethod(intent)) {
                    return;
                }
                if (livePushManager != null) {
                    livePushManager.stopPush(mActivity, mWebview);
                    live_surface.setVisibility(View.INVISIBLE);
                }

            } else if (action.equals(FMAppConstants.DO_SWITCHCAMERA)) {
                if (checkMethod(intent)) {
                    return;
                }
                if (livePushManager != null) {
                    livePushManager.switchCamera(mWebview);
                }
            } else if (action.equals(FMAppConstants.WEBVIEW_CLOSE)) {

                if (checkMethod(intent)) {
                    return;
                }

                // Inside MainActivity this behaves like the floating close icon. On any other host
                // it finishes the screen, first setting isNeedStartMain when a live player exists.
                if (mActivity instanceof MainActivity) {
                    webviewGoBack();
                } else {
                    if (livePlayManager.isHasPlayer()) {
                        BaseApplication.isNeedStartMain = true;
                    }
                    mActivity.finish();
                    mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            } else if (action.equals(FMAppConstants.LIVE_START_PLAY)) {
                if (checkMethod(intent)) {
                    return;
                }

                // liveData is parsed as LivePlayInfo with fastjson, and its live url, poster and
                // lsId feed startPlay.
                String liveData = intent.getStringExtra("liveData");
                LivePlayInfo livePlayInfo = JSONObject.parseObject(liveData, LivePlayInfo.class);
                String liveUrl = livePlayInfo.getLiveUrl();

                // ACTION_CLOSE_PIP goes out first, so an instance showing picture-in-picture
                // finishes before play starts here. This instance also receives the broadcast but
                // ignores it unless it is in picture-in-picture itself.
                Intent close = new Intent();
                close.setAction("ACTION_CLOSE_PIP");
                mActivity.sendBroadcast(close);

                if (livePlayManager != null) {
                    livePlayManager.startPlay(mActivity, mWebview, null, video_view, iv_live_logo, pushPrograssBar, livePlayInfo.getPosterUrl(), liveUrl,
                            livePlayInfo.getLsId());
                }
            } else if (action.equals(FMAppConstants.LIVE_PAUSE_PLAY)) {
                if (checkMethod(intent)) {
                    return;
                }
                if (livePlayManager != null) {
                    livePlayManager.pausePlay(mWebview);
                }
            } else if (action.equals(FMAppConstants.OPEN_PIPWINDOW)) {// h5开启画中画
                if (checkMethod(intent)) {
                    return;
                }

                openPip();
            } else if (action.equals(FMAppConstants.LIVE_HIDE_CLOSEICON)) {// 关闭图标隐藏
                if (checkMethod(intent)) {
                    return;
                }
                mCloseVisiable = View.GONE;
                setCloseVisible();
            } else if (action.equals(FMAppConstants.LIVE_SHOW_CLOSEICON)) {// 关闭图标显示
                if (checkMethod(intent)) {
                    return;
                }
                mCloseVisiable = View.VISIBLE;
                setCloseVisible();
            } else if (action.equals(FMAppConstants.WEBVIEW_OPEN)) {
                if (checkMethod(intent)) {
                    return;
                }
                // Stored in a field rather than a local, because when openPip succeeds, the open
                // is carried out later by onPictureInPictureModeChanged, which reads openData.
                openData = intent.getStringExtra("data");
                JSONObject jsonObject = JSON.parseObject(openData);
                String url = jsonObject.getString("url");

                // A url already shown in picture-in-picture is redirected to that window, and
                // nothing new opens.
                if (checkLiveUrl(url, LivePlayPipManager.getInstance().getPipUrl(), "")) {
                    return;
                }

                //如果没有开启画中画,直接打开webview
                if (!openPip()) {
                    webviewOpen();
                }
            } else if (action.equals(FMAppConstants.LIVE_PULL_STATE)) {// 获取直播拉流的状态

                if (checkMethod(intent)) {
                    return;
                }

                ELivePullState pullState = new ELivePullState();//获取拉流状态
                // Without a manager, the event keeps its own default state.
                pullState.setLivePullState(livePlayManager != null ? livePlayManager.getLiveState() : pullState.getLivePullState());
                BusEventMain.getInstance().publish(pullState);
            } else if (action.equals(FMAppConstants.LIVE_PUSH_STATE)) {// 获取直播推流的状态

                if (checkMethod(intent)) {
                    return;
                }

                ELivePushState pushState = new ELivePushState();//获取推流状态
                pushState.setLivePushState(livePushManager != null ? livePushManager.getLiveState() : pushState.getLivePushState());
                BusEventMain.getInstance().publish(pushState);
            } else if (action.equals(FMAppConstants.LIVE_SCREENSHOT)) {
                if (checkMethod(intent)) {
                    return;
                }

                if (livePushManager != null) {
                    // The live surface is copied into a bitmap, cropped and scaled to a centred
                    // square, and encoded as base64. It is sent to the page as
                    // live.screenshot.result with the request's cid, or 0 when that extra is
                    // missing.
                    livePushManager.usePixelCopy(live_surface, new CopyBitmapCallback() {
                        @Override
                        public void callBack(Bitmap b) {
                            String base64 = ToolImgMain.getInstance().mServ.bitmapToBase64(ToolImgMain.getInstance().mServ.centerSquareScaleBitmap(b));
                            JSONObject object = new JSONObject();
                            object.put("cid", intent.getIntExtra("cid", 0));
                            object.put("img", base64);
                            mControl.appToWebpush(mWebview, "live.screenshot.result", object);
                        }
                    });

                }
            } else if (action.equals("ACTION_CLOSE_PIP")) {
                // Only the instance in picture-in-picture finishes its screen; other instances
                // ignore the broadcast.
                if (isInPictureInPictureMode) {
                    mActivity.finish();
                }
            } else if (action.equals(FMAppConstants.WEBVIEW_OPEN_LOAD)) {
                if (isInPictureInPictureMode) {
                    String url = intent.getStringExtra("url");
                    String liveUrl = intent.getStringExtra("liveUrl");
                    // Matches when the non-empty url equals this page's current url, or the
                    // non-empty liveUrl equals the url being played. checkLiveUrl sends an empty
                    // liveUrl, so its broadcasts match on url only.
                    if ((!TextUtils.isEmpty(url) && mWebview.getUrl().equals(url) || (!TextUtils.isEmpty(liveUrl) && liveUrl.equals(livePlayManager.getLiveUrl())))) {
                        if (isInPictureInPictureMode) {
                            Intent clearIntent = new Intent(mActivity, MyWebviewActivity.class);
                            // REORDER_TO_FRONT brings an existing MyWebviewActivity in the task to
                            // the front rather than starting a second one.
                            clearIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            mActivity.startActivity(clearIntent);
                        }
                    }
                }
            } else if (action.equals(FMAppConstants.APP_FOREGROUND_BACKGROUND)) {
                // Every registered instance tries openPip here, and hosts that are MainActivity
                // get false at once.
                openPip();
            } else if (action.equals(FMAppConstants.WZAPP_LOG_OPEN)) {
                if (checkMethod(intent)) {
                    return;
                }

                BizCollectMain.getInstance().getpControlApp().showFloatedLogWindow(mActivity);
            } else if (action.equals(FMAppConstants.HISTORY_BACK_DISABLE)) {
                if (checkMethod(intent)) {
                    return;
                }

                // pos nav disables only the nav back button, and sys disables only the system back
                // key. Any other value, including a missing one, disables both.
                String pos = intent.getStringExtra("pos");
                if ("nav".equals(pos)) {
                    isNavDisableBackword = true;
                } else if ("sys".equals(pos)) {
                    isSysDisableBackword = true;
                } else {
                    isSysDisableBackword = true;
                    isNavDisableBackword = true;
                }
            } else if (action.equals(FMAppConstants.HOSTORY_BACK_ENABLE)) {
                if (checkMethod(intent)) {
                    return;
                }

                // Mirrors HISTORY_BACK_DISABLE: nav, sys, or both for any other pos.
                String pos = intent.getStringExtra("pos");
                if ("nav".equals(pos)) {
                    isNavDisableBackword = false;
                } else if ("sys".equals(pos)) {
                    isSysDisableBackword = false;
                } else {
                    isSysDisableBackword = false;
                    isNavDisableBackword = false;
                }
            } else if (action.equals(FMAppConstants.DO_GETCONFIG)) {
                if (checkMethod(intent)) {
                    return;
                }

                // Reports nav and bottom tab bar visibility to the bus as 1 or 0.
                EGetConfig getConfig = new EGetConfig();
                getConfig.setNavigation(nav.getVisibility() == View.VISIBLE ? 1 : 0);
                getConfig.setTabbar(mActivity.isBottomTabbarShow() ? 1 : 0);
                BusEventMain.getInstance().publish(getConfig);
            }
        }
    }

    /**
     * Holds the WEBVIEW_OPEN JSON until webviewOpen uses it or onPictureInPictureModeChanged
     * forwards it; both paths set it back to empty.
     */
    private String openData = "";

    /**
     * Does nothing when openData is empty. The name field picks the screen: push opens
     * PushActivity with pageUrl and isPortrait 1, room opens VideoPlayerActivity with pageUrl, and
     * anything else opens MyWebviewActivity. Each screen gets url plus navigation and tabbar,
     * which default to 1 when absent. For {"url":"u","name":"room"}, that is VideoPlayerActivity
     * with pageUrl u, url u, navigation 1 and tabbar 1.
     */
    private void webviewOpen() {
        if (!TextUtils.isEmpty(openData)) {
            JSONObject jsonObject = JSON.parseObject(openData);
            String name = jsonObject.getString("name");
            String url = jsonObject.getString("url");

            // Uses BaseApplication's current activity both to build and to start the intent, so
            // that activity must be non-null here.
            Intent intent = new Intent(BaseApplication.getCurrentActivity(), MyWebviewActivity.class);
            if (!TextUtils.isEmpty(name)) {
                if (name.equals("push")) {
                    intent = new Intent(BaseApplication.getCurrentActivity(), PushActivity.class);
                    intent.putExtra("pageUrl", url);
                    intent.putExtra("isPortrait", 1);
                } else if (name.equals("room")) {
                    intent = new Intent(BaseApplication.getCurrentActivity(), VideoPlayerActivity.class);
                    intent.putExtra("pageUrl", url);
                }
            }
            intent.putExtra("url", url);
            int navigation = jsonObject.containsKey("navigation") ? jsonObject.getIntValue("navigation") : 1;
            intent.putExtra("navigation", navigation);
            int tabbar = jsonObject.containsKey("tabbar") ? jsonObject.getIntValue("tabbar") : 1;
            intent.putExtra("tabbar", tabbar);

            BaseApplication.getCurrentActivity().startActivity(intent);

            openData = "";
        }
    }


    /**
     * Entering picture-in-picture hides the web view and records its url and the live url in
     * LivePlayPipManager, which checkLiveUrl reads in every instance. A pending open is then
     * handled: with no current activity it is broadcast as MAIN_WEBVIEW_OPEN and cleared,
     * otherwise webviewOpen starts it now. Leaving picture-in-picture clears the shared urls and
     * shows the web view again.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        this.isInPictureInPictureMode = isInPictureInPictureMode;
        if (isInPictureInPictureMode) {
            mWebview.setVisibility(View.GONE);
            LivePlayPipManager.getInstance().setPipUrl(mWebview.getUrl());
            LivePlayPipManager.getInstance().setLiveUrl(livePlayManager.getLiveUrl());
            if (BaseApplication.getCurrentActivity() == null) {// 不在最前台，发送广播
                Intent intent = new Intent();
                intent.setAction(FMAppConstants.MAIN_WEBVIEW_OPEN);
                intent.putExtra("openData", openData);
                mActivity.sendBroadcast(intent);
                openData = "";
            } else {// 在最前台，前台处理
                webviewOpen();
            }
        } else {
            LivePlayPipManager.getInstance().setPipUrl("");
            LivePlayPipManager.getInstance().setLiveUrl("");
            mWebview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 防止重复收到广播
     */
    private boolean checkMethod(Intent intent) {
        // A return of true means ignore the broadcast. The id of the page call arrives as
        // WEB_METHOD_KEY, and only a web view that recorded that id accepts it, removing the id so
        // that a repeated delivery is ignored. For example, if two fragments both receive a call
        // with id k recorded by fragment A's web view, A finds k, removes it and handles the call,
        // while B, and any later copy sent to A, get true.
        String webMethod = intent.getStringExtra("WEB_METHOD_KEY");
        if (mWebview.isJsMethodReceive(webMethod)) {
            mWebview.removeJsMethodReceive(webMethod);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The system back key follows the sys flag, just as the nav back button follows the nav flag.
     * The result is read after the back handling has run and reports whether the web view can
     * still go back.
     */
    @Override
    public boolean onKeyDownCanBack() {
        if (!isSysDisableBackword) {
            onBackClick();
        } else {
            JSONObject object = new JSONObject();
            object.put("pos", "sys");
            mControl.appToWebpush(mWebview, "webview.back.clicked", object);
        }

        if (mWebview.canGoBack()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置webview的上边距
     */
    private void setWebviewLayout(int topMargin) {
        // Replaces the web view's layout params with new full-size RelativeLayout params carrying
        // the given top margin; this class calls it only with 0.
        RelativeLayout.LayoutParams webviewLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webviewLayout.setMargins(0, topMargin, 0, 0);
        mWebview.setLayoutParams(webviewLayout);
    }

    /**
     * Returns a new listener on each call. Normal mode shows the nav again and resets the status
     * bar color with null, but only when mNavVisiable is VISIBLE. Full-screen mode hides the nav
     * and applies a color only if one is given.
     */
    private IScreenModeListener getListener() {
        return new IScreenModeListener() {
            @Override
            public void normalScreenMode() {
                if (mNavVisiable == View.VISIBLE) {
                    nav.setVisibility(View.VISIBLE);
                    mActivity.setStatusBarColor(null);
                }
            }

            @Override
            public void fullScreenMode(String statusBarColor) {
                if (!TextUtils.isEmpty(statusBarColor)) {
                    mActivity.setStatusBarColor(statusBarColor);
                }
                nav.setVisibility(View.GONE);
            }
        };
    }

    /**
     * The close icon is hidden when the nav is VISIBLE and shown when it is GONE or INVISIBLE. nav
     * may be null before initView, in which case initView applies the stored value later.
     */
    @Override
    public void setNavVisiable(int visiable) {
        mNavVisiable = visiable;
        if (nav != null) {
            nav.setVisibility(mNavVisiable);
        }
        if (mNavVisiable == View.VISIBLE) {
            mCloseVisiable = View.GONE;
        } else {
            mCloseVisiable = View.VISIBLE;
        }
        setCloseVisible();
    }

    /**
     * Guarded because setNavVisiable can run before initView; onHiddenChanged applies the value
     * again when the fragment is shown.
     */
    private void setCloseVisible() {
        if (iv_close != null) {
            iv_close.setVisibility(mCloseVisiable);
        }
    }


    /**
     * @param show View.VISIBLE显示导航栏，View.GONE隐藏导航栏
     */
    private void displayNavigation(int show) {
        // Hiding passes 0 to setFullScreenMode and showing passes 1; showing also returns to
        // normal screen mode 0. nav is used without a null check, so this needs the view to exist.
        mNavVisiable = show;
        ToolSystemMain.getInstance().getControlApp().setFullScreenMode(mActivity, show == View.GONE ? 0 : 1);
        if (show == View.VISIBLE) {// 是全屏则进普通模式
            ToolSystemMain.getInstance().getControlApp().setScreenMode(mActivity, 0, null, getListener());
        }
        nav.setVisibility(show);
    }

    /**
     * Stored only for the host to read back; nothing else in this class reads the value.
     */
    @Override
    public String getStatusBarLightColor() {
        return statusBarLightColor;
    }

    @Override
    public void setStatusBarLightColor(String statusBarLightColor) {
        this.statusBarLightColor = statusBarLightColor;
    }

    /**
     * isSysDisableBackword governs the system back key and isNavDisableBackword the nav back
     * button. Both are set by HISTORY_BACK_DISABLE and cleared by HOSTORY_BACK_ENABLE or by a
     * reset DO_SETSCREENMODE.
     */
    private boolean isSysDisableBackword;
    private boolean isNavDisableBackword;

    /**
     * Returns true after broadcasting WEBVIEW_OPEN_LOAD when url is non-empty and equals pipUrl or
     * liveUrl. Every caller passes an empty liveUrl, so only a pip match counts, and with no
     * picture-in-picture the empty pipUrl never equals a non-empty url. For example, url a with
     * pipUrl a gives true, while url a with an empty pipUrl gives false.
     */
    private boolean checkLiveUrl(String url, String pipUrl, String liveUrl) {
        if (!TextUtils.isEmpty(url) && (url.equals(liveUrl) || url.equals(pipUrl))) {
            Intent intent = new Intent();
            intent.setAction(FMAppConstants.WEBVIEW_OPEN_LOAD);
            intent.putExtra("url", url);
            intent.putExtra("liveUrl", liveUrl);
            mActivity.sendBroadcast(intent);
            return true;
        }

        return false;
    }

}
