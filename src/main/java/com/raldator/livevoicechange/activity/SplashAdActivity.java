/*
 * Shows a splash ad in the activity_splash layout and finishes when the ad reports its end. It
 * finishes at once if App initialization has not completed, and it ignores back presses.
 */
package com.raldator.livevoicechange.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.raldator.livevoicechange.App;
import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.base.BaseActivity;
import com.raldator.livevoicechange.utils.AdConfig;
import com.raldator.livevoicechange.utils.AdUtil;

public class SplashAdActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    FrameLayout container;

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if(!App.getInstance().isInit){
            finish();
            return;
        }
        loadSplashAd();
    }

    private void loadSplashAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The region flag is passed as true here, whereas SplashActivity reads it from
                // BFYConfig.
                AdUtil.showSplashAd(SplashAdActivity.this, container, true, new AdConfig.SplashCallBack() {
                    @Override
                    public void skipNextPager() {
                        finish();
                    }
                });
            }
        });
    }
}
