/*
 * Hosts the image editor. Static launchers pack caller data into intent extras, and onCreate reads
 * them back, builds a ToolMenuProvider and an EditPresenter, and installs the presenter's view as
 * the content. The presenter reports back through MissionCallback, where onMissionResult chooses
 * between returning a result, opening a post screen with template data, or opening one and
 * possibly staying open. The ToolMenuProvider stays registered in ProviderRegistry for the
 * activity's lifetime; onDestroy unregisters and clears it and releases the segmenter. Results
 * from child screens arrive in onActivityResult by request code and mostly go on to the presenter.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.square.bean.Mission;
import com.belsaren.quanodor.free.model.TextBundle;
import com.belsaren.quanodor.free.text.model.CustomTextInfo;

import quanodor.BaseActivity;
import quanodor.EventBusHelper;
import quanodor.EventReporter3;
import quanodor.ImmersiveUtils;
import quanodor.InputMethodUtils;
import quanodor.MissionCallback;
import quanodor.DataManager;
import quanodor.RomChecker;
import quanodor.PermissionHelper;
import quanodor.ProviderRegistry;
import quanodor.StringDecryptor;
import quanodor.ToolMenuProvider;

public class ImageEditActivity2 extends BaseActivity implements MissionCallback {

    private String title;
    private String pageId;
    private String source;
    private boolean forResult;
    private boolean useMission;
    private int templateId;
    private String templateName;
    private EditPresenter presenter;
    private PermissionHelper permissionHelper;
    private Mission mission = null;
    private ToolMenuProvider config;
    private boolean hasTab;
    private int tabIndex;
    private int selectedPage;
    private boolean fromResult;

    /**
     * Launches with title, page id, source and an int extra, and returns silently for a null
     * context, as every launcher here does. All extra keys come from StringDecryptor, so each must
     * match the key used by the reads in onCreate.
     */
    public static void start(Context context, String title, String pageId, String source, int gravity) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ImageEditActivity2.class);
        intent.putExtra(StringDecryptor.decrypt(""), title);
        intent.putExtra(StringDecryptor.decrypt(""), pageId);
        intent.putExtra(StringDecryptor.decrypt(""), source);
        intent.putExtra(StringDecryptor.decrypt(""), gravity);
        context.startActivity(intent);
    }

    /**
     * Like start, but adds an index and a boolean flag as two more extras.
     */
    public static void startWithFlag(Context context, String title, String pageId, String source, int index, boolean fromResult) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ImageEditActivity2.class);
        intent.putExtra(StringDecryptor.decrypt(""), title);
        intent.putExtra(StringDecryptor.decrypt(""), pageId);
        intent.putExtra(StringDecryptor.decrypt(""), source);
        intent.putExtra(StringDecryptor.decrypt(""), index);
        intent.putExtra(StringDecryptor.decrypt(""), fromResult);
        context.startActivity(intent);
    }

    /**
     * Uses startActivityForResult, so the result comes back to the caller's onActivityResult under
     * requestCode. One boolean extra is always set to true.
     */
    public static void startForResult(Activity context, int requestCode, String source, String pageId, String back) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ImageEditActivity2.class);
        intent.putExtra(StringDecryptor.decrypt(""), source);
        intent.putExtra(StringDecryptor.decrypt(""), pageId);
        intent.putExtra(StringDecryptor.decrypt(""), back);
        intent.putExtra(StringDecryptor.decrypt(""), true);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The mission extra is added only when it is non-null, so onCreate then reads the mission as
     * null. One boolean extra is always set to true.
     */
    public static void startWithMission(Context context, String title, int tabIndex, String goods, Mission mission, String pageId) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ImageEditActivity2.class);
        intent.putExtra(StringDecryptor.decrypt(""), goods);
        intent.putExtra(StringDecryptor.decrypt(""), pageId);
        intent.putExtra(StringDecryptor.decrypt(""), tabIndex);
        intent.putExtra(StringDecryptor.decrypt(""), title);
        intent.putExtra(StringDecryptor.decrypt(""), true);

        if (mission != null) {
            intent.putExtra(StringDecryptor.decrypt(""), mission);
        }

        context.startActivity(intent);
    }

    /**
     * Carries the template id plus one boolean extra that is always true.
     */
    public static void startFromTemplate(Context context, String title, String pageId, String source, int templateId) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ImageEditActivity2.class);

        intent.putExtra(StringDecryptor.decrypt(""), title);
        intent.putExtra(StringDecryptor.decrypt(""), pageId);
        intent.putExtra(StringDecryptor.decrypt(""), source);
        intent.putExtra(StringDecryptor.decrypt(""), templateId);
        intent.putExtra(StringDecryptor.decrypt(""), true);

        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Writes null over one saved entry before super.onCreate restores from the bundle, so that
        // entry's state is not restored when the activity is recreated.
        if (savedInstanceState != null) {

            savedInstanceState.putParcelable(StringDecryptor.decrypt(""), null);
        }

        super.onCreate(savedInstanceState);

        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper();
        }

        // Requests a permission on every creation, reusing the helper if one already exists.
        permissionHelper.requestPermission(this, StringDecryptor.decrypt(""), true);

        // Missing extras fall back to false, 0 or null. Every value is read whether or not the
        // launcher that was used set it.
        if (getIntent() != null) {
            title = getIntent().getStringExtra(StringDecryptor.decrypt(""));
            pageId = getIntent().getStringExtra(StringDecryptor.decrypt(""));
            source = getIntent().getStringExtra(StringDecryptor.decrypt(""));
            forResult = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
            useMission = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
            templateId = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
            templateName = getIntent().getStringExtra(StringDecryptor.decrypt(""));
            mission = getIntent().getParcelableExtra(StringDecryptor.decrypt(""));
            tabIndex = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
            hasTab = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
            selectedPage = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
            fromResult = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
        }

        // The first flag is true when the title is null or empty. The provider registered here is
        // unregistered in onDestroy, so the two calls must stay paired.
        config = new ToolMenuProvider(TextUtils.isEmpty(title), useMission);
        ProviderRegistry.register(config);

        // All presenter setup has to finish before createView builds the layout. setMission and
        // setSource run only when their flags are set, so default launches leave the presenter's
        // own defaults in place.
        presenter = new EditPresenter(this, config);
        presenter.setCallback(this);
        presenter.setInitialTab(selectedPage);

        if (useMission) {
            presenter.setMission(mission, useMission);
        }

        if (hasTab) {
            presenter.setSource(tabIndex, hasTab);
        }

        View parent = presenter.createView(getLayoutInflater());
        setContentView(parent);

        if (useMission) {
            // R.id.mk is looked up in the presenter's view, so this background swap can only run
            // after setContentView.
            findViewById(R.id.mk).setBackgroundResource(R.drawable.dk);
        }

        // Immersive display settings are applied only when RomChecker accepts the device.
        if (RomChecker.isSupported(this)) {
            ImmersiveUtils.apply(this);
            ImmersiveUtils.apply(this, true);
            ImmersiveUtils.applyFlags(this, true);
        }

        // The BrushStroke sizes and the segmenter are set up after the view exists. onDestroy
        // releases the segmenter initialised here.
        isReady();
        BrushStroke.updateSizes(this);
        DataManager.getInstance().post(DataManager.DataEvent.EDIT_OPENED, 0L);

        EventReporter3.reportEvent(StringDecryptor.decrypt(""), pageId, source);

        ForegroundSegmenter.INSTANCE.init(this);
    }

    /**
     * Called once from onCreate after the content view is set. It hands the page id to setValue
     * and the title to loadImagePath.
     */
    private void isReady() {
        presenter.setValue(pageId);
        presenter.loadImagePath(title);
    }

    /**
     * MissionCallback hook that closes the screen and reports an event tagged with the page id.
     */
    @Override
    public void onFinished() {
        finish();
        EventReporter3.reportEventTriple(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), pageId);
    }


    @Override
    public void onBackPressed() {
        // While presenter.canDrag() returns false, back presses are swallowed and no event is
        // reported.
        if (!presenter.canDrag()) {
            return;
        }
        EventReporter3.reportEventTriple(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), pageId);
        super.onBackPressed();
    }

    @Override
    public void onMissionResult(String path, String gallery, Mission mission) {
        // forResult takes priority over useMission. A for-result launch returns the path as the
        // result data URI and closes. A mission launch opens the post screen with the template
        // name and id, then closes. Otherwise the post screen opens and this screen stays open
        // unless fromResult is set or the cached int, which defaults to 1, is 0.
        if (forResult) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(path));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (useMission) {
            TextBundle bundle = new TextBundle();
            bundle.primary = StringDecryptor.decrypt("");
            PostLauncher.startPostActivity(this, path, gallery, bundle, mission, templateName, templateId);
            finish();
        } else {
            TextBundle bundle = new TextBundle();
            bundle.primary = StringDecryptor.decrypt("");
            PostLauncher.launchPost(this, path, gallery, bundle, mission);

            // Example: with fromResult false and no cached value, getInt returns 1, so the editor
            // stays open behind the post screen.
            if (fromResult || CacheUtils.getInt(StringDecryptor.decrypt(""), 1) == 0) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-attaches the presenter each time the screen returns to the foreground.
        if (presenter != null) {
            presenter.onAttach();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // The custom exit animation is used only when other activities remain below this one in
        // the task.
        if (!isTaskRoot()) {
            overridePendingTransition(R.anim.o, R.anim.p);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request 101: on success, takes the text info and bitmap left in EditorStash and adds
            // them as a text sticker. The flag defaults to true when the extra is absent.
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    boolean isClearStroke = data.getBooleanExtra(StringDecryptor.decrypt(""), true);

                    CustomTextInfo info = EditorStash.instance.getTextInfo();
                    Bitmap bitmap = EditorStash.instance.getBitmap();
                    presenter.addTextSticker(bitmap, info, isClearStroke);
                }
                break;
            // Request 10001 forwards the raw result code to the presenter as its index, whatever
            // that code is.
            case 10001:
                if (presenter != null) {
                    presenter.setIndex(resultCode);
                }
                break;
            // Request 1100 posts coded event 4 regardless of the result code.
            case 1100:
                EventBusHelper.post(new EventBusHelper.CodedEvent<>(4));
                break;
            case 20002:
                if (resultCode == RESULT_OK) {
                    if (presenter != null) {
                        presenter.refresh();
                    }
                }
                break;
            // Request codes not handled here go to the base class.
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            // The cleanup below undoes onCreate's setup: the ProviderRegistry entry, the
            // provider's handlers and session, and the segmenter init.
            presenter.bind();
        }

        ProviderRegistry.unregister(config);

        InputMethodUtils.clearInputMethodManagerLeak(this);

        if (config != null) {
            config.clearHandlers();
            config.getSession().clear();
        }

        ForegroundSegmenter.INSTANCE.release();
    }

    /**
     * The content view is set in onCreate from presenter.createView, not from this id.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }
}
