/*
 * Stand-in for the calendarview library: one day of the grid, with its lunar text, solar term and
 * festivals.
 */
package com.haibin.calendarview;

public class Calendar {
    private int year;
    private int month;
    private int day;
    private String lunar = "";
    private String solarTerm = "";
    private String gregorianFestival = "";
    private String traditionFestival = "";
    private String scheme;
    private boolean currentMonth;
    private boolean currentDay;

    public int getYear() { return year; }

    public void setYear(int year) { this.year = year; }

    public int getMonth() { return month; }

    public void setMonth(int month) { this.month = month; }

    public int getDay() { return day; }

    public void setDay(int day) { this.day = day; }

    public String getLunar() { return lunar; }

    public void setLunar(String lunar) { this.lunar = lunar; }

    public String getSolarTerm() { return solarTerm; }

    public void setSolarTerm(String solarTerm) { this.solarTerm = solarTerm; }

    public String getGregorianFestival() { return gregorianFestival; }

    public void setGregorianFestival(String gregorianFestival) { this.gregorianFestival = gregorianFestival; }

    public String getTraditionFestival() { return traditionFestival; }

    public void setTraditionFestival(String traditionFestival) { this.traditionFestival = traditionFestival; }

    /**
     * No setScheme exists here, so getScheme is always null; the library's Calendar has setScheme.
     */
    public String getScheme() { return scheme; }

    public boolean isCurrentMonth() { return currentMonth; }

    public void setCurrentMonth(boolean currentMonth) { this.currentMonth = currentMonth; }

    public boolean isCurrentDay() { return currentDay; }

    public void setCurrentDay(boolean currentDay) { this.currentDay = currentDay; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).year == year && ((Calendar) o).month == month && ((Calendar) o).day == day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }
}
