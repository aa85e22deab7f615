/*
 * Binds the VIP label, the free get button and the VIP panel of a VoiceHomeFragment layout to its
 * fields, and clears them in unbind. Each lookup fails with an error naming the field when the id
 * is missing, and a second unbind call throws because target is already null.
 */
package com.raldator.livevoicechange.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.livevoicechange.R;

public class VoiceHomeFragment_ViewBinding implements Unbinder {
    private VoiceHomeFragment target;

    public VoiceHomeFragment_ViewBinding(VoiceHomeFragment target, View source) {
        this.target = target;

        target.tvVipInstr = Utils.findRequiredViewAsType(source, R.id.tv_vip_instr, "field 'tvVipInstr'", TextView.class);
        target.tvFreeGet = Utils.findRequiredViewAsType(source, R.id.tv_free_get, "field 'tvFreeGet'", TextView.class);
        target.rlVipPanel = Utils.findRequiredViewAsType(source, R.id.rl_vip_panel, "field 'rlVipPanel'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        VoiceHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVipInstr = null;
        target.tvFreeGet = null;
        target.rlVipPanel = null;
    }
}
