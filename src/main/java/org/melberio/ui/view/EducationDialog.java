/*
 * Shows a modal list of radio buttons built from a string-array resource and records the chosen
 * label in an Education object, which getEducation returns after the dialog closes. The
 * constructor inflates one button per entry with a separator line between neighbours, and a
 * checked-change listener writes the chosen label. show() pre-checks the button whose text equals
 * the name given to setSelected. The delete icon clears the result to null before dismissing,
 * while the save text dismisses and keeps it.
 */
package org.melberio.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import org.n.account.core.model.Education;

import quanodor.AppUtils;

/**
 * 选择教育经历Dialog
 */
public class EducationDialog extends Dialog {

    private RadioGroup radioGroup;
    private String selectedName;
    /**
     * Null until a button is checked, and null again after delete; the checked-change listener
     * creates it lazily, so callers must null-check getEducation.
     */
    private Education education;

    public EducationDialog(Context context) {
        this(context, R.style.AccountUIDialog_Center);
    }

    public EducationDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_choose_education);
        // Touching outside does not close the dialog, so it ends only through the save or delete
        // controls.
        setCanceledOnTouchOutside(false);
        radioGroup = findViewById(R.id.radio_group);
        TextView confirmTv = findViewById(R.id.tv_save);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EducationDialog.this.dismiss();
            }
        });
        findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                education = null;
                EducationDialog.this.dismiss();
            }
        });
        final String[] eduArray = context.getResources().getStringArray(R.array.education_array);
        for (int i = 0; i < eduArray.length; i++) {
            String edu = eduArray[i];
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.layout_edcation_radio, null);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioGroup.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            radioButton.setText(edu);
            // Each id is the index shifted left 16 bits, e.g. index 3 gives 196608, so every
            // generated button gets a distinct id within the group.
            radioButton.setId(i << 16);
            radioButton.setLayoutParams(params);

            View line = new View(context);
            line.setPadding(AppUtils.dpToPx(context, 10.0F), 0, AppUtils.dpToPx(context, 10.0F), 0);
            line.setBackgroundResource(R.drawable.shape_gradient_line);
            line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 1.0F)));
            // A separator goes before every button except the first, so N entries produce N
            // buttons and N-1 lines as group children.
            if (i != 0) {
                radioGroup.addView(line);
                radioGroup.addView(radioButton);
            } else {
                radioGroup.addView(radioButton);
            }
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findViewById(group.getCheckedRadioButtonId());
                if (education == null) {
                    education = new Education();
                }
                // The checked button's label is stored in the school field and overwrites any
                // earlier choice.
                education.school = radioButton.getText().toString();
            }
        });
    }

    public void setSelected(String edu) {
        this.selectedName = edu;
    }


    public Education getEducation() {
        return education;
    }

    @Override
    public void show() {
        super.show();
        int childCount = radioGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = radioGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) child;
                // Matching is by exact label text, and separator views fail the instanceof test; a
                // null or unmatched selectedName leaves nothing checked.
                if (TextUtils.equals(selectedName, radioButton.getText().toString())) {
                    radioButton.setChecked(true);
                    break;
                }
            }
        }

    }
}
