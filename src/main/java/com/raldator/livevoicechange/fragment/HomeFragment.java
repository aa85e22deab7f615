/*
 * Home screen for a recorded voice: a horizontal list of sound effects built from the Constants
 * arrays, and a bar that shows the recording's length with play and delete controls. Picking an
 * effect, or tapping the effect icon or the length label, posts EventBus message 1, which this
 * fragment receives itself. On message 1 it restarts the effect animation and, 500 ms later on a
 * new thread, pauses playback and runs VoiceTools.changeVoice on the current path with the
 * selected effect. The host HomeActivity sets the path through setVoicePath and shows or hides the
 * bar through showVoiceBar. Message 4 stops playback and the animation, and message 2 refreshes
 * the list.
 */
package com.raldator.livevoicechange.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldator.livevoicechange.Constants;
import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.VoiceTools;
import com.raldator.livevoicechange.activity.HomeActivity;
import com.raldator.livevoicechange.adapter.SoundEffectsAdapter;
import com.raldator.livevoicechange.base.BaseActivity;
import com.raldator.livevoicechange.base.BaseFragment;
import com.raldator.livevoicechange.bean.SoundEffectsInfo;
import com.raldator.livevoicechange.utils.DialogUtil;
import com.raldator.livevoicechange.utils.MediaUtil;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_sound)
    LinearLayout llSound;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_sound_count)
    TextView tvSoundCount;
    @BindView(R.id.iv_sounds_eff)
    ImageView ivSoundsEff;

    /**
     * Index of the effect chosen in the adapter; showVoiceBar(false) puts it back to 0.
     */
    public int selectSoundEffectType = 0;
    /**
     * Taken from ivSoundsEff's background in initView, so that background must be an
     * AnimationDrawable or the cast there throws.
     */
    public AnimationDrawable mSoundEff;
    private Activity mActivity;
    private SoundEffectsAdapter mAdapter;
    /**
     * Recording file set by the host through setVoicePath; it stays null until then, and only the
     * delete button checks it.
     */
    private String path;
    private List<SoundEffectsInfo> list;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mActivity = getActivity();
        createClick();
        initEvent();
        initData();
        mSoundEff = (AnimationDrawable) ivSoundsEff.getBackground();

    }

    private void initData() {
        list = new ArrayList<>();
        // The three Constants arrays are read by the same index, so SOUND_EFFECTS_BG_RES and
        // SOUND_EFFECTS_NAME need at least as many entries as SOUND_EFFECTS_IMAGE_RES.
        for (int i = 0; i < Constants.SOUND_EFFECTS_IMAGE_RES.length; i++) {
            SoundEffectsInfo soundEffectsInfo = new SoundEffectsInfo();
            soundEffectsInfo.setChecked(false);
            soundEffectsInfo.setIcon(Constants.SOUND_EFFECTS_IMAGE_RES[i]);
            soundEffectsInfo.setBg(Constants.SOUND_EFFECTS_BG_RES[i]);
            soundEffectsInfo.setName(getActivity().getResources().getString(Constants.SOUND_EFFECTS_NAME[i]));
            soundEffectsInfo.setVip(false);
            list.add(soundEffectsInfo);
        }

        // The adapter callback stores the chosen index and then posts message 1, which this
        // fragment's own subscriber handles to play the effect.
        mAdapter = new SoundEffectsAdapter(mActivity, list, selectSoundEffectType -> {
            this.selectSoundEffectType = selectSoundEffectType;
            postEventBus(1, 0);
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    private void initEvent() {
        createEventBus(event -> {
            // Message 2 only redraws the list, and only when it carries a non-null result.
            if (event.getMessage() == 2 && null != event.getResult()) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            // Releases the shared media player and halts the effect animation.
            if (event.getMessage() == 4) {
                MediaUtil.releaseMedia();
                mSoundEff.stop();
            }
            if (event.getMessage() == 1) {
                // The result must be non-null here because toString is called on it; the posts in
                // this class always pass 0.
                Log.i("hyh", "initEvent: " + event.getResult().toString());
                // The subscriber already runs on the main thread, so this block runs at once: it
                // rewinds the animation to frame 0 and starts it again.
                requireActivity().runOnUiThread(() -> {
                    mSoundEff.stop();
                    mSoundEff.selectDrawable(0);
                    mSoundEff.start();
                });
                // A Handler built without a looper uses the current thread's looper, here the main
                // one. After 500 ms the voice work moves to a new thread, off the main thread.
                new Handler().postDelayed(() -> new Thread(() -> {
                    VoiceTools.pauseVoice();
                    // Uses path and selectSoundEffectType as they are when the thread runs, not
                    // when the event arrived. For example, an effect picked during the 500 ms
                    // delay is the one that gets applied.
                    VoiceTools.changeVoice(path, selectSoundEffectType, false);
                    Log.i("hyh", "initEvent: " + event.getResult().toString());
                    // Skips the UI reset if the fragment was detached while the voice was being
                    // processed, because requireActivity would throw then.
                    if (!isAdded()) return;
                    requireActivity().runOnUiThread(() -> {
                        // Once changeVoice returns, stops the animation and shows its first frame.
                        mSoundEff.stop();
                        mSoundEff.selectDrawable(0);
                    });
                }).start(), 500);

            }
        });
    }

    private void createClick() {
        int[] ids = {R.id.iv_delete, R.id.iv_sounds_eff, R.id.tv_sound_count, R.id.ivBack};
        addClick(ids, v -> {
            // Uses BaseFragment's 500 ms debounce window, which is shared by all fragments.
            if (isFastClick()) return;
            switch (v.getId()) {
                case R.id.iv_delete:
                    // Deletes the file and clears has_record only when a path is set; pausing
                    // playback and switching HomeActivity back to its record icon happen either
                    // way.
                    if (path != null) {
                        FileUtils.delete(path);
                        PreferenceUtil.put("has_record", false);
                    }
                    VoiceTools.pauseVoice();
                    ((HomeActivity) mActivity).isShowRecord = true;
                    ((HomeActivity) mActivity).showRecordIcon();
                    break;
                case R.id.iv_sounds_eff:
                case R.id.tv_sound_count:
                    Log.i("hyh", "postEventBus: ");
                    postEventBus(1, 0);
                    break;
                case R.id.tv_free_get:
                    tencentAnalyze("008_1.1.0_vip1");
                    DialogUtil.showStartTaskFirst((BaseActivity) mActivity);
                    break;
                case R.id.ivBack:
                    VoiceTools.pauseVoice();
                    mActivity.finish();
                    break;
            }
        });
    }

    public void showRecordTime(String seconds) {
        // Appends a space and two apostrophes, so "12" is shown as "12 ''"; a null argument leaves
        // the text unchanged.
        if (seconds != null) tvSoundCount.setText(seconds + " ''");
    }

    public void setVoicePath(String path) {
        this.path = path;
    }

    /**
     * Showing the bar refreshes the list, while hiding it clears the adapter's selection and
     * resets the effect to 0; in both cases has_record is stored to match.
     */
    public void showVoiceBar(boolean isShowRecord) {
        if (isShowRecord) {
            llSound.setVisibility(View.VISIBLE);
            // mAdapter is created in initView, so this method must not be called before the view
            // has been set up.
            mAdapter.notifyDataSetChanged();
        } else {
            llSound.setVisibility(View.GONE);
            mAdapter.resetNoSelectedStatus();
            selectSoundEffectType = 0;
        }
        PreferenceUtil.put("has_record", isShowRecord);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases shared media and the ad module when the fragment is destroyed; EventBus
        // unregistration has already happened in onDestroyView.
        MediaUtil.releaseMedia();
        mSoundEff.stop();
        BFYAdMethod.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }
}
