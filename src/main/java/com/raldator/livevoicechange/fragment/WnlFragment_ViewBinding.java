/*
 * Binds pcv_calendar of a WnlFragment to the PerpetualCalendarView found by that id under the root
 * view. unbind clears the field and throws if the binding was already cleared.
 */
package com.raldator.livevoicechange.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.livevoicechange.R;
import com.raldator.perpetual_calendar.ui.PerpetualCalendarView;

public class WnlFragment_ViewBinding implements Unbinder {
    private WnlFragment target;

    public WnlFragment_ViewBinding(WnlFragment target, View source) {
        this.target = target;

        target.pcv_calendar = Utils.findRequiredViewAsType(source, R.id.pcv_calendar, "field 'pcv_calendar'", PerpetualCalendarView.class);
    }

    @Override
    public void unbind() {
        WnlFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pcv_calendar = null;
    }
}
