/*
 * Hosts a tab strip and a swipeable pager whose pages come from TabPagerAdapter, with detail and
 * local-media fragments stacked over them in one shared container. onCreate reads launch flags
 * from intent extras and, for a deep link that MediaCache accepts, from URI query parameters;
 * onRestoreInstanceState may later overwrite them, and onResume then builds the adapter once from
 * those values through FilterOptions. A background MediaStore query can later widen the tab list.
 * Picked paths live in the PhotoSelection singleton, which the done button returns as the activity
 * result and onDestroy resets. A storage-copy step can start a document-tree permission flow
 * through a dialog and onActivityResult.
 */
package defPackage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bolts.Task;

import com.google.android.material.tabs.TabLayout;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import quanodor.BaseActivity;
import quanodor.StateHolder;
import quanodor.InputMethodUtils;
import quanodor.AndroidUtils;
import quanodor.StringDecryptor;
import quanodor.TipsHelper;
import quanodor.AdPlacementUtils;
import quanodor.MediaCache;
import quanodor.RandomTemplateDownloader;
import quanodor.TabPagerAdapter;
import quanodor.TabType;
import quanodor.FilterOptions;
import quanodor.PhotoSelection;
import quanodor.MediaStoreUtils;
import quanodor.ActivityNavigator;
import quanodor.PlaybackControl;
import quanodor.GuideBuilder;
import quanodor.RomChecker;
import quanodor.PermissionHelper;
import quanodor.PreferenceUtils;
import quanodor.PromptStorage;
import quanodor.EventDispatcher;
import quanodor.EventLogger3;
import quanodor.SdkFlags;
import quanodor.AppSettings;
import quanodor.EventBusHelper;
import quanodor.ClickThrottle;
import quanodor.StorageUtils;
import quanodor.FileUtils3;
import quanodor.PrefixedException;
import quanodor.DisplayUtils;

public class MainTabActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, OptionDialogFragment.OptionListener, 
        PhotoSelection.SelectionListener, PlaybackControl, EventBusHelper.EventTag {
    /**
     * Intent and bundle keys; all of them, and every other key in this class, come from
     * StringDecryptor at class load.
     */
    public static final String KEY_SHARE_MODE = StringDecryptor.decrypt("");
    public static final String KEY_FROM_CAMERA = StringDecryptor.decrypt("");
    private static final String KEY_SOURCE = StringDecryptor.decrypt("");
    private FrameLayout adContainer;
    private TipsHelper tipHelper;
    private TabLayout tabLayout;
    private SwipableViewPager viewPager;
    private ImageView previewImage;
    private ImageView homeButton;
    /**
     * Created lazily in onResume and reused for every later permission request.
     */
    private PermissionHelper updateChecker;
    private TabPagerAdapter pagerAdapter = null;
    private boolean isShareMode = false;
    /**
     * Set at the end of each onResume so that onPause can log how long the screen stayed visible.
     */
    private long resumeTime = 0;
    /**
     * Saved in onPause and reselected in onResume so that the tab survives pause and resume.
     */
    private int selectedTab = 0;
    /**
     * Lets setupPager run on resume; setEnabledFlag can clear it to skip one rebuild, and onResume
     * sets it back to true afterwards.
     */
    private boolean tabsReady = true;
    private boolean finishWithAnim = false;
    private boolean fromSplash = false;
    private boolean fromDeepLink = false;
    private boolean showTips = false;
    private String source = "";
    /**
     * One-shot flag: the next onResume opens LocalMediaFragment and clears it.
     */
    private boolean resumePending = false;
    private boolean tabSelectedByCode = false;
    private boolean proMode = false;
    View bottomBar;
    private boolean fromExternalLaunch;
    /**
     * Starting page taken from an extra or a deep-link parameter; 21 also enables the random
     * template download in onResume.
     */
    private int startPage;
    /**
     * Set only by handleShareIntent; while true the tab lists keep only TabType.LAST.
     */
    private boolean hideTab = false;
    /**
     * Read from a deep-link parameter (0 when it does not parse, 10013 when help is requested) and
     * exposed through getRotation.
     */
    private int resultCode;
    private String pendingTab = null;
    private boolean fromNotification = false;



    @Override
    public int getLayoutId() {
        return R.layout.a9;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Overwrites one saved entry with null before super.onCreate restores from the bundle, so
        // that entry is not restored.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable(StringDecryptor.decrypt(""), null);
        }
        super.onCreate(savedInstanceState);
        initViews();
        // Extras are read first; a deep link below overrides most of them, and
        // onRestoreInstanceState can override them again before onResume uses them.
        fromExternalLaunch = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
        resumePending = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
        finishWithAnim = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
        fromSplash = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
        fromDeepLink = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
        showTips = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), true);
        startPage = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
        proMode = getIntent().getBooleanExtra(KEY_FROM_CAMERA, false);
        source = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        boolean showPrompt = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
        Uri uri = getIntent().getData();
        // Only URIs that MediaCache.check accepts are parsed; startPage starts at 0, becomes 21
        // for one source value, and then an explicit page parameter wins.
        if (uri != null && MediaCache.check(uri.toString())) {
            String source = uri.getQueryParameter(StringDecryptor.decrypt(""));
            if (TextUtils.isEmpty(source)) {
                source = "";
            }
            startPage = 0;
            fromDeepLink = true;
            if (StringDecryptor.decrypt("").equals(source)) {
                startPage = 21;
            }
            this.source = StringDecryptor.decrypt("");
            boolean showHelp = uri.getBooleanQueryParameter(StringDecryptor.decrypt(""), false);
            finishWithAnim = uri.getBooleanQueryParameter(StringDecryptor.decrypt(""), false);
            fromSplash = uri.getBooleanQueryParameter(StringDecryptor.decrypt(""), false);
            // This read replaces the true set a few lines above, so the parameter decides
            // fromDeepLink in the end.
            fromDeepLink = uri.getBooleanQueryParameter(StringDecryptor.decrypt(""), false);
            showTips = uri.getBooleanQueryParameter(StringDecryptor.decrypt(""), true);
            proMode = uri.getBooleanQueryParameter(KEY_FROM_CAMERA, false);
            String result = uri.getQueryParameter(StringDecryptor.decrypt(""));
            if (result != null && result.length() != 0) {
                try {
                    // A page value that does not parse, for example "abc", falls back to page 1,
                    // while an empty or absent one keeps the earlier value.
                    startPage = Integer.parseInt(result);
                } catch (NumberFormatException e) {
                    startPage = 1;
                }
            }
            String resultNum = uri.getQueryParameter(StringDecryptor.decrypt(""));
            if (resultNum != null && resultNum.length() != 0) {
                try {
                    resultCode = Integer.parseInt(resultNum);
                } catch (NumberFormatException e) {
                    resultCode = 0;
                }
            }
            // A help request replaces any parsed result code with 10013 and shows the guide dialog
            // at once.
            if (showHelp) {
                resultCode = 10013;
                new GuideDialogFragment().show(getSupportFragmentManager(), StringDecryptor.decrypt(""));
            }
        }
        fromNotification = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
        // When this activity is the task root, the launch is logged and fromSplash and showTips
        // are forced to true.
        if (isTaskRoot()) {
            reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            fromSplash = true;
            showTips = true;
        }
        if (getIntent() != null) {
            // One action value only marks share mode; the other also reads shared paths and a
            // limit into PhotoSelection and hides the first tabs.
            if (StringDecryptor.decrypt("").equals(getIntent().getAction())) {
                isShareMode = true;
            } else if (TextUtils.equals(StringDecryptor.decrypt(""), getIntent().getAction())) {
                handleShareIntent();
            }
        }
        // Checked after the task-root step, so proMode always turns tips off, even for a root
        // launch.
        if (proMode) {
            showTips = false;
        }
        EventBusHelper.register((EventBusHelper.EventTag) this);
        // The overlay needs both the extra and fewer than two earlier showings counted in
        // PromptStorage.
        if (showPrompt && this.isFirstLaunch()) {
            this.showGuideOverlay();
        }
        this.showGuide();
    }

    private void initViews() {
        previewImage = (ImageView) findViewById(R.id.ph);
        viewPager = (SwipableViewPager) findViewById(R.id.pk);
        tabLayout = (TabLayout) findViewById(R.id.afh);
        homeButton = (ImageView) findViewById(R.id.f1);
        adContainer = (FrameLayout) findViewById(R.id.di);
        bottomBar = findViewById(R.id.ok);
        // 添加点击监听器
        homeButton.setOnClickListener(this::onHomeClick);
        findViewById(R.id.oj).setOnClickListener(this::onDoneClick);
    }

    

    private void onHomeClick(View v) {
        onFinished();
    }

    /**
     * Guarded by ClickThrottle so that quick repeated taps finish only once.
     */
    void onFinished() {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        // When nothing lies below this screen in the task, MainActivity is started first, with
        // flags 268468224 (new task plus clear task), so that finishing does not leave the user
        // outside the app.
        if (this.isTaskRoot() || this.fromExternalLaunch) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.addFlags(268468224);
            this.startActivity(mainIntent);
        }
        this.finish();
        // The custom exit animation is used only for animated or splash-style launches.
        if (this.finishWithAnim || this.fromSplash) {
            this.overridePendingTransition(R.anim.o, R.anim.p);
        }
    }

    private void onDoneClick(View v) {
        isReady();
    }

    /**
     * Despite its name, this returns the selected paths as an ArrayList extra with RESULT_OK (-1)
     * and then finishes.
     */
    void isReady() {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        Intent data = new Intent();
        // The paths are copied into a new ArrayList because the extra needs an ArrayList.
        ArrayList<String> list = new ArrayList<>(PhotoSelection.getInstance().getPaths());
        data.putExtra(StringDecryptor.decrypt(""), list);
        setResult(-1, data);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        selectedTab = tabLayout.getSelectedTabPosition();
        if (tipHelper != null) {
            tipHelper.pause();
        }
        // Logs the time visible since the last onResume, tagged with source, which may be null.
        EventLogger3.logEventWithLong(StringDecryptor.decrypt(""), source, null, System.currentTimeMillis() - resumeTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setupPager builds the adapter only once, but each call re-attaches it to the pager and
        // the tab layout.
        if (tabsReady) {
            setupPager();
        }
        if (selectedTab >= 0) {
            TabLayout.Tab tab = tabLayout.getTabAt(selectedTab);
            if (tab != null) {
                tab.select();
            }
        }
        // Runs once: it marks the session as splash-style and opens LocalMediaFragment with no
        // animation flag and request type 0.
        if (resumePending) {
            fromSplash = true;
            resumePending = false;
            updateState(false, true, 0, StringDecryptor.decrypt(""));
        }
        if (updateChecker == null) {
            updateChecker = new PermissionHelper();
        }
        // The random template download below starts only when this request returns false,
        // startPage is 21 and StateHolder has no second value.
        boolean needUpdate = updateChecker.requestPermission(this, StringDecryptor.decrypt(""), true);
        if (tipHelper != null) {
            tipHelper.resume();
        }
        resumeTime = System.currentTimeMillis();
        tabsReady = true;
        if (!needUpdate && startPage == 21 && StateHolder.getSecond() == null) {
            RandomTemplateDownloader.startRandomDownload(this);
        }
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        // The translucent status bar is turned off on ROMs where RomChecker reports the reflection
        // feature.
        if (RomChecker.hasReflectionFeature(this)) {
            return false;
        }
        return super.isTranslucentStatusBar();
    }

    /**
     * The first call builds FilterOptions from the current flags, so values restored in
     * onRestoreInstanceState are included; a null source is passed as an empty string.
     */
    private void setupPager() {
        FilterOptions options;
        if (pagerAdapter == null) {
            options = new FilterOptions((source != null) ? source : "", getDurationSeconds(), finishWithAnim, isLoading(), isFromExternal(), isLocked(), isSelected(), resultCode);
            pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), options, this, (source != null) ? source : "");
            pagerAdapter.setActive(shouldShowTips());
            pagerAdapter.setTitle((source != null) ? source : "");
            List<TabType> tabs = new ArrayList<>(3);
            // Until the DCIM check finishes there are tabs FIRST, SECOND, LAST, or only LAST in
            // share mode.
            if (!isPlaying()) {
                tabs.add(TabType.FIRST);
                tabs.add(TabType.SECOND);
            }
            tabs.add(TabType.LAST);
            pagerAdapter.setTabs(tabs);
            loadPageAsync();
        }
        // 设置适配器和关联
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
        // 特殊处理secondaryPath
        if (!(StorageUtils.secondaryPath == null || StorageUtils.secondaryPath.isEmpty()) && 
                AppSettings.getInstance().isFlagM() && SdkFlags.hasLollipopApis) {
            copyResourceFile();
        }
    }



    /**
     * The selection limit defaults to 10 when the extra is missing, and this activity listens for
     * selection count changes.
     */
    private void handleShareIntent() {
        isShareMode = true;
        hideTab = true;
        ArrayList<String> paths = getIntent().getStringArrayListExtra(StringDecryptor.decrypt(""));
        int maxCount = getIntent().getIntExtra(StringDecryptor.decrypt(""), 10);
        PhotoSelection selection = PhotoSelection.getInstance();
        selection.setLimit(maxCount);
        selection.addListener(this);
        // 如果有路径，添加到选择器
        if (paths != null) {
            selection.addPaths(paths);
        }
    }

    /**
     * True when the preference is set or source differs from one fixed value; a null source also
     * gives true, because equals(null) is false.
     */
    private boolean shouldShowTips() {
        return PreferenceUtils.getBooleanPref(StringDecryptor.decrypt(""), false) || 
               !StringDecryptor.decrypt("").equals(source);
    }

    /**
     * The TipsHelper for placement 38 is made once and drawn into adContainer; later calls only
     * show it again.
     */
    private void showGuide() {
        if (!shouldShowTips()) {
            return;
        }
        
        String placementKey = AdPlacementUtils.getPlacementKey(38);
        
        if (tipHelper == null) {
            tipHelper = new TipsHelper(this, 38, placementKey, TipsHelper.Mode.DEFAULT, adContainer);
        }
        
        tipHelper.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the launch flags so that onRestoreInstanceState can rebuild them after the process
        // is recreated.
        outState.putBoolean(StringDecryptor.decrypt(""), finishWithAnim);
        outState.putBoolean(StringDecryptor.decrypt(""), fromSplash);
        outState.putBoolean(StringDecryptor.decrypt(""), fromDeepLink);
        outState.putBoolean(StringDecryptor.decrypt(""), showTips);
        outState.putBoolean(StringDecryptor.decrypt(""), fromNotification);
        outState.putBoolean(StringDecryptor.decrypt(""), resumePending);
        outState.putBoolean(KEY_FROM_CAMERA, proMode);
        outState.putString(StringDecryptor.decrypt(""), source);
        outState.putInt(StringDecryptor.decrypt(""), startPage);
        outState.putInt(StringDecryptor.decrypt(""), resultCode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate and before onResume, so these values replace the ones read from the
        // intent before setupPager uses them.
        finishWithAnim = savedInstanceState.getBoolean(StringDecryptor.decrypt(""));
        fromSplash = savedInstanceState.getBoolean(StringDecryptor.decrypt(""));
        fromDeepLink = savedInstanceState.getBoolean(StringDecryptor.decrypt(""));
        showTips = savedInstanceState.getBoolean(StringDecryptor.decrypt(""));
        fromNotification = savedInstanceState.getBoolean(StringDecryptor.decrypt(""));
        resumePending = savedInstanceState.getBoolean(StringDecryptor.decrypt(""));
        proMode = savedInstanceState.getBoolean(KEY_FROM_CAMERA);
        source = savedInstanceState.getString(StringDecryptor.decrypt(""));
        startPage = savedInstanceState.getInt(StringDecryptor.decrypt(""), 0);
        resultCode = savedInstanceState.getInt(StringDecryptor.decrypt(""));
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // A fragment in the overlay container takes the back press first; the pager page is asked
        // only when the container holds neither overlay type.
        BaseContextFragment currentFragment = pagerAdapter.getCachedItem(viewPager.getCurrentItem());
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.q7);
        if (fragment instanceof PhotoDetailFragment) {
            // The detail fragment is removed only when it agrees; otherwise the back press is
            // consumed and nothing else happens.
            if (((PhotoDetailFragment) fragment).handleBackPressed()) {
                closeFragment();
            }
        } else if (fragment instanceof LocalMediaFragment) {
            if (((LocalMediaFragment) fragment).isEditable()) {
                hideFragment();
            }
        } else if (currentFragment != null && currentFragment.isEditable()) {
            if (fromExternalLaunch) {
                ActivityNavigator.startMainActivity(this, StringDecryptor.decrypt(""));
            }
            if (finishWithAnim || fromSplash) {
                overridePendingTransition(R.anim.o, R.anim.p);
            }
            super.onBackPressed();
        }
    }

    /**
     * Jumps to the first page and selects its tab; getTabAt(0) needs tabs, so this must come after
     * setupPager.
     */
    public void showFirstTab(String tab) {
        tabSelectedByCode = true;
        pendingTab = tab;
        viewPager.setCurrentItem(0);
        tabLayout.getTabAt(0).select();
    }

    private void reportEvent(String position, String categoryName) {
        EventLogger3.logEventWithParam(StringDecryptor.decrypt(""), position, categoryName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared selection singleton so the next launch starts with nothing picked.
        PhotoSelection.getInstance().reset();
        
        if (tipHelper != null) {
            tipHelper.release();
            tipHelper = null;
        }
        
        if (pagerAdapter != null) {
            pagerAdapter.clearTabs();
            pagerAdapter = null;
        }
        
        // Clears the InputMethodManager's references to this activity after the other resources
        // are released.
        InputMethodUtils.clearInputMethodManagerLeak(this);
        
        EventBusHelper.unregister((EventBusHelper.EventTag) this);
    }

    // 接口方法实现
    @Override
    public boolean isLoading() {
        // These getters pass the launch flags to other code; for example isLoading reports
        // fromSplash, and getDurationSeconds reports startPage.
        return fromSplash;
    }

    @Override
    public boolean isEmpty2() {
        return finishWithAnim;
    }

    public boolean isFromExternal() {
        return fromDeepLink;
    }

    @Override
    public boolean isVisibleToUser() {
        return showTips;
    }

    @Override
    public boolean isSelected() {
        return isShareMode;
    }

    @Override
    public boolean isLocked() {
        return proMode;
    }

    @Override
    public int getDurationSeconds() {
        return startPage;
    }

    @Override
    public String getTitleText() {
        return source;
    }

    /**
     * Cancelling the copy-retry dialog (source 2) turns flag M off, so setupPager stops trying the
     * copy.
     */
    @Override
    public void onCancel(int show_source) {
        if (show_source == 2) {
            AppSettings.getInstance().saveFlagM(false);
        }
    }

    @Override
    public void onConfirm(int state) {
        // Confirming the retry dialog (state 2) opens the system picker under request code 1640,
        // which onActivityResult handles.
        if (state == 2) {
            openFilePicker();
        }
    }

    private void openFilePicker() {
        if (SdkFlags.hasLollipopApis) {
            try {
                Intent intent = new Intent(
                        StringDecryptor.decrypt(""));
                intent.putExtra(StringDecryptor.decrypt(""),
                            true);
                this.startActivityForResult(intent, 1640);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Creates an empty file under the primary path if it is missing and copies it to the secondary
     * path; only a PrefixedException brings up the retry dialog, and other failures are silent.
     */
    private void copyResourceFile() {
        try {
            File f1 = new File(StorageUtils.primaryPath, StringDecryptor.decrypt(""));
            if (!f1.exists()) {
                f1.createNewFile();
            }
            File f2 = new File(StorageUtils.secondaryPath, StringDecryptor.decrypt(""));
            FileUtils3.copyPath(this, f1.getAbsolutePath(), f2.getAbsolutePath());
        } catch (Exception ignored) {
            if (ignored instanceof PrefixedException) {
                showRetryDialog();
            }
        }
    }

    private void showRetryDialog() {
        String title = getString(R.string.u9);
        String btnText1 = getString(R.string.ch);
        String btnText2 = getString(R.string.zp);
        String content = getString(R.string.u8);
        FragmentManager fm = getSupportFragmentManager();
        // Dialog type 2 ties this dialog to the type-2 branches in onCancel and onConfirm.
        OptionDialogFragment optionDialogFragment =
                OptionDialogFragment.newInstance(this, title, content, 2, btnText1,
                btnText2, true, true);
        optionDialogFragment.setListener(this);
        optionDialogFragment.show(fm, StringDecryptor.decrypt(""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1 :
                if (resultCode == -1 && data != null) {
                    data.getStringExtra(StringDecryptor.decrypt(""));
                    Bundle autoBeautyBundle = new Bundle();
                    autoBeautyBundle.putString(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                    // Sends a fixed extra under event code 67241845 whenever request 1 returns OK
                    // with data.
                    EventDispatcher.sendBundle(67241845, autoBeautyBundle);
                }
                break;
            case 1640:
                if (resultCode == -1) {
                    Uri treeUri = data.getData();
                    if (SdkFlags.hasLollipopApis) {
                        // The tree URI is accepted only when FileUtils3 reports it as a root tree;
                        // otherwise flag M is cleared and a toast is shown.
                        if (!FileUtils3.isRootTreeUri(treeUri) || treeUri == null) {
                            AppSettings.getInstance().saveFlagM(false);
                            Toast.makeText(getApplicationContext(), R.string.bq, 1).show();
                        } else {
                            FileUtils3.setSafRootPath(treeUri.toString());
                            //Store the permission file path to persistent
                            Uri uri = Uri.parse(treeUri.toString());
                            // Takes a persistable read and write grant so that access to the tree
                            // survives restarts.
                            getApplicationContext().getContentResolver().
                                    takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Toast.makeText(getApplicationContext(), R.string.br, 1).show();
                        }
                    }
                } else {
                    AppSettings.getInstance().saveFlagM(false);
                    Toast.makeText(getApplicationContext(), R.string.bq, 1).show();
                }
                break;
            case 1100:
                // Request 1100 posts event code 4 whatever its result.
                EventBusHelper.post(new EventBusHelper.CodedEvent(4));
                break;
        }
    }

    // OnTabSelectedListener接口方法
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each selection resets the tips; page 0 resumes all adapter pages and page 1 pauses them,
        // while pages 2 and 3 only log an event.
        if (tipHelper != null) {
            tipHelper.reset();
        }
        int position = tab.getPosition();
        switch (position) {
            case 0:
                if (pagerAdapter != null) {
                    pagerAdapter.resumeAll();
                }
                reportEvent(source, StringDecryptor.decrypt(""));
                break;
            case 1:
                if (pagerAdapter != null) {
                    pagerAdapter.pauseAll();
                }
                reportEvent(source, StringDecryptor.decrypt(""));
                break;
            case 2:
                reportEvent(source, StringDecryptor.decrypt(""));
                break;
            case 3:
                reportEvent(source, StringDecryptor.decrypt(""));
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public boolean isPlaying() {
        return hideTab;
    }

    @Override
    public void setEnabledFlag(Boolean isShowPro) {
        // Controls whether the next onResume calls setupPager again.
        tabsReady = isShowPro;
    }

    @Override
    public void openItem(String path, long mediaId, boolean showEdit, boolean showShare, int position, View view) {
        // Ignored while a detail fragment is already showing, so taps cannot stack detail screens.
        if (getSupportFragmentManager().findFragmentById(R.id.q7) instanceof PhotoDetailFragment) {
            return;
        }
        FragmentTransaction begin = getSupportFragmentManager().beginTransaction();
        PhotoDetailFragment detailFragment = new PhotoDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean(StringDecryptor.decrypt(""), fromSplash);
        args.putString(StringDecryptor.decrypt(""), path);
        args.putString(StringDecryptor.decrypt(""), source);
        args.putLong(StringDecryptor.decrypt(""), mediaId);
        args.putBoolean(StringDecryptor.decrypt(""), showEdit);
        args.putBoolean(StringDecryptor.decrypt(""), showShare);
        args.putBoolean(StringDecryptor.decrypt(""), proMode);
        args.putInt(StringDecryptor.decrypt(""), position);
        // The tapped view's position and size go in only when a view is given.
        if (view != null) {
            args.putInt(StringDecryptor.decrypt(""), (int) view.getX());
            args.putInt(StringDecryptor.decrypt(""), (int) view.getY());
            args.putInt(StringDecryptor.decrypt(""), view.getWidth());
            args.putInt(StringDecryptor.decrypt(""), view.getHeight());
        }
        args.putBoolean(KEY_SHARE_MODE, isShareMode);
        detailFragment.setArguments(args);
        // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing, but
        // the transaction may then be lost.
        begin.add(R.id.q7, detailFragment, StringDecryptor.decrypt(""))
                .commitAllowingStateLoss();
    }

    @Override
    public void updateState(boolean isSquare, boolean isAnim, int requestType, String filterType2) {
        // Opens LocalMediaFragment only when it is not already on top and logs filterType2; the
        // other parameters are not used here.
        if (getSupportFragmentManager().findFragmentById(R.id.q7) instanceof LocalMediaFragment) {
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.q7, new LocalMediaFragment(),
                StringDecryptor.decrypt("")).commitAllowingStateLoss();
        EventLogger3.logEvent(StringDecryptor.decrypt(""), filterType2);
    }

    /**
     * Removes the fragment with this tag using the close transition (8194); when none is found,
     * the open transaction is never committed.
     */
    public void hideFragment() {
        Fragment hideFr =
                getSupportFragmentManager().findFragmentByTag(StringDecryptor.decrypt(""));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (hideFr != null) {
            ft.remove(hideFr);
            ft.setTransition(8194);
            ft.commitAllowingStateLoss();
        }
    }

    public void closeFragment() {
        Fragment hideFr =
                getSupportFragmentManager().findFragmentByTag(StringDecryptor.decrypt(""));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (hideFr != null) {
            ft.remove(hideFr);
            ft.setTransition(8194);
            ft.commitAllowingStateLoss();
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusHelper.CodedEvent codedEvent) {
        // Only event code 3 closes the screen; null events and other codes are ignored.
        if (codedEvent != null && codedEvent.getCode() == 3) {
            finish();
        }
    }

    private void loadPageAsync() {
        // The MediaStore query runs in the background, and onSuccess runs the result on the UI
        // thread only if the query did not fail, so a failure keeps the initial tabs.
        Task.callInBackground(this::hasDcimImages).onSuccess(this::onDataLoaded, Task.UI_THREAD_EXECUTOR);
    }

    private Boolean hasDcimImages() throws Exception {
        List<?> dcimImageList = MediaStoreUtils.getDcimImageList(this.getApplicationContext());
        return !dcimImageList.isEmpty();
    }

    private Void onDataLoaded(Task<Boolean> hasDcimImages) throws Exception {
        // When DCIM has images, the tabs become FIRST, SECOND, THIRD, LAST (4 pages kept
        // offscreen), or only LAST in share mode (1 page).
        if (hasDcimImages != null && hasDcimImages.getResult()) {
            List<TabType> list = new ArrayList<>(4);
            if (!isPlaying()) {
                list.add(TabType.FIRST);
                list.add(TabType.SECOND);
                list.add(TabType.THIRD);
            }
            list.add(TabType.LAST);
            pagerAdapter.setTabs(list);
            viewPager.setOffscreenPageLimit(list.size());
        }
        return null;
    }

    private boolean isFirstLaunch() {
        // The count grows by one in showGuideOverlay, so the overlay appears at most twice: 0
        // gives true, then 1 gives true, then 2 gives false.
        return PromptStorage.getPrefInt(this.getApplicationContext(), StringDecryptor.decrypt(""), 0) < 2;
    }

    private void showGuideOverlay() {
        Context context = this.getApplicationContext();
        String key = StringDecryptor.decrypt("");
        int count = PromptStorage.getPrefInt(context, key, 0);
        PromptStorage.putPrefInt(this.getApplicationContext(), key, count + 1);
        int guideColor = this.getResources().getColor(com.applovin.api.R.color.white);
        // The highlight is offset to 120 dp above the bottom of the screen, plus one pixel, and it
        // closes on tap.
        new GuideBuilder.Builder(this).setTargetView(this.tabLayout.getRootView()).setOffsetX(0).setOffsetY(DisplayUtils.getScreenHeight(this) - AndroidUtils.dpToPx(this, 120.0f) + 1.0f).setMaskColor(guideColor).setBorderColor(guideColor).setCornerRadius(0.0f).setOutsideTouchable(false).setShowArrow(true).setContentLayout(R.layout.kv, R.id.am_).setText(R.string.av).setAutoDismiss(true).setDismissOnClick(true).build().show();
    }

    public void onCountChanged(int sourceCode) {
        // The bottom bar shows only while at least one item is selected, for example 0 gives GONE
        // and 3 gives VISIBLE.
        bottomBar.setVisibility(sourceCode > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getRotation() {
        return resultCode;
    }

}
