/*
 * Builds festivalDates once, when the class loads. It walks day by day through three whole years,
 * from January 1 of last year to the end of next year, and keeps each day that has a solar or
 * lunar festival.
 */
package com.raldator.perpetual_calendar.ui;

import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.List;

/**
 * The festival days, as "yyyy.M.d", from last year to next year.
 */
public class CalendarData {
    public static final String[] festivalDates;

    static {
        List<String> dates = new ArrayList<>();
        int year = Solar.fromDate(new java.util.Date()).getYear();
        for (Solar s = Solar.fromYmd(year - 1, 1, 1); s.getYear() <= year + 1; s = s.next(1)) {
            if (!s.getFestivals().isEmpty() || !s.getLunar().getFestivals().isEmpty()) {
                // Month and day are not zero-padded, so the first of January is written as
                // year.1.1.
                dates.add(s.getYear() + "." + s.getMonth() + "." + s.getDay());
            }
        }
        festivalDates = dates.toArray(new String[0]);
    }
}
