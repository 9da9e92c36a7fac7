/*
 * Process-wide service for the nav bar module, built once by getInstance in the same way as the
 * model. Its one task is mapping an icon name from nav data to a bundled drawable. Names are
 * matched exactly and case-sensitively against a fixed chain, and any other value falls through to
 * the post-note image.
 */
package com.mivatix.xspk.mod.biz.navbar.serv;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.quaromex.WzFramwork.base.api.ServApi;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.navbar.BizNavbarMain;

public class BizNavbarServApi extends ServApi {
    private static BizNavbarServApi mBizNavbarServApi = null;
    private BizNavbarMain mMain = null;

    public BizNavbarServApi(BizNavbarMain main) {
        super(main);
        mMain = main;
    }

    /**
     * Only the first call constructs the instance; the main given on later calls is ignored.
     */
    public static BizNavbarServApi getInstance(BizNavbarMain main) {
        if (mBizNavbarServApi == null) {
            synchronized (BizNavbarServApi.class) {
                if (mBizNavbarServApi == null) {
                    mBizNavbarServApi = new BizNavbarServApi(main);
                }
            }
        }
        return mBizNavbarServApi;
    }

    /**
     * 根据图标名获取图片
     */
    public Drawable getDrawbleByImageName(Context ctx, String imageName) {
        Drawable resDrawable = null;
        Resources res = ctx.getResources();
        // Each test calls equals on the literal, so a null imageName matches nothing and gets the
        // default. Example: "navSearch" returns nav_search, while "navsearch" or "" return
        // nav_postnote.
        if ("navBack".equals(imageName)) {
            // 返回按钮
            resDrawable = res.getDrawable(R.drawable.nav_back);
        } else if ("navShare".equals(imageName)) {
            // 更多按钮
            resDrawable = res.getDrawable(R.drawable.nav_more);
        } else if ("navPost".equals(imageName)) {
            // 发帖按钮
            resDrawable = res.getDrawable(R.drawable.nav_postnote);
        } else if ("navRefresh".equals(imageName)) {
            // 刷新按钮
            resDrawable = res.getDrawable(R.drawable.nav_refresh);
        } else if ("navSearch".equals(imageName)) {
            // 搜索按钮
            resDrawable = res.getDrawable(R.drawable.nav_search);
        } else if ("popupPost".equals(imageName)) {
            // 更多弹出框内的 “发表” 按钮
            resDrawable = res.getDrawable(R.drawable.nav_post);
        } else if ("popupReply".equals(imageName)) {
            // 更多弹出框内的 “回复” 按钮
            resDrawable = res.getDrawable(R.drawable.share_reply);
        }else {
            // 其他情况，默认显示发帖图标
            resDrawable = res.getDrawable(R.drawable.nav_postnote);
        }
        return resDrawable;
    }
}
