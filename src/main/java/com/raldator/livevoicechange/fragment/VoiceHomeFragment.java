/*
 * Home screen fragment that shows the VIP status panel and launches the voice features. initView
 * first picks the VIP or non-VIP panel text from the stored is_vip flag and hides the panel when
 * ads are off or review state is on. It then subscribes to bus events, so a message 2 that carries
 * a result switches the panel to the VIP look. Clicks that come too fast are ignored; the others
 * open the free VIP task dialog, the official document screen, the recorder home screen after a
 * storage and recording permission check, or the voice list screen.
 */
package com.raldator.livevoicechange.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.raldator.educationofficialdoc.ui.EducationOfficialDocActivity;
import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.activity.HomeActivity;
import com.raldator.livevoicechange.activity.VoicesActivity;
import com.raldator.livevoicechange.base.BaseActivity;
import com.raldator.livevoicechange.base.BaseFragment;
import com.raldator.livevoicechange.utils.DateUtils;
import com.raldator.livevoicechange.utils.DialogUtil;
import com.raldator.livevoicechange.utils.NotifyUtil;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;

public class VoiceHomeFragment extends BaseFragment {

    @BindView(R.id.tv_vip_instr)
    TextView tvVipInstr;
    @BindView(R.id.tv_free_get)
    TextView tvFreeGet;
    @BindView(R.id.rl_vip_panel)
    ConstraintLayout rlVipPanel;

    /**
     * Host activity captured in initView; the click handlers use it to start activities and cast
     * it to BaseActivity for the task dialog.
     */
    private Activity mActivity;

    public VoiceHomeFragment() {
        // Required empty public constructor
    }

    /**
     * Storage permissions are checked apart from the recording permission so that only the missing
     * group is requested.
     */
    private String[] rw_permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] ra_permissions = new String[]{
            Manifest.permission.RECORD_AUDIO};

    @Override
    protected void initView(Bundle savedInstanceState) {
        mActivity = getActivity();
        // A missing is_vip preference counts as non-VIP.
        if (PreferenceUtil.getBoolean("is_vip", false)) {
            toBeVip();
        } else {
            vipOverdue();
        }
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
            // INVISIBLE rather than GONE keeps the panel's space in the layout.
            rlVipPanel.setVisibility(View.INVISIBLE);
        }


        createEventBus(event -> {
            // Both conditions are needed: a message 2 with a null result leaves the panel
            // unchanged.
            if (event.getMessage() == 2 && event.getResult() != null) {
                toBeVip();
            }
        });

        addClick(new int[]{R.id.tv_free_get, R.id.iv_wa, R.id.iv_bs, R.id.iv_zy, R.id.iv_wa}, view -> {
            if (isFastClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.tv_free_get:
                    tencentAnalyze("008_1.1.0_vip1");
                    // Requires the host activity to be a BaseActivity, otherwise this cast fails.
                    DialogUtil.showStartTaskFirst((BaseActivity) mActivity);
                    break;
                case R.id.iv_wa:
                    EducationOfficialDocActivity.startActivity(requireContext(), "YOUR_APP_ID");
                    break;
                case R.id.iv_bs:
                    // Four cases follow: with both groups granted, HomeActivity opens at once;
                    // with storage granted but recording missing, only RECORD_AUDIO is requested;
                    // with recording granted but storage missing, the two storage permissions are
                    // requested; with neither granted, all three are requested together. Each
                    // request uses tag voice_home and code 1003, opens HomeActivity when granted,
                    // and when denied shows a long toast asking the user to enable the permissions
                    // in system settings.
                    if ( NotifyUtil.checkPermission(requireContext(), rw_permissions)) {
                        if ( NotifyUtil.checkPermission(requireContext(), ra_permissions)) {
                            mActivity.startActivity(new Intent(mActivity, HomeActivity.class));
                        }else {
                            NotifyUtil.permissionRequest(requireContext(), "voice_home", 1003, "录音权限：用于录取声音信息。", ra_permissions, granted -> {
                                if (granted) {
                                    mActivity.startActivity(new Intent(mActivity, HomeActivity.class));
                                } else {
                                    ToastUtils.showLong("请到系统设置中开启相关权限！");
                                }
                            });
                        }
                    }else {
                        if ( NotifyUtil.checkPermission(requireContext(), ra_permissions)) {
                            NotifyUtil.permissionRequest(requireContext(), "voice_home", 1003, "存储权限：用于缓存录音文件。", rw_permissions, granted -> {
                                if (granted) {
                                    mActivity.startActivity(new Intent(mActivity, HomeActivity.class));
                                } else {
                                    ToastUtils.showLong("请到系统设置中开启相关权限！");
                                }
                            });
                        } else {
                            NotifyUtil.permissionRequest(requireContext(), "voice_home", 1003, "存储权限：用于缓存录音文件。\n录音权限：用于录取声音信息。",  new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO
                            }, granted -> {
                                if (granted) {
                                    mActivity.startActivity(new Intent(mActivity, HomeActivity.class));
                                } else {
                                    ToastUtils.showLong("请到系统设置中开启相关权限！");
                                }
                            });
                        }
                    }

                    break;
                case R.id.iv_zy:
                    mActivity.startActivity(new Intent(mActivity, VoicesActivity.class));
                    break;
            }
        });
    }

    public void toBeVip() {
        // Formats the VIP end time from DateUtils.vipLimitTime() with the pattern yyyy-MM-dd and
        // shows it after a validity label.
        String mTimeEnd = DateUtils.convertToString(DateUtils.vipLimitTime(), "yyyy-MM-dd");
        tvVipInstr.setText("有效期至："+mTimeEnd);
        // The free get button is removed while the VIP view is shown; vipOverdue makes it visible
        // again.
        tvFreeGet.setVisibility(View.GONE);
    }

    public void vipOverdue() {
        tvVipInstr.setText(R.string.unlock_vip_card_get_all_voice);
        tvFreeGet.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voice_home;
    }
}
