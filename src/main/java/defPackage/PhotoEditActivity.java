/*
 * Hosts a photo editor screen whose static launchers pack the caller's data into an intent, behind
 * one shared 1.5-second debounce. onCreate reads the extras, and once permissions allow it,
 * isReady builds the EditorPresenter and ToolPanelManager and calls initContent to choose a
 * source: a draft flow, a saved project file, a sticker item, or a template id. Loading a saved
 * project gathers uncached materials and filters into pendingItems, and processNextItem downloads
 * them one at a time; each failed item is skipped, and a failure dialog can restart the queue.
 * Results from child screens are routed by request code into the presenter, and onDestroy releases
 * every helper and may report a session event.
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

import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterDownloadListener;
import com.camera.lite.business.filter.FilterRepository;
import com.okdownload.DownloadInfo;
import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.model.TextBundle;
import com.belsaren.quanodor.free.square.bean.Mission;
import com.belsaren.quanodor.free.store.database.CacheEntry2;
import com.belsaren.quanodor.free.store.database.StoreAccessor;
import com.belsaren.quanodor.free.text.model.CustomTextInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import quanodor.ActivityNavigator;
import quanodor.ActivityRouter;
import quanodor.AdCacheCleaner;
import quanodor.AppDatabaseHelper;
import quanodor.BaseActivity;
import quanodor.CachedFlagHolder;
import quanodor.ConfigSync;
import quanodor.DataManager;
import quanodor.DialogUtils;
import quanodor.DownloadListener2;
import quanodor.EditJsonCodec;
import quanodor.EventBusHelper;
import quanodor.EventLogger3;
import quanodor.EventReporter3;
import quanodor.FeatureGate;
import quanodor.FileUtils3;
import quanodor.FlowManager;
import quanodor.ImmersiveUtils;
import quanodor.InputMethodUtils;
import quanodor.InterstitialAdManager;
import quanodor.ItemHolder;
import quanodor.ItemKind;
import quanodor.MaterialDownloadManager;
import quanodor.MaterialEntry;
import quanodor.MaterialItem;
import quanodor.MaterialItem2;
import quanodor.MissionNavigator;
import quanodor.OverlayItem;
import quanodor.PermissionHelper;
import quanodor.ProviderRegistry;
import quanodor.RomChecker;
import quanodor.SaveState;
import quanodor.SharedPrefsUtil;
import quanodor.StateHolder;
import quanodor.StatsLogger;
import quanodor.StickerItem;
import quanodor.StringDecryptor;
import quanodor.TemplateBundle;
import quanodor.ToastUtils;
import quanodor.ToolPanelManager;
import quanodor.UploadProgressDialog2;
import quanodor.UriPathUtils;
import quanodor.FilterParam;

public class PhotoEditActivity extends BaseActivity implements ActivityRouter, EventBusHelper.EventTag {

    /**
     * Stays null until isReady runs, which can wait for a permission result, so lifecycle
     * callbacks check it before use.
     */
    private EditorPresenter editorView;
    private final String empty = "";
    private PermissionHelper permissionHelper;
    /**
     * Created lazily and shared by template downloads and project material downloads; its callback
     * is cleared on back press and in onDestroy so downloads cannot call into a closed screen.
     */
    private MaterialDownloadManager loader;
    /**
     * Parsed from filePath in initContent and kept so that showEditor and the failure dialog's
     * cancel path can load the same project later.
     */
    private MaterialEntry projectData;
    /**
     * Set in isReady; onDestroy turns the difference from now into a duration in whole seconds.
     */
    private long startTime;

    /**
     * Static, so every launcher in the process shares one debounce window.
     */
    private static long lastClickTime;

    /**
     * The null context check comes before the debounce, so a null context does not use up the
     * window; startWithItem and startWithFlag check the debounce first.
     */
    public static void startWithMission(Context context, TextBundle template, String photo, String tertiary, Mission mission) {
        if (context == null) {
            return;
        }
        if (!onFinished()) {
            return;
        }
        // Changes the caller's TextBundle object in place before it is put into the intent.
        template.tertiary = tertiary;

        Intent starter = new Intent(context, PhotoEditActivity.class);
        starter.putExtra(StringDecryptor.decrypt(""), template);
        starter.putExtra(StringDecryptor.decrypt(""), photo);
        starter.putExtra(StringDecryptor.decrypt(""), tertiary);
        starter.putExtra(StringDecryptor.decrypt(""), mission);
        starter.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        context.startActivity(starter);
    }

    public static void startWithItem(Context context, TextBundle template, MaterialItem2 item) {

        if (!onFinished()) {
            return;
        }
        if (context == null) {
            return;
        }
        Intent starter = new Intent(context, PhotoEditActivity.class);
        template.quaternary = StringDecryptor.decrypt("");
        starter.putExtra(StringDecryptor.decrypt(""), template);
        starter.putExtra(StringDecryptor.decrypt(""),true);
        starter.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        starter.putExtra(StringDecryptor.decrypt(""), item);
        context.startActivity(starter);
    }

    /**
     * Accepts a call and records its time only when more than 1500 ms have passed since the last
     * accepted call; rejected calls leave the time unchanged. Example: accepted at 1000, then 2000
     * is rejected (gap 1000) and 2600 is accepted (gap 1600). Math.abs also lets a clock that
     * moved backward by more than 1500 ms pass.
     */
    public static boolean onFinished() {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) > 1500) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    public static void startWithFlag(Context context, TextBundle template, String photo, boolean draft) {
        if (!onFinished()) {
            return;
        }
        if (context == null) {
            return;
        }

        Intent starter = new Intent(context, PhotoEditActivity.class);
        starter.putExtra(StringDecryptor.decrypt(""), template);
        starter.putExtra(StringDecryptor.decrypt(""), photo);
        starter.putExtra(StringDecryptor.decrypt(""), draft);
        starter.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        context.startActivity(starter);
    }

    public static void startWithTemplate(Context context, TextBundle template, StickerItem item) {
        if (context == null) {
            return;
        }
        if (!onFinished()) {
            return;
        }
        Intent starter = new Intent(context, PhotoEditActivity.class);
        starter.putExtra(StringDecryptor.decrypt(""), template);
        starter.putExtra(StringDecryptor.decrypt(""), item);
        starter.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        context.startActivity(starter);
    }

    /**
     * Built in onCreate before the extras are read, because attachItem needs it when a
     * MaterialItem2 extra is present.
     */
    private FlowManager flowManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Overwrites one saved entry with null before super.onCreate reads the bundle, so that
        // entry is not restored.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable(StringDecryptor.decrypt(""), null);
        }
        super.onCreate(savedInstanceState);
        flowManager = new FlowManager();
        if (getIntent() != null) {
            sourceId = getIntent().getStringExtra(StringDecryptor.decrypt(""));
            isNewTemplate = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
            templateInfo = (TextBundle) getIntent().getSerializableExtra(StringDecryptor.decrypt(""));
            currentItem = (StickerItem) getIntent().getSerializableExtra(StringDecryptor.decrypt(""));
            filePath = getIntent().getStringExtra(StringDecryptor.decrypt(""));
            savePath = getIntent().getStringExtra(StringDecryptor.decrypt(""));
            mission = (Mission) getIntent().getParcelableExtra(StringDecryptor.decrypt(""));
            sourceTag = getIntent().getStringExtra(StringDecryptor.decrypt(""));
            isFromDraft = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
            Serializable item = getIntent().getSerializableExtra(StringDecryptor.decrypt(""));
            // Only a MaterialItem2 extra starts the flow; checkUnlockState later acts on the
            // flow's state.
            if(item instanceof MaterialItem2) {
                MaterialItem2 stick = (MaterialItem2)item;
                flowManager.attachItem(this,stick);
            }
        }

        // When no project path and no sticker came in, the first entry held by StateHolder is
        // used, if there is one.
        if (filePath == null && currentItem == null) {
            ItemHolder first = StateHolder.getFirst();
            if (first != null) {
                currentItem = first.info;
            }
        }

        permissionHelper = new PermissionHelper();
        // Setup runs now only when requestPermission returns false; otherwise it waits for request
        // code 9000 in onActivityResult.
        if (!permissionHelper.requestPermission(this, templateInfo != null ? templateInfo.primary : null, true)) {
            isReady();
        }
        // These steps run whatever the permission outcome, so onDestroy releases
        // ForegroundSegmenter without any check.
        ForegroundSegmenter.INSTANCE.init(this);
        if (SaveState.state.getFlag()) {
            ConfigSync.refreshConfig();
        }
        InterstitialAdManager.getInstance().reportAdShow(this, 48);
    }

    /**
     * Used with request code 1004 from applyDownloaded; that result comes back through
     * handleMediaResult with type 0.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecryptor.decrypt(""), true);
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ActivityNavigator.startMainTabActivityForResult(activity, bundle, requestCode);
    }

    /**
     * Registered in isReady and unregistered in onDestroy; it stays null if isReady never ran.
     */
    private ToolPanelManager engine;

    /**
     * Order matters here: the presenter must exist before setContentView, and the router and
     * templateInfo must be set on it before initContent, which may apply templates or load a
     * project right away.
     */
    private void isReady() {
        engine = new ToolPanelManager();
        ProviderRegistry.register(engine);
        editorView = new EditorPresenter(this, engine, flowManager);
        editorView.setMission(mission);
        setContentView(editorView.createView(getLayoutInflater()));
        if(RomChecker.isSupported(this)) {
            ImmersiveUtils.setup(this);
            ImmersiveUtils.setStatusBar(this, true);
            ImmersiveUtils.setNavBar(this, true);
        }
        editorView.setRouter(this);
        editorView.setTemplateInfo(templateInfo);

        initContent();

        startTime = System.currentTimeMillis();
        StatsLogger.reset();
        StatsLogger.setChannel(templateInfo != null ? templateInfo.primary : null);
        StatsLogger.setLevel(0);
        AdCacheCleaner.clearAllCaches(getApplicationContext());

        BrushStroke.updateSizes(this);
        DataManager.getInstance().load(DataManager.DataEvent.type, 0);
        EventBusHelper.register(this);

        // The watermark state is set only when the stored flag and FeatureGate are both on; users
        // with the right get it off, and all others get it on.
        if (SharedPrefsUtil.getBoolean2(StringDecryptor.decrypt(""), this, StringDecryptor.decrypt(""), false) && FeatureGate.isEnabled()) {
            if (UserRightInterestManager.hasUserRight()) {
                SharedPrefsUtil.getBoolean2(StringDecryptor.decrypt(""), this, StringDecryptor.decrypt(""), false);
                setLoadingState(false);
            } else {
                setLoadingState(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (editorView != null) {
            editorView.pause();
        }
    }

    /**
     * Shows the loading overlay and hides and pauses the editor while one sticker downloads. The
     * overlay is captured once so every callback updates the same view; on error the failure
     * dialog appears, and its retry calls this method again with currentItem.
     */
    private void downloadTemplate(StickerItem overlay) {
        TransitionOverlayView overlay1 = editorView.getLoadingView();
        if (overlay1 != null) {
            overlay1.show(true);
        }

        editorView.hideEditor();
        editorView.pause();

        if (loader == null) {
            loader = new MaterialDownloadManager();
        }
        loader.startDownloadRequest(this, overlay, templateInfo != null ? templateInfo.primary : null, new DownloadListener2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(DownloadInfo info) {
                showProgressDialog();
                TransitionOverlayView overlayView = overlay1;
                if (overlayView != null) {
                    overlayView.hide();
                }
            }

            @Override
            public void onProgress(int progress) {
                TransitionOverlayView overlayView = overlay1;
                if (overlayView != null) {
                    overlayView.setProgress(progress);
                }
            }

            @Override
            public void onComplete(String filePath) {
                // Download callbacks can arrive after the screen has closed; this returns early so
                // nothing touches released views.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Marks the sticker downloaded and stores its path, so applyDownloaded and
                // convertToItem read the local file.
                overlay.setDownloaded(true);
                overlay.setLocalFile(filePath);
                applyDownloaded(overlay);

                TransitionOverlayView overlayView = overlay1;
                if (overlayView != null) {
                    overlayView.hide();
                }
                editorView.refresh();

            }
        });
    }

    /**
     * A new dialog is made on each showProgressDialog call, and every one shares dialogListener.
     */
    UploadProgressDialog2 progressDialog;

    private void showProgressDialog() {
        progressDialog = UploadProgressDialog2.create(this);
        DialogUtils.show(progressDialog);
        progressDialog.setListener(dialogListener);
        progressDialog.showDownloadFailed();
    }


    private StickerItem currentItem;

    /**
     * Builds a MaterialItem2 from the sticker's fields. The package name serves as both the first
     * and third arguments, the name falls back to an empty string when there is no local file, and
     * version code 9007 selects ItemKind.ALTERNATE while any other code selects ItemKind.DEFAULT.
     */
    private MaterialItem2 convertToItem(StickerItem material) {
        String category = material.getPackageName();
        int resourceType = material.getStatus();
        int versionCode = material.getVersionCode();
        String downloadUrl = material.getZipUrl();
        String previewUrl = material.getPreviewUrl();
        String thumbUrl = material.getIconUrl();
        String localFile = material.getLocalFile();
        String checksum = material.getMd5();
        String name = material.getLocalFile();
        return new MaterialItem2(category, resourceType, category, versionCode, downloadUrl,
                previewUrl, thumbUrl, localFile, checksum, true, name == null ? empty : name, material.getVersionCode() == 9007 ? ItemKind.ALTERNATE : ItemKind.DEFAULT, material.getRating());
    }

    /**
     * Expects templateInfo to be non-null. The sticker's package name becomes resultId and is
     * written into templateInfo so that later reports and posts carry it.
     */
    private void applyDownloaded(StickerItem overlay) {
        final MaterialItem2 material = convertToItem(overlay);
        editorView.addItem(material);

        resultId = overlay.getPackageName();

        templateInfo.tertiary = resultId;
        templateInfo.quaternary = sourceTag;
        editorView.setTemplateInfo(templateInfo);
        // Switches on currentItem's version code. Every caller passes currentItem as overlay, so
        // the two codes match. Any code not listed closes the screen.
        switch(currentItem.getVersionCode()) {
            case 8020:
                editorView.setLoadingVisible(true);
                editorView.applyItem(overlay,null);
                editorView.applyCurrentTemplate();
                break;
            case 800000:
            case 1000000:
            // These codes open the main tab picker for request 1004 and add a parent material
            // wrapped around the downloaded item instead of applying it.
            case 2000000: {
                startForResult(this,1004);
                editorView.setLoadingVisible(false);
                MaterialItem parentSticker = new MaterialItem(StringDecryptor.decrypt(""), material);
                editorView.addMaterial(parentSticker);
            }
            break;
            case 9007:
            // These codes build the parent from sourceId and apply the sticker with the current
            // template at once.
            case 900000: {
                editorView.setLoadingVisible(false);
                MaterialItem parentSticker = new MaterialItem(StringDecryptor.decrypt(""), sourceId);
                editorView.addMaterial(parentSticker);
                editorView.applyItem(overlay,null);
                editorView.applyCurrentTemplate();
            }
            break;
            default:
                finish();
                break;
        }
    }

    /**
     * Chooses the first source that applies, in this order: draft flow, saved project file,
     * sticker item, template id. isNewTemplate decides whether sourceId is applied as a new item
     * or only set as the source.
     */
    private void initContent() {
        if(isFromDraft) {
            checkUnlockState();
            return;
        }
        if (filePath != null) {
            projectData = EditJsonCodec.parse(filePath);
            loadProject(projectData);
        } else if (this.currentItem != null) {
            if (TextUtils.isEmpty(this.currentItem.getLocalFile())) {
                downloadTemplate(this.currentItem);
            } else {
                applyDownloaded(this.currentItem);
            }
        } else {
            editorView.setTemplateInfo(templateInfo);
            editorView.setLoadingVisible(true);
            if (isNewTemplate) {
                editorView.applyItem(null, sourceId);
                editorView.applyCurrentTemplate();
            } else {
                editorView.setSource(sourceId);
            }
        }
    }
    @Override
    public void onBackPressed() {
        // While the draft flow is still working (neither READY nor FAILED), back cancels it and
        // leaves right away, skipping the exit checks below.
        if(isProcessing && flowManager != null && flowManager.getState() != FlowManager.FlowState.READY && flowManager.getState() != FlowManager.FlowState.FAILED){
            flowManager.cancel();
            super.onBackPressed();
            return;
        }

        if (editorView != null) {
            // The presenter can refuse to exit. An open cutout layer asks for confirmation through
            // showExitDialog instead of leaving.
            if (!editorView.canExit()) {
                return;
            }
            if (editorView.hasCutoutLayer()) {
                showExitDialog();
                return;
            }
        }

        if (loader != null) {
            loader.clearCallback();
            loader = null;
        }

        super.onBackPressed();
    }

    /**
     * Set true only in checkUnlockState and set false by the flow listener, so back press knows a
     * draft is still being prepared.
     */
    private boolean isProcessing = false;

    /**
     * Acts on the flow's current state: FAILED shows a toast and finishes, READY applies the
     * template right away, and any other state shows the overlay and waits for the listener.
     */
    private void checkUnlockState() {
        isProcessing = true;
        String templateId = templateInfo != null ? templateInfo.tertiary : null;
        // 保存 resultId 用于上报
        resultId = templateId;

        FlowManager.FlowState state = flowManager.getState();
        if(state == FlowManager.FlowState.FAILED){
            ToastUtils.showToastAsync(this,getString(R.string.y4));
            finish();
        } else if(state != FlowManager.FlowState.READY){
            TransitionOverlayView overlay = editorView.getLoadingView();
            if(overlay != null){
                overlay.show(true);
            }
            editorView.hideEditor();
            flowManager.setListener(new FlowManager.FlowListener(){
                @Override
                public void onReady() {
                    isProcessing = false;
                    TemplateBundle template = flowManager.getTemplate();
                    if (template != null) {
                        editorView.applyTemplate(template,true);
                    }
                    if(overlay != null){
                        overlay.hide();
                    }
                }

                @Override
                public void onFailed(){
                    if(overlay != null){
                        overlay.hide();
                    }
                    isProcessing = false;
                    ToastUtils.showToastAsync(PhotoEditActivity.this, getString(R.string.y4));
                    finish();
                }

                @Override
                public void onProgress(int progress, int total) {
                    // A total of 1 shows no count. Otherwise the label is the progress, a
                    // separator, then total minus 1; for example, progress 2 of total 4 shows 2
                    // and 3.
                    if (total == 1) {
                        return;
                    }
                    if (overlay != null) {
                        overlay.setProgress(progress + StringDecryptor.decrypt("") + (total - 1));
                    }
                }
            });
        } else {
            TemplateBundle template = flowManager.getTemplate();
            if (template != null) {
                editorView.applyTemplate(template,true);
            }
        }
    }

    /**
     * Fills pendingItems with what must be downloaded before the project can open: the main
     * product when it has no cache entry, the first filter of the project and of each layer when
     * that filter has no folder, and layer items that have a summary but no cache entry. Cached
     * entries copy their stored extra into the summary instead.
     */
    private void loadProject(MaterialEntry project) {
        MaterialItem2 material = project.item.product;
        resultId = savePath;
        templateInfo.quaternary = sourceTag;
        editorView.setTemplateInfo(templateInfo);

        CacheEntry2 cached = StoreAccessor.INSTANCE.findEntry(this,material.getLocalPath());
        // The queue is reused across calls, so it is cleared and the index reset before filling.
        if (pendingItems == null) {
            pendingItems = new ArrayList<>();
        }
        pendingItems.clear();
        currentIndex = 0;

        if(cached == null) {
            pendingItems.add(material);
        }else {
            // 本地缓存使用本地文件
            if (cached.getExtra() != null) {
                material.setSummary(cached.getExtra());
            }
        }

        // Shared between the project filter and all layer filters. add returns false for an id
        // already seen, so a filter with id 12 on the project and on two layers is queued once.
        Set ids = new HashSet<Integer>();
        List<FilterParam> attributes = project.item.attributes;
        if (attributes != null && !attributes.isEmpty()) {
            int filterId = attributes.get(0).filterId;
            Filter filter = FilterRepository.instance.findFilter(filterId);
            if (filter != null && (filter.folder == null || filter.folder.isEmpty())) {
                if (ids.add(filterId)) {
                    // processNextItem treats entries whose isNew() is true as filters and parses
                    // getLocalPath() back into the filter id.
                    MaterialItem2 item = new MaterialItem2(String.valueOf(filterId), true);
                    pendingItems.add(item);
                }
            }
        }

        for (OverlayItem layer : project.layers) {
           List<FilterParam> params = layer.filters;
           if(params != null && !params.isEmpty()) {
               int filterId = params.get(0).filterId;
               Filter filter = FilterRepository.instance.findFilter(filterId);
               if (filter != null && (filter.folder == null || filter.folder.isEmpty())) {
                   if (ids.add(filterId)) {
                       MaterialItem2 item = new MaterialItem2(String.valueOf(filterId), true);
                       pendingItems.add(item);
                   }
               }
           }
           if (layer.item != null && !TextUtils.isEmpty(layer.item.getLocalPath())) {
                if (!TextUtils.isEmpty(layer.item.getSummary())) {
                    CacheEntry2 layerCached = StoreAccessor.INSTANCE.findEntry(this, layer.item.getLocalPath());
                    if(layerCached == null) {
                        pendingItems.add(layer.item);
                        continue;
                    }else {
                        // 本地缓存使用本地文件
                        if (layerCached.getExtra() != null) {
                            layer.item.setSummary(layerCached.getExtra());
                        }
                    }
                }
            }
        }

        // totalCount keeps the starting queue size because the progress labels count down against
        // it as items are removed.
        if (pendingItems.size() > 0) {
            totalCount = pendingItems.size();
            processNextItem();
        } else {
            showEditor();
        }
    }

    /**
     * Items are removed when their download finishes, so the list holds only the work left to do.
     */
    private List<MaterialItem2> pendingItems;
    private int currentIndex = 0;
    /**
     * Counts failures of the item at currentIndex; one failure is enough to move past it.
     */
    private int retryCount = 0;
    private int totalCount = 0;

    private void showEditor() {
        editorView.loadProject(projectData, savePath);
        editorView.refresh();
    }

    /**
     * Downloads the queue one item at a time; each finish or failure calls this method again. A
     * failed item stays in the queue but the index moves past it. Example: queue [A, B] with A
     * failing gives retryCount 1, the index moves to 1 and B downloads; removing B leaves [A] with
     * index 1 at the end, so the failure dialog appears.
     */
    private void processNextItem() {
        TransitionOverlayView overlay = editorView.getLoadingView();
        if (overlay != null) {
            overlay.show(true);
        }
        // An empty queue means everything has been fetched, so the overlay is hidden and the
        // project opens.
        if (pendingItems.size() <= 0) {
            if (overlay != null) {
                overlay.hide();
            }
            showEditor();
            return;
        }
        if (retryCount >= 1) {
            retryCount = 0;
            currentIndex++;
        }
        // The index has passed the end while items remain, so some downloads failed; the dialog
        // offers retry or cancel.
        if (currentIndex >= pendingItems.size()) {
            if (overlay != null) {
                overlay.hide();
            }
            showProgressDialog();
            return;
        }
        editorView.hideEditor();
        MaterialItem2 item = pendingItems.get(currentIndex);
        if (item.isNew()) {
            Filter filter = FilterRepository.instance.findFilter(Integer.parseInt(item.getLocalPath()));
            if (filter != null) {
                FilterRepository.instance.downloadFilter(this, filter, new FilterDownloadListener() {
                    @Override
                    public void onExtracted(File srcFile, File dstFile) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        // The item is removed by object reference, so its slot is taken by the
                        // next entry at the same index.
                        pendingItems.remove(item);
                        retryCount = 0;
                        processNextItem();
                    }

                    @Override
                    public void onExtractFailed() {
                        // A failed extraction also removes the item, so the project opens without
                        // that filter instead of showing the failure dialog.
                        pendingItems.remove(item);
                        retryCount = 0;
                        processNextItem();
                    }

                    @Override
                    public void onPrepare() {
                        setStartTime(System.currentTimeMillis());
                        setTaskName(StringDecryptor.decrypt(""));
                        if (overlay != null) {
                            // Shows the position in the queue over totalCount; for example, with
                            // totalCount 3 and 2 items left it shows 2 and 3.
                            overlay.setProgress(totalCount - pendingItems.size() + 1 + StringDecryptor.decrypt("") + totalCount);
                        }
                    }

                    @Override
                    public void onError(DownloadInfo info) {
                        super.onError(info);
                        // Counts a failure and asks for the next step; the retryCount check at the
                        // top then skips this item.
                        retryCount += 1;
                        processNextItem();
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onComplete(String filePath) {
                    }
                });
            }
            return;
        }
        if (loader == null) {
            loader = new MaterialDownloadManager();
        }
        loader.startDownload(this, item, templateInfo != null ? templateInfo.primary : null, new DownloadListener2() {
            @Override
            public void onStart() {
                if (overlay != null) {
                    overlay.setProgress(totalCount - pendingItems.size() + 1 + StringDecryptor.decrypt("") + totalCount);
                }
            }

            @Override
            public void onError(DownloadInfo info) {
                retryCount += 1;
                processNextItem();
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onComplete(String filePath) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Stores the downloaded path as the item's summary before removing it from the
                // queue.
                item.setVip(true);
                item.setSummary(filePath);
                pendingItems.remove(item);
                retryCount = 0;
                processNextItem();
            }
        });
    }

    /**
     * Shared by every failure dialog this screen shows. Dismissing acts as cancel; cancel opens
     * the project with whatever loaded, or falls back to the sourceId template when no project
     * path exists.
     */
    UploadProgressDialog2.UploadActionListener dialogListener = new UploadProgressDialog2.UploadActionListener() {

        @Override
        public void onDismiss() {
            onCancel();
        }

        @Override
        public void onCancel() {
            if (progressDialog != null) {
                DialogUtils.dismiss(progressDialog);
            }
            if (filePath != null) {
                showEditor();
            } else {
                editorView.setLoadingVisible(false);
                MaterialItem material = new MaterialItem(StringDecryptor.decrypt(""), sourceId);
                editorView.addMaterial(material);
                editorView.applyCurrentTemplate();
                editorView.refresh();
            }
        }

        @Override
        public void onRetry() {
            if (progressDialog != null) {
                DialogUtils.dismiss(progressDialog);
            }
            // Retry starts the queue over from index 0 so that every skipped item is tried once
            // more; with no queue it downloads the sticker again.
            if (pendingItems != null && pendingItems.size() > 0) {
                currentIndex = 0;
                processNextItem();
            } else {
                downloadTemplate(currentItem);
            }
        }
    };

    /**
     * Stores the close mode that onDestroy checks before reporting. Mode 2 with a cutout layer
     * asks for confirmation first; any other case finishes at once.
     */
    @Override
    public void onRequestResult(int action) {
        this.closeMode = action;
        if (this.closeMode == 2 && editorView.hasCutoutLayer()) {
            showExitDialog();
        } else {
            finish();
        }
    }

    /**
     * Takes the current mission and clears it, logs the event, and opens the post screen with a
     * new TextBundle that carries resultId and sourceTag. This screen then finishes and the method
     * returns null.
     */
    @Override
    public Intent createIntent(String uri, String source, String sticker, String template, boolean showCategory, boolean showSticker) {
        AppDatabaseHelper database = AppDatabaseHelper.getInstance(CameraApp.getAppContext());
        Mission temp = MissionNavigator.getCurrentMission();
        MissionNavigator.setCurrentMission(null);
        StatsLogger.setUserId(sticker);
        StatsLogger.flushPrimary();
        EventLogger3.logEventWithInt(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, String.valueOf(sticker), 0, database.getCachedValue());
        TextBundle template1 = new TextBundle();
        template1.primary = StringDecryptor.decrypt("");
        template1.tertiary = resultId;
        template1.quaternary = sourceTag;
        PostLauncher.launchPost(this, uri, source, template1, temp);
        finish();
        return null;
    }

    private UploadProgressDialog2 loadingDialog;

    /**
     * The dialog is created once and reused. Dismiss and cancel close it and keep editing; its
     * retry action closes the screen.
     */
    private void showExitDialog() {
        if (loadingDialog == null) {
            loadingDialog = UploadProgressDialog2.create(this);
        }
        DialogUtils.show(loadingDialog);
        loadingDialog.setListener(new UploadProgressDialog2.UploadActionListener() {
            @Override
            public void onDismiss() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onRetry() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                finish();
            }
        });
        loadingDialog.showErrorMessage(getString(R.string.h3));
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because the content view is set in isReady from the presenter's view.
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (editorView != null) {
            TransitionOverlayView overlayView = editorView.getLoadingView();
            // Refreshes only when no loading overlay is visible, so a download in progress is not
            // disturbed.
            if (overlayView == null || overlayView.getVisibility() == View.GONE) {
                editorView.refresh();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The custom exit animation is applied only when other activities remain in the task.
        if (!isTaskRoot()) {
            overridePendingTransition(R.anim.o, R.anim.ad);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code maps to a handleMediaResult type. Codes 1002, 1004 and 1008 reapply
        // the current template when no media came back, 1007 closes the screen, and 1010 and 1011
        // clear the layer being handled.
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    // The edited bitmap and text info are read from EditorStash, not from the
                    // intent; only the add-or-edit flag travels in the extras.
                    boolean isAddText = data.getBooleanExtra(StringDecryptor.decrypt(""), true);
                    CustomTextInfo textInfo = EditorStash.instance.getTextInfo();
                    Bitmap bitmap = EditorStash.instance.getBitmap();
                    this.editorView.applyEditResult(bitmap, textInfo, isAddText);
                }
                break;
            case 1002: {
                boolean handled = handleMediaResult(data, 1);
                if (!handled) {
                    this.editorView.applyCurrentTemplate();
                }
                break;
            }

            case 1003: {
                handleMediaResult(data, 2);
                break;
            }

            case 1004: {
                boolean handled = handleMediaResult(data, 0);
                if (!handled) {
                    this.editorView.applyCurrentTemplate();
                }
            }
            break;

            case 1005:
            {
                if(resultCode == RESULT_OK) {
                    if(editorView != null){
                        editorView.setHandled(true);
                    }
                }
            }
            break;

            case 1006:
            {
                if(resultCode == RESULT_OK){
                    if(editorView != null){
                        editorView.setHandled(false);
                    }
                }
            }
            break;

            case 1007:
            {
                boolean handled = handleMediaResult(data, 3);
                if (!handled) {
                    finish();
                }
            }
            break;

            case 1008: {
                boolean handled = handleMediaResult(data, 4);
                if (!handled) {
                    this.editorView.applyCurrentTemplate();
                }
            }
            break;
            case 1009: {
                handleMediaResult(data, 5);
                break;
            }
            case 1010: {
                boolean handled = handleMediaResult(data, 6);
                if (!handled) {
                    this.editorView.clearHandlingLayer();
                }
            }
            break;

            case 1011:
            {
                boolean handled = handleMediaResult(data, 7);
                if (!handled) {
                    this.editorView.clearHandlingLayer();
                }
            }
            break;
            case 1012: {
                // The watermark is enabled only on an OK result with the presenter present and the
                // cached flag on; every other outcome disables it.
                if (resultCode == RESULT_OK && editorView != null && CachedFlagHolder.INSTANCE.isEnabled()) {
                    WatermarkConfig.WatermarkSwitch.enable();
                } else {
                    WatermarkConfig.WatermarkSwitch.disable();
                }
                break;
            }
            case 1013: {
                handleMediaResult(data, 8);
            }
            break;
            case 1014:
                if (resultCode == RESULT_OK) {
                    CustomTextInfo textInfo = EditorStash.instance.getTextInfo();
                    WatermarkConfig.WatermarkSwitch.applyText(textInfo);
                    WatermarkConfig.WatermarkSwitch.enable();
                    WatermarkConfig.WatermarkSwitch.apply();
                    WatermarkConfig.WatermarkSwitch.refresh();
                }
                break;
            case 10001:
                this.editorView.onResult(resultCode);
                break;
            case 9000:
                // The permission screen has returned; setup runs once requestIfDenied returns
                // false.
                if (!permissionHelper.requestIfDenied(this, templateInfo != null ? templateInfo.primary : null)) {
                    isReady();
                }
                break;
        }
    }

    /**
     * Defaults to 2 and changes only in onRequestResult, so the session report in onDestroy is
     * sent unless another mode was chosen.
     */
    private int closeMode = 2;

    private String resultId;
    private String sourceId;
    private String sourceTag;

    private boolean isNewTemplate;

    private TextBundle templateInfo;

    private String filePath;
    private String savePath;
    private Mission mission;
    private boolean isFromDraft;

    /**
     * Returns false when there is no intent, no data URI, no presenter or no resolvable path, so
     * callers can fall back. A path inside the app's directory counts as cached; types 2 and 8
     * (request codes 1003 and 1013) always count as cached.
     */
    private boolean handleMediaResult(Intent result, int type) {
        if (result == null) {
            return false;
        }
        Uri uri = result.getData();
        if (uri == null) {
            return false;
        }

        String path = UriPathUtils.getRealPath(this, uri);
        if (editorView == null || TextUtils.isEmpty(path)) {
            return false;
        }
        String cachePath = FileUtils3.getDirPath(this, StringDecryptor.decrypt(""));
        boolean isCache = path.startsWith(cachePath);
        if (type == 2 || type == 8) {
            isCache = true;
        }
        editorView.handleMediaPath(path, isCache, type);
        return true;
    }

    /**
     * The watermark state is read before release because release may tear it down. The flow
     * listener and loader callback are cleared so that late events cannot reach this closed
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProviderRegistry.unregister(engine);
        boolean isWatermarkShown = false;
        if (editorView != null) {
            isWatermarkShown = editorView.isWatermarkShown();
            editorView.release();
        }

        if(flowManager != null) {
            flowManager.setListener(null);
            flowManager = null;
        }

        if (loader != null) {
            loader.clearCallback();
            loader = null;
        }
        InputMethodUtils.clearInputMethodManagerLeak(this);

        if (engine != null) {
            engine.reset();
            engine.getSelectionState().clear();
        }

        if (closeMode == 2) {
            String newChannel = StringDecryptor.decrypt("").equals(templateInfo != null ? templateInfo.primary : null) ? StringDecryptor.decrypt("") : templateInfo != null ? templateInfo.primary : null;
            // Integer division gives whole seconds; for example, 125400 ms gives 125.
            int duration = (int) ((System.currentTimeMillis() - (startTime)) / 1000);
            String newPost = StringDecryptor.decrypt("");
            if (isWatermarkShown) {
                // The reported value depends on whether the watermark was shown and, if so, on the
                // last state set through setLoadingState.
                newPost = isLoadingShown ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
            }
            EventReporter3.reportFull(StringDecryptor.decrypt(""), newChannel, templateInfo != null ? templateInfo.secondary : null, null, newPost, null, sourceTag, resultId, duration, 0);
        }
        EventBusHelper.unregister(this);
        ForegroundSegmenter.INSTANCE.release();
    }

    private boolean isLoadingShown;

    /**
     * Needs editorView to be non-null; it is called only after isReady or from the event handler,
     * which checks it first.
     */
    private void setLoadingState(boolean isShown) {
        isLoadingShown = isShown;
        editorView.setWatermarkEnabled(isLoadingShown);
    }

    private void showFragment() {
        ExitDialogFragment fragment = new ExitDialogFragment();
        fragment.show(getSupportFragmentManager(), StringDecryptor.decrypt(""));
    }

    public final int mode = 1;
    /**
     * Code 14 applies only while the watermark is shown and the user lacks the right: it stores a
     * preference, shows the exit fragment and turns the watermark on. Code 15 opens the history
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusHelper.CodedEvent event) {
        if (event.getCode() == 14) {
            if (editorView != null && editorView.isWatermarkShown() && !UserRightInterestManager.hasUserRight()) {
                SharedPrefsUtil.putBoolean2(StringDecryptor.decrypt(""), this, StringDecryptor.decrypt(""), true);
                showFragment();
                setLoadingState(true);
            }
        }else if (event.getCode() == 15) {
            if(editorView != null) {
                editorView.showHistory();
            }
        }
    }

}
