/*
 * Opens a voice pack by name, shows its title, icon and back button, and puts a VoicesListFragment
 * for the pack's JSON file into fl_main. After the fragment is committed, a background thread
 * reads the length of each voice in the same JSON list and stores it in preferences. Once all
 * lengths are stored, it asks the list on screen to redraw.
 */
package com.raldator.livevoicechange.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.base.BaseActivity;
import com.raldator.livevoicechange.bean.VoicesInfo;
import com.raldator.livevoicechange.fragment.VoicesListFragment;
import com.raldator.livevoicechange.utils.CommonUtils;
import com.raldator.livevoicechange.utils.JsonUtils;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import java.util.List;

/**
 * One voice pack: its name and icon over the list of its voices. The clip lengths are read off
 * the main thread into the cache the list rows show, and the shown list is refreshed then.
 */
public class VoiceDetailActivity extends BaseActivity {

    public static void startActivity(Context context, String name) {
        Intent intent = new Intent(context, VoiceDetailActivity.class);
        // initView reads the pack name back from this extra.
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_voice_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String name = getIntent().getStringExtra("name");
        String jsonName = CommonUtils.getNameJson(name);
        ((TextView) findViewById(R.id.tv_title)).setText(name);
        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(CommonUtils.getImage(name));
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        VoicesListFragment fragment = new VoicesListFragment();
        Bundle args = new Bundle();
        // The fragment's only argument is the JSON file name, stored under json_name.
        args.putString("json_name", jsonName);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main, fragment).commit();

        List<VoicesInfo> voices = JsonUtils.jsonToList(JsonUtils.getJson(this, jsonName), VoicesInfo.class);
        new Thread(() -> {
            for (int i = 0; i < voices.size(); i++) {
                // Each length is stored under the JSON name followed by the voice's index, so the
                // third voice uses jsonName + 2.
                PreferenceUtil.put(jsonName + i, CommonUtils.getRawFileVoiceTime(voices.get(i).getUrl()));
            }
            runOnUiThread(() -> {
                RecyclerView list = findViewById(R.id.recyclerView);
                // The list's view or its adapter may not exist yet when the thread finishes, so
                // both are checked before the refresh.
                if (list != null && list.getAdapter() != null) list.getAdapter().notifyDataSetChanged();
            });
        }).start();
    }
}
