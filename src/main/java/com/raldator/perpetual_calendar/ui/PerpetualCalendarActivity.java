/*
 * Hosts PerpetualCalendarView full screen. startActivity puts a string under the "security" extra,
 * and initBaseView hides the status bar, passes that string to the view's init and shows its back
 * control. A result code of 104, which the lunar detail screen's back handler sets, makes this
 * screen finish too.
 */
package com.raldator.perpetual_calendar.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.gyf.immersionbar.ImmersionBar;

public class PerpetualCalendarActivity extends BFYBaseActivity {
    public PerpetualCalendarView calendarView;

    public static void startActivity(Context context, String security){
        Intent intent = new Intent(context, PerpetualCalendarActivity.class);
        intent.putExtra("security",security);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_perpetual_calendar;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        ImmersionBar.hideStatusBar(getWindow());
        calendarView = findViewById(R.id.pcv_calendar);
        calendarView.init(getIntent().getStringExtra("security"));
        calendarView.setBackVisible();
    }

    @Override public void onPrepareCreate() {

    }

    @Override public void initAnylayerShow() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 104) {
            finish();
        }
    }
}
