/*
 * Looks up the eight views of a VoicesListAdapter.ItemViewHolder in its item view, stores them in
 * the holder's fields, and sets those fields to null in unbind. A missing or mistyped view fails
 * when the holder is created. A second unbind throws because the stored target is already null.
 */
package com.raldator.livevoicechange.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.livevoicechange.R;

public class VoicesListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind, which is how a repeated unbind is
   * detected.
   */
  private VoicesListAdapter.ItemViewHolder target;

  public VoicesListAdapter$ItemViewHolder_ViewBinding(VoicesListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist in the item view and the view to match the given class;
    // otherwise it throws with the quoted field name in the message.
    target.tvSoundCount = Utils.findRequiredViewAsType(source, R.id.tv_sound_count, "field 'tvSoundCount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.ivRightTag = Utils.findRequiredViewAsType(source, R.id.iv_right_tag, "field 'ivRightTag'", ImageView.class);
    target.llAd = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
    target.llSound = Utils.findRequiredViewAsType(source, R.id.ll_sound, "field 'llSound'", LinearLayout.class);
    target.ivSoundEff = Utils.findRequiredViewAsType(source, R.id.iv_sounds_eff, "field 'ivSoundEff'", ImageView.class);
  }

  @Override
  public void unbind() {
    VoicesListAdapter.ItemViewHolder target = this.target;
    // Guards against a double unbind by throwing instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled so the holder keeps no reference to the row's views.
    target.tvSoundCount = null;
    target.tvName = null;
    target.tvDownload = null;
    target.tvShare = null;
    target.ivRightTag = null;
    target.llAd = null;
    target.llSound = null;
    target.ivSoundEff = null;
  }
}
