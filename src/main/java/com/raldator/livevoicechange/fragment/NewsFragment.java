/*
 * Shows the fragment_news layout through BaseFragment and does no further setup, since initView is
 * empty.
 */
package com.raldator.livevoicechange.fragment;

import android.os.Bundle;

import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.base.BaseFragment;

public class NewsFragment extends BaseFragment {

    public NewsFragment() {
        // Required empty public constructor
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }
}
