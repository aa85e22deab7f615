/*
 * Shows the about screen: the app name, a version line that stays hidden until five quick taps on
 * the main layout, an update marker, a privacy-change marker, and buttons that check for updates,
 * open the agreements or go to the contact and notes screens. initView fills in and wires the
 * views once. onResume re-checks the privacy marker every time the screen comes back. Opening the
 * privacy page saves the current remote privacy value, so the marker hides on the next resume.
 */
package com.raldator.livevoicechange.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.raldator.livevoicechange.App;
import com.raldator.livevoicechange.BuildConfig;
import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.base.BaseActivity;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tvVersionCode)
    TextView tvVersionCode;
    @BindView(R.id.text_view_app_name)
    TextView text_view_app_name;
    @BindView(R.id.viewTag)
    View viewTag;

    @BindView(R.id.iv_new_update)
    ImageView iv_new_update;

    @BindView(R.id.cl_about)
    LinearLayout cl_about;

    /**
     * Time in milliseconds of the previous tap on cl_about, read by isClickFiveTimes; it is zero
     * before the first tap.
     */
    private long ClickTime;//记录上次点击时间
    /**
     * Number of taps in a row that each came within 400 ms of the one before; a slow tap or
     * reaching five sets it back to zero.
     */
    private int times = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        showUpdateTips();
        // The full version text is built here but starts invisible, so it shows only after the tap
        // gesture reveals it.
        tvVersionCode.setText(getString(R.string.version) + " " + AppUtils.getAppVersionName() + "/" + BFYMethod.getRelyVersion(BuildConfig.relyVersion));
        text_view_app_name.setText(AppUtils.getAppName());

        tvVersionCode.setVisibility(View.INVISIBLE);
        cl_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickFiveTimes())
                    tvVersionCode.setVisibility(View.VISIBLE);
            }
        });

        createClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The marker shows while the remote PrivacyPolicy value differs from the copy saved when
        // the user last opened the privacy page.
        viewTag.setVisibility(!BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(PreferenceUtil.getString("PrivacyPolicy", "")) ?
                View.VISIBLE : View.GONE);
    }

    protected void createClick() {
        int[] ids = {R.id.pop_icon, R.id.push_update, R.id.push_contact, R.id.push_termsofuse, R.id.push_privacy,
                R.id.push_attention};
        addClick(ids, view -> {
            // A tap that comes too soon after the previous one is dropped, so a quick double tap
            // cannot start an update check or an activity twice.
            if (isFastClick()) return;
            switch (view.getId()) {
                case R.id.push_update://软件更新
                    // When the check reports no update, only a toast is shown; any other update
                    // type hands over to the library's update flow.
                    BFYMethod.getUpdateType(false, true, showUpdateType -> {
                        if (showUpdateType == Enum.ShowUpdateType.ShowUpdateTypeNone) {
                            ToastUtils.showShort(getResources().getString(R.string.toast_latest_version));
                        } else {
                            BFYMethod.updateApk(AboutActivity.this);
                        }
                    });
                    break;
                case R.id.pop_icon://返回
                    finish();
                    break;
                case R.id.push_contact:
                    startActivity(new Intent(AboutActivity.this, ContactUsActivity.class));//联系我们
                    break;

                case R.id.push_privacy://隐私协议
                    // The remote value is saved before the page opens; that is what makes onResume
                    // hide the marker when the user comes back.
                    PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
                    BFYMethod.openUrl(AboutActivity.this, Enum.UrlType.UrlTypePrivacy);
                    break;
                case R.id.push_attention:
                    startActivity(new Intent(AboutActivity.this, AttentionActivity.class));//注意事项
                    break;
                case R.id.push_termsofuse://用户协议
                    BFYMethod.openUrl(AboutActivity.this, Enum.UrlType.UrlTypeUserAgreement);
                    break;
            }
        });
    }

    private void showUpdateTips() {
        if (App.isOldUpdate)
            iv_new_update.setVisibility(View.VISIBLE);
        else
            iv_new_update.setVisibility(View.INVISIBLE);
    }

    /**
     * The very first tap compares against a ClickTime of zero, so it only starts the run. Example:
     * taps at 0, 300, 600, 900, 1200 and 1500 ms give counts 0, 1, 2, 3, 4 and 5, and the sixth
     * tap returns true. Math.abs keeps a backward clock step counting as a quick tap.
     */
    private boolean isClickFiveTimes() {
        long curr_time = System.currentTimeMillis();//记录本次点击时间
        long time = curr_time - ClickTime;//比较两次耗时
        if (Math.abs(time) < 400) {//快速点击校验
            times++;//快速点击
        } else {
            times=0;
        }
        ClickTime = curr_time;//记录上次点击时间
        if (times >= 5) {
            times=0;
            return true;
        }
        return false;
    }
}
