/*
 * Lists countries in a RecyclerView so the user can pick a region, and hands the pick back to the
 * caller as a result. The incoming intent supplies the current selection and an optional theme.
 * Country data is loaded on a background executor and the adapter is installed on the UI thread.
 * Each pick updates the selected label at once, while saveResult, called on back and on the back
 * icon or label taps, returns the country only if its name differs from the one passed in.
 */
package org.melberio.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.List;

import org.n.account.ui.data.LocalCountry;

import quanodor.CountryAdapter;
import quanodor.RequestUtils;
import quanodor.SdkGlobals;
import quanodor.StringDecryptor;

public class SelectRegionActivity extends BaseActivity {

    private RecyclerView regionList;
    private ImageView backButton;
    private TextView titleTv;
    /**
     * Name of the country passed in, used as the baseline for deciding whether the selection
     * changed; null when none was given.
     */
    private String initialRegionCode;
    private TextView regionSelectedTv;
    private TextView selectedLabel;
    private CountryAdapter adapter;
    /**
     * Starts as the country passed in and is replaced on each adapter pick; saveResult returns
     * this value.
     */
    private LocalCountry selectedCountry;

    private int themeResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_select_region);
    }

    @Override
    protected void parseIntent(Intent intent) {
        selectedCountry = intent.getParcelableExtra(StringDecryptor.decrypt(""));
        if (selectedCountry != null) {
            initialRegionCode = selectedCountry.name;
        }
        themeResId = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
        // Only a positive resource id is applied; the default 0 keeps the activity's own theme.
        if (themeResId > 0) {
            setTheme(themeResId);
        }
    }

    @Override
    protected void initViews() {
        regionList = (RecyclerView) RequestUtils.findView(this, R.id.region_recyclerview);
        backButton = (ImageView) RequestUtils.findView(this, R.id.back_tv);
        titleTv = (TextView) RequestUtils.findView(this, R.id.title_tv);
        selectedLabel = (TextView) RequestUtils.findView(this, R.id.selected_tv);
        regionSelectedTv = (TextView) RequestUtils.findView(this, R.id.region_selected_tv);

        regionList.setLayoutManager(new LinearLayoutManager(this));
        // Hidden; the choice is returned through saveResult when the user goes back or taps the
        // selected label.
        RequestUtils.findView(this, R.id.save_btn).setVisibility(View.GONE);

        titleTv.setText(R.string.select_region);

        // Tints the back icon with the theme's title bar text color so it follows any theme
        // applied in parseIntent; the TypedArray is recycled after use.
        if (getTheme() != null) {
            TypedArray typedArray = getTheme().obtainStyledAttributes(R.styleable.ProfileStyle);

            Drawable drawable = DrawableCompat.wrap(backButton.getDrawable());
            ColorStateList colorStateList = typedArray.getColorStateList(R.styleable.ProfileStyle_profile_titleBar_textColor);
            DrawableCompat.setTintList(drawable, colorStateList);
            backButton.setImageDrawable(drawable);

            typedArray.recycle();

        }

        // In full-screen mode the title bar gets top padding equal to the status bar height, so
        // its content is not drawn under the status bar.
        if (isFullScreen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View titleBarLayout = RequestUtils.findView(this, R.id.title_bar_layout);
            int paddingTop = RequestUtils.getStatusBarHeight(this);
            titleBarLayout.setPadding(titleBarLayout.getPaddingLeft(), paddingTop, titleBarLayout.getPaddingRight(),
                    titleBarLayout.getPaddingBottom());
        }
    }

    @Override
    protected void initListeners() {
        // The back icon and the selected label both save and then finish, matching onBackPressed.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveResult();
                finish();
            }
        });
        selectedLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveResult();
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        showProgressCancelable("", true);
        // Loading runs off the main thread, and the adapter is built inside runOnUiThread because
        // views may only be changed on that thread.
        Task.BACKGROUND_EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                final List<LocalCountry> countries = LocalCountry.loadAll(SelectRegionActivity.this);
                if (countries != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            adapter = new CountryAdapter(SelectRegionActivity.this, countries);
                            regionList.setAdapter(adapter);
                            adapter.setListener(new CountryAdapter.OnCountrySelectedListener() {

                                @Override
                                public void onCountrySelected(int position, LocalCountry localCountry) {
                                    selectedCountry = localCountry;
                                    showSelected(selectedCountry);
                                    // The success message is shown only when a UI delegate is
                                    // registered.
                                    if (SdkGlobals.getUiDelegate() != null) {
                                        SdkGlobals.getUiDelegate().showMessage(getApplicationContext(), -4116, getString(R.string.common_success, getString(R.string.selected)));
                                    }
                                }
                            });
                            // Once the list is ready, shows the selection passed in by the intent,
                            // or the none-selected text when there is none.
                            showSelected(selectedCountry);
                        }
                    });
                }
            }
        });

    }

    private void showSelected(LocalCountry localCountry) {
        // With no country, the label is hidden and placeholder text is shown.
        if (localCountry == null) {
            selectedLabel.setVisibility(View.GONE);
            regionSelectedTv.setText(R.string.region_no_selected);
        } else {
            regionSelectedTv.setText(localCountry.name);
            selectedLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        saveResult();
        super.onBackPressed();
    }

    private void saveResult() {
        // The result is set only for a changed pick. For example, passing in a country and picking
        // the same name again leaves the result unset, so the caller gets the default
        // RESULT_CANCELED.
        if (selectedCountry != null && !TextUtils.equals(initialRegionCode, selectedCountry.name)) {
            Intent intent = new Intent();
            intent.putExtra(StringDecryptor.decrypt(""), selectedCountry);
            setResult(Activity.RESULT_OK, intent);
        }
    }
}
