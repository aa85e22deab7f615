/*
 * Drives the app's calendar screens under Robolectric: the month view inside the main screen, the
 * lunar detail screen, and the full calendar that opens the detail. The month test taps a grid
 * cell by its position and checks the day written to preferences under choose_day. The detail
 * tests must put almanac_url and choose_day before building the detail screen, which then fills
 * its views from the local almanac server. The back test links the calendar and the detail through
 * a started-for-result intent.
 */
package com.raldator.livevoicechange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.raldator.livevoicechange.activity.MainActivity;
import com.raldator.perpetual_calendar.ui.PerpetualCalendarActivity;
import com.raldator.perpetual_calendar.ui.PerpetualCalendarLunarActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import localserver.AlmanacServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.TimeZone;

public class CalendarTest extends AppTest {

    private static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(com.raldator.perpetual_calendar.ui.R.id.tv_title)).getText().toString();
    }

    @Test
    public void monthsPageAndATappedDayIsStored() {
        MainActivity main = MainScreenTest.open();
        LocalDate today = LocalDate.now();
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", title(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.csl_error).getVisibility());

        main.findViewById(R.id.iv_next_month).performClick();
        LocalDate next = today.plusMonths(1);
        assertEquals(next.getYear() + "年" + next.getMonthValue() + "月", title(main));
        main.findViewById(R.id.iv_last_month).performClick();
        main.findViewById(R.id.iv_last_month).performClick();
        // One step forward and two back leave the month before today's. The first day of that
        // month anchors the grid arithmetic below.
        LocalDate shown = today.minusMonths(1).withDayOfMonth(1);
        assertEquals(shown.getYear() + "年" + shown.getMonthValue() + "月", title(main));

        View month = ((CalendarView) main.findViewById(R.id.calendarView)).getChildAt(0);
        float cellWidth = month.getWidth() / 7f;
        // This counts the rows in the month grid. The grid is taken to start on Sunday, so the 1st
        // sits at column dayOfWeek % 7 (Sunday, value 7, becomes 0). The rows are the ceiling of
        // (offset + days) / 7; a 31-day month starting on Wednesday gives (3 + 31 + 6) / 7 = 5
        // rows.
        float cellHeight = month.getHeight() / (float) ((shown.getDayOfWeek().getValue() % 7 + shown.lengthOfMonth() + 6) / 7);
        // An up event at the centre of column 3, row 2 (both counted from 0) picks the cell 2 * 7
        // + 3 = 17 places after the grid's first cell.
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, cellWidth * 3.5f, cellHeight * 2.5f, 0));
        // The first cell is the Sunday on or before the 1st. With the 1st on a Wednesday it is 3
        // days earlier, so cell 17 is the 15th. The stored day has no zero padding.
        LocalDate tapped = shown.minusDays(shown.getDayOfWeek().getValue() % 7).plusDays(17);
        assertEquals(tapped.getYear() + "." + tapped.getMonthValue() + "." + tapped.getDayOfMonth(),
                PreferenceUtil.getString("choose_day", ""));
    }

    private static PerpetualCalendarLunarActivity lunar(String day) throws Exception {
        PreferenceUtil.put("almanac_url", AlmanacServer.start());
        PreferenceUtil.put("choose_day", day);
        PerpetualCalendarLunarActivity activity = Robolectric.buildActivity(PerpetualCalendarLunarActivity.class).setup().get();
        // Polls for up to 100 rounds. The real sleep lets the page fetch run off the main thread,
        // and idle runs what that fetch posts back to the main looper. The loop stops once the yi
        // text fills or a toast appears, so a failed fetch returns early.
        for (int i = 0; i < 100 && activity.yiView.getText().length() == 0 && toastText() == null; i++) {
            Thread.sleep(20);
            idle(20);
        }
        return activity;
    }

    @Test
    public void theLunarDetailShowsTheDateAndTheAlmanac() throws Exception {
        // A zone whose local day, at this hour, starts on the other side of the UTC day.
        TimeZone zone = TimeZone.getDefault();
        int utcHour = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(java.util.Calendar.HOUR_OF_DAY);
        // Etc zone names carry an inverted sign: Etc/GMT+12 is twelve hours behind UTC and
        // Etc/GMT-14 fourteen ahead. Below UTC hour 11 the local day is therefore the previous
        // one, and from hour 11 on it is the next, so a date read through a mix of UTC and local
        // time would land a day off.
        TimeZone.setDefault(TimeZone.getTimeZone(utcHour < 11 ? "Etc/GMT+12" : "Etc/GMT-14"));
        PerpetualCalendarLunarActivity detail;
        try {
            detail = lunar("2024.2.10");
        } finally {
            // The zone is restored in finally so that a failing setup does not leave it changed
            // for later tests. The detail screen was already built inside the chosen zone.
            TimeZone.setDefault(zone);
        }
        assertEquals("二零二四年 正月", detail.titleView.getText().toString());
        assertEquals("初一", detail.lunarDayView.getText().toString());
        assertEquals("甲辰年 丙寅月 甲辰日  星期六", detail.lunarTimeView.getText().toString());
        assertEquals("春节", detail.festivalView.getText().toString());
        // The expected almanac strings come from the lunar library for the same day, joined with "
        // / " the way the views show their lists.
        Lunar lunar = Solar.fromYmd(2024, 2, 10).getLunar();
        assertEquals(String.join(" / ", lunar.getDayYi()), detail.yiView.getText().toString());
        assertEquals(String.join(" / ", lunar.getDayJi()), detail.jiView.getText().toString());
        assertEquals(lunar.getDayNaYin(), detail.wuxingView.getText().toString());
        assertEquals(lunar.getDayPositionTai(), detail.taishenView.getText().toString());
        assertEquals(lunar.getDayPositionCaiDesc(), detail.caishenView.getText().toString());
    }

    @Test
    public void aLeapMonthIsNamedSo() throws Exception {
        PerpetualCalendarLunarActivity detail = lunar("2023.4.10");
        assertEquals("二零二三年 闰二月", detail.titleView.getText().toString());
        assertEquals("二十", detail.lunarDayView.getText().toString());
        assertEquals(View.GONE, detail.festivalView.getVisibility());
    }

    @Test
    public void anUnreachablePageSaysSo() throws Exception {
        // Pointing the almanac address at a subpath makes the fetch fail. The wait below therefore
        // polls only for the error toast.
        PreferenceUtil.put("almanac_url", AlmanacServer.start() + "missing/");
        PreferenceUtil.put("choose_day", "2024.3.5");
        PerpetualCalendarLunarActivity detail = Robolectric.buildActivity(PerpetualCalendarLunarActivity.class).setup().get();
        for (int i = 0; i < 100 && toastText() == null; i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertEquals("获取数据出错！", toastText());
        assertEquals("", detail.yiView.getText().toString());
    }

    @Test
    public void backFromTheLunarDetailClosesTheCalendarToo() throws Exception {
        MainActivity main = MainScreenTest.open();
        // Under Robolectric this call only records the intent. The calendar is then built from
        // that intent so it sees the same extras.
        PerpetualCalendarActivity.startActivity(main, "YOUR_APP_ID");
        Intent start = shadowOf(main).getNextStartedActivity();
        PerpetualCalendarActivity calendar = Robolectric.buildActivity(PerpetualCalendarActivity.class, start).setup().get();
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.iv_back).getVisibility());
        calendar.findViewById(R.id.csl_lunar).performClick();
        Intent open = shadowOf(calendar).getNextStartedActivityForResult().intent;
        assertEquals(PerpetualCalendarLunarActivity.class.getName(), open.getComponent().getClassName());

        PerpetualCalendarLunarActivity detail = lunar("2024.3.5");
        detail.findViewById(R.id.iv_back).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(104, shadowOf(detail).getResultCode());
        // Handing the detail's result code 104 back to the calendar makes the calendar finish as
        // well.
        shadowOf(calendar).receiveResult(open, shadowOf(detail).getResultCode(), null);
        assertTrue(calendar.isFinishing());
    }
}
