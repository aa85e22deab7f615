/*
 * Launch screen that waits for two asynchronous startups, a parameter load and a region lookup,
 * and starts the splash flow once both have reported. On the first run of each app version it
 * shows a notice dialog and may ask for storage and phone-state permissions. It then waits up to
 * eight seconds for App initialization and sets up reporting and ads. Finally it shows a splash ad
 * or waits one second before opening MainActivity, with boolean flags making loadSplash and
 * startToMain act only once.
 */
package com.raldator.livevoicechange.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.raldator.livevoicechange.App;
import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.base.BaseActivity;
import com.raldator.livevoicechange.utils.AdConfig;
import com.raldator.livevoicechange.utils.AdUtil;
import com.raldator.livevoicechange.utils.CommonUtil;
import com.raldator.livevoicechange.utils.DialogClickInterface;
import com.raldator.livevoicechange.utils.NotifyUtil;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.BFYMethodListener;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout container;
    private CountDownTimer countDownTimer;
    private CountDownTimer countDownTimerAd;
    /**
     * Set when the parameter callback returns, whatever its result.
     */
    private boolean initParams;
    private boolean isStartLoad;
    private boolean intoMain;
    /**
     * Set by the region callback only when the parameters had not yet arrived, so the later
     * parameter callback knows to start loading.
     */
    private boolean initTenseCity; //是否初始收集信息完成
    private final String[] generalPermission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        CommonUtil.initDaHangHaiParams(new CommonUtil.IDaHangHaiParamsCallback() {
            @Override
            public void onResult(boolean ret) {
                initParams = true;
                // Whichever of the two callbacks finishes second calls loadSplash on the UI
                // thread; the first one only records that it arrived.
                if (initTenseCity) {
                    runOnUiThread(() -> {
                        loadSplash();
                    });
                }
            }
        });

        BFYMethod.getTenseCity("YOUR_APP_ID", "YOUR_AGENT_KEY", "qh360", new BFYMethodListener.ITenseCityCallback() {
            @Override
            public void onShowResult(boolean isForeign, boolean gidCache, String countryCode, String idfa) {
                if (initParams) {
                    runOnUiThread(() -> {
                        loadSplash();
                    });
                } else {
                    initTenseCity = true;
                }
            }
        });
    }

    private void loadSplash() {
        // container is null once the views have been unbound, and isStartLoad stops a second run
        // if both callbacks trigger loading.
        if (container == null || isStartLoad) return;
        isStartLoad = true;
        // Permissions are requested only when the remote parameter isApplyInitPermission equals
        // the string true.
        App.getInstance().isApplyInitPermission = BFYConfig.getOtherParamsForKey("isApplyInitPermission", "").equals("true");

        String content = PreferenceUtil.getString("app_version", "");
        // A missing or different stored version name means this version has not been accepted yet,
        // so the notice dialog decides whether to go on. Refusing closes the screen, and the
        // version is stored only after the user accepts.
        if (TextUtils.isEmpty(content) || !content.equals(AppUtils.getAppVersionName())) {
            NotifyUtil.showNoticeDialog(SplashActivity.this, new DialogClickInterface() {
                @Override
                public void onKnow() {
                    App.getInstance().initAllSdk();
                    PreferenceUtil.put("app_version", AppUtils.getAppVersionName());
                    if (!App.getInstance().isApplyInitPermission) {
                        // Without the permission step, the phone state is recorded as not granted.
                        PreferenceUtil.put("PhoneState", false);
                        startInitData();
                    } else {
                        requestPermission();
                    }
                }

                @Override
                public void onRefused() {
                    finish();
                }
            });
        } else {
            App.getInstance().initAllSdk();
            startInitData();
        }
    }

    //等待初始化完成，最多 8s
    private void startInitData() {
        if (App.getInstance().isInit) {
            startSplash();
        } else {
            // Polls App.isInit every 500 ms for up to 8 s. The first tick that sees it set starts
            // the splash and cancels the timer, and nulling the field makes any later tick skip
            // startSplash.
            countDownTimer = new CountDownTimer(8 * 1000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (App.getInstance().isInit) {
                        if (countDownTimer != null) {
                            startSplash();
                            countDownTimer.cancel();
                        }
                        countDownTimer = null;
                    }
                }

                @Override
                public void onFinish() {
                    // On timeout, oaid_ is stored as error and isInit is forced to true so the
                    // flow continues anyway.
                    SPStaticUtils.put("oaid_", "error"); //超时
                    App.getInstance().isInit = true;
                    startSplash();
                }
            };
            countDownTimer.start();
        }
    }

    //初始化广告和上报，之后进入首页
    private void startSplash() {
        Log.e("asfasf","oaid="+SPStaticUtils.getString("oaid_",""));
        postEventBus(6, null);

        // PhoneState holds the last value stored by the permission steps, which may come from an
        // earlier launch.
        BFYMethod.setPhoneState(PreferenceUtil.getBoolean("PhoneState", false));
        BFYMethod.report(this,"");

        BFYAdMethod.initAd(this, getResources().getString(R.string.app_name) + "_android", false,
                BFYConfig.getOtherParamsForKey("adJson", ""),false);
        if (CommonUtil.isShowAd()) {
            // With ads enabled, polls every 500 ms for up to 10 s until the ad SDK reports itself
            // initialized, then shows the splash ad once. If that never happens, onFinish goes
            // straight to MainActivity.
            countDownTimerAd = new CountDownTimer(10000, 500) {
                @Override
                public void onTick(long l) {
                    if (!BFYAdMethod.isNotInitAd() && BFYAdMethod.isTTInit()) {
                        if (countDownTimerAd != null) {
                            boolean tenseCity = BFYConfig.getTenseCity();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AdUtil.showSplashAd(SplashActivity.this, container, tenseCity, new AdConfig.SplashCallBack() {
                                        @Override
                                        public void skipNextPager() {
                                            // Reached when the splash ad ends or is skipped.
                                            startToMain();
                                        }
                                    });
                                }
                            });
                            countDownTimerAd.cancel();
                        }
                        countDownTimerAd = null;
                    }
                }

                @Override
                public void onFinish() {
                    startToMain();
                }
            };
            countDownTimerAd.start();
        } else {
            // 1 秒后，自动跳入首页
            new Handler().postDelayed(() -> {
                startToMain();
            }, 1 * 1000);
        }

    }

    private void requestPermission() {
        // When NotifyUtil.checkPermission returns false, the system dialog is shown with request
        // code 1315 and the flow resumes in onRequestPermissionsResult. Otherwise the grant is
        // recorded and loading continues.
        if (!NotifyUtil.checkPermission(this, generalPermission)) {
            ActivityCompat.requestPermissions(this, generalPermission, 1315);
        } else {
            PreferenceUtil.put("PhoneState", true);
            startInitData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (container == null) return;
        // Empty arrays mean the request was interrupted, and the flow stops here without
        // continuing.
        if (permissions.length == 0) return;
        if (requestCode == 1315) {
            // Only the phone-state grant is recorded; startInitData runs whether or not anything
            // was granted.
            if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                PreferenceUtil.put("PhoneState", true);
            startInitData();
        }
    }

    /**
     * Back presses are swallowed while this screen is shown.
     */
    @Override
    public void onBackPressed() {

    }

    private void startToMain() {
        // The ad callback, the ad timeout and the one-second delay can all reach this method;
        // intoMain lets only the first call open MainActivity and finish this screen.
        if (intoMain) {
            return;
        } else {
            intoMain = true;
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
