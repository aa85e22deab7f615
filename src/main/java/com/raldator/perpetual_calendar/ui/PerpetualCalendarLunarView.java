/*
 * Compound view that inflates the lunar detail layout into itself and wires only its back button.
 * The other views are looked up into locals and not kept, so nothing fills them here, and only
 * backView is exposed to callers.
 */
package com.raldator.perpetual_calendar.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class PerpetualCalendarLunarView extends ConstraintLayout {
    public ImageView backView;

    public PerpetualCalendarLunarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_perpetual_calendar_lunar_view, this);
        TextView titleView = findViewById(R.id.tv_title);
        backView = findViewById(R.id.iv_back);
        TextView festivalView = findViewById(R.id.tv_festival);
        TextView lunarTimeView = findViewById(R.id.tv_lunar_time);
        TextView lunarDayView = findViewById(R.id.tv_lunar_day);
        TextView yiView = findViewById(R.id.tv_yi);
        TextView jiView = findViewById(R.id.tv_ji);
        TextView wuxingView = findViewById(R.id.tv_wuxing);
        TextView taishenView = findViewById(R.id.tv_taishen);
        TextView jishenView = findViewById(R.id.tv_jishen);
        TextView caishenView = findViewById(R.id.tv_caishen);
        TextView xiongshaView = findViewById(R.id.tv_xiongsha);
        TextView chongchaView = findViewById(R.id.tv_chongcha);

        // Casts the context to Activity, so this view must be created with an Activity context. A
        // click finishes that activity directly, without setting a result code.
        backView.setOnClickListener(view -> {
            ((Activity)context).finish();
        });
    }
}
