package com.raldator.educationofficialdoc.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.educationofficialdoc.R;
import com.raldator.security.SecurityVerify;

/**
 * The education-documents panel. It is shown only for a licensed package; otherwise its error
 * panel covers it.
 */
public class EducationOfficialDocView extends ConstraintLayout {

    public EducationOfficialDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_education_official_doc_view, this);
    }

    public void init(Activity activity, String security) {
        //代码安全
        findViewById(R.id.csl_error).setVisibility(SecurityVerify.securityPackageName(activity.getPackageName(), security) ? GONE : VISIBLE);
    }
}
