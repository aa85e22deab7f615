/*
 * Lists voices read from a JSON source named in the fragment's arguments, and releases media
 * playback on bus events and on destruction. initView registers the event listener, then loads the
 * JSON and parses it into VoicesInfo items. Only when that list is non-empty does it attach a
 * VoicesListAdapter with a vertical list layout.
 */
package com.raldator.livevoicechange.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.adapter.VoicesListAdapter;
import com.raldator.livevoicechange.base.BaseActivity;
import com.raldator.livevoicechange.base.BaseFragment;
import com.raldator.livevoicechange.bean.VoicesInfo;
import com.raldator.livevoicechange.utils.JsonUtils;
import com.raldator.livevoicechange.utils.MediaUtil;

import java.util.List;

public class VoicesListFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private Activity mActivity;
    private String jsonName;
    private VoicesListAdapter mAdapter;
    private List<VoicesInfo> list;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mActivity = getActivity();
        // The listener is registered before the adapter exists, so the handler has to check
        // mAdapter for null.
        initEvent();
        // The fragment must be created with arguments holding json_name; without arguments this
        // call throws.
        jsonName = getArguments().getString("json_name");
        String json = JsonUtils.getJson(mActivity, jsonName);
        list = JsonUtils.jsonToList(json, VoicesInfo.class);
        // A null or empty parse result leaves the list with no adapter, so nothing is shown.
        if (list != null && list.size() > 0) {
            mAdapter = new VoicesListAdapter((BaseActivity) mActivity, list, jsonName);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(mAdapter);
        }

    }

    private void initEvent() {
        createEventBus(event -> {
            if (event.getMessage() == 2) {
                Bundle bundle = event.getResult();
                if (bundle != null) {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else if (event.getMessage() == 4) {
                MediaUtil.releaseMedia();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaUtil.releaseMedia();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voices_list;
    }
}
