/*
 * Hosts the calendar screen: inflates a layout holding a CalendarView, a month title, navigation
 * arrows, a back button and a lunar panel, then wires their clicks. setupCalendar stores today as
 * the "choose_day" preference, bounds the scroll range and keeps the title in step with the shown
 * month. Tapping a day saves its key and calls update(), so the custom month and week views redraw
 * from the new preference value. The hosting Context must be an Activity, because the lunar panel
 * and the back button cast it in order to start or finish one.
 */
package com.raldator.perpetual_calendar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PerpetualCalendarView extends ConstraintLayout {
    public CalendarView calendarView;
    public TextView titleView;
    public ImageView backView;
    public PerpetualCalendarLunarView lunarView;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.M.d");
    public Context context;
    /**
     * Static, so one instance is shared by every PerpetualCalendarView and can be read by other
     * classes. Only its festival and solar term fields are copied on each selection.
     */
    public static Calendar selectedDay= new Calendar();


    public PerpetualCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.item_perpetual_calendar_view, this);
        calendarView = findViewById(R.id.calendarView);
        titleView = findViewById(R.id.tv_title);
        backView = findViewById(R.id.iv_back);
        // 初始化农历视图
        lunarView = findViewById(R.id.pclv_view);
        ConstraintLayout lunarLayout = findViewById(R.id.csl_lunar);
        // Request code 104 lets the host Activity identify this result in onActivityResult.
        lunarLayout.setOnClickListener(v -> ((Activity) context).startActivityForResult(new Intent(context, PerpetualCalendarLunarActivity.class), 104));


        // Must run after titleView and calendarView are found, because setupCalendar writes to
        // both.
        setupCalendar();

        // 事件
        findViewById(R.id.iv_last_month).setOnClickListener(this::onPrevMonthClick);
        findViewById(R.id.iv_next_month).setOnClickListener(this::onNextMonthClick);
        backView.setOnClickListener(v -> {
            ((Activity)context).finish();
        });
    }

    // 上一月
    private void onPrevMonthClick(View v) {
        calendarView.scrollToPre();
    }

    // 下一月
    private void onNextMonthClick(View v) {
        calendarView.scrollToNext();
    }

    /**
     * The error panel is shown only when SecurityVerify rejects this package name for gitName.
     * Until a caller runs this method, the panel keeps the visibility set in the layout.
     */
    public  void init(String gitName){
        //代码安全
        findViewById(R.id.csl_error).setVisibility(SecurityVerify.securityPackageName(context.getPackageName(),gitName) ? GONE : VISIBLE);
    }
    // 显示回退按钮
    public void setBackVisible() {
        // Each view is null-checked, so a layout missing either back button is tolerated.
        if (backView != null) {
            backView.setVisibility(VISIBLE);
        }
        if (lunarView != null) {
            if (lunarView.backView != null) {
                lunarView.backView.setVisibility(VISIBLE);
            }
        }
    }

    public final void setupCalendar() {
        // Runs on every construction, so the chosen day is reset to today each time the view is
        // built.
        PreferenceUtil.put("choose_day", dateFormat.format(new Date()));
        // split takes a regex, so the dot is escaped. An unescaped "." would match every character
        // and leave no parts.
        String[] todayParts = dateFormat.format(new Date()).split("\\.");
        titleView.setText(todayParts[0] + "年" + todayParts[1] + "月");
        // The lower bound is January 1 of the year one hundred years before the current year. The
        // upper bound is fixed.
        calendarView.setRange(Integer.parseInt(todayParts[0])-100, 1, 1, 2099, 12, 31);
        calendarView.update();
        // update() refreshes the views first, and then the grid jumps to today's month.
        calendarView.scrollToCurrent();
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                titleView.setText(year + "年" + month + "月");
            }
        });
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<Calendar> weekCalendars) {

            }
        });
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                return false;
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

            }
        });
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                String dayKey=calendar.getYear()+"."+calendar.getMonth()+"."+calendar.getDay();
                // Copied before the early return below, so selectedDay follows every selection
                // even when the preference does not change.
                selectedDay.setGregorianFestival(calendar.getGregorianFestival());
                selectedDay.setTraditionFestival(calendar.getTraditionFestival());
                selectedDay.setSolarTerm(calendar.getSolarTerm());
                Log.e("23`13`21", "onCalendarSelect: "+dayKey );
                // Re-selecting the stored day returns early without a redraw. With no stored
                // value, the default equals dayKey, so that selection is not saved either.
                if (PreferenceUtil.getString("choose_day", dayKey).equals(dayKey)) {
                    return;
                }
                PreferenceUtil.put("choose_day", dayKey);
                // Redraws the month and week views, which read "choose_day" while drawing.
                calendarView.update();
                titleView.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");

            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });

    }
}
