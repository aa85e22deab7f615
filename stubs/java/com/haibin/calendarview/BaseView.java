/*
 * Stand-in for the calendarview library: the paints and sizes a month or week view draws with.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public abstract class BaseView extends View {
    /**
     * These paints get fixed sizes and colours, whereas the calendarview library takes them from
     * the attributes set on the CalendarView.
     */
    protected Paint mCurMonthTextPaint = textPaint(16, 0xFF333333);
    protected Paint mOtherMonthTextPaint = textPaint(16, 0xFFAAAAAA);
    protected Paint mCurDayTextPaint = textPaint(16, 0xFF3F7CE0);
    protected Paint mSchemeTextPaint = textPaint(16, 0xFF333333);
    protected Paint mSelectTextPaint = textPaint(16, Color.WHITE);
    protected Paint mCurMonthLunarTextPaint = textPaint(10, 0xFF666666);
    protected Paint mOtherMonthLunarTextPaint = textPaint(10, 0xFFAAAAAA);
    protected Paint mCurDayLunarTextPaint = textPaint(10, 0xFF3F7CE0);
    protected Paint mSelectedLunarTextPaint = textPaint(10, Color.WHITE);
    protected Paint mSchemeLunarTextPaint = textPaint(10, 0xFF666666);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    public BaseView(Context context) {
        super(context);
        mSelectedPaint.setColor(0xFF3F7CE0);
        mSchemePaint.setColor(0xFFFF7A45);
        mItemHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
    }

    private Paint textPaint(int sp, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(sp * getContext().getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    /** Sets the cell size and the day number's base line in the cell. */
    void setItemSize(int width) {
        mItemWidth = width;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    public abstract void onPreviewHook();
}
