/*
 * Stand-in for the calendarview library: shows one month at a time through the MonthView subclass
 * named by the layout's month_view attribute, within a date range, with month paging, selection
 * and the listeners the app sets. Lunar text, solar terms and festivals come from cn.6tail:lunar.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends FrameLayout {
    private final MonthView monthView;
    private int minYear = 1971, minMonth = 1, minDay = 1, maxYear = 2055, maxMonth = 12, maxDay = 31;
    private int year;
    private int month;
    Calendar selected;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarInterceptListener interceptListener;
    private OnCalendarSelectListener selectListener;

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar, boolean isClick);

        void onCalendarOutOfRange(Calendar calendar);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        String monthViewClass = array.getString(R.styleable.CalendarView_month_view);
        array.recycle();
        try {
            monthView = (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("month_view " + monthViewClass, e);
        }
        monthView.calendarView = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Solar today = Solar.fromDate(new java.util.Date());
        selected = day(today.getYear(), today.getMonth(), today.getDay(), true);
        showMonth(today.getYear(), today.getMonth());
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        this.minYear = minYear;
        this.minMonth = minYearMonth;
        this.minDay = minYearDay;
        this.maxYear = maxYear;
        this.maxMonth = maxYearMonth;
        this.maxDay = maxYearDay;
    }

    public void update() {
        monthView.invalidate();
    }

    public void scrollToCurrent() {
        Solar today = Solar.fromDate(new java.util.Date());
        selected = day(today.getYear(), today.getMonth(), today.getDay(), true);
        moveTo(today.getYear(), today.getMonth());
        if (selectListener != null) selectListener.onCalendarSelect(selected, false);
    }

    public void scrollToPre() {
        moveTo(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    public void scrollToNext() {
        moveTo(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    private void moveTo(int newYear, int newMonth) {
        int key = newYear * 100 + newMonth;
        if (key < minYear * 100 + minMonth || key > maxYear * 100 + maxMonth) return;
        boolean changed = newYear != year || newMonth != month;
        showMonth(newYear, newMonth);
        if (changed && monthChangeListener != null) monthChangeListener.onMonthChange(newYear, newMonth);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /**
     * The week listener is dropped: this stub has no week view, while the library calls it when
     * the shown week changes.
     */
    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    void onCellClick(Calendar calendar) {
        int key = (calendar.getYear() * 100 + calendar.getMonth()) * 100 + calendar.getDay();
        if (key < (minYear * 100 + minMonth) * 100 + minDay || key > (maxYear * 100 + maxMonth) * 100 + maxDay) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(calendar);
            return;
        }
        if (interceptListener != null && interceptListener.onCalendarIntercept(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        selected = calendar;
        if (!calendar.isCurrentMonth()) moveTo(calendar.getYear(), calendar.getMonth());
        if (selectListener != null) selectListener.onCalendarSelect(calendar, true);
        update();
    }

    private void showMonth(int newYear, int newMonth) {
        year = newYear;
        month = newMonth;
        Solar first = Solar.fromYmd(year, month, 1);
        Solar start = first.next(-first.getWeek());
        List<Calendar> items = new ArrayList<>();
        // Only the rows the month spans are built, four to six, whereas the library's default mode
        // always shows six rows.
        int rows = (first.getWeek() + com.nlf.calendar.util.SolarUtil.getDaysOfMonth(year, month) + 6) / 7;
        for (int i = 0; i < rows * 7; i++) {
            Solar solar = start.next(i);
            items.add(day(solar.getYear(), solar.getMonth(), solar.getDay(), solar.getMonth() == month));
        }
        monthView.items = items;
        monthView.requestLayout();
        monthView.invalidate();
    }

    private static Calendar day(int y, int m, int d, boolean currentMonth) {
        Solar solar = Solar.fromYmd(y, m, d);
        Lunar lunar = solar.getLunar();
        Calendar calendar = new Calendar();
        calendar.setYear(y);
        calendar.setMonth(m);
        calendar.setDay(d);
        calendar.setCurrentMonth(currentMonth);
        calendar.setCurrentDay(solar.toYmd().equals(Solar.fromDate(new java.util.Date()).toYmd()));
        calendar.setSolarTerm(lunar.getJieQi());
        calendar.setGregorianFestival(String.join(" ", solar.getFestivals()));
        calendar.setTraditionFestival(String.join(" ", lunar.getFestivals()));
        String text = lunar.getDay() == 1 ? lunar.getMonthInChinese() + "月" : lunar.getDayInChinese();
        if (!calendar.getTraditionFestival().isEmpty()) text = lunar.getFestivals().get(0);
        else if (!calendar.getGregorianFestival().isEmpty()) text = solar.getFestivals().get(0);
        if (!calendar.getSolarTerm().isEmpty()) text = calendar.getSolarTerm();
        calendar.setLunar(text);
        return calendar;
    }
}
