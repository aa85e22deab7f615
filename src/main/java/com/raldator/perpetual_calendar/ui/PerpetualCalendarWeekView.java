/*
 * Draws each day of a single-row week strip for the calendar library's WeekView. Each day can get
 * a coloured dot below its number, chosen by its scheme string. The chosen day, read from the
 * "choose_day" preference, gets a white disc behind it, and today gets a white ring. Selection is
 * shown only through that preference, which PerpetualCalendarView writes on each tap;
 * onDrawSelected draws nothing. mSchemeTextPaint and dotPaint are shared by all cells, so each
 * path sets colours before drawing.
 */
package com.raldator.perpetual_calendar.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PerpetualCalendarWeekView extends WeekView {
    public Paint strokePaint = new Paint();
    public Paint fillPaint = new Paint();
    public Paint thickStrokePaint = new Paint();
    public Paint dotPaint;
    /**
     * Gives unpadded year.month.day text, the same shape as the keys built in onDrawText, so
     * stored values and keys compare by string equality.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.M.d");
    public Paint whitePaint;
    public PerpetualCalendarWeekView(Context context) {
        super(context);
        // 使用软件绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(mSchemePaint.getColor());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(context, 2));
        thickStrokePaint.setAntiAlias(true);
        thickStrokePaint.setStyle(Paint.Style.STROKE);
        thickStrokePaint.setStrokeWidth(dpToPx(context, 4));
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1);
        dotPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.parseColor("#369ed2"));
        dotPaint.setStrokeWidth(SizeUtils.dp2px(3));
        whitePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.parseColor("#ffffff"));
        mSchemeTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }
    /**
     * Adds 0.5 before truncating to round to the nearest pixel. For example, 1dp at density 2.5
     * gives 2.5 + 0.5 = 3 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
    }
    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Logs and draws nothing. The selected look comes from onDrawText matching "choose_day".
        Log.e("1904", "onDrawSelected: " );
        return true;
    }
    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {

        // The number sits 1dp above the library baseline. cy is the vertical middle of the row and
        // is used only to place the dot.
        float baselineY = mTextBaseLine - dpToPx(getContext(), 1);
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        String dayKey = calendar.getYear()+"."+calendar.getMonth()+"."+calendar.getDay();


        // Schemes "0", "1" and "2" each set their own dot colour and number colour. The dot has a
        // 2dp radius and sits below the middle by 10/9 of the text size, so 36px text puts it 40px
        // down. Any other scheme draws no dot.
        if("0".equals(calendar.getScheme())){
            dotPaint.setColor(Color.parseColor("#0013D3A8"));
            mSchemeTextPaint.setColor(Color.parseColor("#4d17504D"));
            canvas.drawCircle(cx ,cy+mSchemeTextPaint.getTextSize()*10f/9f , SizeUtils.dp2px(2), dotPaint);
        }else if("1".equals(calendar.getScheme())){
            dotPaint.setColor(Color.parseColor("#4d13D3A8"));
            mSchemeTextPaint.setColor(Color.parseColor("#17504D"));

            canvas.drawCircle(cx ,cy+mSchemeTextPaint.getTextSize()*10f/9f , SizeUtils.dp2px(2), dotPaint);
        }else if("2".equals(calendar.getScheme())){
            dotPaint.setColor(Color.parseColor("#13D3A8"));
            mSchemeTextPaint.setColor(Color.parseColor("#17504D"));
            canvas.drawCircle(cx ,cy+mSchemeTextPaint.getTextSize()*10f/9f, SizeUtils.dp2px(2), dotPaint);
        }

        // The chosen day gets a white disc whose radius equals the text size and whose centre is
        // half a text size above the baseline. The number is drawn after the disc so it stays on
        // top. With no stored value the default is today, so today counts as chosen.
        if(dayKey.equals(PreferenceUtil.getString("choose_day", dateFormat.format(new Date())))){
            mSchemeTextPaint.setColor(0xff369ed2);
            canvas.drawCircle(cx, baselineY-mSchemeTextPaint.getTextSize()/2, mSchemeTextPaint.getTextSize(), whitePaint);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
        }else{
            // Days with a scheme and days without one get different number colours.
            if (hasScheme) {
                if(dayKey.equals(PreferenceUtil.getString("choose_day", dateFormat.format(new Date())))){
                    mSchemeTextPaint.setColor(0xff369ed2);
                }else{
                    mSchemeTextPaint.setColor(Color.parseColor("#17504D"));
                }
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);

            } else {
                if(dayKey.equals(PreferenceUtil.getString("choose_day", dateFormat.format(new Date())))){
                    mSchemeTextPaint.setColor(0xff369ed2);
                }else{
                    mSchemeTextPaint.setColor(Color.parseColor("#4d17504D"));
                }
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);

            }
        }

        // When today is not selected, it is outlined with a 5px white ring the same size as the
        // chosen-day disc, and its number is redrawn on top. A new Paint is built for each such
        // draw.
        if (calendar.isCurrentDay() && !isSelected) {
            mSchemeTextPaint.setColor(Color.parseColor("#17504D"));
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);
            paint.setColor(Color.parseColor("#ffffff"));

            canvas.drawCircle(cx, baselineY-mSchemeTextPaint.getTextSize()/2, mSchemeTextPaint.getTextSize(), paint);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
        }
    }
    @Override
    public void onPreviewHook() {
        mSelectTextPaint.setTextSize(dpToPx(getContext(), 17));
    }
}
