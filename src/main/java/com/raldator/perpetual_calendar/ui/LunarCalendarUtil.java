package com.raldator.perpetual_calendar.ui;

import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Lunar dates from LunarTables, and the festivals of a day.
 */
public class LunarCalendarUtil {
    public static final String[] gan = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    public static final String[] zhi = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    public static final String[] lunarMonthNames = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    /** The leap month of lunar year y, 0 when it has none. */
    public static int leapMonth(int y) {
        return LunarTables.lunarInfo[y - 1900] & 0xf;
    }

    public int leapDays(int y) {
        return LunarTables.leapDays(y);
    }

    /** Days in ordinary month m of lunar year y. */
    public int monthDays(int y, int m) {
        return (LunarTables.lunarInfo[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    /** Days in lunar year y, its leap month included. */
    public int yearDays(int y) {
        int days = 0;
        for (int m = 1; m <= 12; m++) days += monthDays(y, m);
        return days + leapDays(y);
    }

    /** The lunar date of a solar date as year*10000 + month*100 + day; a leap month keeps its number. */
    public int solarToLunar(int year, int month, int day) {
        java.util.Calendar base = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        base.clear();
        base.set(1900, 0, 31);
        java.util.Calendar date = (java.util.Calendar) base.clone();
        date.set(year, month - 1, day);
        int offset = (int) ((date.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);
        int lunarYear = 1900;
        while (offset >= yearDays(lunarYear)) offset -= yearDays(lunarYear++);
        int leap = leapMonth(lunarYear);
        int lunarMonth = 1;
        while (true) {
            if (offset < monthDays(lunarYear, lunarMonth)) break;
            offset -= monthDays(lunarYear, lunarMonth);
            if (lunarMonth == leap) {
                if (offset < leapDays(lunarYear)) break;
                offset -= leapDays(lunarYear);
            }
            lunarMonth++;
        }
        return lunarYear * 10000 + lunarMonth * 100 + offset + 1;
    }

    /** The day of the month of solar term n (0 is 小寒, 2 is 立春) in the given year. */
    public int getSolarTermDay(int year, int n) {
        String group = String.valueOf(Integer.parseInt(LunarTables.solarTermInfo[year - 1900].substring(n / 4 * 5, n / 4 * 5 + 5), 16));
        int[] starts = {0, 1, 3, 4, 6};
        return Integer.parseInt(group.substring(starts[n % 4], starts[n % 4 + 1]));
    }

    /** The solar and lunar festivals of the day, space-separated, or "" when there are none. */
    public String getFestival(int year, int month, int day) {
        Solar solar = Solar.fromYmd(year, month, day);
        List<String> festivals = new ArrayList<>(solar.getFestivals());
        festivals.addAll(solar.getLunar().getFestivals());
        return String.join(" ", festivals);
    }
}
