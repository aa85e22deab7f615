/*
 * Looks up the seven row views of a MyVoicesAdapter.ItemViewHolder in the given item view and
 * stores them in that holder's fields, then clears those fields in unbind. The constructor must
 * run before anything reads the holder's view fields, and unbind can succeed only once per
 * binding.
 */
package com.raldator.livevoicechange.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.livevoicechange.R;

public class MyVoicesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields were filled, so unbind can clear them; it becomes null after the
   * first unbind.
   */
  private MyVoicesAdapter.ItemViewHolder target;

  public MyVoicesAdapter$ItemViewHolder_ViewBinding(MyVoicesAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given
    // class, so a layout missing any of these ids fails as soon as the holder is built; the quoted
    // text names the field in that error.
    target.tvSoundCount = Utils.findRequiredViewAsType(source, R.id.tv_sound_count, "field 'tvSoundCount'", TextView.class);
    target.tvVoiceSort = Utils.findRequiredViewAsType(source, R.id.tv_voice_sort, "field 'tvVoiceSort'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.llSound = Utils.findRequiredViewAsType(source, R.id.ll_sound, "field 'llSound'", LinearLayout.class);
    target.ivSoundEff = Utils.findRequiredViewAsType(source, R.id.iv_sounds_eff, "field 'ivSoundEff'", ImageView.class);
    target.iv_last = Utils.findRequiredViewAsType(source, R.id.iv_last, "field 'iv_last'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyVoicesAdapter.ItemViewHolder target = this.target;
    // A second call throws instead of doing nothing, because target was set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.tvSoundCount = null;
    target.tvVoiceSort = null;
    target.tvDownload = null;
    target.tvDelete = null;
    target.llSound = null;
    target.ivSoundEff = null;
    target.iv_last = null;
  }
}
