/*
 * Shows the user's own recordings in a RecyclerView, one row per VoicesInfo with its length, sort
 * label, and play, delete and download buttons. onBindViewHolder sets each row's text and click
 * listeners, and each listener captures the bound position and reads the shared list when tapped.
 * The public soundEff field holds the animation of the row that last started playing, shared
 * across all rows. Starting a row first stops the previous animation, and delete resets it through
 * setAnimation. Audio goes through the static MediaUtil player, whose completion listener stops
 * the current animation.
 */
package com.raldator.livevoicechange.adapter;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldator.livevoicechange.Constants;
import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.base.BaseActivity;
import com.raldator.livevoicechange.bean.VoicesInfo;
import com.raldator.livevoicechange.db.DBMgr;
import com.raldator.livevoicechange.utils.DialogHelper;
import com.raldator.livevoicechange.utils.MediaUtil;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

public class MyVoicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity mActivity;
    /**
     * The caller's list object itself is kept, not a copy, and it is read on every bind and click,
     * so changes made by the caller appear after a notify call.
     */
    List<VoicesInfo> list;
    public MyVoicesAdapter(BaseActivity activity, List<VoicesInfo> list) {
        this.mActivity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_rv_my_voices, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            // Only the final row shows iv_last. Both branches set visibility so that a rebound
            // holder never keeps a stale state.
            if(position == list.size()-1){
                ((ItemViewHolder) holder).iv_last.setVisibility(View.VISIBLE);
            }else {
                ((ItemViewHolder) holder).iv_last.setVisibility(View.GONE);
            }
            ((ItemViewHolder) holder).tvSoundCount.setText(list.get(position).getVoiceLength()+"''");
            ((ItemViewHolder) holder).tvVoiceSort.setText(list.get(position).getSort());
            ((ItemViewHolder) holder).tvDelete.setOnClickListener(v -> {
                // Before the entry is removed, any running row animation is stopped and rewound
                // and the player is released, so no audio or animation keeps going for the deleted
                // recording.
                setAnimation();
                MediaUtil.releaseMedia();
                DBMgr.deleteMyVoice(list.get(position).getVoiceId());
                // Posts event code 3 with an empty payload through the activity, then redraws
                // every row instead of removing a single item.
                mActivity.postEventBus(3,"");
                notifyDataSetChanged();
            });
            ((ItemViewHolder) holder).llSound.setOnClickListener(v -> {
                // Only one row animates at a time: the previous row's animation is stopped and
                // reset before this row's animation starts.
                if (soundEff != null && soundEff.isRunning()){
                    soundEff.stop();
                    soundEff.selectDrawable(0);  //停止动画后恢复到第一帧
                }
                // The cast requires the ivSoundEff background in item_rv_my_voices to be an
                // AnimationDrawable; any other drawable throws ClassCastException here.
                soundEff = (AnimationDrawable) ((ItemViewHolder) holder).ivSoundEff.getBackground();
                soundEff.start();
                MediaUtil.play(list.get(position).getPath());
                // Each tap replaces the shared player's completion listener. The callback reads
                // the soundEff field when playback ends, so it stops whichever row's animation was
                // started last.
                MediaUtil.getInstances().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        soundEff.stop();
                        soundEff.selectDrawable(0);
                    }
                });
            });

            ((ItemViewHolder) holder).tvDownload.setOnClickListener(view -> {
                // The first download shows a confirm dialog naming the target folder (external
                // files dir plus Constants.DOWNLOAD_PATH). Once the flag is stored, later taps
                // call savePath directly. The flag is written right after show(), whatever the
                // user then picks.
                if (!PreferenceUtil.getBoolean("download_sound_effect", false)) {
                    DialogHelper.getConfirmDialog(mActivity,
                            "是否保存到" + mActivity.getExternalFilesDir(null).getAbsolutePath() + Constants.DOWNLOAD_PATH + "/ ?",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    savePath(list.get(position).getPath());
                                }
                            }).show();
                } else {
                    savePath(list.get(position).getPath());
                }
                PreferenceUtil.put("download_sound_effect", true);
            });
        }
    }

    /**
     * Null until the first play tap. It is public so code outside the adapter can reach the
     * running animation.
     */
    public AnimationDrawable soundEff;

    /**
     * Returns at once when nothing has played yet, so it can be called before any playback.
     */
    public void setAnimation (){
        if (soundEff == null){
            return;
        }
        soundEff.stop();
        soundEff.selectDrawable(0);  //停止动画后恢复到第一帧
    }

    /**
     * Posts a short toast 1500 ms after the call. The Handler is created on the calling thread, so
     * that thread needs a Looper, as the main thread running click listeners has.
     */
    final void savePath(String filePath) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort("已将语音保存到本机的文件管理");
            }
        }, 1500);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position; onCreateViewHolder ignores viewType and inflates the same layout for every type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_voice_sort)
        TextView tvVoiceSort;
        @BindView(R.id.tv_download)
        TextView tvDownload;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.ll_sound)
        LinearLayout llSound;
        @BindView(R.id.iv_sounds_eff)
        ImageView ivSoundEff;
        @BindView(R.id.iv_last)
        ImageView iv_last;
        @BindView(R.id.tv_sound_count)
        TextView tvSoundCount;
        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
