/*
 * Lists VoicesInfo clips, each row with a name, a length caption read from preferences, and play,
 * share and download buttons. The name given to the constructor prefixes the preference keys for
 * those captions. The soundEff field is shared by all rows so that starting one clip stops the
 * previous row's animation, and the static MediaUtil player's completion listener stops the
 * current one. Share always runs through the down_tip dialog. Download runs through that dialog
 * only while ads are shown and not in review, and otherwise runs at once.
 */
package com.raldator.livevoicechange.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.base.BaseActivity;
import com.raldator.livevoicechange.bean.VoicesInfo;
import com.raldator.livevoicechange.utils.DialogUtil;
import com.raldator.livevoicechange.utils.DownloadUtils;
import com.raldator.livevoicechange.utils.MediaUtil;
import com.raldator.livevoicechange.utils.Utils;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import java.util.List;

public class VoicesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity mActivity;
    private List<VoicesInfo> list;
    /**
     * Prefix for the per-row caption keys: the key is name plus the holder's adapter position, so
     * a name of "a" at position 3 reads key "a3".
     */
    private String name;
    /**
     * Animation of the row that last started playing; null until the first play tap.
     */
    AnimationDrawable soundEff;
    public VoicesListAdapter(BaseActivity activity, List<VoicesInfo> list, String name) {
        this.mActivity = activity;
        this.list = list;
        this.name = name;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_rv_voices, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).tvName.setText(list.get(position).getName());
            // VIP users see no tag; all other users see the icon_limited_immunity image, set on
            // each bind.
            if (PreferenceUtil.getBoolean("is_vip", false)) {
                ((ItemViewHolder) holder).ivRightTag.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).ivRightTag.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).ivRightTag.setImageResource(R.mipmap.icon_limited_immunity);
            }
            // An empty or absent stored caption shows a loading placeholder; otherwise the stored
            // text is shown as is.
            if (PreferenceUtil.getString(name + ((ItemViewHolder) holder).getAdapterPosition(), "").equals("")) {
                ((ItemViewHolder) holder).tvSoundCount.setText("读取中...");
            } else {
                ((ItemViewHolder) holder).tvSoundCount.setText(PreferenceUtil.getString(name + ((ItemViewHolder) holder).getAdapterPosition(), ""));
            }
            ((ItemViewHolder) holder).llSound.setOnClickListener(v -> {
                // A running animation from any row is stopped and rewound before this row's
                // animation starts, so only one row animates.
                if (soundEff != null && soundEff.isRunning()){
                    soundEff.stop();
                    soundEff.selectDrawable(0);  //停止动画后恢复到第一帧
                }
                // The cast requires the ivSoundEff background in item_rv_voices to be an
                // AnimationDrawable; anything else throws ClassCastException.
                soundEff = (AnimationDrawable) ((ItemViewHolder) holder).ivSoundEff
                    .getBackground();
                soundEff.start();
                // Plays the entry's url; the player's completion listener is replaced on every tap
                // and stops whatever soundEff holds when playback ends.
                MediaUtil.play(list.get(position).getUrl());
                MediaUtil.getInstances().setOnCompletionListener( player -> {
                    soundEff.stop();
                    soundEff.selectDrawable(0);  //停止动画后恢复到第一帧
                });
            });

            ((ItemViewHolder) holder).tvShare.setOnClickListener(v ->
                    DialogUtil.down_tip(mActivity, isShow ->
                            Utils.share(mActivity, list.get(position).getUrl()))
            );

            ((ItemViewHolder) holder).tvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics event is recorded on every download tap, before the ad check.
                    mActivity.tencentAnalyze("031_1.1.0_ad23");
                    // While ads are shown and not in review, the download waits for the down_tip
                    // callback; otherwise it starts at once.
                    if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {

                        DialogUtil.down_tip(mActivity, isShow -> {

                            // Both branches call DownloadUtils.download with the entry's name and
                            // url, and the flag is then stored as true.
                            if (!PreferenceUtil.getBoolean("download_sound_effect", false)) {
                                DownloadUtils.download(mActivity, list.get(position).getName(),
                                        list.get(position).getUrl());
                            } else {
                                DownloadUtils.download(mActivity, list.get(position).getName(),
                                        list.get(position).getUrl());
                            }
                            PreferenceUtil.put("download_sound_effect", true);
                        });

                    } else {
                        if (!PreferenceUtil.getBoolean("download_sound_effect", false)) {
                            DownloadUtils.download(mActivity, list.get(position).getName(),
                                    list.get(position).getUrl());
                        } else {
                            DownloadUtils.download(mActivity, list.get(position).getName(),
                                    list.get(position).getUrl());
                        }
                        PreferenceUtil.put("download_sound_effect", true);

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
     * Each position gets its own view type, so holders are reused only for the same position,
     * while onCreateViewHolder inflates one layout for all of them.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor and read in onBindViewHolder
     * and its listeners.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_download)
        TextView tvDownload;

        @BindView(R.id.tv_share)
        TextView tvShare;
        @BindView(R.id.iv_right_tag)
        ImageView ivRightTag;

        @BindView(R.id.ll_ad)
        LinearLayout llAd;

        @BindView(R.id.ll_sound)
        LinearLayout llSound;
        @BindView(R.id.tv_sound_count)
        TextView tvSoundCount;
        @BindView(R.id.iv_sounds_eff)
        ImageView ivSoundEff;
        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
