/*
 * Controls the home list: it loads each page type's sections from the network or the local
 * database, parses each JSON section into a typed object and keeps results in per-page-type maps
 * that it also passes to the model. born restores the cached page and the stored privacy record;
 * create starts a five-minute server time sync and requests fresh data. A refresh clears the page
 * type's map entries, reparses, then asks the UI dealer to update when the section order is
 * unchanged or rebuild otherwise. Load-more appends to the paged paiItems section at an item
 * offset kept in countMap.
 */
package com.mivatix.xspk.mod.biz.home.control;

import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.EAppPhase;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.quaromex.WzFramwork.mod.biz.collect.model.ELogUpload;
import com.quaromex.WzFramwork.mod.biz.collect.serv.MyOnClickListener;
import com.quaromex.WzFramwork.mod.biz.popups.view.CommonTipsPW;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.net.core.NetCoreMain;
import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;
import com.mivatix.xspk.mod.Mgr;
import com.mivatix.xspk.mod.biz.account.BizAccountMain;
import com.mivatix.xspk.mod.biz.application.BizApplicationMain;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.application.model.JParamsInfo;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;
import com.mivatix.xspk.mod.biz.device.model.JLaunch;
import com.mivatix.xspk.mod.biz.home.BizListMain;
import com.mivatix.xspk.mod.biz.home.control.event.ListUiDealer;
import com.mivatix.xspk.mod.biz.home.model.AdvDataInfo;
import com.mivatix.xspk.mod.biz.home.model.AuctionDataInfo;
import com.mivatix.xspk.mod.biz.home.model.FocusDataInfo;
import com.mivatix.xspk.mod.biz.home.model.GoodsInfo;
import com.mivatix.xspk.mod.biz.home.model.JLiveList;
import com.mivatix.xspk.mod.biz.home.model.JPrivacyPolicyInfo;
import com.mivatix.xspk.mod.biz.home.model.JServTime;
import com.mivatix.xspk.mod.biz.home.model.MallDataInfo;
import com.mivatix.xspk.mod.biz.home.model.MenuDataInfo;
import com.mivatix.xspk.mod.biz.home.model.RecommendDataInfo;
import com.mivatix.xspk.mod.biz.home.model.RecommendInfo;
import com.mivatix.xspk.mod.biz.paike.BizPaiKeMain;
import com.mivatix.xspk.mod.biz.paike.mod.JPageData;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;
import com.mivatix.xspk.mod.biz.system.view.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BizListControlApp extends ControlApp {
    private BizListMain mMain;
    private static BizListControlApp instance;
    /**
     * Per page type, the section type strings in display order, kept index-aligned with the
     * objects in pageDataListMap.
     */
    public Map<String, ArrayList<String>> pageListMap = new HashMap<>();
    /**
     * The type list from before the last refresh, compared with the new one to choose an update or
     * a rebuild.
     */
    public Map<String, ArrayList<String>> pageOldListMap = new HashMap<>();
    public Map<String,ArrayList<Object>> pageDataListMap = new HashMap<>();
    /**
     * Item offset of the last loaded batch per page type; an absent key reads as 0 through
     * getStartCount.
     */
    public Map<String,Integer> countMap = new HashMap<>();
    /**
     * Page size reported by the latest paiItems section or load-more reply; it is added to
     * countMap to get the next offset.
     */
    public Map<String,Integer> showPageNumMap = new HashMap<>();
    /**
     * Id of the paiItems section, sent with each load-more request.
     */
    public Map<String,Integer> mIdMap = new HashMap<>();
    /**
     * The section type name whose index in pageListMap locates the paged section; only set when a
     * paiItems section is parsed.
     */
    public Map<String,String> typeMap = new HashMap<>();
    /**
     * Whether another load-more may run; an absent key reads as true through isHasMore.
     */
    public Map<String,Boolean> hasMoreMap = new HashMap<>();
    private ListUiDealer mHomeUiDealer;

    protected BizListControlApp(BizListMain main) {
        super(main);
        mMain = main;
    }

    /**
     * Lazy singleton; later calls return the first instance and ignore the argument.
     */
    public static BizListControlApp getInstance(BizListMain main) {
        if(instance == null) {
            instance = new BizListControlApp(main);
        }
        return instance;
    }

    @Override
    public void born() {
        // Created here so that later refreshes and load-mores can post update and rebuild messages
        // through it.
        mHomeUiDealer = ListUiDealer.getInstance(mMain, BaseApplication.getAppContext());
        mHomeUiDealer.born();
        // The stored privacy record only replaces the model's when the read succeeds with a
        // non-null object.
        CommonRes<JPrivacyPolicyInfo> res = mMain.pServApi.getJPrivacyPolicyInfoFromDb();
        if (res.isOk() && res.getResObj() != null) {
            mMain.pModelApi.setmJPrivacyPolicyInfo(res.getResObj());
        }

        // Shows the cached home page for the start page type before any network reply; update is
        // false, so no UI message is sent here.
        String pageType = BizApplicationMain.getInstance().getControlApp().getStartPageType();
        CommonRes<JPageData> pageDataCommonRes = mMain.pServApi.getHomePageInfoFromDb(pageType);
        if (!pageDataCommonRes.isOk() || pageDataCommonRes.getResObj() == null)
            return;
        parseHomeData(pageType, pageDataCommonRes.getResObj().getList(), false);
    }

    @Override
    public void create() {
        // The first time sync runs five minutes after create, not immediately.
        scheduleServTime();
        JParamsInfo mStartParams=BizApplicationMain.getInstance().getControlApp().getStartParams();
        String pageType= BizApplicationMain.getInstance().getControlApp().getStartPageType();
        // Requests a fresh first batch; its reply replaces what born restored from the database.
        reqHomeData(mStartParams,pageType);
    }
    /**
     * Shows the consent dialog only while the model's record is neither shown nor fresh. Agreeing
     * runs tipsConfirm; declining opens a second dialog whose decline exits the process and whose
     * agree also runs tipsConfirm.
     */
    public void initPrivacyPolicy() {
        if (!isShowPrivacyPolicy()) {
            BizApplicationMain.getInstance().getControlApp().showAgreementTipspwPW(BaseApplication.getCurrentActivity());
            SpannableString sp = getSpannableString("　　感谢您信任并使用示例应用的产品和服务，为了让您更好地了解我们是如何保护用户的个人信息，请您仔细阅读", "全文，并充分理解条款内容。");
            BizApplicationMain.getInstance().getControlApp().setTipsData("用户协议与隐私政策", sp, "不同意", "同意", false, false, new CommonTipsPW.ITipsListener() {
                @Override
                public void onCancel() {
                    SpannableString spNew = getSpannableString("　　不同意", "我们将无法为您提供服务");
                    BizApplicationMain.getInstance().getControlApp().setTipsData("", spNew, "不同意并退出", "同意", false, true, new CommonTipsPW.ITipsListener() {
                        @Override
                        public void onCancel() {
                            // Exits the whole process with status 0 when the user declines a
                            // second time.
                            System.exit(0);

                        }

                        @Override
                        public void onConfirm() {
                            tipsConfirm();
                        }
                    });
                    // Marks the record fresh once the second dialog is set up, so
                    // isShowPrivacyPolicy returns true and a later initPrivacyPolicy call shows
                    // nothing.
                    mMain.pModelApi.getmJPrivacyPolicyInfo().setFresh(true);
                }

                @Override
                public void onConfirm() {
                    tipsConfirm();
                }
            });
        }
    }

    /**
     * True when the model record has show or fresh set; tipsConfirm sets both, and the first
     * decline sets fresh.
     */
    public boolean isShowPrivacyPolicy() {
        if (mMain.pModelApi.getmJPrivacyPolicyInfo().isShow() || mMain.pModelApi.getmJPrivacyPolicyInfo().isFresh()) {
            return true;
        }
        return false;
    }

    private SpannableString getSpannableString(String desc, String endDesc) {

        SpannableString sp = new SpannableString(desc + "《隐私政策》和《用户协议》" + endDesc);
        // Each link opens a web view in the current activity, which is cast to BaseActivity.
        SpannableString span = setSpan( desc.length(), desc.length() + 6, sp, Color.parseColor("#00000000"), Color.parseColor("#2C86E4"), new MyOnClickListener(BizListControlApp.class,"《隐私政策》",new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((BaseActivity)BaseApplication.getCurrentActivity()).startWebview("https://app.example/poster/pub/privacy/",null,false);
            }
        }));
        // setSpan mutates and returns the object it receives, so sp, span and span2 are one
        // SpannableString carrying both links.
        SpannableString span2 = setSpan(desc.length() + 6 + 1, desc.length() + 6 + 1 + 6, span, Color.parseColor("#00000000"), Color.parseColor("#2C86E4"), new MyOnClickListener(BizListControlApp.class,"《用户协议》",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity)BaseApplication.getCurrentActivity()).startWebview("https://app.example/poster/pub/user-agreement/",null,false);

            }
        }));
        return span2;
    }
    private void tipsConfirm() {
        // Builds a new record rather than editing the model's, with both flags set and the app
        // version name, so isShowPrivacyPolicy returns true afterwards.
        JPrivacyPolicyInfo info = new JPrivacyPolicyInfo();
        info.setShow(true);
        info.setVersion(BizDeviceMain.getInstance().getVersion().getVersionName());
        info.setFresh(true);
        // The model is updated at once; the database write happens in the background.
        mMain.pControlApp.setJPrivacyPolicyInfo(info);
        /**
         * 隐私权限同意后，才进行初始化
         */

        Mgr.getInstance().phase(EAppPhase.APP_PHASE_BORN);
        // The dialog is dismissed only after the born phase call returns.
        BizApplicationMain.getInstance().getControlApp().tipsDismiss();
    }
    /**
     * A refresh always starts at offset 0; reqPaiKeHomePagedata records that offset in countMap.
     */
    public void reqHomeData(JParamsInfo info,final String pageType) {
        reqPaiKeHomePagedata(info, pageType, 0);
    }

    public void loadMoreHomePagedata(JParamsInfo info,final String pageType){
        // Does nothing once the last reply left hasMore false for this page type.
        if(isHasMore(pageType)==false)
            return;
        // The next offset is the last batch's offset plus the page size: with countMap 0 and page
        // size 10 the request starts at 10, and after it succeeds countMap holds 10 so the next
        // starts at 20.
        final int startCount=getStartCount(pageType);
        int pageNum=startCount;
        if(isHasMore(pageType)) {
            if (showPageNumMap != null && showPageNumMap.containsKey(pageType)) {
                pageNum = startCount + showPageNumMap.get(pageType);
            }
        }
        final int finalPageStartNum = pageNum;
        // Sends the paiItems section id recorded by the last parse along with the offset.
        BizPaiKeMain.getInstance().getpControl().reqPaiKeHomePagedata(info.getPageKey(), pageNum, mIdMap.get(pageType), new IResCallback<JPageData>() {
            @Override
            public void onFinish(CommonRes<JPageData> res) {
                if(res.isOk()){
                    // Finds the paged section by the index of typeMap's type name in the type
                    // list, so a prior parse of this page type must have recorded a paiItems
                    // section.
                    ArrayList<String> typeList = pageListMap.get(pageType);
                    int index = typeList.indexOf(typeMap.get(pageType));
                    ArrayList<Object> infoList = pageDataListMap.get(pageType);
                    RecommendDataInfo oldInfo = (RecommendDataInfo) infoList.get(index);
                    ArrayList<RecommendInfo> oldDataList = oldInfo.getData();

                    JPageData pageData = res.getResObj();
                    ArrayList<String> datalist = pageData.getList();
                    // Only the first element of the reply is read, and it is parsed as a paged
                    // section.
                    RecommendDataInfo moreInfo =  JSON.parseObject(datalist.get(0),RecommendDataInfo.class);

                    int showNum = moreInfo.getShowPageNum();
                    ArrayList<RecommendInfo> recommendInfos = moreInfo.getData();
                    // Appends the new items after the existing ones, keeping earlier items where
                    // they were.
                    for(int i=0;i<recommendInfos.size();i++){
                        oldDataList.add(recommendInfos.get(i));
                    }
                    oldInfo.setData(oldDataList);
                    infoList.set(index,oldInfo);
                    pageDataListMap.put(pageType,infoList);
                    mMain.pModelApi.setmPageDataListMap(pageDataListMap);
                    // The reply's page size replaces the stored one for computing the next offset.
                    showPageNumMap.put(pageType,showNum);
                    // More is cleared when the accumulated item count is below this request's
                    // start plus the page size.
                    if(oldDataList!=null&&oldDataList.size()<finalPageStartNum+showNum){
                        hasMoreMap.put(pageType,false);
                    }else{
                        hasMoreMap.put(pageType,true);
                    }
                    // The offset advances only on success, so after a failed reply the next call
                    // retries the same offset.
                    countMap.put(pageType, finalPageStartNum);
                    // Load-more leaves the section order unchanged, so an update message is
                    // enough.
                    updateHome(pageType);
                }
            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }
    /**
     * Returns 0 for a page type never loaded or just cleared.
     */
    public int getStartCount(String pageType){
        if(countMap!=null&&countMap.containsKey(pageType)){
            return countMap.get(pageType);
        }
        return 0;
    }
    public boolean isHasMore(String pageType){
        if(hasMoreMap!=null&&hasMoreMap.containsKey(pageType)){
            return hasMoreMap.get(pageType);
        }
        return true;
    }
    /**
     * This getter and the next read from the model rather than from this class's maps.
     */
    public ArrayList<Object> getJPageDataInfo(String pageType) {
        return mMain.pModelApi.getHomePageInfo(pageType);
    }
    public ArrayList<String> getPageDataList(String pageType){
        return mMain.pModelApi.getPageList(pageType);
    }
    public void rebuildHome(String pageType) {
        mHomeUiDealer.sendHomeUiRebuildMsg(pageType);
    }

    public void updateHome(String pageType) {
        mHomeUiDealer.sendHomeUiUpdateMsg(pageType);
    }
    private void scheduleServTime() {
        // Runs on Mgr's handler 5 * 60 * 1000 = 300000 ms after each scheduling.
        Mgr.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMain.pServApi.getServTime(new IResCallback<JServTime>() {
                    @Override
                    public void onFinish(CommonRes<JServTime> res) {
                        if (!res.isOk()) {
                            return;
                        }
                        JLaunch launch = BizDeviceMain.getInstance().getLaunch();
                        JServTime info = res.getResObj();
                        // Stores in the launch record the interval that ToolSystemMain computes
                        // from the server's seconds value, then saves that record to the database
                        // and the device model.
                        launch.setDiff(ToolSystemMain.getInstance().getControlApp().getDateInterval(info.getSec()));
                        BizDeviceMain.getInstance().pServApi.setCurLaunchToDb(launch);
                        BizDeviceMain.getInstance().pModelApi.setLaunch(launch);
                        //添加多层收集动作
                        int logLevel = info.getWzLog().getLogLevel();
                        // Only level 1 publishes a log upload event on the bus; other levels do
                        // nothing here.
                        if (logLevel == 1) {
                            ELogUpload logUpload = new ELogUpload(logLevel);
                            BusEventMain.getInstance().publish(logUpload);
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                    }
                });
                // Reschedules as soon as the request is issued, so the sync keeps repeating
                // whether or not the reply succeeds.
                scheduleServTime();
            }
        }, 5 * 60 * 1000);
    }

    private void reqPaiKeHomePagedata(JParamsInfo info, final String pageType, final int pageNum) {
        // Skips the request when checkFreq returns false for a key built from the page type and
        // user id with 3000L, so throttling is per user and per page type.
        if (!BizSystemMain.getInstance().checkFreq("BizHome:ReqHomeData:" + pageType + BizAccountMain.getInstance().getUid(), 3000L)) {
            return;
        }
        // The section id argument is 0 here, unlike load-more, which sends the recorded one.
        BizPaiKeMain.getInstance().getpControl().reqPaiKeHomePagedata(info.getPageKey(), pageNum,0, new IResCallback<JPageData>() {
            @Override
            public void onFinish(CommonRes<JPageData> res) {
                if (res.isOk()) {
                    // 清空前先取出旧的类型列表，用于比较是否需要重建
                    ArrayList<String> oldList = new ArrayList<>();
                    // The list object taken here stays intact, because parseHomeData puts a new
                    // list into the map instead of editing the old one.
                    if(pageListMap!=null&&pageListMap.containsKey(pageType)){
                        oldList =pageListMap.get(pageType);
                    }

                    // Drops every per-page entry so no offset, page size, id or hasMore flag from
                    // the previous data survives the refresh.
                    pageOldListMap.remove(pageType);
                    pageDataListMap.remove(pageType);
                    countMap.remove(pageType);
                    showPageNumMap.remove(pageType);
                    mIdMap.remove(pageType);
                    pageListMap.remove(pageType);
                    typeMap.remove(pageType);
                    hasMoreMap.remove(pageType);

                    // Set before parsing because parseHomeData reads it through getStartCount for
                    // the hasMore check.
                    countMap.put(pageType,pageNum);

                    JPageData pageInfo = res.getResObj();
                    if(oldList!=null)
                        pageOldListMap.put(pageType,oldList);
                    // Persisted before parsing; born reads the page back through
                    // getHomePageInfoFromDb on a later start.
                    mMain.pServApi.setHomePageInfoToDb(pageInfo, pageType);
                    parseHomeData(pageType, pageInfo.getList(), true);
                }
            }

            @Override
            public void onFailure(IOException e) {

            }
        });


    }


    /**
     * Turns each JSON string into a section object by its type field, appending the type and the
     * object at the same position in two parallel lists; types not matched are left out of both.
     */
    private void parseHomeData(String pageType, ArrayList<String> list, boolean update) {
        ArrayList<String> infoTypeList = new ArrayList<>();
        ArrayList<Object> dataList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String jsonStr = list.get(i);

                JSONObject object = JSON.parseObject(jsonStr);
                String type = object.getString("type");
                switch (type) {
                    case "sliderPics":
                        infoTypeList.add(type);
                        FocusDataInfo mFocusDataInfo = JSON.parseObject(jsonStr, FocusDataInfo.class);
                        dataList.add(mFocusDataInfo);

                        break;
                    case "iconLinks":
                        infoTypeList.add(type);
                        MenuDataInfo mMenuDataInfo = JSON.parseObject(jsonStr, MenuDataInfo.class);
                        dataList.add(mMenuDataInfo);
                        break;
                    case "paiItems":
                        infoTypeList.add(type);
                        RecommendDataInfo mRecommendDataInfo = JSON.parseObject(jsonStr, RecommendDataInfo.class);
                        ArrayList<RecommendInfo> recommendList = mRecommendDataInfo.getData();
                        int pageShowNum=mRecommendDataInfo.getShowPageNum();
                        // If the list holds more than one paiItems section, the last one's page
                        // size, id and type overwrite earlier values.
                        showPageNumMap.put(pageType,pageShowNum);
                        mIdMap.put(pageType,mRecommendDataInfo.getId());
                        typeMap.put(pageType,type);
                        // hasMore is false when fewer items arrived than offset plus page size: at
                        // offset 0 with page size 10, 7 items set false and 10 set true; a null
                        // item list leaves it true.
                        if(recommendList!=null&&recommendList.size()<getStartCount(pageType)+pageShowNum){
                              hasMoreMap.put(pageType,false);
                        }else{
                            hasMoreMap.put(pageType,true);
                        }
                        dataList.add(mRecommendDataInfo);
                        break;
                    // Rebuilt as an AuctionDataInfo from the title, description and url plus each
                    // entry of data2; the type is added only when data2 has entries, so otherwise
                    // both lists leave the section out together.
                    case "goodsIds":
                        MallDataInfo mallInfo = JSON.parseObject(jsonStr, MallDataInfo.class);
                        AuctionDataInfo auctionInfo = new AuctionDataInfo();
                        auctionInfo.setTitle(mallInfo.getTitle());
                        auctionInfo.setDescription(mallInfo.getDescription());
                        auctionInfo.setUrl(mallInfo.getUrl());
                        List<GoodsInfo> goodsInfoList = new ArrayList<>();
                        JSONArray goodsList = object.getJSONArray("data2");
                        if (goodsList != null && goodsList.size() > 0) {

                            for (int j = 0; j < goodsList.size(); j++) {
                                JSONObject goodObj = (JSONObject) goodsList.get(j);
                                GoodsInfo info = new GoodsInfo();
                                info.setImgUrl(goodObj.getString("url"));
                                info.setTitle(goodObj.getString("name"));
                                // Each product link is the forum host from the network config plus
                                // a fixed query ending in the entry's pid.
                                info.setUrl(NetCoreMain.getInstance().getConf().getBbsHost()+"/plugin.php?id=wei_shop&mod=product&pid="+goodObj.getInteger("pid"));
                                goodsInfoList.add(info);
                            }
                            infoTypeList.add(type);
                            auctionInfo.setData(goodsInfoList);
                            dataList.add(auctionInfo);

                        }
                        break;
                    case "imgLinks":
                        infoTypeList.add(type);
                        AuctionDataInfo mAuctionDataInfo = JSON.parseObject(jsonStr, AuctionDataInfo.class);
                        dataList.add(mAuctionDataInfo);
                        break;
                    case "advPosition":
                        infoTypeList.add(type);
                        AdvDataInfo mAdvDataInfo = JSON.parseObject(jsonStr, AdvDataInfo.class);
                        dataList.add(mAdvDataInfo);
                        break;
                    default:
                        break;
                }
            }
        }
        // Stored even when empty, so a null or empty input leaves empty lists for the page type.
        pageDataListMap.put(pageType, dataList);
        mMain.pModelApi.setmPageDataListMap(pageDataListMap);
        pageListMap.put(pageType, infoTypeList);
        mMain.pModelApi.setmPageListMap(pageListMap);
        // born passes update false, so cached data sends no UI message; a non-empty refresh
        // compares with the previous type list, which counts as empty when absent.
        if (update&&infoTypeList.size() > 0) {
            ArrayList<String> oldTypeList = new ArrayList<>();
            if(pageOldListMap!=null&&pageOldListMap.containsKey(pageType))
                oldTypeList = pageOldListMap.get(pageType);
            // The same type order sends an update message; any change in order or count sends a
            // rebuild message.
            boolean equals = BizSystemMain.getInstance().getControl().isEquals(oldTypeList, infoTypeList);
            if (equals){
                updateHome(pageType);
            }else{
                rebuildHome(pageType);
            }
        }
    }

    /**
     * 根据传入的起始点和结束点设置局部字体颜色 并且返回SpannableString对象
     *
     * @param strStart  需要设置的字符串起始字符索引
     * @param strEnt    需要设置的字符串结束字符索引
     * @param spannable 待设置的SpannableString对象
     * @param color     需要设置的颜色
     */
    private SpannableString setSpan(int strStart, int strEnt, SpannableString spannable,
                                    int WidgetColors, int color, final View.OnClickListener onClickListener) {

        // The click calls the given listener, then sets the TextView's highlight colour to the
        // first colour argument, which both callers pass as fully transparent.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClickListener.onClick(widget);
                ((TextView) widget).setHighlightColor(WidgetColors);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Turns off the underline that ClickableSpan draws by default, keeping only the
                // colour.
                ds.setUnderlineText(false);
            }

        }, strStart, strEnt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Colours the same range as the click span; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
        // at either edge out of both spans.
        spannable.setSpan(new ForegroundColorSpan(color), strStart, strEnt,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Returns the same object it was given, now carrying both spans.
        return spannable;
    }

    /**
     * 记录用户隐私协议
     */
    private void setJPrivacyPolicyInfo(final JPrivacyPolicyInfo mJPrivacyPolicyInfo) {
        // The model gets the record at once, while the database write runs on an AsyncTask
        // background thread, so a read right after may not see it yet.
        mMain.pModelApi.setmJPrivacyPolicyInfo(mJPrivacyPolicyInfo);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                mMain.pServApi.setJPrivacyPolicyInfoToDb(mJPrivacyPolicyInfo);
                return null;
            }

        }.execute();
    }

    /**
     * Passes straight through to the service layer with the callback unchanged.
     */
    public void reqLiveData(String shopId, String status, int pageNum, int pageSize, IResCallback<JLiveList> callback) {
        mMain.pServApi.reqLiveData(shopId, status, pageNum, pageSize, callback);
    }
}
