/*
 * A dialog built in code, with a progress spinner next to a line of text in a horizontal
 * LinearLayout.
 */
package com.raldator.livevoicechange.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal dialog with a spinner and a message, shown while work runs.
 */
public class WaitDialog extends Dialog {
    public WaitDialog(Context context, String message) {
        super(context);
        // Neither back nor a tap outside can dismiss it, so the code that shows it has to dismiss
        // it.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // The padding values are raw pixels, not dp.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(30, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }
}
