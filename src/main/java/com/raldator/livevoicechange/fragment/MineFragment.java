/*
 * "My" page: lists the saved voices from Realm newest first, or shows a no-record text when there
 * are none, and opens AboutActivity from the right-hand icon. During setup it compares the update
 * version with the app's version code, shows an update badge when the update version is higher,
 * and records the outcome in App.isOldUpdate. When no update is pending, onResume sets the tag's
 * visibility from the PrivacyPolicy values. EventBus message 3 reloads the list, and message 4
 * releases media and refreshes the adapter's animation.
 */
package com.raldator.livevoicechange.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.livevoicechange.App;
import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.activity.AboutActivity;
import com.raldator.livevoicechange.adapter.MyVoicesAdapter;
import com.raldator.livevoicechange.base.BaseActivity;
import com.raldator.livevoicechange.base.BaseFragment;
import com.raldator.livevoicechange.bean.VoicesInfo;
import com.raldator.livevoicechange.db.DBMgr;
import com.raldator.livevoicechange.utils.MediaUtil;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import io.realm.RealmResults;

public class MineFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_record)
    TextView tvNoRecord;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.iv_new_update)
    ImageView iv_new_update;
    @BindView(R.id.viewTag)
    View viewTag;

    private Activity mActivity;

    private MyVoicesAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mActivity = getActivity();
        // Both config values are parsed as integers, so a non-numeric value throws
        // NumberFormatException. For example, an update version of "12" against a version code of
        // "10" shows the update tips.
        if (Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode())) {
            showUpdateTips();
        } else {
            App.isOldUpdate = false;
        }

        readDB();
        initEvent();
    }

    private void showUpdateTips() {
        App.isOldUpdate = true;
        // INVISIBLE keeps the tag's space in the layout, and onResume does not touch the tag while
        // App.isOldUpdate is true.
        viewTag.setVisibility(View.INVISIBLE);
        iv_new_update.setVisibility(View.VISIBLE);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!App.isOldUpdate) { // 不存在旧版本更新
            // isUnchanged is true when the stored PrivacyPolicy value equals the config value. In
            // that case the tag is hidden; otherwise it is shown.
            boolean isUnchanged = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(PreferenceUtil.getString("PrivacyPolicy",""));
            viewTag.setVisibility(isUnchanged ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                startActivity(new Intent(getActivity(), AboutActivity.class));

                break;
        }
    }

    // 更新我的声音列表的动画状态
    public void setVoice() {
        // Returns early when the fragment is not attached, and does nothing before readDB has
        // created an adapter.
        if (!isAdded()) return;
        if (mAdapter != null) {
            mAdapter.setAnimation();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    private void initEvent() {
        createEventBus(event -> {
            // Because of the else-if, one event triggers at most one branch; message 3 with a null
            // result does nothing.
            if (event.getMessage() == 3 && null != event.getResult()) {
                readDB();
            } else if (event.getMessage() == 4) {
                MediaUtil.releaseMedia();
                if (mAdapter != null) {
                    mAdapter.setAnimation();
                }
            }
        });
    }


    private void readDB() {
        RealmResults<VoicesInfo> listBeans = DBMgr.getAllMyVoices();
        // Each reload that finds rows builds a new adapter and layout manager; when there are no
        // rows, the list is hidden and any earlier adapter is left in place.
        if (listBeans != null && listBeans.size() > 0) {
            // The host activity must be a BaseActivity, or this cast throws.
            mAdapter = new MyVoicesAdapter(((BaseActivity) mActivity), listBeans);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            tvNoRecord.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvNoRecord.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases any playing media when the fragment is destroyed.
        MediaUtil.releaseMedia();
    }


}
