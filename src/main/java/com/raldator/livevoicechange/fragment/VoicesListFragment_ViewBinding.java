/*
 * Connects a VoicesListFragment to its inflated layout: the constructor fills the fragment's
 * recyclerView field from the given root view, and unbind() later sets that field to null so the
 * fragment stops holding the view.
 */
package com.raldator.livevoicechange.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.livevoicechange.R;

/**
 * Binds recyclerView. The lookup throws if the id is missing or the view is not a RecyclerView.
 */
public class VoicesListFragment_ViewBinding implements Unbinder {
    private VoicesListFragment target;

    public VoicesListFragment_ViewBinding(VoicesListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VoicesListFragment target = this.target;
        // A second unbind() throws, because the first one has already dropped target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
