/*
 * Records WAV audio while the record button is held, for up to fifteen seconds, then lets the user
 * pick a sound effect in HomeFragment and save the changed voice to a timestamped file and the
 * local database. The touch listener starts and stops RecordManager, and a Handler ticks once a
 * second to update the timer text and recordTime. The recorder's result callback keeps a file only
 * when recordTime is non-empty. isShowRecord switches between the record and save buttons through
 * showRecordIcon. An event with message 2 plays a scale, particle and smash animation over a tips
 * panel.
 */
package com.raldator.livevoicechange.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.raldator.livevoicechange.Constants;
import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.VoiceTools;
import com.raldator.livevoicechange.base.BaseActivity;
import com.raldator.livevoicechange.db.DBMgr;
import com.raldator.livevoicechange.fragment.HomeFragment;
import com.raldator.livevoicechange.utils.DateUtils;
import com.raldator.livevoicechange.utils.DialogHelper;
import com.raldator.livevoicechange.utils.DialogUtil;
import com.raldator.livevoicechange.utils.FileUtils;
import com.raldator.livevoicechange.utils.MediaUtil;
import com.raldator.livevoicechange.utils.WaitDialog;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.fadai.particlesmasher.ParticleSmasher;
import com.plattysoft.leonids.ParticleSystem;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.Logger;

import java.io.File;
import java.text.DecimalFormat;

import jaygoo.widget.wlv.WaveLineView;

import org.fmod.FMOD;

public class HomeActivity extends BaseActivity {

    /**
     * Message codes for myHandler. RECORD_START is the once-a-second timer tick, SHOW_WAVELINE
     * starts the wave animation, RECORD_END resets the timer text and RECORD_PLAY runs a preview;
     * RECORD_CANCEL is also posted as the event code after a save.
     */
    private static final int RECORD_START = 1;
    private static final int RECORD_END = 2;
    private static final int RECORD_CANCEL = 3;
    private static final int RECORD_PLAY = 4;
    private static final int SHOW_WAVELINE = 5;
    private static final int RECORD_COUNT = 6;
    /**
     * Absolute path of the last recording that was kept, set in onResult; both preview and save
     * pass it to VoiceTools.
     */
    private String path;
    @BindView(R.id.waveLineView)
    WaveLineView waveLineView;
    private HomeFragment homeFragment = new HomeFragment();
    private FragmentManager fm;
    private boolean isRecording;
    /**
     * elapsedRealtime taken at the press; each tick subtracts it to get the whole seconds
     * recorded.
     */
    private long baseTimer;
    @BindView(R.id.tv_record_time)
    TextView tvTime;
    @BindView(R.id.rl_recording)
    RelativeLayout rlRecording;

    /**
     * Index into Constants.SOUND_EFFECTS_NAME, copied from homeFragment when a save starts.
     */
    private int selectSoundEffectType = 0;
    /**
     * Set to true when a recording ends and cleared when showRecordIcon switches back to the
     * record button; the save button refuses to save while it is false.
     */
    private boolean isSelectedSoundEffect;
    private ImageView ivRecord, ivSave;
    /**
     * The timer tick stops the recording by itself when the seconds reach this value.
     */
    private int MAX_RECORD_TIME = 15;//最多可录15秒
    /**
     * Seconds recorded, as text, rewritten by each timer tick. It stays empty until the first
     * tick, which marks a recording shorter than one second as one to discard.
     */
    private String recordTime = "";

    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;
    ParticleSmasher smasher;
    @BindView(R.id.iv_tips)
    ImageView iv_tips;
    @BindView(R.id.cl_show_ad_over_tips)
    ConstraintLayout cl_show_ad_over_tips;


    @Override
    protected int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivRecord = findViewById(R.id.iv_record_action);
        ivSave = findViewById(R.id.iv_record_save);

        // A click here only stops playback; recording itself is driven by the touch listener in
        // createTouch.
        ivRecord.setOnClickListener(v -> {
            MediaUtil.releaseMedia();//录音前停止播放
        });
        ivSave.setOnClickListener(v -> {
            if (!isSelectedSoundEffect) {
                ToastUtils.showShort(R.string.select_u_like_sound_effect);
                return;
            }
            PreferenceUtil.put("has_record", false);
            WaitDialog dialog = DialogHelper.getWaitDialog(HomeActivity.this, "正在保存...");
            dialog.show();
            // The effect runs on a worker thread with the save flag set; the output is picked up
            // under a fixed name once the thread finishes, back on the UI thread.
            new Thread(() -> {
                selectSoundEffectType = homeFragment.selectSoundEffectType;
                VoiceTools.changeVoice(path, selectSoundEffectType, true);
                //保存成功
                runOnUiThread(() -> {
                    dialog.hide();
                    // The fixed output name is renamed with the time in seconds in the pattern
                    // yyyyMMdd_HH_mm_ss, so each save gets its own file unless two saves fall in
                    // the same second.
                    String oldPath = getExternalFilesDir(null).getAbsolutePath() + Constants.DOWNLOAD_PATH + "/changedVoice.wav";//原文件位置
                    String newPath = (getExternalFilesDir(null).getAbsolutePath() + Constants.DOWNLOAD_PATH + "/changedV_" + DateUtils.convertToString(System.currentTimeMillis() / 1000, "yyyyMMdd_HH_mm_ss") + ".wav");
                    FileUtils.renameFile(oldPath, newPath);
                    // The database row stores recordTime as the duration in seconds and the
                    // display name of the chosen effect.
                    DBMgr.saveVoice(0, "我的语音", "", newPath, recordTime, getResources().getString(Constants.SOUND_EFFECTS_NAME[selectSoundEffectType]));

                    ToastUtils.showShort("已保存到我的语音");
                    // Switching back to the record button also clears isSelectedSoundEffect and
                    // recordTime, ready for the next take.
                    isShowRecord = true;
                    showRecordIcon();//保存成功后，又变成录音按钮，让用户可以继续录音
                    recordTime = "";
                    //发送消息给我的语音界面，显示刚刚保存的数据
                    postEventBus(RECORD_CANCEL, "");
                });
            }).start();
        });
        initFragment();
        initRecord();
        initEvent();
        createTouch();
    }

    private void initFragment() {
        // HomeFragment is put into fl_main before initRecord and createTouch run, since both call
        // into homeFragment.
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_main, homeFragment);
        transaction.commit();
    }

    private void initEvent() {
        createEventBus(result -> {
            // Only message 2 is handled, and nothing happens while ll_tips is null.
            if (result.getMessage() == 2) {
                if(ll_tips==null){
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        smasher = new ParticleSmasher(HomeActivity.this);
                        showAdOverTipsDialog();
                        // Runs 2100 ms after the overlay appears. The smash starts at about 1000
                        // ms (500 ms of scaling plus a 500 ms wait), so this brings ll_tips back
                        // and hides the overlay after the particles have played.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(smasher!=null){
                                    smasher.reShowView(ll_tips);
                                }
                                if (cl_show_ad_over_tips != null) {
                                    cl_show_ad_over_tips.setVisibility(View.GONE);
                                    ll_tips.clearAnimation();

                                }
                            }
                        }, 2100);
                    }
                });
            }
        });
    }

    private void createTouch() {
        ivRecord.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://按下
                    MediaUtil.releaseMedia();//录音前停止播放
                    // Non-VIP users, while ads are on and the app is not in review, get the task
                    // dialog instead of a recording. The release branch tests the negated
                    // condition, so stop is never sent for a recording that was never started.
                    if (!PreferenceUtil.getBoolean("is_vip", false) && BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
                        DialogUtil.showStartTaskFirst(HomeActivity.this);
                    } else {
                        rlRecording.setVisibility(View.VISIBLE);
                        // baseTimer is set just before start, so the first tick, posted 1000 ms
                        // later, reads one second; the wave animation starts 200 ms after the
                        // press.
                        baseTimer = SystemClock.elapsedRealtime();
                        RecordManager.getInstance().start();
                        isRecording = true;
                        myHandler.postDelayed(runnable, 1000);
                        waveLineView.setVisibility(View.VISIBLE);
                        myHandler.sendEmptyMessageDelayed(SHOW_WAVELINE, 200);
                    }
                    break;
                case MotionEvent.ACTION_UP://抬起
                case MotionEvent.ACTION_CANCEL:
                    if (PreferenceUtil.getBoolean("is_vip", false) || !BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
                        rlRecording.setVisibility(View.GONE);
                        RecordManager.getInstance().stop();
                        // isRecording is already false if the fifteen-second tick stopped the
                        // recording, so the end steps do not run twice.
                        if (isRecording) {
                            myHandler.sendEmptyMessageDelayed(RECORD_END, 1000);
                            myHandler.removeCallbacks(runnable);
                            PreferenceUtil.put("has_record", true);
                            isShowRecord = false;
                            showRecordIcon();
                            isSelectedSoundEffect = true;//录音结束后，就显示选择语音按钮，一旦选择，就变蓝
                        }
                        isRecording = false;
                        waveLineView.setVisibility(View.GONE);
                        waveLineView.stopAnim();
                    }
                    // An empty recordTime means no timer tick ran, so the recording was under a
                    // second. onResult deletes its file when it arrives.
                    if (recordTime != null && recordTime.equals("")) {//如果是因为录音时间太短了，无效的录音数据就删掉
                        // has_record is cleared only when an earlier recording's path exists.
                        if (path != null) {
                            PreferenceUtil.put("has_record", false);
                        }
                        isShowRecord = true;
                        showRecordIcon();
                    }
                    break;
            }
            // Returning false leaves the event to the view as well, so the click listener on
            // ivRecord still runs on release.
            return false;
        });
    }

    /**
     * 切换图标
     */
    public void showRecordIcon() {
        if (isShowRecord) {//如果此时为录音按钮
            ivRecord.setVisibility(View.VISIBLE);
            ivSave.setVisibility(View.GONE);
            isSelectedSoundEffect = false; //将录音按钮变为原来的样式
            recordTime = "";//录音时间，防止是因为录音时间太短,产生的无效录制数据的标识
        } else {
            ivRecord.setVisibility(View.GONE);
            ivSave.setVisibility(View.VISIBLE);
        }
        homeFragment.showVoiceBar(!isShowRecord);//判断此时需不需要显示录音/播放条
    }

    /**
     * True while the record button shows; false from the end of a recording until it is saved or
     * thrown away.
     */
    public boolean isShowRecord = true;

    /**
     * 初始化录音库
     */
    private void initRecord() {
        //设置参数
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.WAV);
        // Without an external files directory no listeners are registered, so no result ever sets
        // path.
        if (getExternalFilesDir(null) == null) return;
        String recordDir = getExternalFilesDir(null).getAbsolutePath() + "/Records/";
        RecordManager.getInstance().changeRecordDir(recordDir);
        //设置回调
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
            }

            @Override
            public void onError(String error) {
                Logger.i("tag", "onError %s", error);
            }
        });
        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // The stored path and the shown duration come from this result and from recordTime
                // at the moment it arrives. An empty recordTime marks a recording under a second.
                if (recordTime.equals("")) {
                    // The file of a recording shorter than one second is deleted and path keeps
                    // its earlier value.
                    FileUtils.delete(result.getAbsolutePath());
                    return;
                }
                // Only a kept recording updates path and the duration shown in the fragment.
                path = result.getAbsolutePath();
                homeFragment.setVoicePath(path);
                homeFragment.showRecordTime(recordTime);//将录音总时长显示
            }
        });

    }

    public void setMineVoice() {
        MediaUtil.releaseMedia();
    }

    /**
     * Sends a tick and schedules itself again every second until the release or the fifteen-second
     * stop removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            myHandler.sendEmptyMessage(RECORD_START);
            myHandler.postDelayed(this, 1000);
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * ticks and view updates run there.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RECORD_START:
                    long recordTimer = SystemClock.elapsedRealtime();
                    // Example: 15.4 s after the press, timer is 15, s is "15" and recordTime is
                    // "15", which matches MAX_RECORD_TIME and stops the recording. At 3 s the text
                    // reads 00：00：03 and recordTime is "3".
                    int timer = (int) ((recordTimer - baseTimer) / 1000);
                    String h = new DecimalFormat("00").format(timer / 3600);
                    String m = new DecimalFormat("00").format(timer % 3600 / 60);
                    String s = new DecimalFormat("00").format(timer % 60);
                    recordTime = new DecimalFormat("0").format(timer % 60);
                    // Only the seconds part is compared, and it reaches 15 long before it would
                    // wrap at 60.
                    if (Integer.parseInt(s) == MAX_RECORD_TIME) {
                        ToastUtils.showShort(R.string.record_is_end);
                        rlRecording.setVisibility(View.GONE);
                        RecordManager.getInstance().stop();
                        // The same end steps as a release in createTouch: reset the timer text
                        // later, stop ticking, and switch to the save button.
                        if (isRecording) {
                            myHandler.sendEmptyMessageDelayed(RECORD_END, 1000);
                            myHandler.removeCallbacks(runnable);
                            PreferenceUtil.put("has_record", true);
                            isShowRecord = false;
                            showRecordIcon();
                            isSelectedSoundEffect = true;//录音结束后，就显示选择语音按钮，一旦选择，就变蓝
                        }
                        isRecording = false;
                        waveLineView.setVisibility(View.GONE);
                        waveLineView.stopAnim();
                    }
                    if (null != tvTime) {
                        tvTime.setText(h + "：" + m + "：" + s);
                    }
                    break;
                case SHOW_WAVELINE:
                    waveLineView.startAnim();
                    break;
                case RECORD_PLAY:
                    // Playback pauses first, then the chosen effect is applied to path with the
                    // save flag off, which gives a preview.
                    new Thread(() -> {
                        VoiceTools.pauseVoice();
                        VoiceTools.changeVoice(path, selectSoundEffectType, false);
                    }).start();
                    break;
                case RECORD_END:
                    tvTime.setText("00：00：00");
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The wave view is hidden on every resume and shows again only on a new press.
        if (waveLineView != null) {
            waveLineView.onResume();
            waveLineView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        waveLineView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // has_record is cleared so no recording is counted as pending after the screen is gone,
        // and FMOD is closed with it.
        PreferenceUtil.put("has_record", false);
        waveLineView.release();
        FMOD.close();
    }


    //粒子
    final void showAdOverTipsDialog() {
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1f);//从0.3倍放大到1
        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1f);
        objectAnimatorScaleX.setDuration(500);
        objectAnimatorScaleY.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimatorScaleX).with(objectAnimatorScaleY);
        animatorSet.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(cl_show_ad_over_tips==null){
                    return;
                }
                // Up to 130 particles from the given drawable, each living 450 ms. Acceleration at
                // 90 degrees pulls them downward, they fade out over their last 200 ms, and
                // oneShot emits 100 of them from iv_tips.
                ParticleSystem particleSystem = new ParticleSystem(HomeActivity.this, 130, R.drawable.circle_white_8, 450);
                particleSystem.setSpeedRange(0.2f, 0.35f)
                        .setScaleRange(0.8f, 1.3f)
                        .setAcceleration(0.0001f, 90)
                        .setRotationSpeedRange(90f, 180)
                        .setFadeOut(200, new AccelerateInterpolator());
                particleSystem.oneShot(iv_tips, 100);
            }
        }, 100);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(cl_show_ad_over_tips!=null) {
                            // 仅在提示仍显示时执行粉碎动画
                            if (cl_show_ad_over_tips.getVisibility() == View.VISIBLE) {
                                if (smasher != null) {
                                    smasher.with(ll_tips)
                                            .setStyle(1)
                                            .setHorizontalMultiple(1.3f)
                                            .setVerticalMultiple(6f)
                                            .start();
                                }
                            }
                        }
                    }
                }, 500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Voice playback is paused before the default back handling closes the screen.
        VoiceTools.pauseVoice();
        super.onBackPressed();
    }
}
