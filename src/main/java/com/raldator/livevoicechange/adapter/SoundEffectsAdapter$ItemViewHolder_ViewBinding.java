/*
 * Looks up the five views of a SoundEffectsAdapter.ItemViewHolder in its item view and stores them
 * in the holder's fields. Lookup fails fast when a view is missing or has the wrong class, and
 * unbind clears the fields again and can succeed only once.
 */
package com.raldator.livevoicechange.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.livevoicechange.R;

public class SoundEffectsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SoundEffectsAdapter.ItemViewHolder target;

  public SoundEffectsAdapter$ItemViewHolder_ViewBinding(SoundEffectsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a mismatched view class throws when the holder is created, with the quoted
    // field name in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivRing = Utils.findRequiredViewAsType(source, R.id.iv_ring, "field 'ivRing'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
  }

  @Override
  public void unbind() {
    SoundEffectsAdapter.ItemViewHolder target = this.target;
    // Throws on a repeated unbind because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the holder's references to the row's views.
    target.tvName = null;
    target.ivRing = null;
    target.ivVip = null;
    target.ivIcon = null;
    target.iv_select = null;
  }
}
