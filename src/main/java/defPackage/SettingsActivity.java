/*
 * Drives the settings screen. onCreate binds the views, wires click handlers and switch listeners,
 * and reflects premium state in the header; onResume refreshes the mode label and the
 * external-folder switch. Most switches read their starting value from the AppSettings singleton
 * and write each change straight back, while some only save after a dialog. The cache size is read
 * on a background task, shown on the UI thread, and read again after the cache is cleared. The
 * folder option copies a file from the primary to the secondary storage path. When that copy
 * throws PrefixedException, the user is asked to pick a folder, and onActivityResult turns the
 * option on or off depending on the returned URI.
 */
package defPackage;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import bolts.Task;

import com.belsaren.quanodor.free.lenovo.R;

import java.io.File;

import quanodor.AdConfigHolder2;
import quanodor.AdSdk;
import quanodor.AppSettings;
import quanodor.CacheUtils;
import quanodor.CameraHelper;
import quanodor.ClickThrottle;
import quanodor.DeviceIds;
import quanodor.DialogUtils;
import quanodor.EventLogger;
import quanodor.EventLogger3;
import quanodor.FileUtils3;
import quanodor.FollowSocialHelper;
import quanodor.ImageUploader;
import quanodor.ImmersiveUtils;
import quanodor.NoActionBarActivity;
import quanodor.PrefixedException;
import quanodor.PreferenceUtils;
import quanodor.QuietHoursNotifier;
import quanodor.RomChecker;
import quanodor.RomDetector;
import quanodor.ScreenUtils;
import quanodor.SdkFlags;
import quanodor.StorageUtils;
import quanodor.StringDecryptor;
import quanodor.ToastUtils;
import kotlin.Unit;

public class SettingsActivity extends NoActionBarActivity implements View.OnClickListener, OptionDialogFragment.OptionListener {
    private static final String tagKey = StringDecryptor.decrypt("");
    SettingPreferenceView shareRow;
    SlPreferenceView autoSwitch;
    TextView modeLabel;
    SlPreferenceView folderSwitch;
    SlPreferenceView cameraSwitch;
    SlPreferenceView confirmSwitch;
    SlPreferenceView recordSwitch;
    SlPreferenceView notificationSwitch;
    SettingPreferenceView feedbackRow;
    SettingPreferenceView aboutRow;
    ProgressBar progressBar;
    /**
     * Created on the first enable of the notification switch and reused for every later enable.
     */
    AgreementDialog dialog;
    private TextView statusText;
    private TextView upgradeText;
    private LinearLayout headerLayout;
    /**
     * Comes from a launch intent extra, or is defaultLink when that extra is missing or empty. It
     * is passed to the event logs and the subscribe screens.
     */
    private String linkUrl;
    private TextView versionText;
    private TextView summaryText;
    private SettingPreferenceView backupRow;
    private SettingPreferenceView restoreRow;
    private String defaultLink = StringDecryptor.decrypt("");

    void openProFeature() {
        // Starts the screen only when ClickThrottle.allowClick() returns true; the other handlers
        // guarded this way follow the same rule.
        if (ClickThrottle.allowClick()) {
            startActivity(new Intent(this, ClearCacheActivity.class));
        }
    }

    /**
     * Fills one resource template with a fixed argument, and a second template with the
     * manufacturer, model, SDK level and device id. It then builds an intent whose action, data
     * URI prefix and two extra keys are fixed strings; the URI ends with a resource string.
     */
    void shareApp() {
        String string = String.format(getResources().getString(R.string.ig), new Object[]{StringDecryptor.decrypt("")});
        String str = Build.MANUFACTURER;
        String str2 = Build.MODEL;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append(Build.VERSION.SDK_INT);
        String stringBuilder2 = stringBuilder.toString();
        String deviceId = DeviceIds.getDeviceId();
        String string2 = getResources().getString(2131689833);
        Object[] objArr = new Object[4];
        objArr[0] = str;
        objArr[1] = str2;
        objArr[2] = stringBuilder2;
        objArr[3] = deviceId;
        String format = String.format(string2, objArr);
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        StringBuilder uriBuilder = new StringBuilder(StringDecryptor.decrypt(""));
        uriBuilder.append(getString(R.string.ie));
        intent.setData(Uri.parse(uriBuilder.toString()));
        intent.putExtra(StringDecryptor.decrypt(""), string);
        intent.putExtra(StringDecryptor.decrypt(""), format);
        try {
            startActivity(intent);
        } catch (Exception unused) {
            // Any exception from the start, such as no activity handling the intent, shows a toast
            // instead of ending the screen.
            ToastUtils.showToastResource(this, R.string.ne);
        }
    }

    void openPrivacy() {
        AdSdk.requestAds(this);
    }

    void openAdvanced() {
        if (ClickThrottle.allowClick()) {
            Intent intent = new Intent(this, AgreementActivity.class);
            intent.putExtra(StringDecryptor.decrypt(""), 0);
            startActivity(intent);
        }
    }

    void openProDetail() {
        if (ClickThrottle.allowClick()) {
            startActivity(new Intent(this, CaptureModeActivity.class));
        }
    }

    void openAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    void clearCache() {
        recordSwitch.toggleSwitch();
    }

    void openCacheFiles() {
        TemplateDetailLauncher.start(this, StringDecryptor.decrypt(""), -1L);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The theme has to be set before super.onCreate and setContentView to take effect. The
        // same ROM check later turns on light status and navigation bars with a white (-1) status
        // bar color.
        if (RomChecker.isSupported(this)) {
            setTheme(R.style.fx);
        }
        super.onCreate(bundle);
        setContentView(R.layout.ax);
        if (RomChecker.isSupported(this)) {
            ImmersiveUtils.init(this);
            ImmersiveUtils.setLightStatusBar(this, true);
            ImmersiveUtils.setLightNavigationBar(this, true);
            ImmersiveUtils.setStatusBarColor(this, -1);
        }
        if (getIntent() != null) {
            this.linkUrl = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        }
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(this.linkUrl)) {
            this.linkUrl = this.defaultLink;
        }
        EventLogger.logPair(this.defaultLink, this.linkUrl);
        // Every step below uses fields set by bindViews, so this call has to come first.
        bindViews();
        this.shareRow.setVisibility(0);
        bindListeners();
        initCameraSwitch();
        initNotificationSwitch();
        ScreenUtils.setup(this);
        // The header is set here and again in onStart, so a premium change made on another screen
        // shows when the user returns.
        updateHeader(AdConfigHolder2.getCallback().isPremium());
        loadUserInfo();
    }

    /**
     * Each result is cast without a null check, so the layout has to contain every id used here.
     */
    private void bindViews() {
        this.shareRow = (SettingPreferenceView) findViewById(R.id.a63);
        this.autoSwitch = (SlPreferenceView) findViewById(R.id.a6j);
        this.modeLabel = (TextView) findViewById(R.id.abo);
        this.notificationSwitch = (SlPreferenceView) findViewById(R.id.a62);
        this.folderSwitch = (SlPreferenceView) findViewById(R.id.a66);
        this.cameraSwitch = (SlPreferenceView) findViewById(R.id.a65);
        this.confirmSwitch = (SlPreferenceView) findViewById(R.id.a6h);
        this.recordSwitch = (SlPreferenceView) findViewById(R.id.a6k);
        this.aboutRow = (SettingPreferenceView) findViewById(R.id.a61);
        this.feedbackRow = (SettingPreferenceView) findViewById(R.id.a6n);
        this.progressBar = (ProgressBar) findViewById(com.mopub.mobileads.base.R.id.progressBar);
        this.statusText = (TextView) findViewById(R.id.akw);
        this.upgradeText = (TextView) findViewById(R.id.amq);
        this.headerLayout = (LinearLayout) findViewById(R.id.zb);
        this.versionText = (TextView) findViewById(R.id.aja);
        this.summaryText = (TextView) findViewById(R.id.ajz);
        this.backupRow = (SettingPreferenceView) findViewById(R.id.a6b);
        this.restoreRow = (SettingPreferenceView) findViewById(R.id.a6a);
    }

    private void bindListeners() {
        // Maps each row to its handler. Several views are looked up here without being kept in
        // fields; R.id.a61 is the same view held in aboutRow.
        this.shareRow.setOnClickListener(view -> onShareRowClick(view));
        this.recordSwitch.setOnClickListener(view -> onRecordSwitchClick(view));
        this.feedbackRow.setOnClickListener(view -> onFeedbackRowClick(view));
        findViewById(R.id.a6l).setOnClickListener(view -> onPrivacyClick(view));
        findViewById(R.id.a69).setOnClickListener(view -> onShareAppClick(view));
        View findViewById = findViewById(R.id.a68);
        findViewById.setVisibility(0);
        findViewById.setOnClickListener(view -> onAdvancedClick(view));
        findViewById(R.id.rt).setOnClickListener(view -> onProDetailClick(view));
        findViewById(R.id.a61).setOnClickListener(view -> onAboutClick(view));
        this.upgradeText.setOnClickListener(view -> onUpgradeClick(view));
        this.headerLayout.setOnClickListener(view -> onHeaderClick(view));
        findViewById(R.id.y4).setOnClickListener(view -> onFeedbackClick(view));
        this.backupRow.setOnClickListener(view -> onBackupClick(view));
        this.restoreRow.setOnClickListener(view -> onRestoreClick(view));
    }

    private void onShareRowClick(View view) {
        openProFeature();
    }

    private void onRecordSwitchClick(View view) {
        clearCache();
    }

    private void onFeedbackRowClick(View view) {
        openCacheFiles();
    }

    private void onPrivacyClick(View view) {
        openPrivacy();
    }

    private void onShareAppClick(View view) {
        shareApp();
    }

    private void onAdvancedClick(View view) {
        openAdvanced();
    }

    private void onProDetailClick(View view) {
        openProDetail();
    }

    private void onAboutClick(View view) {
        openAbout();
    }

    private void onUpgradeClick(View view) {
        shareLinkCompat();
    }

    private void onHeaderClick(View view) {
        shareLink();
    }

    private void onFeedbackClick(View view) {
        showFeedback();
    }

    /**
     * Static because it uses no activity state. It logs an event, then calls
     * FollowSocialHelper.openMarket(false).
     */
    private static void onBackupClick(View view) {
        if (ClickThrottle.allowClick()) {
            EventLogger.logWithEleven(StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), null, null, null, StringDecryptor.decrypt(""));
            FollowSocialHelper.INSTANCE.openMarket(false);
        }
    }

    private static void onRestoreClick(View view) {
        if (ClickThrottle.allowClick()) {
            EventLogger.logWithEleven(StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), null, null, null, StringDecryptor.decrypt(""));
            FollowSocialHelper.INSTANCE.openWebPage();
        }
    }

    private void showFeedback() {
        // Skipped while the activity is finishing. The dialog's boolean choice goes to
        // CacheUtils.clearCache, whose completion callback reloads the shown cache size.
        if (!isFinishing()) {
            EventLogger.logWithThree(StringDecryptor.decrypt(""), "", StringDecryptor.decrypt(""));
            DownloadConfirmDialog downloadConfirmDialog = new DownloadConfirmDialog();
            downloadConfirmDialog.setListener(z -> onClearCacheChosen(z));
            downloadConfirmDialog.show(getSupportFragmentManager(), StringDecryptor.decrypt(""));
        }
    }

    private void onClearCacheChosen(boolean z) {
        CacheUtils.clearCache(this, z, () -> onCacheCleared());
    }

    private Unit onCacheCleared() {
        loadUserInfo();
        return null;
    }

    private void loadUserInfo() {
        // readCacheSize runs on a background thread. onSuccess with UI_THREAD_EXECUTOR then writes
        // versionText on the main thread, which view updates need. If the read fails, onSuccess
        // does not run and the text keeps its old value.
        Task.callInBackground(() -> readCacheSize()).onSuccess(task -> showCacheSize(task), Task.UI_THREAD_EXECUTOR);
    }

    private String readCacheSize() throws Exception {
        return CacheUtils.getCacheSizeText(this);
    }

    private Object showCacheSize(Task task) throws Exception {
        this.versionText.setText((CharSequence) task.getResult());
        return null;
    }

    private void shareLink() {
        // Only premium users reach SubscribeActivity3 from the header; for other users, tapping
        // the header does nothing.
        if (AdConfigHolder2.getCallback().isPremium()) {
            EventLogger.logQuad(this.defaultLink, this.linkUrl, "", StringDecryptor.decrypt(""));
            SubscribeActivity3.Companion.start(this, this.linkUrl, null, this.defaultLink, StringDecryptor.decrypt(""));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs an event with linkUrl on every start, including returns from other screens.
        EventLogger3.logEvent(StringDecryptor.decrypt(""), this.linkUrl);
        updateHeader(AdConfigHolder2.getCallback().isPremium());
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateModeLabel();
        updateFolderSwitch();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaches the folder listener so that setChecked in the next onResume cannot fire it and
        // start a copy; updateFolderSwitch attaches a fresh listener after setting the state. The
        // progress bar is hidden (8 is GONE).
        this.folderSwitch.setOnCheckedChangeListener(null);
        this.progressBar.setVisibility(8);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The custom exit animation is applied only when another activity of the task stays
        // underneath.
        if (!isTaskRoot()) {
            overridePendingTransition(R.anim.o, R.anim.p);
        }
    }

    private void shareLinkCompat() {
        // Unlike the header, this opens SubscribeActivity for every user; updateHeader shows the
        // upgrade text only to non-premium users.
        EventLogger.logQuad(this.defaultLink, this.linkUrl, "", StringDecryptor.decrypt(""));
        SubscribeActivity.Companion.startSubscribe(this, this.linkUrl, null, this.defaultLink, StringDecryptor.decrypt(""), null);
    }

    private void initCameraSwitch() {
        // The row is shown (0 is VISIBLE) only when a front camera exists. A hidden row still gets
        // its checked state and listener. In each switch here the starting value is set before the
        // listener is attached, so the initial setChecked does not write back.
        if (CameraHelper.hasFrontCamera(new Camera.CameraInfo())) {
            this.cameraSwitch.setVisibility(0);
        } else {
            this.cameraSwitch.setVisibility(8);
        }
        boolean checked = AppSettings.getInstance().isCameraOptionOn();
        this.cameraSwitch.setChecked(checked);
        this.cameraSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                AppSettings.getInstance().setCameraOptionOn(z);
            }
        });
        checked = AppSettings.getInstance().isConfirmOn();
        // The badge view stays visible while the badge flag is set; the first change of the
        // confirm switch clears both.
        if (AppSettings.getInstance().isConfirmBadgeShown()) {
            findViewById(R.id.qn).setVisibility(0);
        }
        this.confirmSwitch.setChecked(checked);
        this.confirmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (AppSettings.getInstance().isConfirmBadgeShown()) {
                    AppSettings.getInstance().setConfirmBadgeShown(false);
                }
                SettingsActivity.this.findViewById(R.id.qn).setVisibility(8);
                // Turning the switch on is saved only when the dialog is confirmed, and cancelling
                // unchecks it; turning it off is saved at once.
                if (z) {
                    SettingsActivity.this.showConfirmDialog();
                } else {
                    AppSettings.getInstance().setConfirmOn(false);
                }
            }
        });
        checked = QuietHoursNotifier.isEnabled();
        this.recordSwitch.setChecked(checked);
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the morning and evening ranges with a fixed separator into the switch summary.
        stringBuilder.append(getResources().getString(R.string.o1, new Object[]{QuietHoursNotifier.formatMorningRange()}));
        stringBuilder.append(StringDecryptor.decrypt(""));
        stringBuilder.append(getResources().getString(R.string.hw, new Object[]{QuietHoursNotifier.formatEveningRange()}));
        this.recordSwitch.setSummary(stringBuilder.toString());
        this.recordSwitch.setOnCheckedChangeListener((compoundButton, z) -> saveQuietHoursSwitch(compoundButton, z));
    }

    private static void saveQuietHoursSwitch(CompoundButton compoundButton, boolean z) {
        AppSettings.getInstance().setFlagByKey(StringDecryptor.decrypt(""), z);
    }

    private void showConfirmDialog() {
        // -1 is the dialog id passed here. The anonymous listener below ignores its id, unlike the
        // activity's own listener, which acts only for id 2.
        OptionDialogFragment newInstance = OptionDialogFragment.newInstance(this, getString(R.string.zm), getString(R.string.l1), -1, getString(R.string.cj), getString(R.string.q0), true, true);
        newInstance.setListener(new OptionDialogFragment.OptionListener() {
            @Override
            public void onConfirm(int i) {
                AppSettings.getInstance().setConfirmOn(true);
                SettingsActivity.this.confirmSwitch.setChecked(true);
            }

            @Override
            public void onCancel(int i) {
                SettingsActivity.this.confirmSwitch.setChecked(false);
            }
        });
        newInstance.show(getSupportFragmentManager().beginTransaction(), StringDecryptor.decrypt(""));
    }

    private void updateModeLabel() {
        int count = AppSettings.getInstance().getCount();
        // Counts 0, 1 and 2 map to three labels; any other value leaves the previous text in
        // place.
        if (count != 0) {
            if (count == 1) {
                this.modeLabel.setText(getString(R.string.s8));
            } else if (count == 2) {
                this.modeLabel.setText(getString(R.string.s0));
            }
        } else {
            this.modeLabel.setText(getString(R.string.rz));
        }
    }

    private void updateFolderSwitch() {
        // A pending flag triggers one copy on resume when a secondary path exists, the folder
        // option is on and SdkFlags.hasLollipopApis is set. The flag is cleared either way, so the
        // copy is attempted at most once per pending request.
        if (AppSettings.getInstance().isFolderSyncPending()) {
            if (StorageUtils.secondaryPath != null && !StorageUtils.secondaryPath.isEmpty() && AppSettings.getInstance().isFolderOptionOn() && SdkFlags.hasLollipopApis) {
                backupFile();
            }
            AppSettings.getInstance().setFolderSyncPending(false);
        }
        // With no secondary storage path the switch is hidden and no listener is attached.
        if (StorageUtils.secondaryPath == null || StorageUtils.secondaryPath.isEmpty()) {
            this.folderSwitch.setVisibility(8);
            return;
        }
        boolean folderOn = AppSettings.getInstance().isFolderOptionOn();
        this.folderSwitch.setVisibility(0);
        this.folderSwitch.setChecked(folderOn);
        this.folderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                AppSettings.getInstance().setFolderOptionOn(z);
                // Turning the switch off only saves the setting; turning it on also copies at
                // once.
                if (z && SdkFlags.hasLollipopApis) {
                    SettingsActivity.this.backupFile();
                }
            }
        });
    }

    /**
     * Creates the source file under the primary path if it is missing, then copies it to the same
     * fixed name under the secondary path. Only PrefixedException gets a response: the folder
     * dialog opens and the option is turned off. Any other exception leaves the setting as it was.
     */
    private void backupFile() {
        try {
            File file = new File(StorageUtils.primaryPath, StringDecryptor.decrypt(""));
            if (!file.exists()) {
                file.createNewFile();
            }
            File file2 = new File(StorageUtils.secondaryPath, StringDecryptor.decrypt(""));
            FileUtils3.copyPath(this, file.getAbsolutePath(), file2.getAbsolutePath());
        } catch (Exception e) {
            if (e instanceof PrefixedException) {
                showRestoreDialog();
                AppSettings.getInstance().setFolderOptionOn(false);
            }
        }
    }

    private void showRestoreDialog() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Dialog id 2 sends its buttons to this activity's onConfirm and onCancel, which act only
        // for that id.
        OptionDialogFragment newInstance = OptionDialogFragment.newInstance(this, getString(R.string.u9), getString(R.string.u8), 2, getString(R.string.ch), getString(R.string.zp), true, true);
        newInstance.setListener(this);
        newInstance.show(supportFragmentManager, StringDecryptor.decrypt(""));
    }

    @Override
    public void onCancel(int i) {
        // Declining the folder request turns off both the stored option and the switch.
        if (i == 2) {
            AppSettings.getInstance().setFolderOptionOn(false);
            this.folderSwitch.setChecked(false);
        }
    }

    @Override
    public void onConfirm(int i) {
        if (i == 2) {
            pickBackupFolder();
        }
    }

    private void pickBackupFolder() {
        if (SdkFlags.hasLollipopApis) {
            try {
                // Request code 1640 ties the result to onActivityResult. If starting throws,
                // nothing else happens.
                Intent intent = new Intent(StringDecryptor.decrypt(""));
                intent.putExtra(StringDecryptor.decrypt(""), true);
                startActivityForResult(intent, 1640);
            } catch (Exception unused) {
            }
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 1640) {
            Uri uri;
            Toast makeText;
            // -1 is RESULT_OK. Any other result code turns off the option and the switch and shows
            // the failure toast.
            if (i2 == -1) {
                uri = intent.getData();
                if (SdkFlags.hasLollipopApis) {
                    // Only a tree root URI is accepted. Its string is stored, read and write
                    // access (flags 3) is persisted so it survives restarts, and the option is
                    // turned on. Any other URI turns the option off but leaves the switch as it
                    // is.
                    if (FileUtils3.isRootTreeUri(uri)) {
                        FileUtils3.setSafRootPath(uri.toString());
                        Context applicationContext = getApplicationContext();
                        applicationContext.getContentResolver().takePersistableUriPermission(Uri.parse(uri.toString()), 3);
                        AppSettings.getInstance().setFolderOptionOn(true);
                        makeText = Toast.makeText(this, R.string.br, 1);
                        makeText.show();
                        return;
                    }
                    AppSettings.getInstance().setFolderOptionOn(false);
                    makeText = Toast.makeText(this, R.string.bq, 1);
                    makeText.show();
                    return;
                }
                // When SdkFlags.hasLollipopApis is not set, an OK result changes nothing.
                return;
            }
            AppSettings.getInstance().setFolderOptionOn(false);
            this.folderSwitch.setChecked(false);
            makeText = Toast.makeText(this, R.string.bq, 1);
            makeText.show();
        }
    }

    private void initNotificationSwitch() {
        // The auto switch is hidden on ROMs matched by either RomDetector check; otherwise it
        // mirrors the AppSettings value.
        if (!RomDetector.isRomTypeA() && !RomDetector.isRomTypeB()) {
            boolean autoOn = AppSettings.getInstance().isAutoOptionOn();
            this.autoSwitch.setChecked(autoOn);
            this.autoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                    AppSettings.getInstance().setAutoOptionOn(z);
                }
            });
        } else {
            this.autoSwitch.setVisibility(8);
        }
        new ImageUploader();
        // The notification switch is shown only when ImageUploader.isSwitchOn() is true. Its state
        // lives in PreferenceUtils under a fixed key that defaults to false.
        if (ImageUploader.isSwitchOn()) {
            this.notificationSwitch.setVisibility(0);
            boolean enabled = PreferenceUtils.getBoolean(StringDecryptor.decrypt(""), false);
            this.notificationSwitch.setChecked(enabled);
            this.notificationSwitch.setOnCheckedChangeListener((compoundButton, z) -> onNotificationSwitchChanged(compoundButton, z));
        } else {
            this.notificationSwitch.setVisibility(8);
        }
    }

    private void onNotificationSwitchChanged(CompoundButton compoundButton, boolean z) {
        // Enabling does not save directly: the preference becomes true only through the dialog's
        // onAgreed callback, while its onCancel and onAgree callbacks uncheck the switch.
        // Disabling saves false at once.
        if (z) {
            if (this.dialog == null) {
                this.dialog = AgreementDialog.show(this);
                this.dialog.setListener(new AgreementDialog.Listener2() {
                    @Override
                    public void onCancel() {
                        SettingsActivity.this.notificationSwitch.setChecked(false);
                    }

                    @Override
                    public void onAgree() {
                        SettingsActivity.this.notificationSwitch.setChecked(false);
                    }

                    @Override
                    public void onAgreed() {
                        PreferenceUtils.putBoolean(StringDecryptor.decrypt(""), true);
                    }
                });
            }
            DialogUtils.showSafely(this.dialog);
            return;
        }
        PreferenceUtils.putBoolean(StringDecryptor.decrypt(""), false);
    }

    private void updateHeader(boolean z) {
        // Premium users get one background and status text, with the upgrade text hidden. Everyone
        // else gets the other background and status text, with the upgrade text visible.
        if (z) {
            this.headerLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.p9));
            this.upgradeText.setVisibility(8);
            this.statusText.setText(getString(R.string.rf));
            return;
        }
        this.headerLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.p_));
        this.upgradeText.setVisibility(0);
        this.statusText.setText(getString(R.string.re));
    }

    @Override
    public void onClick(View view) {
    }
}
