/*
 * Shows the voice-pack grid by putting a new VoicesFragment into fl_main when the page is built.
 */
package com.raldator.livevoicechange.activity;

import android.os.Bundle;

import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.base.BaseActivity;
import com.raldator.livevoicechange.fragment.VoicesFragment;

/**
 * Hosts the voice-pack grid.
 */
public class VoicesActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_voices;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // replace is used rather than add, so building the page again swaps the fragment in
        // fl_main instead of stacking a second grid.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main, new VoicesFragment()).commit();
    }
}
