/*
 * Sets up the whole app: onCreate publishes the singleton, sets the default Realm configuration,
 * initializes BFYConfig with an oaid that is either read from preferences or fetched once and
 * cached, and registers lifecycle callbacks. Those callbacks count started activities to detect
 * switches between background and foreground, and on a return to the foreground they may, after
 * several checks, open SplashAdActivity over the current screen. isInit holds that step back until
 * BFYConfig has been initialized, and lastClickTime, set on going to background, is the start time
 * for the 700 ms guard.
 */
package com.raldator.livevoicechange;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.raldator.livevoicechange.activity.SplashActivity;
import com.raldator.livevoicechange.activity.SplashAdActivity;
import com.raldator.livevoicechange.base.BaseActivity;
import com.raldator.livevoicechange.db.DataRealmMigration;
import com.raldator.livevoicechange.utils.CommonUtil;
import com.raldator.livevoicechange.utils.DemoHelper2;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.lky.toucheffectsmodule.TouchEffectsManager;
import com.lky.toucheffectsmodule.types.TouchEffectsWholeType;
import com.zlw.main.recorderlib.RecordManager;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class App extends Application {

    /**
     * Set in onCreate; getInstance returns null until then.
     */
    private static App instance;
    public static boolean isOldUpdate = false;

    private String oaid = "";
    /**
     * Started minus stopped activities; zero means none is visible.
     */
    private int countActivity = 0;//计数器中间值
    /**
     * Starts false, so the first activity of a cold start never counts as a return to the
     * foreground.
     */
    private boolean isBackground = false;
    /**
     * On a first launch this stays false after the initial init and becomes true only when the
     * oaid callback's posted init runs.
     */
    public boolean isInit = false;
    public boolean isApplyInitPermission = false;

    public static int appNotifyType = 0;
    /**
     * 获取单例
     *
     * @return App
     */
    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so code run from the calls below can reach the app through getInstance.
        instance = this;
        BFYConfig.setApp(instance);
        // Realm.init must precede building the configuration; schema version 0 with
        // DataRealmMigration becomes the default for later Realm instances.
        Realm.init(this);
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder().schemaVersion(0)
                .migration(new DataRealmMigration())
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);
        initOaidAndDaHangHai();
        initBackgroundCallBack();
    }

    public void initDaHangHai() {
        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), BuildConfig.appid, BuildConfig.secretkey, AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), BuildConfig.FLAVOR, instance);
        //标记已经初始化
        isInit = true;
    }

    private void initOaidAndDaHangHai() {
        // An empty stored "oaid_" means no fetch has finished yet; once either a real oaid or
        // "error" is stored, later launches take the else branch and init once with the stored
        // value.
        if (SPStaticUtils.getString("oaid_", "").equals("")) {
            //先不带oaid初始化
            BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), BuildConfig.appid, BuildConfig.secretkey, AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), BuildConfig.FLAVOR, instance);
            //获取oaid后保存，并带上oaid重新初始化
            new DemoHelper2(new DemoHelper2.AppIdsUpdater() {
                @Override
                public void OnIdsValid(String oaid) {
                    // Cached before re-initializing so the next launch skips the fetch.
                    SPStaticUtils.put("oaid_", oaid);
                    App.this.oaid = oaid;
                    // The second init and the isInit flag are posted to the main looper, so they
                    // run on the main thread whatever thread delivers this callback.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), BuildConfig.appid, BuildConfig.secretkey, AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), BuildConfig.FLAVOR, App.this.oaid, instance);
                        //标记已经初始化
                        isInit = true;
                    });
                }

                @Override
                public void OnFailed(String message) {
                    // Failure is stored as "error", which stops retries on later launches and
                    // which initAllSdk filters out.
                    oaid = "error";
                    SPStaticUtils.put("oaid_", oaid);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), BuildConfig.appid, BuildConfig.secretkey, AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), BuildConfig.FLAVOR, oaid, instance);
                        //未获取到oaid时，也标记已经初始化
                        isInit = true;
                    });
                }
            }).getDeviceIds(this);
        } else {
            BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), BuildConfig.appid, BuildConfig.secretkey, AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), BuildConfig.FLAVOR, SPStaticUtils.getString("oaid_", ""), instance);
            isInit = true;
        }
    }

    private void initBackgroundCallBack(){
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                countActivity++;
                // Only the change from zero to one started activity after a recorded background
                // counts as returning to the foreground.
                if(countActivity==1&&isBackground){
                    Log.e("MyApplication","onActivityStarted: 应用进入前台");
                    isBackground = false;
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).postEventBus(7, null);
                    }
                    // lastClickTime was set when the app went to background, so isFastClick
                    // measures time away: leaving at 10000 ms and returning at 10500 gives 500 <
                    // 700, so no ad; returning at 12000 gives 2000, lastClickTime becomes 12000
                    // and the checks go on.
                    if(!isInit || isFastClick(700))
                        return;
                    if(appNotifyType != 0){
                        return;
                    }
                    // banAd suppresses a single foreground ad and is reset here, so it works only
                    // once per setting.
                    if (PreferenceUtil.getBoolean("banAd", false)) {
                        PreferenceUtil.put("banAd", false);
                        return;
                    }
                    if (activity instanceof SplashActivity || activity instanceof SplashAdActivity) return;
                    if (CommonUtil.isVip()) return;
                    // Only BFYBaseActivity screens launch the ad, 100 ms later on this thread's
                    // looper, and not if the activity is finishing by then.
                    if (activity instanceof BFYBaseActivity){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(!activity.isFinishing()) {
                                    activity.startActivity(new Intent(activity, SplashAdActivity.class));
                                }
                            }
                        }, 100);
                    }

                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                countActivity--;
                // The !isBackground check makes the background switch fire once per transition,
                // even if the count falls below zero.
                if(countActivity<=0&&!isBackground){
                    Log.e("MyApplication","onActivityStarted: 应用进入后台");
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).postEventBus(8, null);
                    }
                    isBackground = true;
                    lastClickTime = System.currentTimeMillis();//记录最后点击时间
                    PreferenceUtil.put("banService", false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    //快速连击标志变量：最后一次点击时间
    private long lastClickTime = 0;
    //快速连击标志变量：判断点击操作最小可重现操作间隔
    private boolean isFastClick(int delayMillis){
        // Returns true when less than delayMillis has passed since lastClickTime, leaving it
        // unchanged; otherwise stores the current time and returns false.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < delayMillis) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    public void initAllSdk() {
        // Only a real oaid reaches the ad SDK; the empty value and the "error" marker are skipped.
        String oaid = SPStaticUtils.getString("oaid_", "");
        if (!TextUtils.isEmpty(oaid) && !oaid.equals("error")) {
            BFYAdMethod.setOAID(oaid);
        }
        // Android ID requests are enabled only when BFYConfig's "reportUserData" parameter equals
        // "true"; a missing one yields "" and so false.
        BFYAdMethod.setIsRequestAndroidId(BFYConfig.getOtherParamsForKey("reportUserData", "").equals("true"));
        BFYAdMethod.initAd(instance, AppUtils.getAppName()+"_android", true, getLocalAdJson(), true);

        RecordManager.getInstance().init(this, true);
        FileDownloader.setupOnApplicationOnCreate(this);
    }

    private String getLocalAdJson() {
        return "{\n" +
                "\"gdt_id\":\"YOUR_GDT_APP_ID\",\n" +
                "\"gdt_splash_id\":\"\",\n" +
                "\"gdt_video_id\":\"\",\n" +
                "\"gdt_banner_id\":\"\",\n" +
                "\"gdt_insert_id\":\"\",\n" +
                "\"gdt_native_id\":\"\",\n" +

                "\"tt_id\":\"YOUR_TT_APP_ID\",\n" +
                "\"tt_splash_id\":\"\",\n" +
                "\"tt_video_id\":\"\",\n" +
                "\"tt_banner_id\":\"\",\n" +
                "\"tt_insert_id\":\"\",\n" +
                "\"tt_native_id\":\"\"\n" +
                "}";
    }

    static {
        // 自动识别控件里面的可点击项
        TouchEffectsManager.build(TouchEffectsWholeType.SCALE).addViewType("ALL")
                .setListWholeType(TouchEffectsWholeType.NONE);
    }
}
