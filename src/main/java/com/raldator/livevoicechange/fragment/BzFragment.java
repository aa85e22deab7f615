/*
 * Fragment that inflates fragment_bz and does no further setup, since its initView is empty.
 */
package com.raldator.livevoicechange.fragment;

import android.os.Bundle;

import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.base.BaseFragment;

public class BzFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bz;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
