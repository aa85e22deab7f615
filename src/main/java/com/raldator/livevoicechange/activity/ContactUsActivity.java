/*
 * Shows the contact screen from its layout; the only view wired up is the back icon, which
 * finishes the activity through a listener attached by BaseActivity's addClick.
 */
package com.raldator.livevoicechange.activity;

import android.os.Bundle;

import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.base.BaseActivity;

public class ContactUsActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        onViewClicked();
    }

    /**
     * The same listener is attached to every id in the array and picks its action by view id, so
     * adding a button means extending both the array and the switch.
     */
    public void onViewClicked() {
        int[] ids = {R.id.pop_icon};
        addClick(ids, view -> {
            switch (view.getId()) {
                case R.id.pop_icon:
                    finish();
                    break;
            }
        });
    }
}
