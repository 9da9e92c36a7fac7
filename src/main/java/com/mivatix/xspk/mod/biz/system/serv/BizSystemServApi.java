/*
 * Collects system-level helpers used across the app: request signing, file Uri and Intent setup
 * that changes from Android N on, clickable coloured text spans, version comparison, colour
 * brightness and drawable id lookup. It fetches the latest version info from the server. It also
 * stores that result and the upgrade info in the global key-value store, under keys prefixed with
 * the module name. The share section downloads an image on a background thread and passes the
 * bitmap through a Handler into a ShareOriginalDataInfo before calling the listener. The three
 * fields set by doShare are the state that this thread and the handler share.
 */
package com.mivatix.xspk.mod.biz.system.serv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.JBase;
import com.quaromex.WzFramwork.base.api.ServApi;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.quaromex.WzFramwork.mod.io.kvdb.IoKvdbMain;
import com.quaromex.WzFramwork.mod.net.http.NetHttpMain;
import com.quaromex.WzFramwork.mod.tool.jni.JniEncryptUtil;
import com.quaromex.WzFramwork.mod.tool.url.ToolUrlMain;
import com.snappydb.SnappydbException;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;
import com.mivatix.xspk.mod.biz.system.model.JFinishVersion;
import com.mivatix.xspk.mod.biz.system.model.JUpgradeInfo;
import com.mivatix.xspk.mod.biz.webview.serv.IShareImgLoadListener;
import com.mivatix.xspk.mod.sdk.share.model.ShareOriginalDataInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description :外部操作类，欲想改变当前数据应从此处登录。初始为单例模式。
 * 目前该方法组装参数并加密的私有化。
 */
public class BizSystemServApi extends ServApi {
    private BizSystemMain mMain;

    protected BizSystemServApi(BizSystemMain pMain) {
        super(pMain);
        mMain = pMain;
    }

    private static BizSystemServApi instance = null;

    /**
     * The first pMain passed is kept, and later calls return the same instance whatever their
     * argument.
     */
    public static BizSystemServApi getInstance(BizSystemMain pMain) {
        if (instance == null) {
            instance = new BizSystemServApi(pMain);
        }
        return instance;
    }

    /***
     * 获取签名
     *
     * @param pParams 传入的参数
     * @return 获取签名
     **/
    public String getParamsSign(Map<String, String> pParams) {
        //如果传入的参数不存在直接返回空
        if (pParams == null)
            return "";

        //排序后，在加密
        String s = sortParams(pParams);
        // Example: {b:"2", a:"1", _uid:"7"} is flattened by sortParams to "a1b2", and that string
        // is what the native encryptor receives. A map with only underscore keys hands it "".
        return JniEncryptUtil.encryptParams(s);
    }

    /*****
     * 排序传入的参数，并拼接为字符串
     *
     * @param pParams 传入的参数
     * @return 返回的结果
     */
    private String sortParams(Map<String, String> pParams) {
        //获取keys的点集合
        List<String> lKeys = new ArrayList<>();
        // Empty keys and keys starting with "_" are dropped, which keeps _sign and the other
        // underscore params out of the signature.
        for (String key : pParams.keySet()) {
            //不存在，或以_开头的不考虑
            if (key.length() == 0 || key.substring(0, 1).equals("_"))
                continue;
            lKeys.add(key);
        }

        //集合长度
        if (lKeys.size() == 0) {
            // With no keys left the result is "", and the sort is skipped.
            return "";
        } else {
            //　排序集合
            Collections.sort(lKeys);
        }

        StringBuilder results = new StringBuilder();
        for (int i = 0; i < lKeys.size(); i++) {
            //组装参数
            results.append(lKeys.get(i));
            // Key and value are joined with no separator. A null value is appended as the text
            // "null".
            results.append(pParams.get(lKeys.get(i)));
        }
        return results.toString();
    }

    /**
     * 兼容N版
     */
    public Uri uriFromFile(Context context, File file) {
        Uri fileUri = null;
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // The authority is the package name plus ".FileProvider", and getUriForFile needs
                // a provider registered under exactly that authority.
                String authority = BaseApplication.getAppContext().getPackageName() + ".FileProvider";
                fileUri = FileProvider.getUriForFile(
                        BaseApplication.getAppContext(), authority, file);
            } else {
                fileUri = Uri.fromFile(file);
            }
        } catch (Exception e) {
            // Any failure, such as a file outside the provider's configured paths, is printed and
            // null is returned.
            e.printStackTrace();
        }
        return fileUri;
    }

    /**
     * 兼容N版
     *
     * @param write true 写文件 false 读文件
     */
    public void setIntentDataAndType(Intent intent, String type, Uri uri, boolean write) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.setDataAndType(uri, type);
            // From N on, the receiver gets read permission on the Uri, plus write permission only
            // when write is true. Before N the data and type are set with no grant flags.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (write) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(uri, type);
        }
    }

    //可实现两个文字不同颜色显示
    public SpannableString setSpan(String pStr1, String pStr2, String pStr3, int widgetColor, int textColor, final View.OnClickListener pListener) {
        SpannableString ss = new SpannableString(pStr1 + pStr2 + pStr3);
        // The clickable, coloured range covers only pStr2. For "Agree to ", "Terms", "." it runs
        // from 9 to 14.
        int begin = pStr1.length();
        int end = begin + pStr2.length();
        ClickableSpan txtSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (pListener != null) {
                    pListener.onClick(widget);
                }
                ((TextView) widget).setHighlightColor(widgetColor);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                paint.setUnderlineText(false); // 不显示下划线
            }
        };
        ss.setSpan(txtSpan, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan color = new ForegroundColorSpan(textColor);
        ss.setSpan(color, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    //可实现某个字用不同的字体颜色
    public SpannableString setSpan(String string, String target, int color, final View.OnClickListener pListener) {
        SpannableString ss = new SpannableString(string);
        // lastIndexOf picks the last occurrence. So in "a-b-a" with target "a", only the final
        // "a", from 4 to 5, is styled.
        int begin = string.lastIndexOf(target);
        int end = begin + target.length();
        ClickableSpan txtSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (pListener != null) {
                    pListener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                paint.setUnderlineText(false); // 不显示下划线
            }
        };
        ss.setSpan(txtSpan, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        ss.setSpan(colorSpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Compares element by element in order, so the same items in a different order count as
     * unequal.
     */
    public boolean isEquals(List<String> pArrayList1, List<String> pArrayList2) {
        if (pArrayList1 == null || pArrayList2 == null)
            return true;
        if (pArrayList2.size() != pArrayList1.size()) {
            return false;
        }
        for (int i = 0; i < pArrayList1.size(); i++) {
            if (!pArrayList1.get(i).equals(pArrayList2.get(i))) {
                return false;
            }
        }
        return true;
    }

    // 由xml文件中的图片名字得到图片ID（drawable）
    public int getImgFromStr(String pImgUrl) {
        // getIdentifier returns 0 when no drawable has that name.
        return BaseApplication.getAppContext().getResources().getIdentifier(pImgUrl, "drawable", BaseApplication.getAppContext().getPackageName());
    }


    //调用接口获取新的版本信息
    public void reqFinishVersion(final IResCallback<JFinishVersion> callback,String currentVersion) {
        Map<String, String> pParam = new HashMap<>();
        // osType is always "1", and the channel parameter carries currentVersion. The reply is
        // parsed as JFinishVersion.
        pParam.put("osType", "1");
        //版本号
        pParam.put("channel", currentVersion);
        NetHttpMain.getInstance().getServApi().reqGetResByWzApi(JFinishVersion.class, "appsystem/finishversion/data/", pParam, new IResCallback<JFinishVersion>() {
            @Override
            public void onFinish(CommonRes<JFinishVersion> pRes) {
                // Both outcomes are passed straight to the caller's callback, which must not be
                // null.
                callback.onFinish(pRes);
            }

            @Override
            public void onFailure(IOException pExeption) {
                callback.onFailure(pExeption);
            }
        });
    }

    //存储版本更新接口获取的结果
    public CommonRes<JBase> setFinishVersionToDb(JFinishVersion pData) {
        try {
            // The key is the module name plus ":jFinishVersion", the same key
            // getFinishVersionFromDb reads.
            String key = mMain.getModName() + ":jFinishVersion";
            IoKvdbMain.getInstance().getGlobalDb().put(key, pData);
        } catch (SnappydbException e) {
            e.printStackTrace();
            // A store failure returns a false result instead of throwing.
            return new CommonRes<>(false);
        }
        return new CommonRes<>(true);
    }
    //版本更新接口获取的结果
    public CommonRes<JFinishVersion> getFinishVersionFromDb() {
        JFinishVersion lData;
        try {
            String key = mMain.getModName() + ":jFinishVersion";
            lData = IoKvdbMain.getInstance().getGlobalDb().getObject(key, JFinishVersion.class);
        } catch (SnappydbException e) {
            e.printStackTrace();
            return new CommonRes<>(false);
        }
        // There are three outcomes. A store error gives false. A missing entry gives true with
        // code 10001 and no data. A found entry gives true, code 0 and the object.
        if (lData == null) {
            return new CommonRes<>(true, 10001);
        }
        return new CommonRes<>(true, 0, lData);
    }


    //存储用户上次取消更新的时间
    public CommonRes<JBase> setUpgradeInfoToDb(JUpgradeInfo pData) {
        try {
            String key = mMain.getModName() + ":upgradeInfo";
            IoKvdbMain.getInstance().getGlobalDb().put(key, pData);
        } catch (SnappydbException e) {
            e.printStackTrace();
            return new CommonRes<>(false);
        }
        return new CommonRes<>(true);
    }

    //本地上次用户取消更新的时间
    public CommonRes<JUpgradeInfo> getUpgradeInfoFromDb() {
        JUpgradeInfo lData;
        try {
            String key = mMain.getModName() + ":upgradeInfo";
            lData = IoKvdbMain.getInstance().getGlobalDb().getObject(key, JUpgradeInfo.class);
        } catch (SnappydbException e) {
            e.printStackTrace();
            return new CommonRes<>(false);
        }
        // Same three outcomes as getFinishVersionFromDb, under the ":upgradeInfo" key.
        if (lData == null) {
            return new CommonRes<>(true, 10001);
        }
        return new CommonRes<>(true, 0, lData);
    }

    /**
     * 比较版本大小
     * @param v1 本地比较的版本
     * @param v2 默认比较的版本
     * @return 正数表示v1大于v2，负数表示v1小于v2，0表示相等
     */
    public int compareVersion(String v1, String v2) {
        // Limit -1 keeps empty pieces, so "1." splits into ["1", ""], and the empty piece counts
        // as 0.
        String[] version1Array = v1.split("\\.", -1);
        String[] version2Array = v2.split("\\.", -1);
        int len1 = version1Array.length;
        int len2 = version2Array.length;
        int lim = Math.min(len1, len2);
        int k = 0;
        while (k < lim) {
            int number1 = "".equals(version1Array[k]) ? 0 : Integer.parseInt(version1Array[k]);
            int number2 = "".equals(version2Array[k]) ? 0 : Integer.parseInt(version2Array[k]);
            // Example: "1.2" against "1.10" returns 2 - 10 = -8. Only the sign of the result
            // carries meaning.
            if (number1 != number2) {
                return number1 - number2;
            }
            k++;
        }
        // When all shared parts match, the longer string is larger: "1.2" against "1.2.3" returns
        // 2 - 3 = -1. A non-numeric part throws NumberFormatException.
        return len1 - len2;
    }

    public String toURLEncoded(String pValue) {
        return ToolUrlMain.getInstance().toURLEncoded(pValue);
    }


    public String toURLDecoder(String pValue) {
        return ToolUrlMain.getInstance().toURLDecoder(pValue);
    }

    public boolean isLightColor(int pValue) {
        double red = Color.red(pValue);
        double green = Color.green(pValue);
        double blue = Color.blue(pValue);
        // Weighted grey: white gives 255 and darkness 0, so it is light. Pure red gives about 76.2
        // and darkness about 0.70, so it is dark. Light means grey above 127.5.
        double grey = 0.299 * red + 0.587 * green + 0.114 * blue;

        double darkness = 1 - (grey / 255);
        if (darkness < 0.5) {
            return true; // It's a light color
        } else {
            return false; // It's a dark color
        }
    }

    // ------------------------------------------- 分享传参数 --------------------------------

    private String mImgUrl;
    private IShareImgLoadListener mLoadListener;
    private ShareOriginalDataInfo mShareDataInfo;
    /**
     * Runs on the thread started by doShare and reads the fields doShare set just before. The
     * decoded bitmap is sent to shareImgHanlder in msg.obj.
     */
    private Runnable shareImgThread=new Runnable() {
        @Override
        public void run() {
            try {
                InputStream is=getImageStream(mImgUrl);

                Bitmap mBitmap = BitmapFactory.decodeStream(is);
                if (is != null) {
                    is.close();
                }
                Message msg=new Message();
                msg.obj=mBitmap;
                shareImgHanlder.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                // The listener is told all the same, with no bitmap, as after a non-200 answer.
                shareImgHanlder.sendEmptyMessage(0);
            }
        }
    };
    /**
     * Built without a Looper argument, so it handles messages on the looper of the thread that
     * created this object, not on the download thread.
     */
    private Handler shareImgHanlder=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // With no bitmap loaded the share still goes on: it takes the image by its url.
            mShareDataInfo.setmBitmap((Bitmap)msg.obj);
            if (mLoadListener!=null)
                mLoadListener.onLoadSuccess();
        }
    };

    /**
     * Each call overwrites the three fields the worker and the handler read, then starts a new
     * thread.
     */
    public void doShare(String pImgUrl, ShareOriginalDataInfo pShareDataInfo, IShareImgLoadListener pLoadListener){
        mImgUrl=pImgUrl;
        mShareDataInfo=pShareDataInfo;
        mLoadListener=pLoadListener;
        new Thread(shareImgThread).start();
    }

    private InputStream getImageStream(String pImgUrl) throws Exception {
        URL mUrl = new URL(pImgUrl);
        HttpURLConnection conn = (HttpURLConnection)mUrl.openConnection();
        // 5 * 1000 ms gives a 5-second connect timeout. A timeout throws, and the worker turns
        // that into an empty message.
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        // Only status 200 returns a stream. Any other status disconnects and returns null.
        if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
            return conn.getInputStream();
        }
        conn.disconnect();
        return null;
    }
}
