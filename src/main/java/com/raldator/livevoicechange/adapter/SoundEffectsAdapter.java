/*
 * Lists selectable voice effects and highlights the checked one with a select ring, a visible mark
 * and larger name text. The selection is kept in two places: each SoundEffectsInfo's checked flag
 * and the lastChecked index. A tap keeps them in step by unchecking the old entry, checking the
 * new one, moving lastChecked, telling the OnItemSelectListener and redrawing. Taps are first
 * filtered by a fast-click check, the VIP and ad or review state, and the has_record preference.
 * resetNoSelectedStatus clears the checked entry and sets the index back to 0.
 */
package com.raldator.livevoicechange.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.activity.HomeActivity;
import com.raldator.livevoicechange.base.BaseActivity;
import com.raldator.livevoicechange.bean.SoundEffectsInfo;
import com.raldator.livevoicechange.utils.DialogUtil;
import com.raldator.livevoicechange.utils.MediaUtil;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

public class SoundEffectsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;
    /**
     * Index of the checked entry, starting at 0. With a recording present, the first effect is
     * therefore drawn as checked until another entry is chosen.
     */
    private int lastChecked = 0;
    private List<SoundEffectsInfo> list;
    /**
     * Called with the tapped position only after a selection is accepted.
     */
    private OnItemSelectListener onItemSelectListener;
    //点击item
    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    public SoundEffectsAdapter(Activity activity, List<SoundEffectsInfo> effectsInfoList,
                               OnItemSelectListener listener) {
        this.mActivity = activity;
        this.list = effectsInfoList;
        this.onItemSelectListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_rv_sound_effects, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            // While has_record is true, every bind marks the lastChecked entry as checked again,
            // so that entry stays highlighted even if its flag was cleared.
            if (PreferenceUtil.getBoolean("has_record", false)){
                list.get(lastChecked).setChecked(true);
            }
            Log.i("hyh", "onBindViewHolder: "+PreferenceUtil.getBoolean("has_record", false));
            // A checked row gets the fixed select background, a visible mark and text size 28. Any
            // other row gets its own getBg resource, a hidden mark and size 24, so every bind sets
            // all three.
            if (list.get(position).isChecked()) {
                ((ItemViewHolder) holder).ivRing.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.bg_voice_select));
                ((ItemViewHolder) holder).iv_select.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tvName.setTextSize(28);
            } else {
                ((ItemViewHolder) holder).ivRing.setBackground(ContextCompat.getDrawable(mActivity, list.get(position).getBg()));
                ((ItemViewHolder) holder).iv_select.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tvName.setTextSize(24);
            }

            // VIP users get no badge. The next check also hides it whenever ads are off or review
            // state is on, even for non-VIP users.
            if (PreferenceUtil.getBoolean("is_vip", false)) {
                ((ItemViewHolder) holder).ivVip.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).ivVip.setVisibility(View.VISIBLE);
            }

            if (!BFYMethod.isShowAdState() ||BFYMethod.isReviewState()) {
                ((ItemViewHolder) holder).ivVip.setVisibility(View.GONE);
            }
            ((ItemViewHolder) holder).tvName.setText(list.get(position).getName());
            ((ItemViewHolder) holder).ivIcon.setImageResource(list.get(position).getIcon());
            // The listener captures this bind's position, which is the entry it selects when
            // tapped.
            holder.itemView.setOnClickListener(v -> {
                // Taps that isFastClick reports as too close together are dropped.
                if (BaseActivity.isFastClick()) {
                    return;
                }
                // Playback is released and the host is cast to HomeActivity before any gate is
                // checked, so this happens even when the tap is then refused. The adapter needs a
                // HomeActivity host.
                MediaUtil.releaseMedia();
                ((HomeActivity) mActivity).setMineVoice();
                // Non-VIP users get the start-task dialog instead of a selection, but only while
                // ads are shown and not in review; in any other state the selection goes ahead.
                if (!PreferenceUtil.getBoolean("is_vip", false) && (BFYMethod.isShowAdState() && !BFYMethod.isReviewState())) {
                    DialogUtil.showStartTaskFirst((BaseActivity) mActivity);
                } else {
                    // Without a recording, a toast appears and the selection is left unchanged.
                    if (!PreferenceUtil.getBoolean("has_record", false)){
                        ToastUtils.showShort(R.string.no_record);
                    }else {
                        // The old entry is unchecked before the new one is checked, so tapping the
                        // already checked entry leaves it checked. Example: with lastChecked 2,
                        // tapping 5 sets 2 false and 5 true, moves lastChecked to 5 and reports 5.
                        list.get(lastChecked).setChecked(false);
                        list.get(position).setChecked(true);
                        lastChecked = position;
                        onItemSelectListener.onItemSelect(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Entry 0 is not checked here, but the next bind checks it again while has_record is true.
     */
    public void resetNoSelectedStatus() {
        list.get(lastChecked).setChecked(false);
        lastChecked = 0;
        notifyDataSetChanged();
    }

    /**
     * One view type per position, so holders are reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.iv_vip)
        ImageView ivVip;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_ring)
        ImageView ivRing;
        @BindView(R.id.iv_select)
        ImageView iv_select;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
