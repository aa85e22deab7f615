/*
 * Shows a perpetual calendar view and initialises it with an app id string when the view is set
 * up.
 */
package com.raldator.livevoicechange.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.base.BaseFragment;
import com.raldator.perpetual_calendar.ui.PerpetualCalendarView;

public class WnlFragment extends BaseFragment {
    @BindView(R.id.pcv_calendar)
    PerpetualCalendarView pcv_calendar;

    @Override
    protected void initView(Bundle savedInstanceState) {
        pcv_calendar.init("YOUR_APP_ID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wnl;
    }
}
