/*
 * Screen that shows an EducationOfficialDocView: the static startActivity packs a security string
 * into the Intent under the "security" key, and initBaseView reads it back and passes it, with
 * this activity, to the view's init.
 */
package com.raldator.educationofficialdoc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.raldator.educationofficialdoc.R;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public class EducationOfficialDocActivity extends BFYBaseActivity {

    public EducationOfficialDocView educationOfficialDocView;

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_education_official_doc;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // The layout returned by getBaseLayout must contain iv_screen, educationOfficialDocView
        // and ivBack, or findViewById yields null in these lines.
        ScreenUtil.adaptScreenView(this, findViewById(R.id.iv_screen));
        setBarForBlack();
        // Keeps the display on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        educationOfficialDocView = findViewById(R.id.educationOfficialDocView);
        educationOfficialDocView.init(this, getIntent().getStringExtra("security"));
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackClick(v));
    }

    @Override
    public void initAnylayerShow() {

    }

    private void onBackClick(View v) {
        // Back only closes this screen.
        finish();
    }

    /**
     * 跳转页面
     *
     */
    public static void startActivity(Context context,String security) {
        Intent intent = new Intent(context, EducationOfficialDocActivity.class);
        intent.putExtra("security",security);
        context.startActivity(intent);
    }
}
