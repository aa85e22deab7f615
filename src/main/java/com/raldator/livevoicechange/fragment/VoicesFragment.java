/*
 * Shows voice items in a two-column, vertically scrolling grid and opens VoiceDetailActivity for
 * the tapped item. initView sets up the grid and adapter, registers a bus listener, and makes the
 * back icon finish the host activity.
 */
package com.raldator.livevoicechange.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.activity.VoiceDetailActivity;
import com.raldator.livevoicechange.adapter.AudioAdapter;
import com.raldator.livevoicechange.base.BaseFragment;

public class VoicesFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private AudioAdapter audioAdapter;

    public VoicesFragment() {
        // Required empty public constructor
    }

    /**
     * Set from getActivity() in initView before the back click is registered, because the back
     * handler uses it.
     */
    private Activity mActivity;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mActivity = getActivity();
        initTab();
        initEvent();

        addClick(new int[]{R.id.ivBack}, new BaseFragment.ClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });
    }

    private void initTab() {
        // Two spans in vertical orientation, not reversed, so items fill rows of two from the top.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 2, LinearLayoutManager.VERTICAL, false);
        // The click callback passes the adapter's item straight to
        // VoiceDetailActivity.startActivity with the current activity.
        audioAdapter = new AudioAdapter(requireActivity(), item -> {
            VoiceDetailActivity.startActivity(requireActivity(), item);
        });
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setAdapter(audioAdapter);
    }

    private void initEvent() {
        createEventBus(event -> {
            if (event.getMessage() == 2) {
                event.getResult();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voices;
    }
}
