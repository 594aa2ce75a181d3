/*
 * Lets the user edit one profile value, chosen by an int edit type from the launching intent, and
 * returns the edited value as the activity result. parseIntent reads the starting value, length
 * limit, title, theme and type, applies the theme and picks one of three layouts. initViews then
 * finds that layout's fields and sets their backgrounds, initData attaches click and text
 * listeners, and initListeners fills the fields and raises the keyboard. Text watchers keep the
 * save button enabled only while the input passes the type's checks, and saveAndFinish packs the
 * value into a result intent. Each of these hooks uses views found by the ones before it, so they
 * must run in this order after the layout is set.
 */
package org.melberio.ui.view;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.n.account.core.model.Address;
import org.n.account.core.model.Education;

import quanodor.AppUtils;
import quanodor.StringDecryptor;
import quanodor.ViewUtils;

public class EditContentActivity extends BaseActivity {
    private TextView titleTv, limitNumTv, noticeTv;
    private EditText contentEdt;
    /**
     * content holds the starting text from the intent and, for single-field types, the trimmed
     * text written back on save; title3 is shown in the title bar.
     */
    private String content, title3;
    private ImageView backButton;
    private Button saveButton;
    /**
     * Length mode from the intent, default 0: a negative value allows unlimited lines and hides
     * the counter, zero limits the field to one line and hides the counter, and a positive value
     * shows a countdown of remaining characters that disables saving once it drops below zero.
     */
    private int maxLength;
    /**
     * Set to false by the ID and hobby checks in the text watcher when the text matches the
     * forbidden pattern; it starts as true, so other types are never marked invalid.
     */
    private boolean contentValid = true;
    private InputMethodManager inputMethodManager;
    // edit types: 16 name, 18 id, 19 hobbies, 20 occupation, 21 education, 22 address
    private int editType;
    /**
     * Theme colour read in initViews. createBoxDrawable paints the border layer with it, so it
     * must be read before the boxes are built. It stays 0 when no theme is available.
     */
    private int textColor;
    /**
     * Only set for type 19; initListeners joins it into the content field.
     */
    private List<String> hobbyList;
    private Education education;
    private EditText universityEdt, highSchoolEdt, addressEdt, cityTownEdt, zipEdt, neighborhoodEdt;
    private Address address;

    /**
     * Theme resource from the intent; only positive values are applied, so the default 0 keeps the
     * activity's current theme.
     */
    int themeRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the keyboard can be hidden on save or back, and shown once the fields are
        // filled.
        inputMethodManager = (InputMethodManager) getSystemService(InputMethodManager.class);
    }

    @Override
    protected void parseIntent(Intent intent) {
        content = intent.getStringExtra(StringDecryptor.decrypt(""));
        maxLength = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
        title3 = intent.getStringExtra(StringDecryptor.decrypt(""));
        themeRes = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
        editType = intent.getIntExtra(StringDecryptor.decrypt(""), 16);
        if (themeRes > 0) {
            setTheme(themeRes);
        }
        // Types 21 and 22 have their own multi-field layouts and parcelable models. Every other
        // type, including 19, uses the single-field content layout, and 19 also reads a string
        // list.
        switch (editType) {
            case 21:
                education = intent.getParcelableExtra(StringDecryptor.decrypt(""));
                setContentView(R.layout.item_edit_education);
                break;
            case 19:
                hobbyList = intent.getStringArrayListExtra(StringDecryptor.decrypt(""));
                setContentView(R.layout.aty_edit_content);
                break;
            case 22:
                address = intent.getParcelableExtra(StringDecryptor.decrypt(""));
                setContentView(R.layout.item_edit_address);
                break;
            default:
                setContentView(R.layout.aty_edit_content);
                break;
        }
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) ViewUtils.findView(this, R.id.back_tv);
        saveButton = (Button) ViewUtils.findView(this, R.id.save_btn);
        titleTv = (TextView) ViewUtils.findView(this, R.id.title_tv);
        titleTv.setText(title3);
        saveButton.setText(R.string.save);
        if (getTheme() != null) {
            TypedArray profileStyle = getTheme().obtainStyledAttributes(R.styleable.ProfileStyle);
            Drawable backDrawable = DrawableCompat.wrap(backButton.getDrawable());
            textColor = profileStyle.getColor(R.styleable.ProfileStyle_profile_logout_textColor, 0);
            DrawableCompat.setTintList(backDrawable, profileStyle.getColorStateList(R.styleable.ProfileStyle_profile_titleBar_textColor));
            backButton.setImageDrawable(backDrawable);
            // The styled attributes are recycled only after both colours have been read from them.
            profileStyle.recycle();
        }
        // Below API 23 each field gets a box built in code by createBoxDrawable: two for
        // education, four for address and one otherwise. On newer versions the box fields stay
        // null and the focused_edittext drawable is used instead.
        if (Build.VERSION.SDK_INT < 23) {
            if (editType == 21) {
                firstBackground = createBoxDrawable();
                secondBackground = createBoxDrawable();
            } else if (editType == 22) {
                firstBackground = createBoxDrawable();
                secondBackground = createBoxDrawable();
                thirdBackground = createBoxDrawable();
                fourthBackground = createBoxDrawable();
            } else {
                firstBackground = createBoxDrawable();
            }
        }
        // Only types 21 and 22 find their own fields. Every other type falls into default and uses
        // contentEdt, noticeTv and limitNumTv.
        switch (editType) {
            case 21:
                universityEdt = (EditText) ViewUtils.findView(this, R.id.university_content_edt);
                highSchoolEdt = (EditText) ViewUtils.findView(this, R.id.high_school_content_edt);
                if (firstBackground != null) {
                    universityEdt.setBackgroundDrawable(firstBackground);
                    highSchoolEdt.setBackgroundDrawable(secondBackground);
                } else {
                    universityEdt.setBackgroundResource(R.drawable.focused_edittext);
                    highSchoolEdt.setBackgroundResource(R.drawable.focused_edittext);
                }
                break;
            default:
                contentEdt = (EditText) ViewUtils.findView(this, R.id.content_edt);
                noticeTv = (TextView) ViewUtils.findView(this, R.id.content_notice_tv);
                limitNumTv = (TextView) ViewUtils.findView(this, R.id.limit_num_tv);
                // Example: maxLength -1 hides the counter and allows any number of lines; 0 forces
                // one line; 50 shows "50" and lets afterTextChanged count down from there.
                if (maxLength < 0) {
                    limitNumTv.setVisibility(View.GONE);
                    contentEdt.setMaxLines(Integer.MAX_VALUE);
                } else if (maxLength == 0) {
                    contentEdt.setMaxLines(1);
                    limitNumTv.setVisibility(View.GONE);
                } else {
                    limitNumTv.setVisibility(View.VISIBLE);
                    limitNumTv.setText(String.valueOf(maxLength));
                    contentEdt.setMaxLines(Integer.MAX_VALUE);
                }
                if (firstBackground != null) {
                    // For the single field, the box goes on the surrounding content_layout rather
                    // than on the EditText itself.
                    ViewUtils.findView(this, R.id.content_layout).setBackgroundDrawable(firstBackground);
                } else {
                    ViewUtils.findView(this, R.id.content_layout).setBackgroundResource(R.drawable.focused_edittext);
                }
                break;
            case 22:
                addressEdt = (EditText) ViewUtils.findView(this, R.id.address_content_edt);
                cityTownEdt = (EditText) ViewUtils.findView(this, R.id.city_town_content_edt);
                zipEdt = (EditText) ViewUtils.findView(this, R.id.zip_content_edt);
                neighborhoodEdt = (EditText) ViewUtils.findView(this, R.id.neighborhood_content_edt);
                if (firstBackground != null) {
                    addressEdt.setBackgroundDrawable(firstBackground);
                    cityTownEdt.setBackgroundDrawable(secondBackground);
                    zipEdt.setBackgroundDrawable(thirdBackground);
                    neighborhoodEdt.setBackgroundDrawable(fourthBackground);
                } else {
                    addressEdt.setBackgroundResource(R.drawable.focused_edittext);
                    cityTownEdt.setBackgroundResource(R.drawable.focused_edittext);
                    zipEdt.setBackgroundResource(R.drawable.focused_edittext);
                    neighborhoodEdt.setBackgroundResource(R.drawable.focused_edittext);
                }
                break;
        }
    }

    @Override
    protected void initData() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before closing, so it is not left open over the previous
                // screen.
                inputMethodManager.hideSoftInputFromWindow(saveButton.getWindowToken(), 0);
                finish();
            }
        });
        // Each field of a multi-field form gets one RequiredFieldWatcher, which is given the
        // form's other fields to check.
        if (editType == 21) {
            universityEdt.addTextChangedListener(new RequiredFieldWatcher(highSchoolEdt));
            highSchoolEdt.addTextChangedListener(new RequiredFieldWatcher(universityEdt));
        } else if (editType == 22) {
            addressEdt.addTextChangedListener(new RequiredFieldWatcher(cityTownEdt, zipEdt, neighborhoodEdt));
            cityTownEdt.addTextChangedListener(new RequiredFieldWatcher(addressEdt, zipEdt, neighborhoodEdt));
            zipEdt.addTextChangedListener(new RequiredFieldWatcher(cityTownEdt, addressEdt, neighborhoodEdt));
            neighborhoodEdt.addTextChangedListener(new RequiredFieldWatcher(cityTownEdt, zipEdt, addressEdt));
        } else {
            contentEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (editType == 18) {
                        String id = contentEdt.getText().toString();
                        if (isInvalidId(id)) {
                            noticeTv.setText(R.string.notice_special_character_underscore);
                            noticeTv.setEnabled(false);
                            contentValid = false;
                        } else {
                            noticeTv.setText(R.string.notice_edit_id);
                            noticeTv.setEnabled(true);
                            contentValid = true;
                        }
                    } else if (editType == 19) {
                        String hobbiesStr = contentEdt.getText().toString();
                        if (containsSemicolon(hobbiesStr)) {
                            noticeTv.setText(R.string.notice_special_character_semicolons);
                            noticeTv.setEnabled(false);
                            contentValid = false;
                        } else {
                            noticeTv.setText(R.string.notice_edit_hobbies);
                            noticeTv.setEnabled(true);
                            contentValid = true;
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // num is the current length. With a positive limit the whole condition reduces
                    // to 0 < num <= maxLength. For maxLength 10, typing 12 characters gives
                    // normalNum -2, so the counter shows -2 and both the counter and the save
                    // button are disabled. Deleting all the text disables them too.
                    int num = s.length();
                    if (maxLength > 0) {
                        int normalNum = maxLength - num;
                        limitNumTv.setText(String.valueOf(normalNum));
                        if (((normalNum >= 0 && num > 0) || contentValid || (editType != 19 && editType != 18))
                                && normalNum >= 0 && num > 0) {
                            limitNumTv.setEnabled(true);
                            saveButton.setEnabled(true);
                        } else {
                            limitNumTv.setEnabled(false);
                            saveButton.setEnabled(false);
                        }
                    } else {
                        // Without a positive limit the condition reduces to num > 0, so any
                        // non-empty text enables saving.
                        if ((num > 0 && !contentValid && (editType == 19 || editType == 18)) || num > 0) {
                            saveButton.setEnabled(true);
                        } else {
                            saveButton.setEnabled(false);
                        }
                    }
                }
            });
            // Saves when the keyboard's Done action is pressed. It returns true for every action,
            // so the field consumes all of them.
            contentEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        try {
                            saveAndFinish();
                        } catch (Exception e) {
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Sets the save button from the field it is attached to, but only while every other field
     * passed in is empty. If any other field has text, it returns without touching the button, so
     * the button keeps whatever state an earlier edit left. Example: an address form with only
     * zipEdt filled. Clearing zipEdt finds all the others empty and disables save; typing into it
     * again enables save.
     */
    class RequiredFieldWatcher implements TextWatcher {
        EditText[] watchedFields;

        public RequiredFieldWatcher(EditText... editText) {
            watchedFields = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            for (EditText editText : watchedFields) {
                if (editText.getText().length() > 0) {
                    return;
                }
            }
            if (s.length() > 0) {
                saveButton.setEnabled(true);
            } else {
                saveButton.setEnabled(false);
            }
        }
    }

    /**
     * Builds the result from the current fields and finishes with RESULT_OK; the caller receives
     * the value under an extra that depends on the type. A model passed in the intent is updated
     * in place, and one is created when none was passed.
     */
    private void saveAndFinish() {
        // Skips hiding the keyboard when the manager or the button is missing.
        if (inputMethodManager != null && saveButton != null) {
            inputMethodManager.hideSoftInputFromWindow(saveButton.getWindowToken(), 0);
        }
        Intent intent = new Intent();
        if (editType == 21) {
            if (education == null) {
                education = new Education();
            }
            // The mapping mirrors initListeners: highSchoolEdt fills major and universityEdt fills
            // school. Both values are trimmed.
            education.major = highSchoolEdt.getText().toString().trim();
            education.school = universityEdt.getText().toString().trim();
            intent.putExtra(StringDecryptor.decrypt(""), education);
        } else if (editType == 19) {
            // AppUtils.splitToList splits the trimmed text into hobbies. When it returns null, no
            // hobby extra is added and the result carries no list.
            ArrayList<String> hobbies = AppUtils.splitToList(contentEdt.getText().toString().trim());
            if (hobbies != null) {
                intent.putStringArrayListExtra(StringDecryptor.decrypt(""), hobbies);
            }
        } else if (editType == 22) {
            if (address == null) {
                address = new Address();
            }
            // Each address field maps back to the model field that initListeners loaded into it:
            // addressEdt to city, cityTownEdt to district, zipEdt to street and neighborhoodEdt to
            // detail.
            address.city = addressEdt.getText().toString().trim();
            address.district = cityTownEdt.getText().toString().trim();
            address.street = zipEdt.getText().toString().trim();
            address.detail = neighborhoodEdt.getText().toString().trim();
            intent.putExtra(StringDecryptor.decrypt(""), address);
        } else {
            content = contentEdt.getText().toString().trim();
            intent.putExtra(StringDecryptor.decrypt(""), content);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initListeners() {
        // Sets the hint for the single-field types. Types 21 and 22 land in default, so noticeTv,
        // which their layouts do not look up, is never touched for them.
        switch (editType) {
            case 16:
                noticeTv.setText(R.string.notice_edit_name);
                break;
            case 18:
                noticeTv.setText(R.string.notice_edit_id);
                break;
            case 19:
                noticeTv.setText(R.string.notice_edit_hobbies);
                break;
            case 20:
                noticeTv.setText(R.string.notice_edit_occupation);
                break;
            case 17:
                noticeTv.setText("");
            default:
                break;
        }
        // Starts with the content field, then switches to the first field of the form for
        // education or address.
        EditText focusView = contentEdt;
        if (editType == 19) {
            focusView = contentEdt;
            if (hobbyList != null) {
                String content = AppUtils.joinWithSeparator(hobbyList);
                contentEdt.setText(content);
                // Putting the cursor at the end lets the user add to the existing text rather than
                // type in front of it.
                contentEdt.setSelection(content.length());
            }
        } else if (editType == 21) {
            focusView = universityEdt;
            if (education != null) {
                // Empty model values are skipped, which leaves those fields empty. Only the first
                // field of each form has its cursor moved to the end, since that field receives
                // focus.
                if (!TextUtils.isEmpty(education.school)) {
                    universityEdt.setText(education.school);
                    universityEdt.setSelection(education.school.length());
                }
                if (!TextUtils.isEmpty(education.major)) {
                    highSchoolEdt.setText(education.major);
                }
            }
        } else if (editType == 22) {
            focusView = addressEdt;
            if (address != null) {
                if (!TextUtils.isEmpty(address.city)) {
                    addressEdt.setText(address.city);
                    addressEdt.setSelection(address.city.length());
                }
                if (!TextUtils.isEmpty(address.street)) {
                    zipEdt.setText(address.street);
                }
                if (!TextUtils.isEmpty(address.district)) {
                    cityTownEdt.setText(address.district);
                }
                if (!TextUtils.isEmpty(address.detail)) {
                    neighborhoodEdt.setText(address.detail);
                }
            }
        } else {
            if (!TextUtils.isEmpty(content)) {
                contentEdt.setText(content);
                contentEdt.setSelection(content.length());
            }
        }
        final EditText finalFocusView = focusView;
        // The keyboard request is deferred by 300 ms so that it runs after the screen has been
        // laid out. SHOW_FORCED asks for the keyboard even though the user has not tapped the
        // field.
        focusView.postDelayed(new Runnable() {
            public void run() {
                inputMethodManager.showSoftInput(finalFocusView, InputMethodManager.SHOW_FORCED);
            }
        }, 300);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true when the pattern from StringDecryptor.decrypt is found anywhere in the ID.
     * Because find is used rather than matches, one offending match anywhere marks the ID invalid.
     * The pattern is compiled on every call, and this runs on every edit.
     */
    private boolean isInvalidId(String id) {
        Pattern pattern = Pattern.compile(StringDecryptor.decrypt(""));
        Matcher matcher = pattern.matcher(id);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    /**
     * Same check applied to hobbies: returns true when the pattern occurs anywhere in the text.
     */
    private boolean containsSemicolon(String hobbiesStr) {
        Pattern pattern = Pattern.compile(StringDecryptor.decrypt(""));

        Matcher matcher = pattern.matcher(hobbiesStr);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    /**
     * Built only below API 23 and null otherwise; initViews uses that null to fall back to the
     * drawable resource.
     */
    LayerDrawable firstBackground, secondBackground, thirdBackground, fourthBackground;

    /**
     * Builds a two-layer box: a border layer filled with textColor, under a white background layer
     * that is inset by 1 dp at the bottom. Only a 1 dp line in the theme colour shows, along the
     * bottom edge. initViews creates one box per field rather than sharing one instance.
     */
    private LayerDrawable createBoxDrawable() {
        ShapeDrawable background = new ShapeDrawable();
        background.setShape(new RectShape());
        background.getPaint().setStyle(Paint.Style.FILL);
        background.getPaint().setColor(getResources().getColor(R.color.page_white_color));

        ShapeDrawable border = new ShapeDrawable();
        border.setShape(new RectShape());
        border.getPaint().setStyle(Paint.Style.FILL);
        border.getPaint().setColor(textColor);

        Drawable[] backgroundAndBorder = new Drawable[]{border, background};
        LayerDrawable drawable = new LayerDrawable(backgroundAndBorder);
        // Layer 1 is the white background; insetting its bottom by dpToPx(1) exposes that strip of
        // the border layer beneath it.
        drawable.setLayerInset(1, 0, 0, 0, AppUtils.dpToPx(this, 1.0F));
        return drawable;
    }
}
