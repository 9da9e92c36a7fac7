/*
 * Application entry point that boots the module framework and tracks which activities are visible.
 * onCreate reads env and channel from resources, passes them to Mgr, then runs setAgency, born,
 * create, an optional phase and active in that order; onTerminate runs deactive, destroy and
 * terminate. Registered lifecycle callbacks count started activities to raise foreground and
 * background phases, and keep a weak reference to the resumed activity. getResources forces the
 * default font scale.
 */
package com.mivatix.xspk.mod.biz.application.control;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.quaromex.WzFramwork.base.EAppPhase;
import com.quaromex.WzFramwork.base.MyObject;
import com.quaromex.WzFramwork.mod.io.kvdb.IoKvdbMain;
import com.quaromex.WzFramwork.mod.net.http.NetHttpMain;
import com.mob.MobApplication;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.Mgr;
import com.mivatix.xspk.mod.biz.home.BizListMain;
import com.mivatix.xspk.mod.biz.imagerecognit.BizImageRecognitMain;
import com.mivatix.xspk.mod.biz.router.BizRouterMain;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;

import java.lang.ref.WeakReference;

public class BaseApplication extends MobApplication {
    private static Context       sContext;
    public static  boolean       isNeedStartMain;
    private static BaseApplication singletonApplication;
    private static String        mEnv;
    private static String        mChannel;
    /**
     * Number of activities started but not yet stopped; zero means none is visible.
     */
    private        int           rusumeActivityCount;
    public static  boolean       isBackGround;
    /**
     * Weak, so a finished Activity can still be garbage-collected; it is cleared on pause, so
     * getCurrentActivity returns null between a pause and the next resume.
     */
    private static WeakReference<Activity> sActivity;

    public static Context getAppContext() {
        return sContext;
    }

    public static String getEnv() {
        return mEnv;
    }

    public static String getChannel() {
        return mChannel;
    }

    public static BaseApplication getInstance() {
        return singletonApplication;
    }

    // ------------------------------ Application life-circle event ------------------------------------------
    @Override
    public void onCreate() {
        super.onCreate();

        mEnv = getResources().getString(R.string.env_mode);
        mChannel = getResources().getString(R.string.env_channel);
        // singletonApplication and sContext are set before any Mgr call, so getInstance and
        // getAppContext already return values while the modules start.
        singletonApplication = this;

        sContext = getApplicationContext();
        Mgr.getInstance().loop(sContext, mEnv, mChannel);
        Mgr.getInstance().getAllMods();
        Mgr.getInstance().setAgency(
                BizRouterMain.getInstance(),
                BizImageRecognitMain.getInstance(),
                BizSystemMain.getInstance(),
                BizSystemMain.getInstance(),
                NetHttpMain.getInstance().getServApi(),
                IoKvdbMain.getInstance(),
                null
        );
        Mgr.getInstance().born();
        Mgr.getInstance().create();

        // APP_PHASE_BORN is raised only when BizListMain's control reports isShowPrivacyPolicy
        // true; active runs either way.
        if (BizListMain.getInstance().pControlApp.isShowPrivacyPolicy()) {
            Mgr.getInstance().phase(EAppPhase.APP_PHASE_BORN);
        }
        Mgr.getInstance().active();

        dorRegisterActivityLifeCircle();

        MyObject.d("BaseApplication:onCreateOk");
    }

    public static Activity getCurrentActivity() {
        if (sActivity == null) {
            return null;
        }
        return sActivity.get();
    }

    private void dorRegisterActivityLifeCircle() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                isNeedStartMain = false;
                // Example: A starts (count 0 to 1, reqFinishVersion and
                // APP_BACKGROUND_FOREGROUND), B starts (1 to 2, APP_FOREGROUND), then A stops (2
                // to 1) and B stops (1 to 0, APP_FOREGROUND_BACKGROUND).
                if (rusumeActivityCount == 0) {
                    BizSystemMain.getInstance().getControl().reqFinishVersion();
                    Mgr.getInstance().phase(EAppPhase.APP_BACKGROUND_FOREGROUND);
                } else {
                    Mgr.getInstance().phase(EAppPhase.APP_FOREGROUND);
                }
                // The increment comes after the check so that the first start sees zero.
                rusumeActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sActivity = new WeakReference<>(activity);
                updateBackGround();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                sActivity.clear();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                rusumeActivityCount--;
                // Only the drop to zero raises a phase; any other stop changes nothing but the
                // count.
                if (rusumeActivityCount == 0) {
                    Mgr.getInstance().phase(EAppPhase.APP_FOREGROUND_BACKGROUND);
                }
                isNeedStartMain = false;
                updateBackGround();

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void updateBackGround() {
        if (rusumeActivityCount > 0) {
            isBackGround = false;
        } else {
            isBackGround = true;
        }
    }

    @Override
    public void onTerminate() {
        Mgr.getInstance().deactive();
        Mgr.getInstance().destroy();
        Mgr.getInstance().terminate();
        MyObject.d("BaseApplication", "onTerminate");
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        MyObject.d("BaseApplication", "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        MyObject.d("BaseApplication", "onTrimMemory");
        super.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            // Called for its side effect of resetting a non-default font scale.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super, so the base context is already attached when MultiDex installs.
        MultiDex.install(this);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any font scale other than 1 is replaced by Configuration defaults, whose fontScale is 1,
        // so text size ignores the system font setting; for example 1.3 is reset to 1.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
