/*
 * Control part of the application module: a lazily created singleton that starts the popup dealer,
 * forwards bottom-navigation and start-page settings to the module's conf and model, manages two
 * tips popups, and converts between bottom-tab keys and positions. The forwarding methods need
 * BizApplicationMain to have run born, because the conf is loaded there. Each popup must be
 * obtained with its show method before its set-data or dismiss method is called, since those use
 * the stored popup.
 */
package com.mivatix.xspk.mod.biz.application.control;

import android.app.Activity;
import android.text.SpannableString;

import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.mod.biz.popups.BizPopupsMain;
import com.quaromex.WzFramwork.mod.biz.popups.view.CommonTipsPW;
import com.mivatix.xspk.mod.biz.application.BizApplicationMain;
import com.mivatix.xspk.mod.biz.application.control.event.PWUiDealer;
import com.mivatix.xspk.mod.biz.application.model.JParamsInfo;

import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

public class BizApplicationControlApp extends ControlApp {
    private static BizApplicationControlApp mBizApplicationControlApp;
    public         BizApplicationMain       mMain;
    private PWUiDealer     pwUiDealer;
    private CommonTipsPW   tipsPW;
    private CommonTipsPW   upgradeTipsPW;
    /**
     * Stored and returned unchanged; it starts at the first tab.
     */
    private int            homePagePostion = 0;

    public BizApplicationControlApp(BizApplicationMain mMain) {
        super(mMain);
        this.mMain = mMain;
    }

    public static BizApplicationControlApp getInstance(BizApplicationMain main) {
        synchronized (BizApplicationControlApp.class) {
            if (mBizApplicationControlApp == null) {
                mBizApplicationControlApp = new BizApplicationControlApp(main);
            }
        }
        return mBizApplicationControlApp;
    }

    @Override
    public void born() {
        super.born();
        // AutoSizeConfig's custom-fragment option is switched on before the PWUiDealer singleton
        // is obtained and born.
        AutoSizeConfig.getInstance().setCustomFragment(true);
        pwUiDealer = PWUiDealer.getInstance(mMain);
        pwUiDealer.born();
    }

    public List<String> getBottomNav() {
        return mMain.confApi.getBottomNav();
    }

    public void setReloadBottomNav(boolean reloadBottomNav) {
        mMain.modelApi.setReloadBottomNav(reloadBottomNav);
    }

    public JParamsInfo getStartParams() {
        return mMain.modelApi.getStartParams();
    }

    public void setStartParams(JParamsInfo startParams) {
        mMain.modelApi.setStartParams(startParams);
    }

    public String getStartPageType() {
        return mMain.modelApi.getStartPageType();
    }

    public void setStartPageType(String startPageType) {
        mMain.modelApi.setStartPageType(startPageType);
    }

    public void showAgreementTipspwPW(Activity activity) {
        // The current popup, null on the first call, is passed in, and whatever obtainTipsPW
        // returns replaces it, so later setTipsData and tipsDismiss calls act on that returned
        // object.
        tipsPW = BizPopupsMain.getInstance().getControl().obtainTipsPW(tipsPW, 0, activity);
    }

    public void setTipsData(String title, String content, String left, String right, boolean canceledOnToch, CommonTipsPW.ITipsListener listener) {
        tipsPW.setData(title, content, left, right, canceledOnToch, listener);
    }

    public void setTipsData(String title, SpannableString content, String left, String right, boolean canceledOnTocch, boolean canceledOnTouchOutside, CommonTipsPW.ITipsListener listener) {
        tipsPW.setData(title, content, left, right, canceledOnTocch, canceledOnTouchOutside, listener);
    }

    public void tipsDismiss() {
        tipsPW.close();
    }

    public void showUpGradePW(Activity activity) {
        upgradeTipsPW = BizPopupsMain.getInstance().getControl().obtainTipsPW(upgradeTipsPW, 0, activity);
    }

    public void setUpgradeTipsData(String title, String content, String left, String right, boolean canceledOnTocch, boolean canceledOnTouchOutside, CommonTipsPW.ITipsListener listener) {
        // Wrapping the plain text selects the overload that also takes canceledOnTouchOutside.
        SpannableString str = new SpannableString(content);
        upgradeTipsPW.setData(title, str, left, right, canceledOnTocch, canceledOnTouchOutside, listener);
    }

    public void upgradeTipsDismiss() {
        upgradeTipsPW.close();
    }

    public int getHomePagePostion() {
        return homePagePostion;
    }

    public void setHomePagePostion(int homePagePostion) {
        this.homePagePostion = homePagePostion;
    }

    /**
     * Maps home, pai, shop, jianding and my to 0 through 4; any other key leaves -1, which the
     * second switch turns into 0. So "shop" gives 2 and "cart" gives 0. A null key throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    public int getPagePosition(String pageKey) {
        int currentIndex = -1;
        switch (pageKey) {
            case "home":
                currentIndex = 0;
                break;
            case "pai":
                currentIndex = 1;
                break;
            case "shop":
                currentIndex = 2;
                break;
            case "jianding":
                currentIndex = 3;
                break;
            case "my":
                currentIndex = 4;
                break;
        }
        switch (currentIndex) {
            case 0:
                return 0;

            case 1:
                return 1;

            case 2:
                return 2;

            case 3:
                return 3;

            case 4:
                return 4;

            default:
                return 0;

        }
    }

    /**
     * Inverse of getPagePosition for 0 through 4; any other position, such as -1 or 5, gives
     * "home", matching the fallback to position 0.
     */
    public String getPageKey(int position) {
        switch (position) {
            case 0:
                return "home";

            case 1:
                return "pai";

            case 2:
                return "shop";

            case 3:
                return "jianding";

            case 4:
                return "my";

            default:
                return "home";

        }
    }
}
