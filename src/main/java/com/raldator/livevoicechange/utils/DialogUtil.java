/*
 * Builds the app's AnyLayer dialogs: a one-time permission explanation keyed by a screen index, a
 * chain of reward-video task dialogs that can end with the VIP flag stored in PreferenceUtil, and
 * a pre-save prompt that tells the caller through DownTipCallback whether it may go ahead.
 * setPermission records in PreferenceUtil which screens have already shown their explanation. It
 * uses the static isAnylayer flag so that only one explanation dialog is open at a time. The task
 * dialogs open one another from their close buttons and reward callbacks, so the path the user
 * sees depends on how each step ends. Each dialog is centered, fades in and out, and is configured
 * and shown in a single builder chain.
 */
package com.raldator.livevoicechange.utils;

import android.Manifest;
import android.animation.Animator;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.base.BaseActivity;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class DialogUtil {
    /**
     * Set when a permission dialog opens and cleared by its dismiss listener. While it is true,
     * further setPermission calls return without showing anything. The task and save dialogs
     * neither read nor change it.
     */
    public static boolean isAnylayer = false;

    /**
     * inter picks both the preference key and the text: 0 is_splash_phone, 1 is_home_location, 2
     * is_Shard_Activity, 3 is_SettingFragment, 4 is_WallPaperActivity. If that key is already
     * true, a toast asks the user to open system settings and neither callback runs. Any other
     * value skips the check, leaves the text as the layout has it and stores nothing, so its
     * dialog can appear on every call.
     */
    public static void setPermission(BaseActivity mActivity, int inter, OnClickCallBack onClickCallBack) {
        if (inter == 0) {
            if (PreferenceUtil.getBoolean("is_splash_phone", false)) {
                ToastUtils.showShort("请到系统设置中开启相关权限！");
                return;
            }
        } else if (inter == 1) {
            if (PreferenceUtil.getBoolean("is_home_location", false)) {
                ToastUtils.showShort("请到系统设置中开启相关权限！");
                return;
            }
        } else if (inter == 2) {
            if (PreferenceUtil.getBoolean("is_Shard_Activity", false)) {
                ToastUtils.showShort("请到系统设置中开启相关权限！");
                return;
            }
        } else if (inter == 3) {
            if (PreferenceUtil.getBoolean("is_SettingFragment", false)) {
                ToastUtils.showShort("请到系统设置中开启相关权限！");
                return;
            }
        } else if (inter == 4) {
            if (PreferenceUtil.getBoolean("is_WallPaperActivity", false)) {
                ToastUtils.showShort("请到系统设置中开启相关权限！");
                return;
            }
        }
        // This is checked after the per-screen flags, so a screen whose flag is set still gets its
        // toast even while another dialog is open.
        if (isAnylayer) return;
        isAnylayer = true;
        // Touching outside closes the dialog but Back does not. Closing by touch calls neither
        // OnConfirm nor OnRejection and stores no flag, so the same screen shows the dialog again
        // on its next call.
        AnyLayer.with(mActivity).contentView(R.layout.dialog_permission)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(mActivity.getResources().getColor(R.color.color_000000_60))
                .gravity(Gravity.CENTER)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer anyLayer) {
                        // Reset here and again in onDismissed, so the guard is released as soon as
                        // dismissing begins.
                        isAnylayer = false;
                    }

                    @Override
                    public void onDismissed(AnyLayer anyLayer) {
                        isAnylayer = false;
                    }

                })
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createAlphaInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createAlphaOutAnim(content);
                    }
                })
                .bindData(layer -> {
                    TextView tvContent = layer.getView(R.id.tvContent);
                    if (inter == 0) {
                        // Screen 0 explains storage and phone-state access. The other screens
                        // mention only storage, recording or album access.
                        tvContent.setText(
                                "存储权限：用于图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。如您拒绝授权，一些必要的信息与文件将无法在设备上保存，您的使用体验将显著降低，但这不影响您继续使用。\n" +
                                        "\n" +
                                        "读取电话状态权限：用于综合判断检测及防范安全事件、诈骗监测、存档和备份。如您拒绝授权，检测出存在或疑似存在安全风险时，我们无法使用相关信息进行安全验证与风险排除，但这不影响您继续使用。\n");
                    } else if (inter == 1) {
                        // For screen 1 the storage line is shown only while READ_EXTERNAL_STORAGE
                        // is not yet granted; otherwise only the recording line remains.
                        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            tvContent.setText("存储权限：用于缓存录音文件。\n录音权限：用于录取声音信息。");
                        } else {
                            tvContent.setText("录音权限：用于录取声音信息。");
                        }

                    } else if (inter == 2) {
                        tvContent.setText("存储权限：用于图片的保存与分享功能");
                    } else if (inter == 3) {
                        tvContent.setText("允许使用存储权限和相册权限,方便您上传所要反馈的图片跟文件资源");
                    } else if (inter == 4) {
                        tvContent.setText("存储权限：用于图片的保存与分享功能！");
                    }
                })
                .onClick(new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // When BaseActivity.isFastClick() returns true the tap is dropped: the
                        // dialog stays open, no callback runs and nothing is stored.
                        if (BaseActivity.isFastClick()) {
                            return;
                        }
                        // The callback runs before dismiss and before the flag is written, so code
                        // in OnConfirm still reads the key as false.
                        onClickCallBack.OnConfirm();
                        anyLayer.dismiss();

                        // Both buttons write the same key. Once either one is tapped, the
                        // explanation is not shown again for that screen, and later calls only
                        // show the toast.
                        if (inter == 0) {
                            PreferenceUtil.put("is_splash_phone", true);
                        } else if (inter == 1) {
                            PreferenceUtil.put("is_home_location", true);
                        } else if (inter == 2) {
                            PreferenceUtil.put("is_Shard_Activity", true);
                        } else if (inter == 3) {
                            PreferenceUtil.put("is_SettingFragment", true);
                        } else if (inter == 4) {
                            PreferenceUtil.put("is_WallPaperActivity", true);
                        }

                    }
                }, R.id.btn_know)
                .onClick(new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        if (BaseActivity.isFastClick()) {
                            return;
                        }
                        // Same order as the confirm button: callback, dismiss, then the flag.
                        onClickCallBack.OnRejection();
                        anyLayer.dismiss();

                        if (inter == 0) {
                            PreferenceUtil.put("is_splash_phone", true);
                        } else if (inter == 1) {
                            PreferenceUtil.put("is_home_location", true);
                        } else if (inter == 2) {
                            PreferenceUtil.put("is_Shard_Activity", true);
                        } else if (inter == 3) {
                            PreferenceUtil.put("is_SettingFragment", true);
                        } else if (inter == 4) {
                            PreferenceUtil.put("is_WallPaperActivity", true);
                        }
                    }
                }, R.id.btn_not_now).show();
    }

    /**
     * Receives false when ads are off or review state is on. Receives true when isShowSaveImageAd
     * or is_vip is set, or when a reward video was watched to the end. Closing the prompt with
     * iv_close reports nothing.
     */
    public interface DownTipCallback {
        void onIsShowAd(boolean isShow);
    }

    /**
     * 任务弹窗
     *
     * @param mActivity
     */
    //第一次
    public static void showStartTaskFirst(BaseActivity mActivity) {
        // Nothing is shown unless ad display is on and review state is off, so the whole task
        // chain can only start in that state.
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
            return;
        }
        // Remote parameter TaskAd, defaulting to "true". Only the exact string "true" makes
        // isClose true, so "TRUE" or "1" give false. The value is passed unchanged to every later
        // dialog in the chain.
        boolean isClose = BFYConfig.getOtherParamsForKey("TaskAd", "true").equals("true");
        // Neither touching outside nor Back closes this dialog. It closes only through the close
        // icon, which just dismisses, or through a fully watched reward video.
        AnyLayer.with(mActivity)
                .contentView(R.layout.dialog_get_times)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(mActivity.getResources().getColor(R.color.black_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createAlphaInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createAlphaOutAnim(content);
                    }
                })
                .onClickToDismiss(R.id.iv_data_error_close)
                .onClick((anyLayer, view) -> {
                    // The layer stays open while the video plays and is dismissed only inside the
                    // reward callback.
                    AdUtil.showRewardVideoAd(mActivity, "", false, new AdConfig.RewardVideoCallBack() {

                        @Override
                        public void adShow() {
                            // Event 0005 is logged each time a reward video is shown, in every
                            // dialog here.
                            mActivity.tencentAnalyze("0005");
                        }

                        @Override
                        public void onSuccessGetReward(boolean isReward) {
                            // On a full reward this dialog closes and the second task dialog
                            // opens. An incomplete view keeps it open with a toast, so the user
                            // can try again.
                            if (isReward) {
                                anyLayer.dismiss();
                                showTaskSecondDialog(mActivity,isClose);

                            } else {
                                ToastUtils.showLong("未看完，不能获得奖励");
                            }
                        }
                    });
                }, R.id.btn_get_pro).show();

    }

    //第二次
    public static void showTaskSecondDialog(BaseActivity mActivity, boolean isClose) {
        AnyLayer.with(mActivity)
                .contentView(R.layout.dialog_task_two)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(mActivity.getResources().getColor(R.color.black_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createAlphaInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createAlphaOutAnim(content);
                    }
                })
                .onClickToDismiss((layer, view) -> {
                    // Closing the second dialog does not end the flow: this layer dismisses and
                    // the first result dialog opens in its place.
                    showFirstResultDialog(mActivity, isClose);
                }, R.id.iv_data_error_close)
                .onClick((anyLayer, view) -> {
                    AdUtil.showRewardVideoAd(mActivity, "", false, new AdConfig.RewardVideoCallBack() {

                        @Override
                        public void adShow() {
                            mActivity.tencentAnalyze("0005");//广告浏览
                        }

                        @Override
                        public void onSuccessGetReward(boolean isReward) {
                            if (isReward) {
                                anyLayer.dismiss();
                                // A reward here leads to the third dialog, which is the step that
                                // grants the VIP flag.
                                showTaskThreeDialog(mActivity, isClose);
                            } else {
                                ToastUtils.showLong("未看完，不能获得奖励");
                            }
                        }
                    });

                }, R.id.btn_get_pro)
                .show();
    }

    //第三次
    public static void showTaskThreeDialog(BaseActivity mActivity, boolean isClose) {
        // Logged each time the third dialog opens, whether it is reached from the second dialog or
        // from the first result dialog.
        mActivity.tencentAnalyze("0003");//商业化埋点  点击获取弹窗
        //第三次弹窗  获取一次钥匙
        AnyLayer.with(mActivity)
                .contentView(R.layout.dialog_task_three)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(mActivity.getResources().getColor(R.color.black_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createAlphaInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createAlphaOutAnim(content);
                    }
                })
                .onClickToDismiss((layer, view) -> {
                    // The Handler is bound to the thread running the click listener. It opens the
                    // second result dialog 500 ms after the close tap, when this layer has already
                    // been told to dismiss.
                    new Handler().postDelayed(() -> {
                        showSecondResultDialog(mActivity, isClose);

                    }, 500L);
                }, R.id.iv_data_error_close)
                .onClick(R.id.btn_get_pro, (anyLayer, view) -> {
                    AdUtil.showRewardVideoAd(mActivity, "", false, new AdConfig.RewardVideoCallBack() {

                        @Override
                        public void adShow() {
                            mActivity.tencentAnalyze("0005");//广告浏览
                        }

                        @Override
                        public void onSuccessGetReward(boolean isReward) {
                            if (isReward) {
                                mActivity.tencentAnalyze("0004");
                                // Grant order: analytics event 0004, is_vip, buy_time in whole
                                // seconds (e.g. 1700000000123 ms becomes 1700000000), event 2 on
                                // the event bus, then dismiss. Because the flags are written
                                // first, receivers of event 2 already read is_vip as true.
                                PreferenceUtil.put("is_vip", true);
                                PreferenceUtil.put("buy_time", System.currentTimeMillis() / 1000L);
                                mActivity.postEventBus(2, "");
                                anyLayer.dismiss();
                            } else {
                                ToastUtils.showLong("未看完，不能获得奖励");
                            }
                        }
                    });
                }).show();
    }

    //任务完成，获取价格最低的钥匙（第一种）
    public static void showFirstResultDialog(BaseActivity mActivity, boolean isClose) {
        mActivity.tencentAnalyze("028_1.1.0_function1");//商业化埋点   点击添加进阶功能
        // Reached only by closing the second task dialog.
        AnyLayer.with(mActivity)
                .contentView(R.layout.dialog_task_first_last)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(mActivity.getResources().getColor(R.color.black_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createAlphaInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createAlphaOutAnim(content);
                    }
                })
                .onClickToDismiss(R.id.iv_data_error_close)
                .onClick(R.id.btn_get_pro, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        AdUtil.showRewardVideoAd(mActivity, "", false, new AdConfig.RewardVideoCallBack() {

                            @Override
                            public void adShow() {
                                mActivity.tencentAnalyze("0005");//广告浏览
                            }

                            @Override
                            public void onSuccessGetReward(boolean isReward) {
                                // The third dialog is shown before this one is dismissed, so both
                                // layers exist for a moment. A reward here does not grant VIP by
                                // itself; it gives one more try at the third dialog.
                                if (isReward) {
                                    //第三次
                                    showTaskThreeDialog(mActivity, isClose);
                                    anyLayer.dismiss();
                                } else {
                                    ToastUtils.showLong("未看完，不能获得奖励");
                                }
                            }
                        });
                    }
                }).show();
    }

    //任务完成，获取价格最低的钥匙（第二种）
    public static void showSecondResultDialog(BaseActivity mActivity, boolean isClose) {
        // Reached only by closing the third task dialog. Unlike the first result dialog, a reward
        // here grants VIP directly, with the same five steps as the third dialog.
        AnyLayer.with(mActivity)
                .contentView(R.layout.dialog_task_last)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(mActivity.getResources().getColor(R.color.black_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createAlphaInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createAlphaOutAnim(content);
                    }
                })
                .onClickToDismiss(R.id.iv_data_error_close)
                .onClick(R.id.btn_get_pro, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        AdUtil.showRewardVideoAd(mActivity, "", false, new AdConfig.RewardVideoCallBack() {

                            @Override
                            public void adShow() {
                                mActivity.tencentAnalyze("0005");//广告浏览
                            }

                            @Override
                            public void onSuccessGetReward(boolean isReward) {
                                if (isReward) {
                                    mActivity.tencentAnalyze("0004");
                                    PreferenceUtil.put("is_vip", true);
                                    PreferenceUtil.put("buy_time", System.currentTimeMillis() / 1000L);
                                    mActivity.postEventBus(2, "");
                                    anyLayer.dismiss();
                                } else {
                                    ToastUtils.showLong("未看完，不能获得奖励");
                                }
                            }
                        });
                    }
                }).show();
    }


    //视频下载弹窗
    public static void down_tip(BaseActivity mActivity, DownTipCallback downTipCallback) {
        // The checks run in this order, so ads being off or review state being on wins: the caller
        // gets false even when is_vip is set.
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
            downTipCallback.onIsShowAd(false);
            return;
        }
        // This flag is read through SPUtils, while is_vip below is read through PreferenceUtil. If
        // either is true, the dialog is skipped and true is reported at once.
        boolean isShowSaveImageAd = SPUtils.getInstance().getBoolean("isShowSaveImageAd", false);
        if (isShowSaveImageAd) {
            downTipCallback.onIsShowAd(true);
            return;
        }
        if (PreferenceUtil.getBoolean("is_vip", false)) {
            downTipCallback.onIsShowAd(true);
            return;
        }
        // Neither Back nor touching outside closes the prompt. The fade duration is set to 1000 ms
        // for this dialog only.
        AnyLayer.with(mActivity)
                .contentView(R.layout.dialog_ad_tip)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(mActivity, R.color.black_30))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000L)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View view) {
                        return AnimHelper.createAlphaInAnim(view);
                    }

                    @Override
                    public Animator outAnim(View view) {
                        return AnimHelper.createAlphaOutAnim(view);
                    }
                })
                .onClick(R.id.rtl_get, (anyLayer, view) -> {
                    if (BaseActivity.isFastClick()) {
                        return;
                    }
                    mActivity.tencentAnalyze("032_1.1.0_ad24");//商业化埋点  看广告免费保存
                    // Starts only after event 032 is logged. On a full reward, event 033 is logged
                    // and the caller is told it may continue before the layer closes.
                    AdUtil.showRewardVideoAd(mActivity, "", false, new AdConfig.RewardVideoCallBack() {

                        @Override
                        public void adShow() {
                            mActivity.tencentAnalyze("0005");//广告浏览
                        }

                        @Override
                        public void onSuccessGetReward(boolean isReward) {
                            if (isReward) {
                                mActivity.tencentAnalyze("033_1.1.0_ad25");
                                downTipCallback.onIsShowAd(true);
                                anyLayer.dismiss();
                            } else {
                                ToastUtils.showLong("未看完，不能获得奖励");
                            }
                        }
                    });
                })
                .onClick(R.id.rtl_pro, (layer, view) -> {
                    if (BaseActivity.isFastClick()) {
                        return;
                    }
                    // showStartTaskFirst checks the same ad and review state as the top of
                    // down_tip. The save prompt is dismissed either way, and downTipCallback is
                    // not called on this path.
                    showStartTaskFirst(mActivity);
                    layer.dismiss();
                }).onClickToDismiss(R.id.iv_close).show();

    }

}
