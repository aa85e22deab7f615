/*
 * ButterKnife binding for HomeFragment. The constructor looks up the five annotated views in the
 * given root and assigns them to the fragment's fields, and unbind sets those fields back to null.
 * findRequiredViewAsType throws, naming the field, when a view is missing or has the wrong type.
 */
package com.raldator.livevoicechange.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.livevoicechange.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llSound = Utils.findRequiredViewAsType(source, R.id.ll_sound, "field 'llSound'", LinearLayout.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.tvSoundCount = Utils.findRequiredViewAsType(source, R.id.tv_sound_count, "field 'tvSoundCount'", TextView.class);
        target.ivSoundsEff = Utils.findRequiredViewAsType(source, R.id.iv_sounds_eff, "field 'ivSoundsEff'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // unbind works once: the first call clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.llSound = null;
        target.ivDelete = null;
        target.tvSoundCount = null;
        target.ivSoundsEff = null;
    }
}
