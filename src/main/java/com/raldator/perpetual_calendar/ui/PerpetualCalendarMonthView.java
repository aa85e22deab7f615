/*
 * Draws each day cell of a month grid for the calendar library's MonthView. Each cell gets a day
 * number lifted above a lunar line, a festival image for dates listed in
 * CalendarData.festivalDates, and a select image when the cell is selected. The chosen day is not
 * kept here; it is read from the "choose_day" preference that PerpetualCalendarView writes, as an
 * unpadded year.month.day string. The library's paints are shared by all cells, so each drawing
 * path sets their colours before drawing, and the colours from the last cell drawn stay on them.
 */
package com.raldator.perpetual_calendar.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PerpetualCalendarMonthView extends MonthView {
    public Paint strokePaint = new Paint();
    public Paint fillPaint = new Paint();
    public Paint thickStrokePaint = new Paint();
    public Paint festivalPaint = new Paint();
    /**
     * Gives year.month.day with no zero padding, so month 3 appears as "3". This matches the keys
     * built from calendar.getMonth() in onDrawText.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.M.d");
    public Paint textPaint;
    public Paint markPaint;
    /**
     * Decoded once when the view is built. Every draw reuses these bitmaps and centres them by
     * offsetting half their width.
     */
    public Bitmap selectBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_perpetual_calendqar_select);
    public Bitmap festivalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_perpetual_calendqar_festival);
    public PerpetualCalendarMonthView(Context context) {
        super(context);

        // 使用软件绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);

        strokePaint.setAntiAlias(true);
        strokePaint.setColor(mSchemePaint.getColor());
        // Loaded once and shared by the scheme number paint, the festival paint and all three
        // lunar paints.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "font/perpetualcalendar1.ttf");
        strokePaint.setTypeface(Typeface.DEFAULT_BOLD);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(context, 2));
        thickStrokePaint.setAntiAlias(true);
        thickStrokePaint.setTypeface(Typeface.DEFAULT_BOLD);
        thickStrokePaint.setStyle(Paint.Style.STROKE);
        thickStrokePaint.setStrokeWidth(dpToPx(context, 4));
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1);
        fillPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mSchemeTextPaint.setTypeface(font);
        mOtherMonthTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mCurDayTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#4D4D4D"));
        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setColor(Color.parseColor("#4D4D4D"));
        markPaint.setStrokeWidth(SizeUtils.dp2px(3));
        festivalPaint.setColor(0xff489dff);
        festivalPaint.setAntiAlias(true);
        festivalPaint.setTextAlign(Paint.Align.CENTER);
        festivalPaint.setTextSize(SizeUtils.sp2px(11));
        festivalPaint.setTypeface(font);
        mCurMonthLunarTextPaint.setTypeface(font);
        mOtherMonthLunarTextPaint.setTypeface(font);
        mCurDayLunarTextPaint.setTypeface(font);
    }
    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 15dp at density 3
     * gives 45 + 0.5 = 45.5, which becomes 45 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Draws only the day number, in white, 1dp above the library baseline. The select image
        // and lunar line of the selected cell are drawn in the isSelected branch of onDrawText.
        int cx = x + mItemWidth / 2;

        mSchemeTextPaint.setColor(Color.WHITE);

        float baselineY = mTextBaseLine + y;
        baselineY -= dpToPx(getContext(),1);
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
        return true;
    }
    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The day number sits 15dp above the library baseline, which leaves room below for the
        // lunar text at the baseline plus one sixteenth of the cell height.
        float baselineY = mTextBaseLine + y;
        baselineY -= dpToPx(getContext(), 15);

        int cx = x + mItemWidth / 2;
        // The key has the same unpadded shape as dateFormat output and the stored preference, so
        // plain string equality decides both festival matches and chosen-day matches.
        String dayKey = calendar.getYear()+"."+calendar.getMonth()+"."+calendar.getDay();

        // 节日日期显示节日图标
        for (int i = 0; i < CalendarData.festivalDates.length; i++) {
            if (dayKey.equals(CalendarData.festivalDates[i])) {
                canvas.drawBitmap(festivalBitmap, cx-festivalBitmap.getWidth()/2, baselineY + (mItemHeight / 2)-festivalBitmap.getHeight()*2/3, new Paint());
                break;
            }
        }
        // A selected cell gets a white number and white lunar text over the select image, which is
        // centred vertically on the number baseline. The white stays on mSchemeTextPaint until
        // another path resets it.
        if (isSelected) {
            mSelectedLunarTextPaint.setColor(Color.WHITE);
            mSchemeTextPaint.setColor(Color.WHITE);
            canvas.drawBitmap(selectBitmap, cx-selectBitmap.getWidth()/2, baselineY - selectBitmap.getHeight()/2, new Paint());
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 16, mSelectedLunarTextPaint );
        } else if (hasScheme) {
            // With no stored value, the default is today's date, so today counts as the chosen
            // day. Both paths set the colours, so this branch never keeps the white that a chosen
            // plain cell left on the shared paints.
            if(dayKey.equals(PreferenceUtil.getString("choose_day", dateFormat.format(new Date())))){
                mSchemeTextPaint.setColor(0xff4d4d4d);
                festivalPaint.setColor(0xff4d4d4d);
                mSchemeLunarTextPaint.setColor(0xff4d4d4d);
            }else{
                mSchemeTextPaint.setColor(Color.parseColor("#4D4D4D"));
                festivalPaint.setColor(0xff4d4d4d);
                mSchemeLunarTextPaint.setColor(0xff4d4d4d);
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 16,
                    !TextUtils.isEmpty(calendar.getSolarTerm()) ? festivalPaint : mSchemeLunarTextPaint);

        } else {
            // For a plain day, the chosen day gets white number and lunar paints, and every other
            // day gets dark grey.
            if(dayKey.equals(PreferenceUtil.getString("choose_day", dateFormat.format(new Date())))){
                mSchemeTextPaint.setColor(0xffffffff);
                festivalPaint.setColor(0xffffffff);
                mCurMonthLunarTextPaint.setColor(Color.WHITE);
                mOtherMonthLunarTextPaint.setColor(0xffffffff);
                mCurDayLunarTextPaint.setColor(Color.WHITE);
            }else{
                mSchemeTextPaint.setColor(Color.parseColor("#4D4D4D"));
                festivalPaint.setColor(0xff4d4d4d);
                mCurMonthLunarTextPaint.setColor(0xff4d4d4d);
                mOtherMonthLunarTextPaint.setColor(0xff4d4d4d);
                mCurDayLunarTextPaint.setColor(0xff4d4d4d);
            }

            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);

            // Picks the lunar paint. Today uses the current-day paint. Other days of the shown
            // month use festivalPaint when they have a solar term, otherwise the month paint. Days
            // from neighbouring months use the other-month paint.
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 16,
                    calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                            calendar.isCurrentMonth() ?
                                    !TextUtils.isEmpty(calendar.getSolarTerm())
                                            ? festivalPaint :mCurMonthLunarTextPaint
                                    : mOtherMonthLunarTextPaint);


        }

        // Unless today is selected, its number is redrawn in dark grey over whatever the branch
        // above drew, so a white chosen-day number on today is covered.
        if (calendar.isCurrentDay()&&!isSelected) {
            mSchemeTextPaint.setColor(Color.parseColor("#4D4D4D"));
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
        }

    }

    @Override
    public void onPreviewHook() {
        // Sets the select text paint to 17dp, rounded through dpToPx.
        mSelectTextPaint.setTextSize(dpToPx(getContext(), 17));
    }
}
