/*
 * Binds the recyclerview field of a VoicesFragment to the view with that id under the given root,
 * and clears it again in unbind, which throws if called a second time.
 */
package com.raldator.livevoicechange.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.livevoicechange.R;

public class VoicesFragment_ViewBinding implements Unbinder {
    private VoicesFragment target;

    public VoicesFragment_ViewBinding(VoicesFragment target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VoicesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
    }
}
