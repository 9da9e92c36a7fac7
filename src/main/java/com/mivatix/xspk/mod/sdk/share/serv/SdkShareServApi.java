/*
 * Supplies the data behind the share panel and share flow. It injects JavaScript into a web view
 * so that each share-related meta tag, and the page icon, is posted back through
 * window.H5Meta.getMeta as a "key=value" string. It resolves a share field from such a key/value
 * map by trying a channel-specific key, then a global one, then the bare field name. It builds
 * panel item lists from JSON, either set in shareViewData or read from configuration by share
 * type. It also sends a share report and a live-room data request through the app's HTTP module;
 * born must run first, because it fills the meta key list that execGetDataFromMetas depends on.
 */
package com.mivatix.xspk.mod.sdk.share.serv;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.JBase;
import com.quaromex.WzFramwork.base.MyObject;
import com.quaromex.WzFramwork.base.api.ServApi;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.net.http.NetHttpMain;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.sdk.share.SdkShareMain;
import com.mivatix.xspk.mod.sdk.share.model.JLiveData;
import com.mivatix.xspk.mod.sdk.share.model.ShareUiItemInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: SdkShareServApi
 */

public class SdkShareServApi extends ServApi {

    /**
     * 分享面板的条目数据（json），为空时按shareType读取配置
     */
    public String shareViewData = null;

    /**
     * getShareUiData resets this to false each time it gets past its argument check, before any
     * JSON is read.
     */
    public boolean isShareViewDataOnce = false;

    /**
     * Instance created on the first getInstance call and returned by every later one.
     */
    private static SdkShareServApi mSdkShareServApi;

    /**
     * Double-checked creation: only the first call's pMain is used, and later calls get the cached
     * object whatever they pass.
     */
    public static SdkShareServApi getInstance(SdkShareMain pMain) {
        if (mSdkShareServApi == null) {
            synchronized (SdkShareServApi.class) {
                if (mSdkShareServApi == null) {
                    mSdkShareServApi = new SdkShareServApi(pMain);
                }
            }
        }

        return mSdkShareServApi;
    }

    public SdkShareServApi(SdkShareMain pMain) {
        super(pMain);
    }

    /**
     * Stays empty until born replaces it, so execGetDataFromMetas injects nothing before then.
     */
    List<String> metaKeys = new ArrayList<>();

    @Override
    public void born() {
        super.born();
        metaKeys = getMetaKeys();
    }
    /**
     * 执行js读取页面meta中的分享数据，结果通过window.H5Meta.getMeta回传
     */
    public void execGetDataFromMetas(MyWebview webview) {
        // A null web view or an empty key list skips all injection, including the icon lookup
        // below.
        if (webview != null && metaKeys != null && metaKeys.size() != 0) {
            for (String key : metaKeys) {

                // One script per key finds meta[name=key] and reports "key=content", with an empty
                // value when the tag is absent; for "wx.share.title" the page calls
                // getMeta('wx.share.title=' + content). The key is spliced into the script as is,
                // so keys must hold no quotes.
                String js = "window.H5Meta.getMeta('" + key + "='+(function(k){var el=document.querySelector('meta[name=\"'+k+'\"]');return el && el.getAttribute ? el.getAttribute('content') : ''})(\"" + key + "\"))";

                BusEventMain.getInstance().mServ.jsExecute(webview, js);
            }

            // After the meta keys, reads the href of link[rel="icon"] and reports it as
            // "icon=<href>".
            BusEventMain.getInstance().mServ.jsExecute(webview, "window.H5Meta.getMeta('icon='+(function(k){var el=document.querySelector('link[rel=\"'+k+'\"]');return el && el.getAttribute ? el.getAttribute('href') : ''})(\"icon\"))");
        }


    }

    /**
     * 获取分享数据
     *
     * @param datas
     * @param type     分享渠道，如 wx wb qzone qq sms
     * @param itemType 分享的数据项
     * @param from     0 依次按1、2、3查找，1 渠道位置，2 全局位置，3 数据项本身
     * @return
     */
    public String getShareData(Map<String, String> datas, String type, String itemType, int from) {

        // The channel-specific key is tried first; with from 0, a non-empty result stops the
        // search. For type "wx" and itemType "title" the order is "wx.share.title", then
        // "share.title", then "title".
        String data1 = getDataFromMap(datas, type, itemType, 1);
        if (from == 0) {
            if (TextUtils.isEmpty(data1)) {
                data1 = getDataFromMap(datas, type, itemType, 2);
            }

            if (TextUtils.isEmpty(data1)) {
                data1 = getDataFromMap(datas, type, itemType, 3);
            }
        } else {
            // For a nonzero from, the level-1 result above is discarded and only the requested
            // level counts; an unknown from makes getDataFromMap look up the empty key.
            data1 = getDataFromMap(datas, type, itemType, from);
        }
        return data1;
    }

    /**
     * 获取分享面板的条目数据
     *
     * @param context
     * @param shareType
     * @param operateType
     * @return
     */
    public List<ShareUiItemInfo> getShareUiData(Context context, String shareType, String operateType) {
        List<ShareUiItemInfo> data = new ArrayList();
        // Missing types give an empty list, not null, so callers can simply test its size.
        if (shareType == null || shareType.length() == 0 || operateType == null || operateType.length() == 0) {
            return data;
        }

        //未设置数据时按shareType读取配置
        String dataJson = shareViewData;
        isShareViewDataOnce = false;

        // Explicit shareViewData wins; otherwise only the four known types map to configuration,
        // and any other type leaves dataJson empty, giving an empty list.
        if (TextUtils.isEmpty(shareViewData)) {

            if (shareType.equals("type1")) {
                dataJson = SdkShareMain.getInstance().pConfApi.getType1Item();
            } else if (shareType.equals("type2")) {
                dataJson = SdkShareMain.getInstance().pConfApi.getType2Item();
            } else if (shareType.equals("type3")) {
                dataJson = SdkShareMain.getInstance().pConfApi.getType3Item();
            } else if (shareType.equals("type4")) {
                dataJson = SdkShareMain.getInstance().pConfApi.getType4Item();
            }
        }

        if (TextUtils.isEmpty(dataJson)) {
            return data;
        }

        try {
            // Expects an object whose operateType key holds an array of items, such as
            // {"items1":[{"responseType":"..","itemType":"wx"}]}. A missing key or bad JSON
            // throws, and the catch returns the items gathered so far.
            JSONObject jObj = JSON.parseObject(dataJson);
            JSONArray jArray = jObj.getJSONArray(operateType);
            for (int i = 0; i < jArray.size(); i++) {
                String temp = jArray.get(i).toString();
                ShareUiItemInfo shareUiItemInfo = JSON.parseObject(temp, ShareUiItemInfo.class);
                String responseType = shareUiItemInfo.getResponseType();
                String itemType = shareUiItemInfo.getItemType();
                // Items with an empty type are skipped; a null getter result throws at length()
                // and ends the loop through the catch.
                if (responseType.length() <= 0 || itemType.length() <= 0) {
                    continue;
                }
                // Only the two type names come from the JSON; the label and icon come from the
                // local table in the private getShareUiItemInfo.
                ShareUiItemInfo info = getShareUiItemInfo(context, responseType, itemType);
                if (info != null) {
                    data.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 为H5传入的每个条目生成h5回调类型的ShareUiItemInfo
     *
     * @param data
     * @return
     */
    public List<ShareUiItemInfo> getShareUiItemInfo(String data) {
        // Produces one identical h5/h5CallBack item per object in the array, ignoring the object's
        // content; unparsable input, or an element that is not an object, yields an empty list
        // through the catch.
        try {
            List<ShareUiItemInfo> list = new ArrayList<>();
            JSONArray jsonArray = JSON.parseArray(data);
            if (jsonArray == null || jsonArray.size() == 0) {
                return list;
            }
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                // Null entries in the array are skipped without adding an item.
                if (jsonObj == null) {
                    continue;
                }
                ShareUiItemInfo shareUiItemInfo = new ShareUiItemInfo();
                shareUiItemInfo.setResponseType("h5");
                shareUiItemInfo.setItemType("h5CallBack");
                list.add(shareUiItemInfo);
            }
            return list;
        } catch (Exception e) {
            return new ArrayList<>();
        }

    }

    /**
     * 分享上报
     *
     * @param des 分享类型
     * @param sid 内容id
     */

    public void shareSuccess(String des, String sid) {
        // Reports a share to share/forcoin/ with the fixed scene "thread"; sid is added only when
        // it is not "0", and a null sid throws before any request is sent.
        Map<String, String> params = new HashMap<>();
        params.put("scene", "thread");
        params.put("des", des);
        if (!sid.equals("0")) {
            params.put("sid", sid);
        }
        // The outcome never reaches the caller: an ok response is only logged, and other results
        // are dropped.
        NetHttpMain.getInstance().pServApi.reqGetResByWzApi(JBase.class, "share/forcoin/", params, new IResCallback<JBase>() {
            @Override
            public void onFinish(CommonRes<JBase> res) {
                if (res.isOk()) {
                    MyObject.e("XXXXXX", "分享成功");
                }
            }

            @Override
            public void onFailure(IOException pE) {

            }
        });
    }

    //根据responseType，itemType返回ShareUiItemInfo
    private ShareUiItemInfo getShareUiItemInfo(Context context, String responseType, String itemType) {

        // Always returns a new item carrying both types; an itemType missing from the table below
        // gets no text or icon set here.
        ShareUiItemInfo tempInfo = new ShareUiItemInfo();
        tempInfo.setResponseType(responseType);
        tempInfo.setItemType(itemType);

        // Each known itemType maps to a label and a drawable; a label containing \n is shown on
        // two lines.
        if (itemType.equals("xz")) {
            tempInfo.setText("保存");
            tempInfo.setIcon(ContextCompat.getDrawable(context, R.drawable.share_xz));
        } else if (itemType.equals("wx")) {
            tempInfo.setText("分享到\n微信好友");
            tempInfo.setIcon(ContextCompat.getDrawable(context, R.drawable.share_wx));
        } else if (itemType.equals("pyq")) {
            tempInfo.setText("分享到\n微信朋友圈");
            tempInfo.setIcon(ContextCompat.getDrawable(context, R.drawable.share_pyq));
        } else if (itemType.equals("room")) {
            tempInfo.setText("分享到\n王者聊天室");
            tempInfo.setIcon(ContextCompat.getDrawable(context, R.drawable.share_room));
        } else if (itemType.equals("qq")) {
            tempInfo.setText("分享到\nQQ");
            tempInfo.setIcon(ContextCompat.getDrawable(context, R.drawable.share_qq));
        } else if (itemType.equals("qzone")) {
            tempInfo.setText("分享到\nQQ空间");
            tempInfo.setIcon(ContextCompat.getDrawable(context, R.drawable.share_qqkj));
        } else if (itemType.equals("wb")) {
            tempInfo.setText("分享到\n新浪微博");
            tempInfo.setIcon(ContextCompat.getDrawable(context, R.drawable.share_wb));
        } else if (itemType.equals("sms")) {
            tempInfo.setText("分享到\n短信");
            tempInfo.setIcon(ContextCompat.getDrawable(context, R.drawable.share_dx));
        } else if (itemType.equals("mail")) {
            tempInfo.setText("分享到\n邮件");
            tempInfo.setIcon(ContextCompat.getDrawable(context, R.drawable.share_mail));
        } else if (itemType.equals("openBrowser")) {
            tempInfo.setText("在浏览器中\n打开");
            tempInfo.setIcon(ContextCompat.getDrawable(context, R.drawable.share_open_browser));
        } else if (itemType.equals("search")) {
            tempInfo.setText("在页面中搜索");
            tempInfo.setIcon(ContextCompat.getDrawable(context, R.drawable.share_search));
        } else if (itemType.equals("refresh")) {
            tempInfo.setText("刷新");
            tempInfo.setIcon(ContextCompat.getDrawable(context, R.drawable.share_flush));
        } else if (itemType.equals("copyUrl")) {
            tempInfo.setText("复制链接");
            tempInfo.setIcon(ContextCompat.getDrawable(context, R.drawable.share_copy_url));
        } else if (itemType.equals("fontChange")) {
            tempInfo.setText("调整字体");
            tempInfo.setIcon(ContextCompat.getDrawable(context, R.drawable.share_font_size));
        } else if (itemType.equals("feedBack")) {
            tempInfo.setText("客服中心");
            tempInfo.setIcon(ContextCompat.getDrawable(context, R.drawable.share_feedback));
        }

        return tempInfo;
    }



    /**
     * Builds the meta names read from pages: "<channel>.share.<field>" for 8 channels × 6 fields
     * (e.g. "pyq.share.url"), then 6 global "share.<field>" names, then 3 bare names and 2 extra
     * share keys, 59 in all and in loop order.
     */
    private List<String> getMetaKeys() {
        List<String> metaKeys = new ArrayList<>();
        String[] keys1 = new String[]{"wx", "pyq", "room", "qq", "qzone", "wb", "sms", "mail"};
        String[] keys2 = new String[]{"title", "description", "url", "image", "subType", "from"};
        for (int i = 0; i < keys1.length; i++) {
            for (int j = 0; j < keys2.length; j++) {
                metaKeys.add(keys1[i] + ".share." + keys2[j]);
            }
        }

        for (int u = 0; u < keys2.length; u++) {
            metaKeys.add("share." + keys2[u]);
        }

        // Only description, subType and from are read as bare meta names; bare title, url and
        // image are not.
        metaKeys.add("description");
        metaKeys.add("subType");
        metaKeys.add("from");

        metaKeys.add("share.mpImage");
        metaKeys.add("share.toWxType");

        return metaKeys;
    }


    /**
     * 获取数据具体算法
     *
     * @param map
     * @param type     分类类型如qq，wx
     * @param itemType title , description
     * @param from     从哪里获取数据   指定渠道（wx.share.title） 全局（share.title） 数据项本身（title）
     * @return Data
     */
    private String getDataFromMap(Map<String, String> map, String type, String itemType, int from) {
        // A null map gives "", while a present key mapped to null returns null.
        if (map == null) {
            return "";
        }

        String key = "";

        // For type "qq" and itemType "title": from 1 builds "qq.share.title", 2 builds
        // "share.title", 3 builds "title"; any other value leaves the key empty.
        switch (from) {
            case 1:
                key = type + ".share." + itemType;
                break;
            case 2:
                key = "share." + itemType;
                break;
            case 3:
                key = itemType;
                break;

            default:
                break;
        }
        if (map.containsKey(key)) {
            return map.get(key);
        }

        return "";
    }

    /**
     * 请求直播间分享数据
     *
     * @param sessionId
     * @param participantId
     * @param pCallback
     */
    public void reqLiveData(int sessionId, int participantId, IResCallback<JLiveData> pCallback) {
        // Sends both ids as strings, with a negative participantId sent as "0" (e.g. -1 → "0");
        // the result goes straight to pCallback.
        Map<String, String> params = new HashMap<String, String>();
        params.put("lsId", String.valueOf(sessionId));
        params.put("report", String.valueOf(participantId >= 0 ? participantId : 0));
        NetHttpMain.getInstance().getServApi().reqGetResByWzApi(JLiveData.class, "/xshpai/live/get/", params, pCallback);
    }

    /**
     * Builds the local date as "<month>月<day>日"; Time.month counts from 0, hence the +1, and
     * neither number is zero-padded.
     */
    public String getTodayTime() {
        Time time = new Time();
        time.setToNow(); // 取得系统时间。
        int month = time.month + 1;
        int date = time.monthDay;//当前是本月第几天
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(month).append("月").append(date).append("日");
        return stringBuilder.toString();
    }
}
