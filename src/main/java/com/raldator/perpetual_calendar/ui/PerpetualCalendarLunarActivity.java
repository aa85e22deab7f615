/*
 * Shows one day's detail. initBaseView reads the chosen solar date from the "choose_day"
 * preference and builds the ganzhi year, month and day, the lunar month and day, the lunar year in
 * Chinese numerals, the weekday and the solar festival, then fills the header views right away. It
 * then starts a background thread that downloads an almanac page for the same date, scrapes it
 * with jsoup into a PerpetualCalendarMolde and posts the result to showAlmanac on the UI thread.
 * The back button sets result 104 before finishing.
 */
package com.raldator.perpetual_calendar.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.raldator.perpetual_calendar.ui.bean.PerpetualCalendarMolde;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class PerpetualCalendarLunarActivity extends BFYBaseActivity {
    public TextView titleView;
    public TextView festivalView;
    public TextView lunarTimeView;
    public TextView lunarDayView;
    public TextView yiView;
    public TextView jiView;
    public TextView wuxingView;
    public TextView taishenView;
    public TextView jishenView;
    public TextView caishenView;
    public TextView xiongshaView;
    public TextView chongchaView;
    /**
     * Set in initBaseView before startFetch; the fetch thread reads them to build its URL.
     */
    public int year;
    public int month;public int day;
    /**
     * Slot 0 holds the lunar month name, slots 1 and 5 the day name, 2 the festival, 3 the lunar
     * year digits and 4 the ganzhi year; only slots 0, 3 and 5 are read here.
     */
    public String[] lunarInfo;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_perpetual_calendar_lunar;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        titleView = findViewById(R.id.tv_title);
        festivalView = findViewById(R.id.tv_festival);
        lunarTimeView = findViewById(R.id.tv_lunar_time);
        lunarDayView = findViewById(R.id.tv_lunar_day);
        yiView = findViewById(R.id.tv_yi);
        jiView = findViewById(R.id.tv_ji);
        wuxingView = findViewById(R.id.tv_wuxing);
        taishenView = findViewById(R.id.tv_taishen);
        jishenView = findViewById(R.id.tv_jishen);
        caishenView = findViewById(R.id.tv_caishen);
        xiongshaView = findViewById(R.id.tv_xiongsha);
        chongchaView = findViewById(R.id.tv_chongcha);

        // The preference must hold a year.month.day string. The dot is escaped because split takes
        // a regex, and an empty or malformed value makes parseInt or the array index throw.
        String date = PreferenceUtil.getString("choose_day","");
        String[] s = date.split("\\.");
        year = Integer.parseInt(s[0]);
        month = Integer.parseInt(s[1]);
        day = Integer.parseInt(s[2]);

        //阳历节日
        LunarCalendarUtil lunarUtil = new LunarCalendarUtil();
        String solarFestival = lunarUtil.getFestival(year, month, day);

        int solarYear = year;
        int solarMonth = month;
        int solarDay = day;

        //干支纪年、纪月、纪日
        String ganZhiDate;
        // The tables cover 1900 to 2100, counted from 1900-01-31. Dates outside that range leave
        // ganZhiDate null.
        if(solarYear<1900||solarYear>2100) ganZhiDate = null;
        else if(solarYear==1900&&solarMonth==1&&solarDay<31) ganZhiDate = null;
        else{
            // Both dates are set on one UTC calendar, so the time-of-day fields left from
            // getInstance are the same in both and cancel in the difference. For example,
            // 1900-02-01 gives daysLeft 1.
            Calendar objCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            objCalendar.set(1900, 1 - 1, 31);
            long objTime1 = objCalendar.getTimeInMillis();
            objCalendar.set(solarYear, solarMonth - 1, solarDay);
            long objTime2 = objCalendar.getTimeInMillis();
            int daysLeft = (int) ((objTime2 - objTime1) / 86400000L);
            int lunarYear = 1900;
            int days = 0;
            // Each pass takes one lunar year off daysLeft: 348 days, plus one for each set bit
            // among the twelve bits from 0x8000 down to 0x10, plus that year's leap-month days. A
            // date of 1900-01-31 gives daysLeft 0, so the loop is skipped and lunarYear stays
            // 1900.
            while (lunarYear < 2101 && daysLeft > 0) {
                days = 348;
                for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
                    if ((LunarTables.lunarInfo[lunarYear - 1900] & bit) != 0)
                        days++;
                }
                days += (LunarTables.leapDays(lunarYear));
                daysLeft -= days;
                lunarYear++;
            } //求出农历年份
            // The last subtraction can overshoot. In that case the year is stepped back and its
            // days are restored, so daysLeft becomes the day index inside lunarYear.
            if (daysLeft < 0) {
                daysLeft += days;
                lunarYear--;
            }
            //计算农历月份
            boolean leap = false; //定义闰月标志
            //计算当年闰哪个月
            int leapMonth = LunarTables.lunarInfo[lunarYear - 1900] & 0xf; //leapMonth>0:有闰月,无闰月就是0
            for (int monthIndex = 1; monthIndex < 13 && daysLeft > 0; monthIndex++) {
                //闰月
                if (leapMonth > 0 && monthIndex == (leapMonth + 1) && !leap) {
                    --monthIndex;
                    leap = true;
                    days = LunarTables.leapDays(lunarYear);
                } else {
                    // Regular month m uses bit 0x10000 >> m, from 0x8000 for month 1 down to 0x10
                    // for month 12; a clear bit counts 30 days and a set bit 29.
                    if (monthIndex <= 12 && monthIndex >= 1)
                        days = ((LunarTables.lunarInfo[lunarYear - 1900] & (0x10000 >> monthIndex)) == 0) ? 30 : 29;
                    else
                        days = -1;
                }// 正常月

                if (leap && monthIndex == (leapMonth + 1))
                    leap = false;
                daysLeft -= days;
            }

            String animalsYear = LunarTables.ganZhi(lunarYear - 4);
            int SI = solarMonth * 2 - 1;//将国历月份乘以2并且-1就刚好是一个对应的24节气角标
            int solarTerm = -1;
            if (solarYear >= 1900 && solarYear <= 2100 && SI >= 1 && SI <= 24) {
                String[] termdb = LunarTables.solarTermInfo;
                String[] sTermInfo = new String[]{"", "", "", "", "", ""};
                // Each solarTermInfo row is cut into six five-hex-digit slices, each turned into
                // decimal text. The lines below split each text into pieces of 1, 2, 1 and 2
                // characters, giving four day-of-month values per slice and 24 in all. Decimal
                // text shorter than six characters would make substring throw.
                sTermInfo[0] = "" + Integer.parseInt(termdb[solarYear - 1900].substring(0, 5), 16);
                sTermInfo[1] = "" + Integer.parseInt(termdb[solarYear - 1900].substring(5, 10), 16);
                sTermInfo[2] = "" + Integer.parseInt(termdb[solarYear - 1900].substring(10, 15), 16);
                sTermInfo[3] = "" + Integer.parseInt(termdb[solarYear - 1900].substring(15, 20), 16);
                sTermInfo[4] = "" + Integer.parseInt(termdb[solarYear - 1900].substring(20, 25), 16);
                sTermInfo[5] = "" + Integer.parseInt(termdb[solarYear - 1900].substring(25, 30), 16);
                String[] _solarTerms = new String[24];
                _solarTerms[0] = sTermInfo[0].substring(0, 1);
                _solarTerms[1] = sTermInfo[0].substring(1, 3);
                _solarTerms[2] = sTermInfo[0].substring(3, 4);
                _solarTerms[3] = sTermInfo[0].substring(4, 6);
                _solarTerms[4] = sTermInfo[1].substring(0, 1);
                _solarTerms[5] = sTermInfo[1].substring(1, 3);
                _solarTerms[6] = sTermInfo[1].substring(3, 4);
                _solarTerms[7] = sTermInfo[1].substring(4, 6);
                _solarTerms[8] = sTermInfo[2].substring(0, 1);
                _solarTerms[9] = sTermInfo[2].substring(1, 3);
                _solarTerms[10] = sTermInfo[2].substring(3, 4);
                _solarTerms[11] = sTermInfo[2].substring(4, 6);
                _solarTerms[12] = sTermInfo[3].substring(0, 1);
                _solarTerms[13] = sTermInfo[3].substring(1, 3);
                _solarTerms[14] = sTermInfo[3].substring(3, 4);
                _solarTerms[15] = sTermInfo[3].substring(4, 6);
                _solarTerms[16] = sTermInfo[4].substring(0, 1);
                _solarTerms[17] = sTermInfo[4].substring(1, 3);
                _solarTerms[18] = sTermInfo[4].substring(3, 4);
                _solarTerms[19] = sTermInfo[4].substring(4, 6);
                _solarTerms[20] = sTermInfo[5].substring(0, 1);
                _solarTerms[21] = sTermInfo[5].substring(1, 3);
                _solarTerms[22] = sTermInfo[5].substring(3, 4);
                _solarTerms[23] = sTermInfo[5].substring(4, 6);
                // SI - 1 picks the first term of the solar month. March gives SI 5 and reads
                // _solarTerms[4], the first piece of the second slice.
                solarTerm = Integer.parseInt(_solarTerms[SI - 1]);
            } else {
                solarTerm = -1;
            }

            String solarTerms = "";
            // A month count from 1900 offset by 12 from the term day on and by 11 before it, so
            // the month before the term day takes the previous month's value. For example, 1900-03
            // gives 15 or 14.
            int xin1 = (solarYear - 1900) * 12 + solarMonth + 12;
            int xin2 = (solarYear - 1900) * 12 + solarMonth + 11;
            if (solarDay >= solarTerm) {
                solarTerms = xin1 + "";
            } else {
                solarTerms = xin2 + "";
            }
            solarTerms = LunarTables.ganZhi(Integer.parseInt(solarTerms));

            objCalendar.set(solarYear, solarMonth - 1, 1);
            // Dividing by 86400000 counts whole days from 1970-01-01 UTC to the first of the
            // month; the leftover time of day is under one day and is dropped. 25567 is the day
            // count from 1900-01-01 to 1970-01-01, and solarDay - 1 moves from the first of the
            // month to the chosen day before the total goes to ganZhi.
            int dayDivisor = (int) (objCalendar.getTimeInMillis() / 86400000L);
            //新历距离基础日期的天数
            ganZhiDate = animalsYear + "年 " + solarTerms + "月 "
                    + LunarTables.ganZhi(dayDivisor + 25567 + 10 + solarDay - 1) + "日 ";
        }

        //农历年、月、日，按 年*10000 + 月*100 + 日 编码
        String[] info = new String[6];
        // The code packs year*10000 + month*100 + day, so 19001215 splits into 1900, 12 and 15.
        int lunarCode = lunarUtil.solarToLunar(year, month, day);
        int lunarYear = lunarCode / 10000;
        int lunarMonth = lunarCode % 10000 / 100;
        int lunarDay = lunarCode - lunarYear * 10000 - lunarMonth * 100;
        StringBuilder ganZhiBuilder = new StringBuilder();
        // cyclicalYear mod 10 and mod 12 indexes gan and zhi; for 1900, yearIndex is 36, which
        // selects gan[6] and zhi[0].
        int yearIndex = year - 1900 + 36;
        int springDay = lunarUtil.getSolarTermDay(year, 2);
        int cyclicalYear;
        //立春之前仍算上一年
        if (month <= 2 && (month != 2 || day < springDay)) {
            cyclicalYear = yearIndex - 1;
        } else {
            cyclicalYear = yearIndex;
        }
        String yearGanZhi = ganZhiBuilder.append(LunarCalendarUtil.gan[cyclicalYear % 10] + LunarCalendarUtil.zhi[cyclicalYear % 12]).append("年").toString();
        int offset = 0;
        // offset sums the days of every lunar year from 1900 up to lunarYear, then every regular
        // month before lunarMonth. The next line adds the leap month's days when the leap month
        // comes before lunarMonth, plus lunarDay - 1.
        for (int i = 0; i < lunarYear - 1900; i++) {
            offset += lunarUtil.yearDays(i + 1900);
        }
        for (int i = 1; i < lunarMonth; i++) {
            offset += lunarUtil.monthDays(lunarYear, i);
        }
        int offsetDays = (LunarCalendarUtil.leapMonth(lunarYear) != 0 && lunarMonth > LunarCalendarUtil.leapMonth(lunarYear) ? offset + lunarUtil.leapDays(lunarYear) : offset) + lunarDay - 1;
        // Adding offsetDays to 1900-01-31 maps the lunar date back to a solar day. If that day's
        // month differs from the chosen month, the month name gets the 闰 prefix.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1900);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
        String lunarMonthStr = (calendar.get(Calendar.MONTH) + 1 != month ? "闰" : "") + LunarCalendarUtil.lunarMonthNames[(lunarMonth - 1) % 12] + "月";
        String[] dayNames = new String[]{"初", "十", "廿", "卅"};
        String[] digitNames = new String[]{"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        String dayStr;
        // Days 1 to 29, except 20, are built as prefix plus digit from day - 1. For example, day
        // 15 gives index 14, "十" plus "五"; day 10 gives index 9, "初" plus "十"; day 21 gives "廿一".
        // Days 20 and 30 take fixed names.
        if (lunarDay != 20 && lunarDay != 30) {
            int dayIndex = lunarDay - 1;
            dayStr = dayNames[dayIndex / 10] + digitNames[dayIndex % 10];
        } else if (lunarDay != 20) {
            dayStr = "三十";
        } else {
            dayStr = "二十";
        }
        String festival = lunarUtil.getFestival(year, month, day);
        info[0] = lunarMonthStr;
        info[1] = dayStr;
        info[2] = festival;
        info[3] = String.valueOf(lunarYear);
        info[4] = yearGanZhi;
        info[5] = dayStr;
        lunarInfo = info;
        Log.e("2313123", "initBaseView: " + Arrays.toString(lunarInfo));

        //计算星期
        String dateStr = year + "-" + month + "-" + day;
        // The unpadded "y-m-d" string still parses because each numeric field ends at a "-". If
        // parsing fails, weekCalendar keeps the current time, so today's weekday is shown.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar weekCalendar = Calendar.getInstance();
        try {
            weekCalendar.setTime(format.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String week;
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Sunday gets a complete label, and
        // the other days append one numeral to "星期", with Saturday's added in the expression
        // below.
        if (weekCalendar.get(Calendar.DAY_OF_WEEK) == 1) {
            week = "星期天";
        } else {
            week = "星期";
        }
        if (weekCalendar.get(Calendar.DAY_OF_WEEK) == 2) {
            week = week + "一";
        }
        if (weekCalendar.get(Calendar.DAY_OF_WEEK) == 3) {
            week = week + "二";
        }
        if (weekCalendar.get(Calendar.DAY_OF_WEEK) == 4) {
            week = week + "三";
        }
        if (weekCalendar.get(Calendar.DAY_OF_WEEK) == 5) {
            week = week + "四";
        }
        if (weekCalendar.get(Calendar.DAY_OF_WEEK) == 6) {
            week = week + "五";
        }
        String lunarDate = ganZhiDate + " " + (weekCalendar.get(Calendar.DAY_OF_WEEK) == 7 ? week + "六" : week);
        lunarTimeView.setText(lunarDate);
        lunarDayView.setText(lunarInfo[5]);
        StringBuilder dateStrLun = new StringBuilder();
        String lunarYearStr = "";
        String lunarYearText = lunarInfo[3];
        // Each digit of the lunar year maps to a numeral one at a time, so 1900 becomes "一九零零".
        // parseInt on single characters requires lunarInfo[3] to hold only digits.
        String[] cnNums = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        for (int i = 0; i < lunarYearText.length(); i++) {
            int index = Integer.parseInt(lunarYearText.substring(i, i + 1));
            lunarYearStr = lunarYearStr + cnNums[index];
        }

        dateStrLun.append(lunarYearStr).append("年 ");
        dateStrLun.append(lunarInfo[0]);
        titleView.setText(dateStrLun.toString());

        // A null or empty festival hides the view instead of showing blank text.
        if (TextUtils.isEmpty(solarFestival)) {
            festivalView.setVisibility(View.GONE);
        }else {
            festivalView.setText(solarFestival);
        }

        // Started only after the views are bound and year, month and day are set, since the worker
        // reads those fields.
        startFetch();

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v){
        // PerpetualCalendarActivity finishes itself on result 104, so when it started this screen
        // for a result, going back here closes both.
        setResult(104);
        finish();
    }

    @Override
    public void onPrepareCreate() {

    }

    public void startFetch(){
       new Thread(this::fetchAlmanac).start();
    }

    /**
     * Runs on its own thread because Jsoup.connect(...).get() does blocking network I/O. The base
     * URL comes from the "almanac_url" preference, with a built-in default, followed by
     * "year-month-day.html".
     */
    private void fetchAlmanac(){
        try {
            String url = PreferenceUtil.getString("almanac_url", "https://www.zgjm.org/huangli/") + year + "-" + month + "-" + day + ".html";

            Document document = Jsoup.connect(url).get();
            Elements yiElements = document.getElementsByClass("suitable_con huanglisuoyi");
            Elements jiElements = document.getElementsByClass("suitable_con huanglisuoji");
            Elements solar = document.getElementsByClass("solar");
            Elements kalendar_foot_global = document.getElementsByClass("kalendar_foot_global");


            PerpetualCalendarMolde calendarMolde = new PerpetualCalendarMolde();
            calendarMolde.setYi(yiElements.text());
            calendarMolde.setJi(jiElements.text());
            // The first two "jishen" elements fill cs and csh, and the first two "cs" elements
            // fill js and xs; missing elements leave those fields unset.
            Elements jishen = document.getElementsByClass("jishen");
            if (jishen.size()>0){
                calendarMolde.setCs(jishen.get(0).text());
            }
            if (jishen.size()>1){
                calendarMolde.setCsh(jishen.get(1).text());
            }
            Elements cs = document.getElementsByClass("cs");
            if (cs.size()>0){
                calendarMolde.setJs(cs.get(0).text());
            }
            if (cs.size()>1){
                calendarMolde.setXs(cs.get(1).text());
            }

            // These lookups need at least one kalendar_foot_global element and two solar elements.
            // Otherwise get throws, the toast path below runs, and showAlmanac is never reached.
            calendarMolde.setNl(kalendar_foot_global.get(0).text());
            calendarMolde.setTs(solar.get(0).text());
            calendarMolde.setWh(solar.get(1).text());

            // Views may only be touched on the UI thread, so the finished model is posted there.
            runOnUiThread(()-> showAlmanac(calendarMolde));
        } catch (IOException e) {
            ToastUtils.showShort("获取数据出错！");
        } catch (Exception e) {
            ToastUtils.showShort("获取数据出错！");
        }
    }

    private void showAlmanac(PerpetualCalendarMolde  molde){
        if (molde != null){
            if (yiView != null){
                // Space-separated yi and ji items are shown joined by " / ". The yiView check is
                // the only guard, so the other views are taken as bound along with it.
                yiView.setText(molde.yi.replace(" "," / "));
                jiView.setText(molde.ji.replace(" "," / "));
                jishenView.setText(molde.js);
                caishenView.setText(molde.cs);
                xiongshaView.setText(molde.xs);
                chongchaView.setText(molde.csh);
                wuxingView.setText(molde.getWh());
                taishenView.setText(molde.getTs());
            }
        }
    }

    @Override
    public void initAnylayerShow() {

    }


}
