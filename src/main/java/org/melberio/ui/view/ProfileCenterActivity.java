/*
 * Shows the signed-in user's profile in one scrolling screen and lets the user edit its fields,
 * change the avatar or background photo, bind or unbind linked accounts, and log out. The cached
 * account from AccountDbHelper is shown first, then UserRepository loads the full User, which is
 * kept twice: user is the last saved state and editingUser is the working copy that each editor
 * changes. Every edit goes through saveProfile, which sends only the fields that differ between
 * the two, then copies editingUser back into user on success or resets editingUser from user on
 * failure. Child screens (text editor, country picker, crop, camera, gallery) return through
 * onActivityResult, keyed by the request codes 306 to 324. Which optional rows appear, and how
 * profile completion is counted, both depend on the profileItems array passed in the intent or
 * kept in SessionStore2.
 */
package org.melberio.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.belsaren.quanodor.free.lenovo.R;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.melberio.core.data.DataChangeReceiver;
import org.n.account.core.model.Address;
import org.n.account.core.model.BindInfo;
import org.n.account.core.model.Education;
import org.n.account.core.model.User;
import org.n.account.core.model.UserAccount;
import org.n.account.core.model.UserRepository;
import quanodor.UriPathUtils;
import org.n.account.ui.data.LocalCountry;

import quanodor.AccountDbHelper;
import quanodor.AccountSdk;
import quanodor.AppUtils;
import quanodor.AuthManager;
import quanodor.AuthCallback;
import quanodor.DialogHelper;
import quanodor.FileContentProvider;
import quanodor.LoginCallback;
import quanodor.OkHttpRequestClient;
import quanodor.RequestUtils;
import quanodor.ResponseCallback;
import quanodor.SdkGlobals;
import quanodor.SessionStore2;
import quanodor.StringDecryptor;

/**
 * Activity that acts as the click listener for every profile row and for the buttons inside its
 * own dialogs, so onClick tells them apart by view id.
 */
public class ProfileCenterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView headerImage;

    private TextView nameText;

    private TextView genderText;

    private TextView regionText;

    private TextView whatsUpText;

    private TextView idText;

    private TextView hobbiesText;

    private TextView facebookText;

    private TextView googleText;

    private TextView twitterText;

    private TextView phoneText;

    private TextView emailText;

    private TextView educationText;

    private TextView addressText;

    private TextView birthdayText;

    private TextView occupationText;
    
    private ImageView backgroundPhoto;

    ImageView backImage;

    Button logoutButton;

    private Dialog photoDialog;

    private RadioGroup genderGroup;

    private Dialog genderDialog;

    /**
     * Codes that pick the optional rows to show (1 region, 2 what's up, 3 hobbies, 4 occupation, 5
     * education, 6 address; 0 means the default set). It is null when neither the intent nor
     * SessionStore2 provides it.
     */
    private int[] profileItems;

    /**
     * Runs the network calls for loading, updating, uploading and binding; it is created in
     * initData, so loadProfile returns early before then.
     */
    UserRepository profileService;

    /**
     * Local account record. Its phone field holds the avatar URL that loadAccountInfo displays and
     * uploadPhoto rewrites.
     */
    UserAccount accountInfo;

    TextView tipsSureText;

    TextView tipsContentText;

    private Dialog tipsDialog;

    /**
     * Last profile state known to be saved; diffs are taken against it and editingUser is reset
     * from it when an update fails.
     */
    User user;

    /**
     * Working copy that editors change before saving. After each successful save or bind, user
     * becomes a fresh copy of it, so the two objects are never shared.
     */
    User editingUser;

    /**
     * File URI handed to the camera app; the 306 result reads it back to start cropping, because
     * the camera result itself carries no image URI here.
     */
    private Uri photoUri;

    /**
     * Whether the next uploaded photo is the avatar or the background. Only the background row
     * sets it, and it keeps that value afterwards.
     */
    private int photoTarget = TYPE_HEAD;

    private static final int TYPE_HEAD = 0;

    private static final int TYPE_BACKGROUND = 1;
    
    /**
     * Set once an upload or update succeeds; from then on showUser leaves the screen alone and
     * loadProfile skips its account sync, so a later load cannot overwrite local edits.
     */
    boolean profileEdited = false;

    /**
     * Country shown in the region row; it is set by showUser and by the country picker result, and
     * saveProfile reads it for the row text.
     */
    LocalCountry country;

    AuthManager facebookBinder;

    /**
     * Bind flags set by updateBindState. The Facebook row checks its flag to choose between
     * starting a bind and asking to unbind.
     */
    boolean facebookBound;

    boolean googleBound;

    boolean twitterBound;

    boolean phoneBound;

    boolean emailBound;

    private EducationDialog educationDialog;

    /**
     * Theme resource id read by reflection in initViews and passed to child screens; it stays 0 if
     * that lookup fails.
     */
    private int themeResId;

    private ProgressBar progressBar;

    private TextView seekBarText;

    private TextView goldText;

    private View goldTipLayout;

    private BroadcastReceiver receiver;

    /**
     * Most recent direct image download, kept so onDestroy can cancel it. Each call to loadImage
     * replaces it, so only the last request can be cancelled.
     */
    Call avatarCall;

    /**
     * Set when the hobbies page opens through the SDK web launcher, so that onResume reloads the
     * profile once after the user comes back.
     */
    private boolean reloadOnResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_profie);
        // When restoring, the row array that onSaveInstanceState stored is read back so the same
        // rows stay visible.
        if (savedInstanceState != null) {
            profileItems = savedInstanceState.getIntArray(StringDecryptor.decrypt(""));
        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // An array passed in the intent wins and is written to SessionStore2. Without one, the
        // last stored array is reused, so later launches without the extra keep the same rows.
        profileItems = intent.getIntArrayExtra(StringDecryptor.decrypt(""));
        if (profileItems == null) {
            profileItems = SessionStore2.getInstance().getPageSizes();
        } else {
            SessionStore2.getInstance().setPageSizes(profileItems);
        }
    }

    @Override
    protected void initViews() {
        headerImage = (ImageView) RequestUtils.findView(this, R.id.header_img);
        nameText = (TextView) RequestUtils.findView(this, R.id.name_tv);
        genderText = (TextView) RequestUtils.findView(this, R.id.gender_tv);
        regionText = (TextView) RequestUtils.findView(this, R.id.region_tv);
        whatsUpText = (TextView) RequestUtils.findView(this, R.id.whats_up_tv);
        idText = (TextView) RequestUtils.findView(this, R.id.id_tv);
        hobbiesText = (TextView) RequestUtils.findView(this, R.id.hobbies_tv);
        facebookText = (TextView) RequestUtils.findView(this, R.id.facebook_tv);
        googleText = (TextView) RequestUtils.findView(this, R.id.google_tv);
        twitterText = (TextView) RequestUtils.findView(this, R.id.twitter_tv);
        phoneText = (TextView) RequestUtils.findView(this, R.id.phone_tv);
        emailText = (TextView) RequestUtils.findView(this, R.id.email_tv);
        educationText = (TextView) RequestUtils.findView(this, R.id.education_tv);
        addressText = (TextView) RequestUtils.findView(this, R.id.address_tv);
        birthdayText = (TextView) RequestUtils.findView(this, R.id.birthday_tv);
        occupationText = (TextView) RequestUtils.findView(this, R.id.occupation_tv);
        backgroundPhoto = (ImageView) RequestUtils.findView(this, R.id.background_photo_img);
        
        backImage = (ImageView) RequestUtils.findView(this, R.id.back_img);
        logoutButton = (Button) RequestUtils.findView(this, R.id.logout_btn);
        progressBar = (ProgressBar) RequestUtils.findView(this, R.id.process_bar);
        seekBarText = (TextView) RequestUtils.findView(this, R.id.seek_bar_tv);
        goldText = (TextView) RequestUtils.findView(this, R.id.gold_tv);
        goldTipLayout = RequestUtils.findView(this, R.id.ll_gold_tip);

        if (getTheme() != null) {
            // Style attributes of the current theme control the back arrow, the logout button and
            // the title color; the TypedArray is recycled once the progress drawable is built.
            TypedArray styledAttributes = getTheme().obtainStyledAttributes(R.styleable.ProfileStyle);
            boolean showBackButton = styledAttributes.getBoolean(R.styleable.ProfileStyle_profile_show_back_icon, false);
            boolean showLogout = styledAttributes.getBoolean(R.styleable.ProfileStyle_profile_show_logout, true);
            int titleColor = styledAttributes.getColor(R.styleable.ProfileStyle_profile_titleBar_background, getResources().getColor(R.color.n_blue));
            backImage.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
            logoutButton.setVisibility(showLogout ? View.VISIBLE : View.GONE);
            // Below API 21 the back icon is wrapped and tinted by hand with the title text color
            // list, because framework tint attributes are not applied there.
            if (Build.VERSION.SDK_INT < 21) {
                Drawable wrappedDrawable = DrawableCompat.wrap(backImage.getDrawable());
                DrawableCompat.setTintList(wrappedDrawable, styledAttributes.getColorStateList(R.styleable.ProfileStyle_profile_titleBar_textColor));
                backImage.setImageDrawable(wrappedDrawable);
            }

            //进度条
            PaintDrawable bg = new PaintDrawable(getResources().getColor(R.color.profile_seek_bg));
            // Progress bar drawable: a rounded background layer under a ScaleDrawable of the title
            // color. ProgressBar sets the drawable level from progress, the LayerDrawable passes
            // the level to each layer, and the ScaleDrawable widens the foreground from the left
            // while the background ignores it.
            bg.setCornerRadius(AppUtils.dpToPx(this, 6.0F));
            PaintDrawable fg = new PaintDrawable(titleColor);
            fg.setCornerRadius(AppUtils.dpToPx(this, 6.0F));
            Drawable pgd = new ScaleDrawable(fg, Gravity.LEFT, 1.0f, 0.0f);
            Drawable[] ds = new Drawable[2];
            ds[0] = bg;
            ds[1] = pgd;
            LayerDrawable ld = new LayerDrawable(ds);
            progressBar.setProgressDrawable(ld);
            seekBarText.setTextColor(titleColor);
            styledAttributes.recycle();

            try {
                // Calls a no-argument ContextThemeWrapper method looked up by name and keeps its
                // int result as themeResId. Any reflection failure is swallowed, which leaves
                // themeResId at 0.
                Method method = ContextThemeWrapper.class.getMethod(StringDecryptor.decrypt(""));
                themeResId = (int) method.invoke(this);
            } catch (Exception ignored) {
            }
        }
        // In full-screen mode the title bar is padded down by the status bar height so its content
        // is not drawn under the status bar.
        if (isFullScreen()) {
            View titleBar = RequestUtils.findView(this, R.id.title_bar_layout);
            if (titleBar != null) {
                titleBar.setPadding(titleBar.getPaddingLeft(), RequestUtils.getStatusBarHeight(this), titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            }
        }

        // Back handlers are attached only when the theme shows the back arrow; both the title text
        // and the arrow close the screen, and the isFinishing check stops a second tap from
        // calling finish again.
        if (backImage.getVisibility() == View.VISIBLE) {
            RequestUtils.findView(this, R.id.title_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFinishing()) {
                        return;
                    }
                    finish();
                }
            });
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFinishing()) {
                        return;
                    }
                    finish();
                }
            });
        }
    }

    @Override
    protected void initData() {
        profileService = new UserRepository(this);
        accountInfo = AccountDbHelper.queryAccount(this);
        // With no stored account, the host app's UI callback receives event 40603 if one is set;
        // otherwise the login screen starts with the same row codes. Either way this screen
        // closes, because every later step needs accountInfo.
        if (accountInfo == null) {
            if (SdkGlobals.getUiCallback() != null) {
                SdkGlobals.getUiCallback().onEvent(this, 40603, "");
            } else {
                ProfileHelper.startLogin(this,profileItems);
            }
            finish();
            return;
        }
        // Cached name and avatar appear at once; loadProfile then replaces them with the server
        // copy.
        loadAccountInfo();
        loadProfile(false);
        // Account type 11 hides logout and Facebook binding; type 3 hides only Facebook binding;
        // any other type shows the Facebook bind row.
        if (accountInfo.accountType == 11) {
            logoutButton.setVisibility(View.GONE);
            findViewById(R.id.bind_facebook_line).setVisibility(View.GONE);
            findViewById(R.id.bind_facebook_layout).setVisibility(View.GONE);
        } else if (accountInfo.accountType == 3) {
            // Logged in FB account, and no need to bind FB
            findViewById(R.id.bind_facebook_line).setVisibility(View.GONE);
            findViewById(R.id.bind_facebook_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.bind_facebook_line).setVisibility(View.VISIBLE);
            findViewById(R.id.bind_facebook_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the current user from UserRepository. With reload true (the return from the web page)
     * it only refreshes user, editingUser and the screen; with reload false it may also write the
     * profile into the local account and refreshes the gold tip.
     */
    private void loadProfile(final boolean reload) {
        if (profileService == null) {
            return;
        }
        profileService.loadCurrentUser(new ResponseCallback<User>() {

            @Override
            public void onStart() {
                showProgressCancelable("", true);
            }


            @Override
            public void onFinish() {
                dismissProgress();
            }


            @Override
            public void onSuccess(User u) {
                // A null user or a closing screen leaves the fields unchanged, so the click
                // handlers' user == null checks still block editing.
                if (u == null) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                user = u;
                // editingUser is a separate copy so that edits can be compared with, and thrown
                // back to, the loaded state.
                editingUser = user.copy();

                showUser(u);
                if (reload) {
                    return;
                }
                // Unless the user has already saved an edit here, a profile whose revision is -1
                // is pushed into the local account (with a broadcast if that changed anything) and
                // saved locally.
                if (!profileEdited && u.revision == -1) {
                    if (accountInfo != null && accountInfo.updateProfile(ProfileCenterActivity.this, user)) {
                        DataChangeReceiver.sendBroadcast(ProfileCenterActivity.this, StringDecryptor.decrypt(""));
                    }
                    user.save(ProfileCenterActivity.this, null, true);
                }
                updateGoldTip(u);
            }


            @Override
            public void onError(int code, String message) {
            }
        });
    }

    private void loadAccountInfo() {
        // accountInfo.phone is used as the avatar URL here; uploadPhoto stores the new avatar URL
        // in the same field.
        loadImage(headerImage, accountInfo.phone);
        nameText.setText(accountInfo.nickName == null ? "" : accountInfo.nickName);
    }

    private void showUser(User u) {
        // Once an edit has succeeded the screen already shows the newest values, so a late load
        // result is not painted over them.
        if (profileEdited) {
            return;
        }
        loadImage(headerImage, u.avatarUrl);
        loadImage(backgroundPhoto, u.location);
        nameText.setText(u.nickname == null ? "" : u.nickname);
        // The gender row is filled from accountType, using the same 1/2/other codes that
        // showGenderDialog maps.
        genderText.setText(AppUtils.getGenderStringRes(u.accountType));
        // The region row reads address.province as a country code; an unknown code or missing
        // address gives a null country and an empty row.
        country = LocalCountry.fromCode(this, u.address == null ? null : u.address.province);
        regionText.setText(country == null ? "" : country.name);
        whatsUpText.setText(u.phone == null ? "" : u.phone);
        hobbiesText.setText(u.tags == null ? "" : AppUtils.joinWithSeparator(u.tags));

        if (u.bindInfos != null) {
            // Keys are bind-type numbers stored as strings, such as "3" for Facebook; entries with
            // a null value are skipped, and each other entry updates its row and the bound flag.
            for (Map.Entry<String, org.n.account.core.model.BindInfo> e : u.bindInfos.entrySet()) {
                int type = Integer.parseInt(e.getKey());
                org.n.account.core.model.BindInfo bindInfo = e.getValue();
                if (bindInfo == null) {
                    continue;
                }
                updateBindState(type, bindInfo, true);
            }
        }
        occupationText.setText(u.website == null ? "" : u.website);
        educationText.setText(u.education == null ? "" : u.education.toString());
        addressText.setText(u.address == null || u.address.city == null ? "" : u.address.city);
        String dateFormat = null;
        // The birthday is stored in company in one date pattern and shown in another. An empty
        // value or a parse error leaves dateFormat null, and setText(null) shows an empty row.
        if (!TextUtils.isEmpty(u.company)) {
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.US);
            try {
                Date d = sdf.parse(u.company);
                sdf.applyPattern(StringDecryptor.decrypt(""));
                dateFormat = sdf.format(d);
            } catch (Exception ignored) {

            }
        }
        birthdayText.setText(dateFormat);
    }
    
    private void updateGoldTip(User user) {
        // The completion tip is hidden when ProfileHelper says so or when the config has no tip
        // text; otherwise the bar is updated and the text is set from HTML.
        if (ProfileHelper.isGoldTipHidden(this,profileItems) || TextUtils.isEmpty(getGoldTipText())) {
            goldTipLayout.setVisibility(View.GONE);
        } else {
            goldTipLayout.setVisibility(View.VISIBLE);
            updateProgress(user);
            goldText.setText(Html.fromHtml(getString(R.string.profile_top_tip, getGoldTipText())));
        }
    }

    private String getGoldTipText(){
        if(ProfileHelper.getGoldTipConfig() != null){
            Bundle bundle = ProfileHelper.getGoldTipConfig().getBundle();
            if(bundle != null){
                return bundle.getString(StringDecryptor.decrypt(""));
            }
        }
        return null;
    }

    /**
     * Computes profile completion. Four base items (avatar, nickname, gender code 0/1/2, birthday
     * in company) always count toward max; each listed row code 1, 3, 4, 5 or 6 adds one to max
     * and one to done if filled. Codes 0 or a null array use the set 1, 3, 4, 5, 6; code 2 and
     * unknown codes add nothing.
     */
    private void updateProgress(User user){
        if (ProfileHelper.isGoldTipHidden(this,profileItems) || TextUtils.isEmpty(getGoldTipText()) || user == null)
            return;
        int done = 0;
        int max = 0;
        if (!TextUtils.isEmpty(user.avatarUrl))
            done++;
        if (!TextUtils.isEmpty(user.nickname))
            done++;
        if (user.accountType == 1 || user.accountType == 2
                || user.accountType == 0)
            done++;
        if (!TextUtils.isEmpty(user.company))
            done++;
        int[] innerItems = profileItems;
        if (innerItems == null)
            innerItems = new int[]{1, 3, 4, 5, 6};
        for (int p:innerItems
        ) {
            // A 0 anywhere in the array replaces the whole array with the default set, so [0, 2]
            // counts the same as no array.
            if(p == 0){
                innerItems = new int[]{1, 3, 4, 5, 6};
                break;
            }
        }
        for (int p : innerItems
        ) {
            switch (p) {
                case 1:
                    if (user.address != null && !TextUtils.isEmpty(user.address.province)) {
                        done++;
                    }
                    max++;
                    break;
                case 3:
                    if (user.tags != null && user.tags.size() > 0) {
                        done++;
                    }
                    max++;
                    break;
                case 4:
                    if (!TextUtils.isEmpty(user.website)) {
                        done++;
                    }
                    max++;
                    break;
                case 5:
                    if (user.education != null) {
                        done++;
                    }
                    max++;
                    break;
                case 6:
                    if (user.address != null && !TextUtils.isEmpty(user.address.city)) {
                        done++;
                    }
                    max++;
                    break;
            }
        }
        // Example: default set with avatar, nickname, gender and city filled gives done 5 and max
        // 9, so 5/9 = 55.6 rounds to 56; r = 6 gives 56 - 6 + 5 = 55.
        max += 4;
        if (done > max){
            progressBar.setMax(max);
            progressBar.setProgress(max);
            seekBarText.setText(StringDecryptor.decrypt(""));
            return;
        }
        progressBar.setMax(max);
        // The bar shows the raw count (progress done out of max) while the text shows the
        // percentage on a step of 5.
        int res = Math.round(done * 1.0f / max * 100f);
        // round the percentage down to a multiple of 5
        int r = res % 10;
        // Example: 63 has r = 3 and becomes 60; 67 has r = 7 and becomes 65; 100 stays 100.
        res = res - r + (r >= 5 ? 5 : 0);
        seekBarText.setText(res + StringDecryptor.decrypt(""));
        progressBar.setProgress(done);
    }

    @Override
    protected void initListeners() {
        //Show UI optionally
        if (profileItems == null) {
            // Without a row array the default rows appear (region, what's up, occupation,
            // education, address); hobbies appears only when code 3 is listed. Rows not selected
            // keep the layout's visibility.
            showDefaultItems();
        } else {
            for (int i : profileItems) {
                switch (i) {
                    case 0:
                        showDefaultItems();
                        break;
                    case 1:
                        findViewById(R.id.region_layout_line).setVisibility(View.VISIBLE);
                        findViewById(R.id.region_layout).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        findViewById(R.id.whats_up_layout_line).setVisibility(View.VISIBLE);
                        findViewById(R.id.whats_up_layout).setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        findViewById(R.id.hobbies_layout_line).setVisibility(View.VISIBLE);
                        findViewById(R.id.hobbies_layout).setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        findViewById(R.id.occupation_layout_line).setVisibility(View.VISIBLE);
                        findViewById(R.id.occupation_layout).setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        findViewById(R.id.education_layout_line).setVisibility(View.VISIBLE);
                        findViewById(R.id.education_layout).setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        findViewById(R.id.address_layout_line).setVisibility(View.VISIBLE);
                        findViewById(R.id.address_layout).setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        // Every row, shown or hidden, routes to onClick; the dialogs register their own buttons
        // there too.
        findViewById(R.id.head_photo_layout).setOnClickListener(this);
        findViewById(R.id.name_layout).setOnClickListener(this);
        findViewById(R.id.gender_layout).setOnClickListener(this);
        findViewById(R.id.region_layout).setOnClickListener(this);
        findViewById(R.id.whats_up_layout).setOnClickListener(this);
        findViewById(R.id.id_layout).setOnClickListener(this);
        findViewById(R.id.hobbies_layout).setOnClickListener(this);
        findViewById(R.id.occupation_layout).setOnClickListener(this);
        findViewById(R.id.education_layout).setOnClickListener(this);
        findViewById(R.id.address_layout).setOnClickListener(this);
        findViewById(R.id.birthday_layout).setOnClickListener(this);
        findViewById(R.id.bind_facebook_layout).setOnClickListener(this);
        findViewById(R.id.bind_google_layout).setOnClickListener(this);
        findViewById(R.id.bind_twitter_layout).setOnClickListener(this);
        findViewById(R.id.bind_phone_layout).setOnClickListener(this);
        findViewById(R.id.bind_email_layout).setOnClickListener(this);
        findViewById(R.id.background_layout).setOnClickListener(this);
    }

    private void showDefaultItems() {
        findViewById(R.id.region_layout_line).setVisibility(View.VISIBLE);
        findViewById(R.id.region_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.whats_up_layout_line).setVisibility(View.VISIBLE);
        findViewById(R.id.whats_up_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.occupation_layout_line).setVisibility(View.VISIBLE);
        findViewById(R.id.occupation_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.education_layout_line).setVisibility(View.VISIBLE);
        findViewById(R.id.education_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.address_layout_line).setVisibility(View.VISIBLE);
        findViewById(R.id.address_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Shows an image from a URL through the SDK image loader when one is set, with the head-photo
     * drawable as placeholder. An empty URL leaves the view unchanged, and loader exceptions are
     * swallowed.
     */
    private void loadImage(final ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (SdkGlobals.getImageLoader() != null) {
            try {
                SdkGlobals.getImageLoader().display(this, imageView, url, ContextCompat.getDrawable(this, R.drawable.headphoto));
            } catch (Exception ignored) {
            }
            return;
        }
        // no image loader configured, download the image directly
        avatarCall = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        avatarCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the avatar row does nothing, so photoTarget changes only through the background
        // row.
        if (id == R.id.head_photo_layout) {
            return;
        } else if (id == R.id.background_layout) {
            if (user == null) {
                return;
            }
            photoTarget = TYPE_BACKGROUND;
            showPhotoDialog();
        } else if (id == R.id.dialog_take_photo_tv) {
            DialogHelper.dismiss(photoDialog);
            // checkPermissions returns false after asking for permissions; the camera or gallery
            // then opens from onRequestPermissionsResult once the user grants them.
            if (checkPermissions(306)) {
                openCamera();
            }

        } else if (id == R.id.dialog_choose_album_tv) {
            DialogHelper.dismiss(photoDialog);
            if (checkPermissions(307)) {
                openGallery();
            }

        } else if (id == R.id.dialog_cancel_tv) {
            DialogHelper.dismiss(photoDialog);

        } else if (id == R.id.name_layout) {
            if (user == null) {
                return;
            }
            Intent intent = new Intent(this, ActivityRoutes.getEditActivity());
            intent.putExtra(StringDecryptor.decrypt(""), nameText.getText().toString());
            intent.putExtra(StringDecryptor.decrypt(""), getString(R.string.edit_name));
            intent.putExtra(StringDecryptor.decrypt(""), 12);
            intent.putExtra(StringDecryptor.decrypt(""), themeResId);
            intent.putExtra(StringDecryptor.decrypt(""), 16);
            startActivityForResult(intent, 309);

        } else if (id == R.id.gender_layout) {
            if (user == null) {
                return;
            }
            // The dialog starts from editingUser, so a gender saved but not yet reloaded is still
            // the one checked.
            showGenderDialog(editingUser.accountType);

        } else if (id == R.id.region_layout) {
            if (user == null) {
                return;
            }
            Intent intent = new Intent(this, ActivityRoutes.getCountryActivity());
            intent.putExtra(StringDecryptor.decrypt(""), country);
            intent.putExtra(StringDecryptor.decrypt(""), themeResId);
            startActivityForResult(intent, 310);

        } else if (id == R.id.whats_up_layout) {
            if (user == null) {
                return;
            }
            Intent intent = new Intent(this, ActivityRoutes.getEditActivity());
            intent.putExtra(StringDecryptor.decrypt(""), whatsUpText.getText().toString());
            intent.putExtra(StringDecryptor.decrypt(""), getString(R.string.default_what_s_up));
            intent.putExtra(StringDecryptor.decrypt(""), 60);
            intent.putExtra(StringDecryptor.decrypt(""), themeResId);
            intent.putExtra(StringDecryptor.decrypt(""), 17);
            startActivityForResult(intent, 311);

        } else if (id == R.id.id_layout) {
            if (user == null) {
                return;
            }
            Intent intent = new Intent(this, ActivityRoutes.getEditActivity());
            intent.putExtra(StringDecryptor.decrypt(""), idText.getText().toString());
            intent.putExtra(StringDecryptor.decrypt(""), getString(R.string.default_id));
            intent.putExtra(StringDecryptor.decrypt(""), 12);
            intent.putExtra(StringDecryptor.decrypt(""), themeResId);
            intent.putExtra(StringDecryptor.decrypt(""), 18);
            startActivityForResult(intent, 312);

        } else if (id == R.id.hobbies_layout) {
            if (user == null) {
                return;
            }
            try {
                // Hobbies are edited on a web page. The SDK web launcher is preferred and marks
                // the profile for reload on resume; otherwise an implicit intent opens the URL,
                // and errors such as no matching app are swallowed.
                String cwvUrl = AccountSdk.getInstance(this).getFallbackUrl();
                if(TextUtils.isEmpty(cwvUrl)){
                    return;
                }
                if (SdkGlobals.getWebLauncher() != null) {
                    SdkGlobals.getWebLauncher().open(this,cwvUrl,null);
                    reloadOnResume = true;
                }else{
                    Intent intent = new Intent();
                    intent.setAction(StringDecryptor.decrypt(""));
                    intent.setData(Uri.parse(cwvUrl));
                    startActivity(intent);
                }
            } catch (Exception e) {
            }

        } else if (id == R.id.occupation_layout) {
            if (user == null) {
                return;
            }
            Intent intent = new Intent(this, ActivityRoutes.getEditActivity());
            intent.putExtra(StringDecryptor.decrypt(""), occupationText.getText().toString());
            intent.putExtra(StringDecryptor.decrypt(""), getString(R.string.default_occupation));
            intent.putExtra(StringDecryptor.decrypt(""), -1);
            intent.putExtra(StringDecryptor.decrypt(""), themeResId);
            intent.putExtra(StringDecryptor.decrypt(""), 20);
            startActivityForResult(intent, 322);

        } else if (id == R.id.education_layout) {
            if (user == null) {
                return;
            }
            showEducationDialog();

        } else if (id == R.id.address_layout) {
            if (user == null) {
                return;
            }
            Intent intent = new Intent(this, ActivityRoutes.getEditActivity());
            intent.putExtra(StringDecryptor.decrypt(""), user.address);
            intent.putExtra(StringDecryptor.decrypt(""), getString(R.string.default_address));
            intent.putExtra(StringDecryptor.decrypt(""), -1);
            intent.putExtra(StringDecryptor.decrypt(""), themeResId);
            intent.putExtra(StringDecryptor.decrypt(""), 22);
            startActivityForResult(intent, 321);

        } else if (id == R.id.birthday_layout) {
            if (user == null) {
                return;
            }
            // The birthday stored in company seeds the picker; an empty or unparsable value leaves
            // the calendar at today.
            String date = user.company;
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            if (!TextUtils.isEmpty(date)) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.US);
                    Date d = sdf.parse(date);
                    calendar.setTime(d);
                } catch (ParseException ignored) {
                }
            }
            int theme;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                theme = android.R.style.Theme_Material_Light_Dialog_Alert;
            } else {
                theme = AlertDialog.THEME_HOLO_LIGHT;
            }
            // The dialog theme depends on the API level: Material light alert from Lollipop, Holo
            // light before.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, theme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // Only the date is changed on the calendar; it is formatted in the storage
                    // pattern and saved with update type 324, which saveProfile uses to refresh
                    // the birthday row.
                    calendar.set(year, month, dayOfMonth);
                    SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.US);
                    String dateFormat = sdf.format(calendar.getTime());
                    editingUser.company = dateFormat;
                    saveProfile(true, 324);
                    if (SdkGlobals.getEventLogger() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        bundle.putString(StringDecryptor.decrypt(""), dateFormat);
                        SdkGlobals.getEventLogger().log(67244405, bundle);
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();

        } else if (id == R.id.bind_facebook_layout) {
            if (user == null) {
                return;
            }
            // When not yet bound, an AuthManager is created once and reused. A successful login
            // passes its id to bindAccount as type 3; when already bound, a confirm dialog is
            // shown instead.
            if (!facebookBound) {
                if (facebookBinder == null) {
                    facebookBinder = new AuthManager(this);
                }
                facebookBinder.start(new AuthCallback() {

                    @Override
                    public void onSuccess(int authType, String id) {
                        if (SdkGlobals.getEventLogger() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            SdkGlobals.getEventLogger().log(67244405, bundle);
                        }
                        bindAccount(3, getString(R.string.facebook), id);
                    }


                    @Override
                    public void onProgress(int type) {
                    }


                    @Override
                    public void onError(int error, String message) {
                    }
                });
            } else {
                // Passing this activity as the listener sends the confirm tap to the
                // dialog_tips_sure_tv branch, which reads type 3 from the button tag.
                showTipsDialog(3, String.format(Locale.US, getString(R.string.notice_unbind), getString(R.string.facebook)), this);
            }

        } else if (id == R.id.dialog_tips_sure_tv) {
            DialogHelper.dismiss(tipsDialog);
            if (user == null) {
                return;
            }
            // The bind type comes from the tag set by showTipsDialogWithSure; the user check runs
            // after dismissing so the dialog closes even without a profile.
            int type = (int) v.getTag();
            unbindAccount(type);

        } else if (id == R.id.dialog_tips_cancel_tv) {
            DialogHelper.dismiss(tipsDialog);
        }
    }

    private void showTipsDialog(final int type, String content, View.OnClickListener state) {
        showTipsDialogWithSure(type, content, null, state);
    }
    
    /**
     * One tips dialog is built lazily and reused for unbind prompts, bind errors and logout. Each
     * call resets the confirm text (default "unbind"), its listener and its tag, so values from an
     * earlier prompt do not carry over.
     */
    private void showTipsDialogWithSure(final int type, String content, String sureStr, View.OnClickListener state) {
        if (tipsDialog == null) {
            tipsDialog = new Dialog(this, R.style.AccountUIDialog_Center);
            tipsDialog.setCanceledOnTouchOutside(true);

            View tipsView = LayoutInflater.from(this).inflate(R.layout.dialog_tips, null);
            tipsSureText = (TextView) tipsView.findViewById(R.id.dialog_tips_sure_tv);
            tipsView.findViewById(R.id.dialog_tips_cancel_tv).setOnClickListener(this);
            tipsContentText = (TextView) tipsView.findViewById(R.id.dialog_tips_content_tv);
            tipsDialog.setContentView(tipsView);
        }
        if (!TextUtils.isEmpty(sureStr)) {
            tipsSureText.setText(sureStr);
        } else {
            tipsSureText.setText(R.string.unbind);
        }
        // With no listener, the confirm button only closes the dialog.
        if (state == null) {
            tipsSureText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.dismiss(tipsDialog);
                }
            });
        } else {
            tipsSureText.setOnClickListener(state);
        }
        tipsSureText.setTag(type);
        tipsContentText.setText(content);
        DialogHelper.show(tipsDialog);


    }

    private void openGallery() {
        // Opens the media store images collection for picking a photo; the pick returns as request
        // 307. A missing handler is swallowed, so the tap does nothing.
        Intent intent = new Intent(StringDecryptor.decrypt(""), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType(StringDecryptor.decrypt(""));
        try {
            startActivityForResult(intent, 307);
        } catch (Exception ignored) {

        }
    }


    private void openCamera() {
        Intent captureIntent = new Intent(StringDecryptor.decrypt(""));
        String imageName = StringDecryptor.decrypt("") + System.currentTimeMillis() + StringDecryptor.decrypt("");
        File imageFile = new File(AppUtils.getStorageDir(this), imageName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileContentProvider.getUriForFile(ProfileCenterActivity.this, ProfileCenterActivity.this.getPackageName() + StringDecryptor.decrypt(""), imageFile);
        } else {
            photoUri = Uri.fromFile(imageFile);
        }
        captureIntent.putExtra(StringDecryptor.decrypt(""), 0);
        captureIntent.putExtra(StringDecryptor.decrypt(""), photoUri);
        try {
            startActivityForResult(captureIntent, 306);
        } catch (Exception ignored) {

        }
    }


    /**
     * The photo dialog is built once; its three buttons go through onClick, which closes it before
     * acting.
     */
    private void showPhotoDialog() {
        if (photoDialog == null) {
            photoDialog = new Dialog(this, R.style.AccountUIDialog_Center);
            photoDialog.setCanceledOnTouchOutside(true);

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_photo, null);
            view.findViewById(R.id.dialog_take_photo_tv).setOnClickListener(this);
            view.findViewById(R.id.dialog_choose_album_tv).setOnClickListener(this);
            view.findViewById(R.id.dialog_cancel_tv).setOnClickListener(this);
            photoDialog.setContentView(view);
        }
        DialogHelper.show(photoDialog);

    }


    /**
     * A new dismiss listener is set on each call, so only the latest one runs. On dismiss, a null
     * or empty education is ignored; otherwise it goes into editingUser and is saved with type
     * 320.
     */
    public void showEducationDialog() {
        if (educationDialog == null) {
            educationDialog = new EducationDialog(this);
        }
        educationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                Education edu = educationDialog.getEducation();
                if (edu == null || TextUtils.isEmpty(edu.toString())) {
                    return;
                }
                editingUser.education = edu;
                if (SdkGlobals.getEventLogger() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), edu.toString());
                    SdkGlobals.getEventLogger().log(67244405, bundle);
                }
                saveProfile(true, 320);
            }
        });
        educationDialog.setSelected(educationText.getText().toString());
        DialogHelper.show(educationDialog);

    }


    /**
     * The dialog is built once and reused. The check-change listener is cleared before the current
     * gender is checked, so setting the initial selection does not count as a choice and start a
     * save.
     */
    private void showGenderDialog(int genderType) {
        if (genderDialog == null) {
            genderDialog = new Dialog(this, R.style.AccountUIDialog_Center);
            genderDialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_set_gender, null);
            genderGroup = (RadioGroup) RequestUtils.findChildView(view, R.id.gender_rdg);
            genderDialog.setContentView(view);
        }
        genderGroup.setOnCheckedChangeListener(null);

        int checkedId = R.id.gender_secrecy_rb;
        // Gender codes: 1 male, 2 female, anything else checks the secrecy button.
        switch (genderType) {
            case 1:
                checkedId = R.id.gender_male_rb;
                break;
            case 2:
                checkedId = R.id.gender_female_rb;
                break;
            default:
                break;
        }

        genderGroup.check(checkedId);
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int type;
                if (checkedId == R.id.gender_male_rb) {
                    type = 1;

                } else if (checkedId == R.id.gender_female_rb) {
                    type = 2;

                } else {
                    type = 0;
                }
                // Picking any button stores its code in editingUser (secrecy becomes 0), closes
                // the dialog and saves with type 323.
                editingUser.accountType = type;
                genderDialog.dismiss();
                if (SdkGlobals.getEventLogger() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), String.valueOf(type));
                    SdkGlobals.getEventLogger().log(67244405, bundle);
                }
                saveProfile(true, 323);
            }
        });
        DialogHelper.show(genderDialog);
    }


    /**
     * Check permission
     */
    private boolean checkPermissions(int requestCode) {
        // Request 306 needs both listed permissions and 307 needs one; any other code returns true
        // without checking.
        if (requestCode == 306) {
            String[] requestPermissions = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
            if (ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt("")) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ProfileCenterActivity.this, requestPermissions, requestCode);
                return false;
            }
        } else if (requestCode == 307) {
            String[] requestPermissions = new String[]{StringDecryptor.decrypt("")};
            if (ContextCompat.checkSelfPermission(this, StringDecryptor.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ProfileCenterActivity.this, requestPermissions, requestCode);
                return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens only when every result is granted; an empty result array, as on a
        // cancelled request, does nothing.
        if (requestCode == 306) {
            if (grantResults != null && grantResults.length > 0) {
                boolean result = true;
                for (int grantresult : grantResults) {
                    if (grantresult != PackageManager.PERMISSION_GRANTED) {
                        result = false;
                    }
                }
                if (result) {
                    openCamera();
                }
            }
        } else if (requestCode == 307) {
            // For the gallery only the first result is checked; a denial shows a toast.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                //Permission denied
                Toast.makeText(this, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();

            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing, including the Facebook binder's own
        // results.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {

            case 306:
                // After a shot the photo at photoUri goes to the crop screen with the target type;
                // the cropped result arrives as 308.
                Intent intent = new Intent(this, ActivityRoutes.getCropActivity());
                intent.setData(photoUri);
                intent.putExtra(StringDecryptor.decrypt(""), photoTarget);
                startActivityForResult(intent, 308);
                break;

            case 307:
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                String realpath = UriPathUtils.getRealPath(ProfileCenterActivity.this, uri);
                String extension = RequestUtils.getFileExtension(realpath);
                // Gallery picks are sent on only if the file extension matches one of three
                // allowed values; otherwise the host UI callback is told the format is not
                // supported and nothing is cropped.
                if (!(TextUtils.equals(extension, StringDecryptor.decrypt("")) || TextUtils.equals(extension, StringDecryptor.decrypt("")) || TextUtils.equals(extension, StringDecryptor.decrypt("")))) {
                    if (SdkGlobals.getUiCallback() != null) {
                        SdkGlobals.getUiCallback().onEvent(this.getApplicationContext(), -4116, getString(R.string.image_format_not_support));
                    }
                    break;
                }
                Intent clipIntent = new Intent(this, ActivityRoutes.getCropActivity());
                clipIntent.setData(data.getData());
                clipIntent.putExtra(StringDecryptor.decrypt(""), photoTarget);
                startActivityForResult(clipIntent, 308);
                break;


            case 308:
                if (data == null) {
                    return;
                }
                Uri inputUri = data.getData();
                try {
                    // The cropped image URI is uploaded; exceptions here, such as a null URI path,
                    // are swallowed so the screen stays open.
                    uploadPhoto(inputUri);
                } catch (Exception ignored) {
                }
                break;

            case 309:
                // Each editor result writes its field into editingUser, logs an event if a logger
                // is set, and saves with the same code as updateType so the success handler
                // refreshes the matching row.
                if (data == null || editingUser == null) {
                    return;
                }
                String name = data.getStringExtra(StringDecryptor.decrypt(""));
                editingUser.nickname = name;

                if (SdkGlobals.getEventLogger() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), name);
                    SdkGlobals.getEventLogger().log(67244405, bundle);
                }

                saveProfile(true, 309);
                break;

            case 310:
                if (data == null || editingUser == null) {
                    return;
                }
                // The picked country is kept for the region row and its code is stored as
                // address.province, creating an empty Address first if needed.
                country = data.getParcelableExtra(StringDecryptor.decrypt(""));
                if (country == null) {
                    return;
                }
                if (editingUser.address == null) {
                    editingUser.address = new Address();
                }
                editingUser.address.province = country.code;
                if (SdkGlobals.getEventLogger() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), country != null ? country.name : "");
                    SdkGlobals.getEventLogger().log(67244405, bundle);
                }
                saveProfile(true, 310);
                break;

            case 311:
                if (data == null || editingUser == null) {
                    return;
                }
                String phone = data.getStringExtra(StringDecryptor.decrypt(""));
                editingUser.phone = phone;

                if (SdkGlobals.getEventLogger() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), phone);
                    SdkGlobals.getEventLogger().log(67244405, bundle);
                }
                saveProfile(true, 311);
                break;

            case 312:
                if (data == null || editingUser == null) {
                    return;
                }
                // The value from the id editor is stored in editingUser.email, which saveProfile
                // shows in the id row.
                String accountId = data.getStringExtra(StringDecryptor.decrypt(""));
                editingUser.email = accountId;
                saveProfile(true, 312);
                break;

            case 313:
                if (data == null || editingUser == null) {
                    return;
                }
                ArrayList<String> tags = data.getStringArrayListExtra(StringDecryptor.decrypt(""));
                editingUser.tags = tags;
                if (SdkGlobals.getEventLogger() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), tags.toString());
                    SdkGlobals.getEventLogger().log(67244405, bundle);
                }
                saveProfile(true, 313);
                break;


            case 320:
                if (data == null || editingUser == null) {
                    return;
                }
                Education edu = data.getParcelableExtra(StringDecryptor.decrypt(""));
                editingUser.education = edu;
                if (SdkGlobals.getEventLogger() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), edu.toString());
                    SdkGlobals.getEventLogger().log(67244405, bundle);
                }
                saveProfile(true, 320);
                break;

            case 321:
                if (data == null || editingUser == null) {
                    return;
                }
                Address address = data.getParcelableExtra(StringDecryptor.decrypt(""));
                editingUser.address = address;
                if (SdkGlobals.getEventLogger() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), address.city != null ? address.city : "");
                    SdkGlobals.getEventLogger().log(67244405, bundle);
                }
                saveProfile(true, 321);
                break;
            case 322:
                if (data == null || editingUser == null) {
                    return;
                }
                String website = data.getStringExtra(StringDecryptor.decrypt(""));
                editingUser.website = website;
                if (SdkGlobals.getEventLogger() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), website);
                    SdkGlobals.getEventLogger().log(67244405, bundle);
                }
                saveProfile(true, 322);
                break;
            default:
                // Any other request code is passed to the Facebook binder, which handles its own
                // login results.
                if (facebookBinder != null) {
                    facebookBinder.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }


    private void uploadPhoto(final Uri uri) throws Exception {
        // Uploads the cropped file from the URI's path; photoTarget chooses the upload type
        // argument, and the callbacks drive the progress dialog.
        profileService.uploadAvatar(new File(uri.getPath()), StringDecryptor.decrypt(photoTarget == TYPE_HEAD ? "" : ""), new ResponseCallback<Map<String, String>>() {

            @Override
            public void onStart() {
                showProgress("");
            }


            @Override
            public void onFinish() {
                dismissProgress();
            }


            @Override
            public void onSuccess(Map<String, String> map) {
                if (map == null) {
                    return;
                }
                // The upload is already on the server, so profileEdited is set and the result is
                // then saved locally only.
                profileEdited = true;
                editingUser.avatarUrl = map.get(StringDecryptor.decrypt(""));
                // For the avatar the new URL is shown through the image loader if set; otherwise
                // the local cropped file is shown directly. For the background the local file is
                // shown and location gets the returned URL.
                if (photoTarget == TYPE_HEAD) {
                    if(!isFinishing()){
                        if(SdkGlobals.getImageLoader() != null){
                            try{
                                SdkGlobals.getImageLoader().display(ProfileCenterActivity.this, headerImage, editingUser.avatarUrl,null);
                            }catch (Exception ignored){

                            }
                        }else{
                            headerImage.setImageDrawable(Drawable.createFromPath(uri.getPath()));
                        } 
                    }
                } else {
                    if(!isFinishing()){
                        backgroundPhoto.setImageDrawable(Drawable.createFromPath(uri.getPath()));
                    }
                    editingUser.location = map.get(StringDecryptor.decrypt(""));
                }
                // The account's phone field receives the avatar URL so the cached header image
                // matches, then a change broadcast is sent.
                accountInfo.phone = editingUser.avatarUrl;
                accountInfo.updateCurrent(ProfileCenterActivity.this);
                DataChangeReceiver.sendBroadcast(ProfileCenterActivity.this, StringDecryptor.decrypt(""));
                saveProfile(false, -1);
            }


            @Override
            public void onError(int code, String message) {
                if (SdkGlobals.getUiCallback() != null) {
                    if (code == -4114) {
                        SdkGlobals.getUiCallback().onEvent(ProfileCenterActivity.this.getApplicationContext(), -4116, getString(R.string.common_network_error, getString(R.string.save)));
                    } else {
                        SdkGlobals.getUiCallback().onEvent(ProfileCenterActivity.this.getApplicationContext(), -4116, getString(R.string.common_unknown_error, getString(R.string.save)));
                    }
                }
            }
        });
    }

    /**
     * Saves editingUser. With invokeNetwork false it is only saved locally and copied into user.
     * With true, the fields that differ from user are sent; an empty diff sends nothing, and
     * success then refreshes the row named by updateType.
     */
    private void saveProfile(boolean invokeNetwork, final int updateType) {
        if (!invokeNetwork) {
            user.save(this, editingUser, false);
            user = editingUser.copy();
        } else {
            Map<String, String> updatedFields = user.diff(editingUser);
            if (updatedFields == null || updatedFields.isEmpty()) {
                return;
            }
            // The diff is computed again for the request; it equals the one checked above since
            // neither user nor editingUser changes between the two calls.
            profileService.updateInfo(user.diff(editingUser), new ResponseCallback<String>() {

                @Override
                public void onStart() {
                    showProgress("");
                }


                @Override
                public void onFinish() {
                    dismissProgress();
                }


                @Override
                public void onSuccess(String s) {
                    profileEdited = true;
                    if (user == null || editingUser == null || isFinishing()) {
                        return;
                    }
                    // The account name is updated before user is replaced, because the comparison
                    // needs the old nickname in user.
                    if (accountInfo != null && !TextUtils.equals(user.nickname, editingUser.nickname)) {
                        accountInfo.nickName = editingUser.nickname;
                        accountInfo.updateCurrent(ProfileCenterActivity.this);
                    }
                    DataChangeReceiver.sendBroadcast(ProfileCenterActivity.this, StringDecryptor.decrypt(""));
                    // Progress is recounted from editingUser, which now holds the saved values.
                    updateProgress(editingUser);
                    user.save(ProfileCenterActivity.this, editingUser, false);
                    user = editingUser.copy();

                    // Update types match request codes for editor results; 323 is gender and 324
                    // is birthday, which come from dialogs. Other values refresh no row.
                    switch (updateType) {
                        case 309:
                            nameText.setText(editingUser.nickname);
                            break;
                        case 323:

                            genderText.setText(AppUtils.getGenderStringRes(editingUser.accountType));
                            break;
                        case 311:
                            whatsUpText.setText(editingUser.phone);
                            break;
                        case 310:
                            regionText.setText(country != null ? country.name : "");
                            break;
                        case 312:
                            idText.setText(editingUser.email);
                            break;
                        case 313:
                            if (editingUser.tags != null) {
                                hobbiesText.setText(AppUtils.joinWithSeparator(editingUser.tags));
                            }
                            break;
                        case 324:
                            SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.US);
                            try {
                                Date d = sdf.parse(editingUser.company);
                                sdf.applyPattern(StringDecryptor.decrypt(""));
                                birthdayText.setText(sdf.format(d));
                            } catch (Exception ignored) {
                            }
                            break;
                        case 320:
                            educationText.setText(editingUser.education.toString());
                            break;
                        case 321:
                            addressText.setText(editingUser.address.city != null ? editingUser.address.city : "");
                            break;
                        case 322:
                            occupationText.setText(editingUser.website);
                            break;
                        default:
                            break;
                    }
                    if (SdkGlobals.getUiCallback() != null) {
                        SdkGlobals.getUiCallback().onEvent(ProfileCenterActivity.this.getApplicationContext(), -4116, getString(R.string.common_success, getString(R.string.save)));
                    }
                }


                @Override
                public void onError(int code, String message) {
                    // A failed update drops all unsaved edits by resetting editingUser from user.
                    // Code -4114 reports a network error, 2 an exceed error, anything else an
                    // unknown error.
                    editingUser = user.copy();
                    if (SdkGlobals.getUiCallback() != null) {
                        if (code == -4114) {
                            SdkGlobals.getUiCallback().onEvent(ProfileCenterActivity.this.getApplicationContext(), -4116, getString(R.string.common_network_error, getString(R.string.save)));
                        } else if (code == 2) {
                            SdkGlobals.getUiCallback().onEvent(ProfileCenterActivity.this.getApplicationContext(), -4116, getString(R.string.common_exceed_error));
                        } else {
                            SdkGlobals.getUiCallback().onEvent(ProfileCenterActivity.this.getApplicationContext(), -4116, getString(R.string.common_unknown_error, getString(R.string.save)));
                        }
                    }
                }
            });
        }
    }


    /**
     * Fetches bind info for a third-party id. On success the row and editingUser's bind map are
     * updated and the profile is saved locally, with no separate profile update call.
     */
    private void bindAccount(final int bindType, final String bindName, String id) {
        if (isFinishing()) {
            return;
        }
        profileService.fetchBindInfo(bindType, id, new ResponseCallback<org.n.account.core.model.BindInfo>() {

            @Override
            public void onStart() {
                showProgress("");
            }


            @Override
            public void onFinish() {
                dismissProgress();
            }


            @Override
            public void onSuccess(org.n.account.core.model.BindInfo info) {
                if (info == null || isFinishing()) {
                    return;
                }
                updateBindState(bindType, info, true);
                user.save(ProfileCenterActivity.this, editingUser, false);
                user = editingUser.copy();
                if (SdkGlobals.getUiCallback() != null) {
                    SdkGlobals.getUiCallback().onEvent(ProfileCenterActivity.this.getApplicationContext(), -4116, getString(R.string.common_success, getString(R.string.bind)));
                }
            }


            @Override
            public void onError(int code, String message) {
                // Code 40017 shows a dialog with the account name and a plain confirm button,
                // which only closes it.
                if (code == 40017) {
                    showTipsDialogWithSure(0, getString(R.string.account_bind_error, bindName), getString(R.string.default_sure), null);
                } else if (SdkGlobals.getUiCallback() != null) {
                    if (code == -4114) {
                        SdkGlobals.getUiCallback().onEvent(ProfileCenterActivity.this.getApplicationContext(), -4116, getString(R.string.common_network_error, getString(R.string.bind)));
                    } else {
                        SdkGlobals.getUiCallback().onEvent(ProfileCenterActivity.this.getApplicationContext(), -4116, getString(R.string.common_unknown_error, getString(R.string.bind)));
                    }
                }
            }
        });
    }


    /**
     * Sets the bound flag and row text for types 3 Facebook, 2 Google, 6 phone and 5 email; type 4
     * Twitter sets only its flag, and other types change nothing. The bind map is then updated by
     * type key if editingUser has one.
     */
    private void updateBindState(int bindType, org.n.account.core.model.BindInfo info, boolean state) {
        switch (bindType) {
            case 3:
                facebookBound = state;
                facebookText.setText(state ? info.openId : getString(R.string.bind_not_set));
                break;
            case 2:
                googleBound = state;
                googleText.setText(state ? info.openId : getString(R.string.bind_not_set));
                break;
            case 4:
                twitterBound = state;
                break;
            case 6:
                phoneBound = state;
                phoneText.setText(state ? info.openId : getString(R.string.bind_not_set));
                break;
            case 5:
                emailBound = state;
                emailText.setText(state ? info.openId : getString(R.string.bind_not_set));
                break;
            default:
                break;
        }
        if (editingUser == null || editingUser.bindInfos == null) {
            return;
        }
        // Binding with a null info leaves the map alone; unbinding removes the key whatever info
        // is.
        if (state) {
            if (info != null) {
                editingUser.bindInfos.put(String.valueOf(bindType), info);
            }
        } else {
            editingUser.bindInfos.remove(String.valueOf(bindType));
        }
    }


    /**
     * Asks the server to unbind this type; on success the row shows "not set", the entry is
     * removed, and the profile is saved locally. Code 40019 shows its own dialog.
     */
    private void unbindAccount(final int bindType) {
        if (isFinishing()) {
            return;
        }
        profileService.fetchBindInfoById(bindType, new ResponseCallback<org.n.account.core.model.BindInfo>() {

            @Override
            public void onStart() {
                showProgress("");
            }


            @Override
            public void onFinish() {
                dismissProgress();
            }


            @Override
            public void onSuccess(org.n.account.core.model.BindInfo data) {
                if (isFinishing()) {
                    return;
                }
                updateBindState(bindType, null, false);
                user.save(ProfileCenterActivity.this, editingUser, false);
                user = editingUser.copy();
                if (SdkGlobals.getUiCallback() != null) {
                    SdkGlobals.getUiCallback().onEvent(ProfileCenterActivity.this.getApplicationContext(), -4116, getString(R.string.common_success, getString(R.string.unbind)));
                }
            }


            @Override
            public void onError(int code, String message) {
                if (code == 40019) {
                    showTipsDialogWithSure(0, getString(R.string.account_unbind_error), getString(R.string.default_sure), null);
                } else if (SdkGlobals.getUiCallback() != null) {
                    if (code == -4114) {
                        SdkGlobals.getUiCallback().onEvent(ProfileCenterActivity.this.getApplicationContext(), -4116, getString(R.string.common_network_error, getString(R.string.unbind)));
                    } else {
                        SdkGlobals.getUiCallback().onEvent(ProfileCenterActivity.this.getApplicationContext(), -4116, getString(R.string.common_unknown_error, getString(R.string.unbind)));
                    }
                }
            }
        });
    }

    /**
     * Logout
     */
    public void logout(View view) {

        // After confirming, the host callback is told of the logout, the account store is updated
        // with a fetch-if-missing follow-up on success, and the screen closes at once without
        // waiting for that work.
        showTipsDialogWithSure(0, getString(R.string.exit_login), getString(R.string.default_exit), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.dismiss(tipsDialog);
                if (isFinishing()) {
                    return;
                }
                if (SdkGlobals.getUiCallback() != null) {
                    SdkGlobals.getUiCallback().onLogout();
                }
                AccountDbHelper.updateAccount(ProfileCenterActivity.this.getApplicationContext(), new ResponseCallback<String>() {

                    @Override
                    public void onSuccess(String s) {
                        AccountDbHelper.fetchAccountIfMissing(ProfileCenterActivity.this.getApplicationContext(), (LoginCallback) null);
                    }


                    @Override
                    public void onStart() {
                    }


                    @Override
                    public void onError(int i, String s) {
                    }


                    @Override
                    public void onFinish() {
                    }
                });
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Pending requests under a fixed tag and the last direct image download are cancelled so
        // their callbacks do not reach a destroyed screen.
        OkHttpRequestClient.cancelRequest(StringDecryptor.decrypt(""));
        if (avatarCall != null && !avatarCall.isCanceled()) {
            avatarCall.cancel();
        }
        // If the completion tip was visible, the final percentage text is logged as the screen
        // closes.
        if (SdkGlobals.getEventLogger() != null && seekBarText != null && goldTipLayout != null && goldTipLayout.getVisibility() == View.VISIBLE) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), seekBarText.getText().toString());
            SdkGlobals.getEventLogger().log(67244405, bundle);
        }
        super.onDestroy();
        unregisterReceiverSafely();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first so the reload runs once per trip to the web page.
        if (reloadOnResume) {
            reloadOnResume = false;
            loadProfile(true);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is stored when there is no row array; onCreate then finds no value to restore.
        if (outState == null || profileItems == null) {
            return;
        }
        outState.putIntArray(StringDecryptor.decrypt(""), profileItems);
    }


    /**
     * Unregisters the receiver if one is set, swallowing the exception Android throws for a
     * receiver that is not registered, and clears the field so a second call does nothing.
     */
    public void unregisterReceiverSafely() {
        if (receiver == null) {
            return;
        }
        try {
            unregisterReceiver(receiver);
        } catch (Exception ignored) {

        }
        receiver = null;
    }
}
