/*
 * Drives a photo editing screen: it decodes the chosen image off the main thread into a
 * PhotoEditView and links a bottom TabMenuView of tools to handlers registered with the
 * ToolMenuProvider. A tool's save pushes a bitmap action onto the shared session, which undo and
 * redo walk, and save and close in the tool handlers end in resetEditorState. recycle must run
 * once the root view exists, since it finds views, registers handlers, builds the panel and
 * measures layout in that order. Saving writes a watermarked copy and the source off the main
 * thread, behind an interstitial or, when premium content was used, after an unlock dialog.
 */
package defPackage;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterRepository;
import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.resource.database.ResourceStore;
import com.belsaren.quanodor.free.square.bean.Mission;
import com.belsaren.quanodor.free.text.model.CustomTextInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import quanodor.AdConfigManager;
import quanodor.AdLoadManager;
import quanodor.AdError2;
import quanodor.AndroidUtils;
import quanodor.AppContext;
import quanodor.AdjustCallback;
import quanodor.BackgroundConfig;
import quanodor.BitmapSaveCallback;
import quanodor.BitmapSaver;
import quanodor.BitmapUtils;
import quanodor.ClickThrottle;
import quanodor.ColorItem;
import quanodor.ConfigSync;
import quanodor.CurveCallback;
import quanodor.DensityUtils;
import quanodor.DialogFactory;
import quanodor.EditAction;
import quanodor.EditState;
import quanodor.EffectCallback;
import quanodor.EffectParams;
import quanodor.ElementCallback;
import quanodor.EventLogger;
import quanodor.EventReporter3;
import quanodor.FileUtils3;
import quanodor.FilterCallback;
import quanodor.FilterPageFragment;
import quanodor.FilterParam;
import quanodor.FilterRenderer2;
import quanodor.FilterSession;
import quanodor.FilterState;
import quanodor.GuideBuilder;
import quanodor.HistoryEntry;
import quanodor.Holder;
import quanodor.ImageCallback;
import quanodor.ImageSaver;
import quanodor.ImpressionInfo;
import quanodor.InterstitialAdManager;
import quanodor.ItemNode;
import quanodor.ItemsCallback;
import quanodor.Layer;
import quanodor.LayerProxy;
import quanodor.MaterialItem2;
import quanodor.MissionCache;
import quanodor.MissionCallback;
import quanodor.PaintView;
import quanodor.ParamsListener;
import quanodor.ResetCallback;
import quanodor.Session;
import quanodor.ServiceLocator;
import quanodor.SaveState;
import quanodor.SquareShareManager;
import quanodor.StateHolder;
import quanodor.DownloadTabCallback;
import quanodor.StringDecryptor;
import quanodor.StringPair;
import quanodor.TargetCallback;
import quanodor.TextLayer;
import quanodor.ToastUtils;
import quanodor.ToolMenuProvider;
import quanodor.TuneCallback;
import quanodor.TypedPresenter;
import quanodor.Vec2;

/**
 * Presenter whose callback, a MissionCallback, gets onFinished from the back button and
 * onMissionResult after a finished save.
 */
public class EditPresenter extends TypedPresenter<MissionCallback> {
    /**
     * Placeholder text layer shown while the text tool is open; addTextSticker and the text
     * handler's save and close each remove it from the view and null it, so a fresh one is built
     * next time.
     */
    private TextLayer tempLayer;
    private Activity activity;
    private View shareView;
    /**
     * Set during decoding when the image path contains a marker substring; later passed to the
     * cutout and spiral preparation on the photo view.
     */
    private boolean hasWatermark;
    /**
     * Read once in the constructor from StateHolder; its flags value drives isProMode and its
     * timestamp is passed to the upload screen.
     */
    private ImpressionInfo editorConfig;
    private boolean busy;
    private int sourceType;
    /**
     * When true, initPanel applies sourceType together with this flag to the panel adapter's
     * selection; when false, sourceType is ignored.
     */
    private boolean sourceFlag;

    /**
     * Created only when square sharing is enabled and the editor is not in pro mode; otherwise it
     * stays null and onSaveClicked reports no mission.
     */
    private MissionCache missionHelper;
    /**
     * Non-null once the guide tip has been built, which stops showGuide from building a second one
     * for this presenter.
     */
    private GuideBuilder guideTip;
    private View backView;
    private TextView saveTextView;
    public final String tag = "";
    private ImageView redoButton;
    private FrameLayout panelContainer;
    /**
     * When non-zero, recycle selects this tab 500 ms after setup.
     */
    private int initialTab;
    /**
     * Chooses which flags value counts as pro mode and which mission type is looked up after
     * saving.
     */
    private boolean fromMission;
    private ToolMenuProvider editStateHost;
    /**
     * Downloaded materials that ended up in a saved sticker edit, keyed by resource key;
     * deleteStickerCache walks it after the unlock ad to store those still not local.
     */
    protected Map<String, MaterialItem2> stickerTaskMap = new HashMap<>();
    /**
     * Cap on stickers in the view, checked before copying a layer, adding a sticker, or opening
     * the text editor for a new text.
     */
    private final int maxStickerCount = 30;
    /**
     * Resting bottom margin of the photo view, set by the one-shot layout listener as a percentage
     * of the root height; the drag callbacks add their offset to it.
     */
    private int panelHeight;
    private TabMenuView bottomPanel;
    private ToastView loadingView;
    private ImageView previewIcon;
    /**
     * Single-thread executor shared by decoding and saving, so these jobs run one at a time in
     * submission order; bind shuts it down and nulls it.
     */
    private ExecutorService executor;
    /**
     * Shared renderer the filter tool uses to preview, clear and commit filters on the photo view.
     */
    private FilterRenderer2 filterRenderer = new FilterRenderer2();

    /**
     * Package-private so PreviewCallback and PreviewStateListener can swap its bitmap.
     */
    PhotoEditView photoView;
    private ImageView undoButton;

    /**
     * Needs the hosting activity for launching screens and writing files, and the host that owns
     * the session, tool handlers and first-run flag. initMissionCache runs here before setMission,
     * so fromMission is still false and pro mode is decided by flags == 3 at this point.
     */
    public EditPresenter(Activity activity, ToolMenuProvider editStateHost) {
        this.activity = activity;
        this.editStateHost = editStateHost;
        this.executor = Executors.newSingleThreadExecutor();
        this.editorConfig = StateHolder.getSecond();
        initMissionCache();
        this.editParams = new FilterState();
    }

    /**
     * Missions load only when square sharing is on and the editor is not in pro mode; loadMissions
     * is given a null argument.
     */
    private void initMissionCache() {
        if (!SquareShareManager.isEnabled()) {
            return;
        }
        if (isProMode()) {
            return;
        }
        this.missionHelper = new MissionCache();
        this.missionHelper.loadMissions(null);
    }

    @Override
    public void bind() {
        // Tears down what the presenter started: stops the executor and unregisters the
        // interstitial receiver that saveImage may have registered; nulling the listener lets a
        // later saveImage register a new one.
        if (this.executor != null) {
            this.executor.shutdown();
            this.executor = null;
        }
        InterstitialAdManager.getInstance().unregisterReceiver(this.rootView.getContext(), this.adListener);
        this.adListener = null;
    }

    public interface DecodeCallback {
        void onDecodeResult(Bitmap bitmap);
    }

    public interface LayoutEndCallback {
        void onLayoutEnd();
    }

    /**
     * Decodes on the executor, then delivers on the UI thread through Bolts, so the callback can
     * touch views. Errors are swallowed inside decodeBitmap, so the callback gets null rather than
     * an exception.
     */
    private void decodeAsync(String path, DecodeCallback callback) {
        Task.call(() -> decodeBitmap(path), this.executor)
                .continueWith(task1 -> deliverDecodeResult(callback, task1), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * First reads only the bounds, then asks Glide for a scaled decode with disk and memory caches
     * bypassed, so each call reads the file fresh. get() blocks until decoding ends, which is why
     * this runs on the executor and not the UI thread.
     */
    private Bitmap decodeBitmap(String path) throws Exception {
        Bitmap result = null;
        try {
            Point screenSize = AndroidUtils.getScreenSize(this.photoView.getContext());
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            // Limit the decoded size to 1.5x the screen width, or to the screen height
            screenSize.x = screenSize.x * 3 / 2;
            // Integer.MIN_VALUE is Glide's original-size value, so an image within both limits is
            // decoded at full size.
            int requestWidth = Integer.MIN_VALUE;
            int requestHeight = Integer.MIN_VALUE;
            // Example: on a 1080x1920 screen the width limit becomes 1620, so a 4000x3000 image is
            // requested at 1620x1215, keeping the aspect ratio through integer division.
            if (opts.outWidth > screenSize.x) {
                requestWidth = screenSize.x;
                requestHeight = requestWidth * opts.outHeight / opts.outWidth;
            } else if (opts.outHeight > screenSize.y) {
                requestHeight = opts.outHeight;
                requestWidth = requestHeight * opts.outWidth / opts.outHeight;
            }
            result = Glide.with(this.photoView.getContext())
                    .asBitmap()
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).submit(requestWidth, requestHeight).get();
            hasWatermark = path.contains(StringDecryptor.decrypt(""));
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * Copies the decoded bitmap to a mutable ARGB_8888 one so the editor can draw on it; a null
     * result, including one from a failed decode, is passed on as null.
     */
    private static Void deliverDecodeResult(DecodeCallback callback, Task task) throws Exception {
        Bitmap result = (Bitmap) task.getResult();
        if (result != null) {
            callback.onDecodeResult(result.copy(Bitmap.Config.ARGB_8888, true));
        } else {
            callback.onDecodeResult(null);
        }
        return null;
    }

    /**
     * An empty path shows only the back button; otherwise the save button shows during decoding
     * and undo and redo appear once applyBitmap runs.
     */
    public void loadImagePath(String path) {
        if (TextUtils.isEmpty(path)) {
            setToolbarVisibility(true, false, false);
        } else {
            setToolbarVisibility(true, false, true);
            // applyBitmap runs on the UI thread after the decode finishes.
            decodeAsync(path, bitmap -> applyBitmap(bitmap));
        }
    }

    /**
     * Sets the first image and seeds the session with an EditState built from the view; this is
     * the base state undo returns to, and no history action is pushed.
     */
    private void applyBitmap(Bitmap result) {
        this.photoView.setBitmap(result);
        setToolbarVisibility(true, true, true);
        updateButtons();
        this.photoView.resetCanvas();
        BackgroundConfig config = this.photoView.buildBackgroundConfig("");
        editStateHost.getSession().helper = EditState.createFromLayer(config);
    }

    /**
     * Takes a rendered text bitmap from the text editor. With newLayer false, the handled group
     * layer becomes a text layer in place (layer type 2, config type 3, copied text info) so it
     * keeps its position; with no handled layer, a new one is added.
     */
    public void addTextSticker(Bitmap bitmap, CustomTextInfo info, boolean newLayer) {
        if (tempLayer != null) {
            photoView.removeLayer(tempLayer);
            tempLayer = null;
        }
        if (newLayer) {
            addTextStickerLayer(bitmap, info);
        } else {
            LayerProxy current = photoView.getStickerLayout().getHandingGroupLayer();
            if (current != null) {
                current.layerType = 2;
                BackgroundConfig config = current.getConfig();
                config.type = 3;
                config.textInfo = info.copy();
                current.setBitmap(bitmap);
                // Drops the view's pending edit state after the in-place replacement.
                photoView.clearEditState();
            } else {
                addTextStickerLayer(bitmap, info);
            }
        }
    }

    /**
     * New text layers carry config type 3, which the edit and double-click handlers check to
     * reopen the editor with the stored text info.
     */
    private void addTextStickerLayer(Bitmap bitmap, CustomTextInfo info) {
        BackgroundConfig config = new BackgroundConfig();
        config.type = 3;
        config.textInfo = info.copy();
        LayerProxy layer = new LayerProxy(config, bitmap);
        layer.setLayerType(2);
        photoView.addLayer(layer);
    }

    /**
     * Serves as the drag guard and the back-button check. While the loading view is visible
     * nothing happens; if a tool tab is pending, its operation is closed and false is returned, so
     * the first back press leaves the tool and a second one finishes the screen.
     */
    @Override
    public boolean canDrag() {
        if (this.loadingView != null && this.loadingView.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (this.bottomPanel != null) {
            Holder holder = this.bottomPanel.getPendingTab();
            if (holder != null) {
                Session l = (Session) holder.getOperation();
                l.close();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onAttach() {
        if (bottomPanel != null) {
            bottomPanel.onAttach();
        }
        InterstitialAdManager.getInstance().tryFinish(true);
    }

    /**
     * Order matters: views are found first, then tool handlers are registered, the panel is built
     * into panelContainer, and the layout listener is added, which reads bottomPanel when it
     * fires.
     */
    @Override
    public void recycle() {
        loadingView = rootView.findViewById(R.id.zv);
        redoButton = rootView.findViewById(R.id.an6);
        redoButton.setOnClickListener(clickListener);
        undoButton = rootView.findViewById(R.id.a85);
        undoButton.setOnClickListener(clickListener);
        backView = rootView.findViewById(R.id.f1);
        backView.setOnClickListener(clickListener);
        shareView = rootView.findViewById(R.id.a_o);
        saveTextView = rootView.findViewById(R.id.a_s);
        previewIcon = rootView.findViewById(R.id.v_);
        shareView.setOnClickListener(clickListener);
        saveTextView.setOnClickListener(clickListener);
        // Pro mode shows the save text and hides the share icon, otherwise the reverse;
        // getActiveButton picks the same one later.
        if (isProMode()) {
            saveTextView.setText(R.string.ws);
            saveTextView.setVisibility(View.VISIBLE);
            shareView.setVisibility(View.GONE);
        } else {
            saveTextView.setVisibility(View.GONE);
            shareView.setVisibility(View.VISIBLE);
        }
        photoView = rootView.findViewById(R.id.mk);
        panelContainer = rootView.findViewById(R.id.a4n);
        photoView.setOnStickerOperationListener(stickerOperationListener);
        bindEditorCallbacks();
        initPanel();
        addLayoutListener();
        // The delay gives the panel time to lay out before the tab is selected.
        if (initialTab != 0) {
            photoView.postDelayed(() -> selectPanelTab(), 500);
        }
    }

    private void selectPanelTab() {
        bottomPanel.selectTab(initialTab);
    }

    /**
     * Only the flag is kept; it changes isProMode and the mission type looked up after saving.
     */
    public void setMission(Mission mission, boolean fromMission) {
        this.fromMission = fromMission;
    }

    public void setSource(int type, boolean flag) {
        sourceType = type;
        sourceFlag = flag;
    }

    public void setInitialTab(int initialTab) {
        this.initialTab = initialTab;
    }

    /**
     * From a mission, flags 1 means pro; otherwise flags 3 does, and a null config is never pro.
     * Example: flags 3 with fromMission true is not pro mode.
     */
    private boolean isProMode() {
        return this.fromMission ? (this.editorConfig != null && this.editorConfig.flags == 1) :
                (this.editorConfig != null && this.editorConfig.flags == 3);
    }

    /**
     * Result of the last save: first is the watermarked file path, second the path returned by
     * BitmapSaver.saveOriginal.
     */
    private StringPair saveResult;
    /**
     * Holds the second path of saveResult, while savedUrl holds the first; both are null after a
     * failed save.
     */
    private String savedPath;
    private String savedUrl;
    /**
     * Created and registered on the first interstitial save, unregistered in bind.
     */
    private InterstitialAdManager.AdCloseReceiver adListener;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.a85: {
                    // The view's local history, fed by paint tools that bind these buttons, is
                    // consumed before the session's, so a session step is only taken once the view
                    // has none.
                    if (photoView.hasLocalHistory()) {
                        photoView.undoLocal();
                        return;
                    }

                    // The session returns null when there is nothing to undo; applyHistoryState
                    // ignores that.
                    EditAction action = editStateHost.getSession().undo();
                    applyHistoryState(action, false);
                    break;
                }
                case R.id.an6: {
                    if (photoView.hasLocalHistory()) {
                        photoView.redoLocal();
                        return;
                    }
                    EditAction action = editStateHost.getSession().redo();
                    applyHistoryState(action, true);
                    break;
                }
                case R.id.a_s:
                case R.id.a_o: {
                    // Without a loaded image there is nothing to save.
                    if (photoView.getBackgroundBitmap() == null) {
                        return;
                    }
                    // showPreview is true when premium content was used, which routes to the
                    // unlock dialog instead of saving straight away behind an interstitial.
                    if (showPreview) {
                        showSaveDialog();
                    } else {
                        saveImage(false);
                    }
                    if (isProMode()) {
                        EventReporter3.reportEventTriple(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), value);
                    } else {
                        EventReporter3.reportEventTriple(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), value);
                    }
                    break;
                }
                case R.id.f1: {
                    // Finishes only when canDrag allows it; otherwise canDrag has already closed
                    // the pending tool.
                    if (canDrag()) {
                        if (callback != null) {
                            callback.onFinished();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Fires when the interstitial closes, and is also called directly after a save done with
     * alwaysShow.
     */
    private InterstitialAdManager.InterstitialCloseListener interstitialCloseListener = () -> onSaveClicked();
    private StickerView.LayerOperationListener stickerOperationListener = new StickerView.LayerOperationListener() {
        @Override
        public void onLayerEdit(Layer layer) {
            // Proxy layers reopen the editor only when they carry text info (config type 3); any
            // non-proxy layer opens an empty editor.
            if (layer instanceof LayerProxy) {
                BackgroundConfig config = ((LayerProxy) layer).getConfig();
                if (config != null && config.type == 3) {
                    TextEditorActivity.Companion.start(activity, StringDecryptor.decrypt(""), 101, config.textInfo);
                }
            } else {
                TextEditorActivity.Companion.start(activity, StringDecryptor.decrypt(""), 101, null);
            }
        }

        @Override
        public void onLayerCopy(Layer layer) {
            // Copying is refused with a toast once the sticker count reaches the cap.
            if (photoView.getStickerLayout().getStickerView().getStickerCount() >= maxStickerCount) {
                String invalidText = String.format(rootView.getContext().getResources().getString(R.string.nc),
                        maxStickerCount);
                ToastUtils.showToastAsync(rootView.getContext(), invalidText);
                return;
            }

            // Proxy layers get a copied config so the duplicate does not share it; a TextLayer
            // opens the text editor instead of being copied, and any other layer is copied with a
            // null config.
            BackgroundConfig config = null;
            if (layer instanceof LayerProxy) {
                LayerProxy layerProxy = (LayerProxy) layer;
                config = layerProxy.getConfig().copy();
            } else {
                if (layer instanceof TextLayer) {
                    TextEditorActivity.Companion.start(activity, StringDecryptor.decrypt(""), 101, null);
                    return;
                }
            }
            LayerProxy newLayerProxy = new LayerProxy(config, layer.getBitmap());
            newLayerProxy.setLayerType(layer.layerType);

            // The copy starts from the source matrix moved 20 pixels on both axes so it does not
            // sit exactly on top.
            Matrix matrix = new Matrix(layer.getMatrix());
            matrix.postTranslate(20.0f, 20.0f);
            newLayerProxy.setMatrix(matrix);
            photoView.addCopiedLayer(newLayerProxy);
        }

        @Override
        public void onLayerDoubleClicked(Layer layer) {
            if (layer instanceof LayerProxy) {
                BackgroundConfig config = ((LayerProxy) layer).getConfig();
                if (config != null && config.type == 3) {
                    TextEditorActivity.Companion.start(activity, StringDecryptor.decrypt(""), 101, config.textInfo);
                }
            } else if (layer.layerType == 2) {
                TextEditorActivity.Companion.start(activity, StringDecryptor.decrypt(""), 101, null);
            }
        }
    };

    /**
     * Decides where a finished save goes. In pro mode with a saved path it opens the upload screen
     * with request code 10001; otherwise it hands both paths and an optional mission to the
     * callback. While saveResult is still null, the non-pro path does nothing.
     */
    private void onSaveClicked() {
        if (isProMode() && !TextUtils.isEmpty(savedPath)) {
            MomentUploadActivity.startMomentUpload(activity, 10001, savedPath,
                    editorConfig.getTimestamp(), null, 0,
                    StringDecryptor.decrypt(fromMission ? "" : ""), "");
        } else if (callback != null && saveResult != null) {
            Mission mission = null;
            if (missionHelper != null) {
                // From a mission it looks up type 1, otherwise type 3.
                int type = fromMission ? 1 : 3;
                mission = missionHelper.findMissionByType(type);
            }
            callback.onMissionResult(savedUrl, savedPath, mission);
        }
    }

    /**
     * With alwaysShow true the loading view is shown and the close listener is called once the
     * file is written; with false an interstitial is shown and its close calls onSaveClicked. The
     * file write starts either way.
     */
    private void saveImage(boolean alwaysShow) {
        // Rapid repeated clicks are dropped.
        if (!ClickThrottle.allowClick()) {
            return;
        }

        if (this.busy) {
            return;
        }

        // Storage level 2 stops the save with a toast before anything is written.
        if (FileUtils3.getStorageLevel() == 2) {
            ToastUtils.showToastResource(rootView.getContext(), R.string.p7);
            return;
        }

        if (alwaysShow) {
            loadingView.showMessage(R.string.u2);
        } else {
            String message = rootView.getResources().getString(R.string.u2);
            // The receiver is created and registered once and reused for later saves until bind
            // unregisters it.
            if (adListener == null) {
                adListener = InterstitialAdManager.getInstance().createReceiver();
                InterstitialAdManager.getInstance().registerReceiver(rootView.getContext(), adListener);
            }
            InterstitialAdManager.getInstance().show(rootView.getContext(), message,
                    photoView.getBackgroundBitmap(), 54, interstitialCloseListener);
        }

        // Writes on the executor and finishes on the UI thread, where view calls are allowed.
        Task.call(() -> writeResultFile(), executor)
                .continueWith(task1 -> onSaveFinished(alwaysShow, task1), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Copies the displayed bitmap so the watermark never reaches the view, saves PNG when it has
     * alpha and at quality 100 otherwise, indexes the file and broadcasts its file URI, then
     * stores the unwatermarked source. Any exception faults the task, which onSaveFinished sees as
     * a null result.
     */
    private StringPair writeResultFile() throws Exception {
        Bitmap srcBitmap = photoView.getBackgroundBitmap();
        boolean hasAlpha = srcBitmap.hasAlpha();
        // The file name is chosen by alpha so it matches the format written below.
        final String savedPath = FileUtils3.newFilePath(activity.getApplicationContext(),
                StringDecryptor.decrypt(hasAlpha ? "" : ""));
        Bitmap bitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
        BitmapUtils.addWatermark(bitmap, bitmap.getWidth(), bitmap.getHeight(), 0, activity.getApplicationContext());
        if (hasAlpha) {
            BitmapUtils.saveAsPng(bitmap, savedPath);
        } else {
            BitmapUtils.saveBitmap(activity, bitmap, savedPath, 100);
        }

        File file = new File(savedPath);
        ImageSaver.indexImage(file, activity, srcBitmap.getWidth(), srcBitmap.getHeight(), 0);
        activity.sendBroadcast(new Intent(StringDecryptor.decrypt(""),
                Uri.fromFile(file)));
        // Keeps the source bitmap without watermark alongside the watermarked file.
        String macTextPath = BitmapSaver.saveOriginal(AppContext.getAppContext(), srcBitmap, hasAlpha);
        return new StringPair(savedPath, macTextPath);
    }

    /**
     * A faulted task yields a null result, so setResult clears the paths and reports failure.
     */
    private Object onSaveFinished(boolean alwaysShow, Task task) throws Exception {
        setResult((StringPair) task.getResult());
        if (alwaysShow) {
            loadingView.hide();
            interstitialCloseListener.onInterstitialAdClose();
        }
        return null;
    }

    /**
     * Also tells the interstitial manager whether the save produced a result.
     */
    private void setResult(StringPair result) {
        saveResult = result;
        savedPath = result != null ? result.getSecond() : null;
        savedUrl = result != null ? result.getFirst() : null;
        InterstitialAdManager.getInstance().onLoadFinished(result != null);
    }

    /**
     * Only type 101 actions are applied: redo takes the entry's redo state, undo its undo state.
     * The state's bitmap replaces the view image, the state becomes the session helper, and its
     * filter param and premium flag go into editParams so the save route matches the restored
     * image. A state without a bitmap only refreshes the buttons.
     */
    private void applyHistoryState(EditAction action, boolean isForward) {
        if (action == null) {
            return;
        }
        if (action.type == 101) {
            HistoryEntry entry = action.historyEntry;
            EditState state;
            if (isForward) {
                state = entry.redoState;
            } else {
                state = entry.undoState;
            }

            Bitmap bitmap = state.getBitmap();
            if (bitmap != null) {
                photoView.setBitmap(bitmap);
                editStateHost.getSession().helper = state;
                boolean autoFade = state.layerInfo != null && state.layerInfo.premium;
                editParams.set(editStateHost.getSession().helper.layerInfo.filterParam, autoFade);
            }
            updateButtons();
        }
    }

    /**
     * Runs on the first global layout, when the root height is known, then removes itself.
     * Example: root height 2000 with a percent resource of 30 gives panelHeight 600. On first run
     * the photo's bottom margin is height times (100 minus the margin resource) / 100; later runs
     * use the panel's drag height.
     */
    private void addLayoutListener() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Early layouts before the views exist are skipped and the listener stays
                // registered until they do.
                if (photoView == null || rootView == null) {
                    return;
                }
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int percent = photoView.getContext().getResources().getInteger(R.integer.l);
                int margin = photoView.getContext().getResources().getInteger(R.integer.m);

                panelHeight = rootView.getHeight() * percent / 100;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
                if (editStateHost.isFirstRun()) {
                    params.bottomMargin = rootView.getHeight() * (100 - margin) / 100;
                } else {
                    params.bottomMargin = bottomPanel.measureDragHeight(rootView);
                }
                photoView.setLayoutParams(params);
            }
        });
    }

    /**
     * Disabled buttons dim to 0.3 alpha. Also recomputes the preview icon and save route through
     * updateWatermark.
     */
    final void updateButtons() {
        if (editStateHost.getSession().canUndo()) {
            undoButton.setEnabled(true);
            undoButton.setAlpha(1.0f);
        } else {
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.3f);
        }

        if (editStateHost.getSession().canRedo()) {
            redoButton.setEnabled(true);
            redoButton.setAlpha(1.0f);
        } else {
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.3f);
        }
        updateWatermark();
    }

    /**
     * Shows the tip anchored to the share button at most once per presenter, and not while a tool
     * tab is pending or the anchor is hidden.
     */
    private void showGuide(View anchor) {
        if (bottomPanel.getPendingTab() != null) {
            return;
        }
        if (anchor.getVisibility() != View.VISIBLE) {
            return;
        }
        if (guideTip != null) {
            return;
        }
        String configKey = StringDecryptor.decrypt("");
        // When the config lookup is true, the config is refreshed before the tip is built.
        if (AdConfigManager.getInstance().lookupValue(configKey)) {
            ConfigSync.refreshConfig();
        }
        // Gravity 80 is Gravity.BOTTOM; the tip is modal, has a 13x6 dp arrow and is dismissed by
        // a touch inside or outside.
        guideTip = new GuideBuilder.Builder(anchor.getContext())
                .setAnchor(anchor)
                .setGravity(80)
                .setBackgroundColor(ContextCompat.getColor(anchor.getContext(), R.color.ct))
                .setLayout(R.layout.gd)
                .setText(R.string.g0)
                .setArrowWidth((float) DensityUtils.dp2px(13))
                .setArrowHeight((float) DensityUtils.dp2px(6))
                .setShowArrow(true)
                .setAlpha(1.0f)
                .setMarginRes(R.dimen.e5)
                .setDismissOnOutsideTouch(true)
                .setDismissOnInsideTouch(true)
                .setModal(true)
                .build();
        guideTip.show();
    }

    /**
     * Shown instead of a direct save when premium content is in the image. The pro button opens
     * another page, the watch button starts the unlock ad flow, and close and back only report
     * events.
     */
    private void showSaveDialog() {
        DialogFactory.createUnlockDialog()
                .setProListener(view -> onShareClick(view))
                .setWatchListener(view -> onSkipClick(view))
                .setCloseListener(view -> onDismissClick(view))
                .setBackListener(() -> onCloseClick())
                .makeCancelable()
                .setCancelableFlag(false)
                .show(((FragmentActivity) rootView.getContext()).getSupportFragmentManager(),
                        StringDecryptor.decrypt(""));
        EventLogger.logPairAlt(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "");
        // The presenter's model may be null, so each field read from it is guarded and sent as
        // null.
        EventReporter3.reportFull(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                null, null, null, null,
                model != null ? model.primary : null,
                0, 0);
    }

    /**
     * Opens page 20002 with the model's fields, each null when model is null.
     */
    private void onShareClick(View view) {
        EventLogger.logQuad(StringDecryptor.decrypt(""),
                model != null ? model.tertiary : null, "",
                StringDecryptor.decrypt(""));
        ServiceLocator.getCallback().openPageWithParams((FragmentActivity) rootView.getContext(),
                20002,
                model != null ? model.tertiary : null,
                model != null ? model.primary : null,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                model != null ? model.quaternary : null);
        EventReporter3.reportEventEight(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, model != null ? model.primary : null);
    }

    /**
     * Starts the unlock ad; closing the ad leads to a save without an interstitial.
     */
    private void onSkipClick(View view) {
        showUnlockAd();
        EventReporter3.reportEventEight(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, model != null ? model.primary : null);
    }

    private void onDismissClick(View view) {
        EventReporter3.reportEventEight(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, model != null ? model.primary : null);
    }

    private void onCloseClick() {
        EventReporter3.reportEventEight(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, model != null ? model.primary : null);
    }

    /**
     * Shows a loading message while the ad loads. Only onClosed goes on: it stores the used
     * sticker materials and saves with alwaysShow true, skipping the interstitial. An error hides
     * loading and shows a toast without saving.
     */
    private void showUnlockAd() {
        loadingView.showMessage(R.string.lt);
        AdLoadManager adLoadManager = AdLoadManager.getInstance();
        adLoadManager.init(rootView.getContext(), new AdLoadManager.AdLoadListener() {
            @Override
            public void onLoaded() {
                loadingView.hide();
            }

            @Override
            public void onClosed() {
                loadingView.hide();
                // Runs before saving so materials used in this edit are stored.
                deleteStickerCache();
                saveImage(true);
            }

            @Override
            public void onError(AdError2 error) {
                loadingView.hide();
                ToastUtils.showToastResource((Activity) rootView.getContext(), R.string.r8);
            }
        });
        adLoadManager.load(StringDecryptor.decrypt(""));
    }

    /**
     * Recomputes the preview state, then saves again behind the loading view.
     */
    public void refresh() {
        updateWatermark();
        saveImage(true);
    }

    /**
     * Result of hasFilterEffect from the last updateWatermark; the save click reads it to choose
     * between the dialog and a direct save.
     */
    private boolean showPreview;

    /**
     * Skipped in pro mode, so showPreview keeps its earlier value there. With the share button
     * hidden, the icon is hidden and showPreview is left unchanged.
     */
    private void updateWatermark() {
        if (isProMode()) {
            return;
        }
        if (shareView.getVisibility() != View.VISIBLE) {
            previewIcon.setVisibility(View.GONE);
            return;
        }

        showPreview = hasFilterEffect();
        if (showPreview) {
            previewIcon.setVisibility(View.VISIBLE);
        } else {
            previewIcon.setVisibility(View.GONE);
        }
        if (showPreview) {
            // Delayed so the share button has settled before the tip anchors to it; showGuide
            // itself keeps the tip to one.
            photoView.postDelayed(() -> showGuideDelayed(), 500);
        }
    }

    private void showGuideDelayed() {
        showGuide(this.shareView);
    }

    /**
     * Users with the right never count as premium. Otherwise premium means a tool set
     * editParams.enabled, or the committed filter is marked vip in the repository.
     */
    protected boolean hasFilterEffect() {
        if (UserRightInterestManager.hasUserRight()) {
            return false;
        }

        if (editParams.enabled) {
            return true;
        }

        if (editParams.filterInfo != null) {
            int id = editParams.filterInfo.filterId;
            Filter filter = FilterRepository.instance.findFilter(id);
            if (filter != null && filter.vip) {
                return true;
            }
        }

        return false;
    }

    /**
     * The second flag controls both undo and redo. Hiding the save button also hides the preview
     * icon, while showing it recomputes the icon through updateWatermark.
     */
    private void setToolbarVisibility(boolean backVisible, boolean redo, boolean saveVisible) {
        if (backVisible) {
            backView.setVisibility(View.VISIBLE);
        } else {
            backView.setVisibility(View.INVISIBLE);
        }
        if (saveVisible) {
            getActiveButton().setVisibility(View.VISIBLE);
            updateWatermark();
        } else {
            getActiveButton().setVisibility(View.INVISIBLE);
            previewIcon.setVisibility(View.INVISIBLE);
        }
        if (redo) {
            undoButton.setVisibility(View.VISIBLE);
            redoButton.setVisibility(View.VISIBLE);
        } else {
            undoButton.setVisibility(View.INVISIBLE);
            redoButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same choice recycle made, so visibility changes reach the button the user sees.
     */
    private View getActiveButton() {
        return isProMode() ? saveTextView : shareView;
    }

    /**
     * Must run after panelContainer is found. Item taps on the panel go to onPanelItemSelected,
     * and the panel is registered with the host as its tools.
     */
    private void initPanel() {
        bottomPanel = new TabMenuView(editStateHost);
        if (sourceFlag) {
            TabMenuView.TabMenuAdapter adapter = bottomPanel.getAdapter();
            if (adapter != null) {
                adapter.setSelection(sourceType, sourceFlag);
            }
        }

        bottomPanel.setOperation(holder -> onPanelItemSelected(holder));
        panelContainer.addView(bottomPanel.createView(LayoutInflater.from(rootView.getContext())));
        editStateHost.addTools(bottomPanel);
    }

    /**
     * Tapping the current tab reloads it if it is a filter page, else animates back to panel
     * height. A missing item or no loaded image stops here. Otherwise the top container is hidden,
     * the photo animates to the tool's drag height and the tool opens when the animation ends; an
     * analytics event follows.
     */
    private void onPanelItemSelected(Holder holder) {
        if (holder == null) {
            return;
        }
        if (bottomPanel.isCurrentTab(holder)) {
            if (holder instanceof FilterPageFragment) {
                ((FilterPageFragment) holder).reload();
            } else {
                animateToPanelHeight(() -> onIdleCallback());
            }
            return;
        }
        ItemNode node = holder.getItem();
        if (node == null) {
            return;
        }

        if (photoView.getBackgroundBitmap() == null) {
            ToastUtils.showToastResource(activity, R.string.uk);
            return;
        }

        bottomPanel.hideTopContainer();
        switch (node.position) {
            case 10002:
            case 10004:
            case 10006:
            case 10007:
            case 10012:
            case 10014: {
                // These tools show a border around the photo while active.
                photoView.setBorder(true);
                animateToPanel(() -> openFilterEditor(holder), holder);
                break;
            }
            case 10003: {
                animateToPanel(() -> openTextEditor(holder), holder);
                break;
            }
            case 10008:
            case 10009:
            case 10016: {
                animateToPanel(() -> openPenEditor(holder), holder);
                break;
            }
            case 10010: {
                photoView.setBorder(true);
                animateToPanel(() -> openRotateEditor(holder), holder);
                break;
            }
            case 10011: {
                photoView.setBorder(true);
                animateToPanel(() -> openMirrorEditor(holder), holder);
                break;
            }
            // Cutout skips the animation: toolbar and menu are hidden, and the tool opens only
            // after startCutout reports success.
            case 10013: {
                setToolbarVisibility(true, false, false);
                bottomPanel.hideMenu();
                photoView.startCutout(hasWatermark, aBoolean -> confirmPanelItem(holder, aBoolean));
                break;
            }
            // Preparation runs before the animation so the view is ready when the tab opens.
            case 10015: {
                photoView.prepareSpiral(hasWatermark);
                photoView.setBorder(true);
                animateToPanel(() -> openFrameEditor(holder), holder);
                break;
            }
            // Any position not listed above, such as 10001, opens as a top tab with the full
            // toolbar.
            default: {
                animateToPanel(() -> openSpiralEditor(holder), holder);
                break;
            }
        }

        // This second switch only picks event names; only 10014 and 10015 set a label, which sends
        // a second event.
        String action;
        String label;
        switch (node.position) {
            case 10001:
                action = StringDecryptor.decrypt("");
                label = null;
                break;
            case 10002:
                action = StringDecryptor.decrypt("");
                label = null;
                break;
            case 10003:
                action = StringDecryptor.decrypt("");
                label = null;
                break;
            case 10004:
                action = StringDecryptor.decrypt("");
                label = null;
                break;
            case 10006:
                action = StringDecryptor.decrypt("");
                label = null;
                break;
            case 10007:
                action = StringDecryptor.decrypt("");
                label = null;
                break;
            case 10008:
                action = StringDecryptor.decrypt("");
                label = null;
                break;
            case 10009:
                action = StringDecryptor.decrypt("");
                label = null;
                break;
            case 10010:
                action = StringDecryptor.decrypt("");
                label = null;
                break;
            case 10011:
                action = StringDecryptor.decrypt("");
                label = null;
                break;
            case 10012:
                action = StringDecryptor.decrypt("");
                label = null;
                break;
            case 10013:
                action = StringDecryptor.decrypt("");
                label = null;
                break;
            case 10014:
                action = StringDecryptor.decrypt("");
                label = StringDecryptor.decrypt("");
                break;
            case 10015:
                action = StringDecryptor.decrypt("");
                label = StringDecryptor.decrypt("");
                break;
            case 10016:
                action = StringDecryptor.decrypt("");
                label = null;
                break;
            default:
                action = null;
                label = null;
                break;
        }

        EventReporter3.reportEventTriple(action, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (label != null) {
            EventReporter3.reportEventFive(StringDecryptor.decrypt(""), label, null, null, null);
        }
    }

    /**
     * Keeps undo and redo visible, since the paint handlers bind them to the view's local history.
     */
    private void openPenEditor(Holder holder) {
        setToolbarVisibility(false, true, false);
        bottomPanel.showTab(holder);
    }

    /**
     * Hides the whole toolbar and starts crop mode on the view before showing the tab.
     */
    private void openRotateEditor(Holder holder) {
        setToolbarVisibility(false, false, false);
        photoView.startCrop();
        bottomPanel.showTab(holder);
    }

    /**
     * Hides the whole toolbar and starts rotate mode on the view before showing the tab.
     */
    private void openMirrorEditor(Holder holder) {
        setToolbarVisibility(false, false, false);
        photoView.startRotate();
        bottomPanel.showTab(holder);
    }

    private void openFilterEditor(Holder holder) {
        setToolbarVisibility(false, false, false);
        bottomPanel.showTab(holder);
    }

    /**
     * Reuses the placeholder layer if it still exists, otherwise builds one with the default
     * string and layer type 2. Zoom is turned off while the text tab is open.
     */
    private void openTextEditor(Holder holder) {
        if (tempLayer == null) {
            tempLayer = new TextLayer(rootView.getContext());
            tempLayer.setText(rootView.getContext().getString(R.string.hi)).refresh();
            tempLayer.setLayerType(2);
        }
        photoView.setBorder(true);
        photoView.addTempLayer(tempLayer);
        photoView.setZoomable(false);
        setToolbarVisibility(false, false, false);
        bottomPanel.showTab(holder);
    }

    /**
     * Failure restores the menu and full toolbar with a toast; success animates to the tool's
     * height and opens it.
     */
    private void confirmPanelItem(Holder holder, boolean success) {
        if (!success) {
            bottomPanel.showMenu();
            setToolbarVisibility(true, true, true);
            ToastUtils.showToastResource(rootView.getContext(), R.string.p2);
            return;
        }
        animateToPanel(() -> openAdjustEditor(holder), holder);
    }

    private void openAdjustEditor(Holder holder) {
        setToolbarVisibility(false, false, false);
        bottomPanel.showTab(holder);
    }

    private void openFrameEditor(Holder holder) {
        setToolbarVisibility(false, false, false);
        bottomPanel.showTab(holder);
    }

    /**
     * Unlike the other tools, it keeps the full toolbar and shows the tab in the top area.
     */
    private void openSpiralEditor(Holder holder) {
        setToolbarVisibility(true, true, true);
        bottomPanel.showTopTab(holder);
    }

    /**
     * Animates the photo's bottom margin to the holder's drag height; if it already matches, the
     * callback runs at once with no animation.
     */
    private void animateToPanel(LayoutEndCallback callback, Holder holder) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.photoView.getLayoutParams();
        int st = layoutParams.bottomMargin;
        int et = holder.measureDragHeight(rootView);
        if (et == st) {
            callback.onLayoutEnd();
        } else {
            animateBottomMargin(st, et, callback);
        }
    }

    /**
     * Target is panelHeight on first run, else the panel's drag height.
     */
    private void animateToPanelHeight(LayoutEndCallback callback) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.photoView.getLayoutParams();
        int st = layoutParams.bottomMargin;
        int et;
        if (this.editStateHost.isFirstRun()) {
            et = panelHeight;
        } else {
            et = bottomPanel.measureDragHeight(rootView);
        }
        if (et == st) {
            callback.onLayoutEnd();
        } else {
            animateBottomMargin(st, et, callback);
        }
    }

    /**
     * Stores each non-local material and marks it local, so repeated calls skip it.
     */
    private void deleteStickerCache() {
        Set<Map.Entry<String, MaterialItem2>> set = stickerTaskMap.entrySet();
        for (Map.Entry<String, MaterialItem2> entry : set) {
            MaterialItem2 material = entry.getValue();
            if (material != null && !material.isLocal()) {
                ResourceStore.saveResource(material.getLocalPath());
                material.setLocal(true);
            }
        }
    }

    /**
     * Holds the most recently started margin animator.
     */
    ValueAnimator bottomAnimator;

    /**
     * 200 ms accelerate-decelerate animation of the photo's bottom margin from start to end.
     */
    private void animateBottomMargin(int start, int end, LayoutEndCallback callback) {
        bottomAnimator = ValueAnimator.ofInt(start, end);
        bottomAnimator.addUpdateListener(animation -> onAnimationUpdate(end, callback, animation));
        bottomAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        bottomAnimator.setDuration(200);
        bottomAnimator.start();
    }

    /**
     * Applied on each frame; when the animated value reaches end, the callback is posted 50 ms
     * later so the final layout settles first.
     */
    private void onAnimationUpdate(int end, LayoutEndCallback callback, ValueAnimator animation) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        params.bottomMargin = (Integer) animation.getAnimatedValue();
        photoView.setLayoutParams(params);
        if (end == params.bottomMargin) {
            photoView.postDelayed(callback::onLayoutEnd, 50);
        }
    }

    /**
     * Shared edit record: filterInfo is the last committed filter and enabled marks premium
     * content. Tools set enabled, applyHistoryState overwrites both from history, and
     * hasFilterEffect reads them.
     */
    protected FilterState editParams;

    /**
     * Resets the canvas and snapshots the view into a bitmap action tagged with
     * editParams.enabled, then pushes it so undo can reach it; callers refresh the buttons
     * afterwards where needed.
     */
    final void saveHistory() {
        photoView.resetCanvas();
        BackgroundConfig config = photoView.buildBackgroundConfig("");
        config.premium = editParams.enabled;
        EditAction action = EditAction.createBitmapAction(editStateHost.getSession(), config);
        editStateHost.getSession().push(action);
    }

    /**
     * Registers one handler per tool key with the host; panel tabs drive these handlers. Most save
     * paths push history through saveHistory, and save and close end in resetEditorState. Keys
     * 10006 and 10007 share one sticker handler.
     */
    private void bindEditorCallbacks() {
        AdjustCallback adjustHandler = new AdjustCallback() {

            @Override
            public void onParams(MediaItem item) {
                // A newly chosen media item goes through the same decode path as the first image.
                if (item != null) {
                    decodeAsync(item.getPath(), bitmap -> applyBitmap(bitmap));
                }
            }

            // Seeds the session with a base state when there is none yet; otherwise the new image
            // becomes a history step so it can be undone.
            private void applyBitmap(Bitmap result) {
                photoView.setBitmap(result);
                setToolbarVisibility(true, true, true);
                if (editStateHost.getSession().helper == null) {
                    photoView.resetCanvas();
                    BackgroundConfig config = photoView.buildBackgroundConfig("");
                    editStateHost.getSession().helper = EditState.createFromLayer(config);
                } else {
                    saveHistory();
                }
                updateButtons();
            }

            @Override
            public void onAdjust(int selected, float progress, int suggest) {
                if (photoView == null) {
                    return;
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
                params.bottomMargin = panelHeight + (int) progress;
                photoView.setLayoutParams(params);
                if (suggest == 0) {
                    photoView.setBorder(true);
                } else {
                    photoView.setBorder(false);
                }
            }

            @Override
            public void onSelected(int selected) {

            }
        };
        editStateHost.putHandler(10001, adjustHandler);

        // Curve tool: points are set per level, close discards, and save renders the curve and
        // records history when the bitmap comes back.
        ItemsCallback rotateHandler = new ItemsCallback() {
            @Override
            public void onLoad() {
                photoView.startAdjust();
            }

            @Override
            public void setItems(int level, Vec2[] items) {
                photoView.setCurvePoints(level, items);
            }

            @Override
            public void close() {
                photoView.finishCurve(false, null);
                resetEditorState();
                EventReporter3.reportEventTriple(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            @Override
            public void save() {
                // resetEditorState runs right after this call, and applyBitmap runs when the view
                // returns the result.
                photoView.finishCurve(true, bitmap -> applyBitmap(bitmap));
                resetEditorState();
                EventReporter3.reportEventTriple(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            private void applyBitmap(Bitmap result) {
                photoView.setBitmap(result);
                saveHistory();
                updateButtons();
            }


        };
        editStateHost.putHandler(10012, rotateHandler);

        // Adjust tool: parameters round-trip through the view's adjust bean; close discards, save
        // renders and then records history.
        ParamsListener filterHandler = new ParamsListener() {
            @Override
            public void onReset() {
                photoView.startAdjust();
            }

            @Override
            public EffectParams getParams() {
                return photoView.getAdjustBean();
            }

            @Override
            public void close() {
                photoView.finishAdjust(false, (BitmapSaveCallback) null);
                resetEditorState();
            }

            @Override
            public void save() {
                photoView.finishAdjust(true, (BitmapSaveCallback) bitmap -> applyBitmap(bitmap));
                resetEditorState();
            }

            private void applyBitmap(Bitmap result) {
                photoView.setBitmap(result);
                saveHistory();
                updateButtons();
            }

            @Override
            public void setParams(EffectParams param) {
                photoView.setAdjustBean(param);
            }
        };
        editStateHost.putHandler(10002, filterHandler);

        // Tracks which downloaded materials were added while this tool is open, so save can find
        // the ones still not stored locally.
        DownloadTabCallback stickerHandler = new DownloadTabCallback() {
            int mode;
            private int savedBottomMargin = 0;
            private Map<String, MaterialItem2> stickerByPath = new HashMap<>();

            // Remembers the first margin seen while savedBottomMargin is 0, then sets the margin
            // to panelHeight.
            @Override
            public void setMode(int value) {
                this.mode = value;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
                if (savedBottomMargin == 0) {
                    savedBottomMargin = params.bottomMargin;
                }
                params.bottomMargin = panelHeight;
                photoView.setLayoutParams(params);
            }

            @Override
            public void onItemClick(MaterialItem2 entity) {
                if (photoView.getStickerLayout().getStickerView().getStickerCount() >= maxStickerCount) {
                    String invalidText = String.format(rootView.getContext().getResources().getString(R.string.nc),
                            maxStickerCount);
                    ToastUtils.showToastAsync(rootView.getContext(), invalidText);
                    return;
                }
                // The bitmap comes from the summary path, while the material is keyed by its local
                // path, which later matches config.resourceKey on save.
                decodeAsync(entity.getSummary(), bitmap -> addSticker(entity, bitmap));
                stickerByPath.put(entity.getLocalPath(), entity);
            }

            private void addSticker(MaterialItem2 entity, Bitmap bitmap) {
                // Mode 4 gives config type 0, any other mode type 2.
                int f = mode == 4 ? 0 : 2;
                if (bitmap != null) {
                    LayerProxy oldLayerProxy = photoView.getHandingGroupLayer();
                    BackgroundConfig config = new BackgroundConfig();
                    config.type = f;
                    config.imagePath = entity.getSummary();
                    config.resourceKey = entity.getLocalPath();
                    LayerProxy layerProxy = new LayerProxy(config, bitmap);
                    layerProxy.setLayerType(1);

                    // When the handled layer has the same type, the new sticker is placed 20
                    // pixels off it as a copy; otherwise it is added normally.
                    if (oldLayerProxy != null) {
                        BackgroundConfig oldConfig = oldLayerProxy.getConfig();
                        if (oldConfig != null && oldConfig.type == f) {
                            Matrix matrix = new Matrix(oldLayerProxy.getMatrix());
                            matrix.postTranslate(20.0f, 20.0f);
                            layerProxy.setMatrix(matrix);
                            photoView.addCopiedLayer(layerProxy);
                        } else {
                            photoView.addLayer(layerProxy);
                        }
                    } else {
                        photoView.addLayer(layerProxy);
                    }
                }
            }

            @Override
            public void onPageSelected(int p) {
            }

            @Override
            public void onScroll(int type, float progress, int status) {
                if (photoView == null) {
                    return;
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
                params.bottomMargin = panelHeight + (int) progress;
                photoView.setLayoutParams(params);
                if (status == 0) {
                    photoView.setBorder(true);
                } else {
                    photoView.setBorder(false);
                }
            }

            @Override
            public void close() {
                // Discards pending sticker changes in the view.
                photoView.cancelStickerEdit();
                resetEditorState();
                stickerByPath.clear();
            }

            @Override
            public void save() {
                // Any remaining proxy layer that matches a non-local material moves into
                // stickerTaskMap and marks the image premium, which later routes saving through
                // the unlock dialog. History is pushed only if committing changed something.
                boolean isUseSticker = false;
                List<Layer> stickerList = photoView.getLayersList();
                for (Layer sticker : stickerList) {
                    if (sticker instanceof LayerProxy) {
                        LayerProxy proxy = (LayerProxy) sticker;
                        BackgroundConfig config = proxy.getConfig();
                        if (config != null) {
                            MaterialItem2 material = stickerByPath.get(config.resourceKey);
                            if (material != null && !material.isLocal()) {
                                stickerTaskMap.put(config.resourceKey, material);
                                isUseSticker = true;
                            }
                        }
                    }
                }
                // Cleared on both save and close so the next use of the tool starts empty.
                stickerByPath.clear();
                if (isUseSticker) {
                    editParams.enabled = true;
                }
                if (photoView.commitStickerEdit()) {
                    saveHistory();
                }
                resetEditorState();
            }
        };
        editStateHost.putHandler(10006, stickerHandler);
        editStateHost.putHandler(10007, stickerHandler);

        FilterSession filter = new FilterSession() {

            private Filter selectedFilter;
            // Default strength used until the slider reports a value; onHide restores it.
            private float intensity = 0.7f;

            @Override
            public void setFilter(Filter filter) {
                if (filter != null) {
                    // Null and repeated filters are ignored, so picking the same filter again does
                    // not re-render.
                    if (selectedFilter != filter) {
                        selectedFilter = filter;
                        filterRenderer.apply(photoView, filter, intensity);
                    }
                }
            }

            @Override
            public void onShow() {
                if (selectedFilter == null) {
                    return;
                }
                filterRenderer.apply(photoView, selectedFilter, intensity);
            }

            @Override
            public void onSelect(int value) {
                // Slider value in percent, so 45 becomes 0.45; it is applied on the next filter
                // change or onShow, not immediately.
                this.intensity = value / 100f;
            }

            @Override
            public void onHide() {
                intensity = 0.7f;
            }

            @Override
            public void close() {
                selectedFilter = null;
                // Close drops the selection and removes any previewed filter from the view.
                filterRenderer.clear(photoView);
                resetEditorState();
            }

            @Override
            public void save() {
                // Records the chosen filter, id 0 when none was picked, with its strength in
                // editParams, then the renderer commits it to the session; hasFilterEffect later
                // checks that id for a vip flag.
                resetEditorState();
                FilterParam info = new FilterParam();
                info.filterId = selectedFilter != null ? selectedFilter.filterId : 0;
                info.strength = intensity;
                editParams.filterInfo = info;
                selectedFilter = null;

                filterRenderer.commit(editStateHost.getSession(), photoView, editParams);
                updateButtons();
            }
        };
        editStateHost.putHandler(10004, filter);

        ResetCallback text = new ResetCallback() {

            @Override
            public void save() {
                // Save and close both remove the placeholder layer first, so it never ends up in
                // history.
                if (tempLayer != null) {
                    photoView.removeLayer(tempLayer);
                    tempLayer = null;
                }
                if (photoView.commitStickerEdit()) {
                    saveHistory();
                }
                resetEditorState();
            }

            @Override
            public void close() {
                if (tempLayer != null) {
                    photoView.removeLayer(tempLayer);
                    tempLayer = null;
                }
                photoView.cancelStickerEdit();
                resetEditorState();
            }

            @Override
            public void onReset() {
                // Opens the text editor for a new text with request code 101, refused at the
                // sticker cap.
                if (photoView.getStickerLayout().getStickerView().getStickerCount() >= maxStickerCount) {
                    String invalidText = String.format(rootView.getContext().getResources().getString(R.string.nc),
                            maxStickerCount);
                    ToastUtils.showToastAsync(rootView.getContext(), invalidText);
                    return;
                }

                TextEditorActivity.Companion.start(activity, StringDecryptor.decrypt(""), 101, null);
            }
        };
        editStateHost.putHandler(10003, text);

        ImageCallback processHandler = new ImageCallback() {
            @Override
            public void setBitmap(Bitmap bitmap) {
                // Binding the undo and redo buttons to the view's local history makes clicks undo
                // strokes before session steps.
                photoView.bindHistoryButtons(redoButton, undoButton);
                photoView.setGraffitiViewPen(bitmap);
            }

            @Override
            public Bitmap getBitmap() {
                return photoView.getBackgroundBitmap();
            }

            @Override
            public void setPreview(Bitmap bitmap) {
                photoView.setMosaicBitmap(bitmap);
            }

            @Override
            public void setAlpha(int alpha) {
                photoView.setPenSize(alpha);
            }

            @Override
            public void setFilter(PaintView.Mode type) {
                photoView.setPaintMode(type);
            }

            @Override
            public void reset() {
                photoView.resetStickerLayout();
            }

            @Override
            public void commit() {
                photoView.revertChanges();
            }

            @Override
            public void close() {
                photoView.finishPaint(false);
                resetEditorState();
            }

            @Override
            public void save() {
                // History is pushed only when finishPaint reports true.
                if (photoView.finishPaint(true)) {
                    saveHistory();
                }
                resetEditorState();
            }
        };
        editStateHost.putHandler(10008, processHandler);

        // Second paint tool with the same flow as the first.
        FilterCallback callback = new FilterCallback() {
            @Override
            public void onShow() {
                photoView.bindHistoryButtons(redoButton, undoButton);
            }

            @Override
            public void setLevel(int value) {
                photoView.setPaintType(value);
            }

            @Override
            public void setOpacity(int value) {
                photoView.setPenSize(value);
            }

            @Override
            public void setFilter(PaintView.Mode mode) {
                photoView.setPaintMode(mode);
            }

            @Override
            public void onHide() {
                photoView.resetStickerLayout();
            }

            @Override
            public void onClear() {
                photoView.revertChanges();
            }

            @Override
            public void close() {
                photoView.finishPaint(false);
                resetEditorState();
            }

            @Override
            public void save() {
                if (photoView.finishPaint(true)) {
                    saveHistory();
                }
                resetEditorState();
            }
        };
        editStateHost.putHandler(10009, callback);

        ElementCallback elementCallback = new ElementCallback() {
            @Override
            public void close() {
                photoView.cancelCrop();
                resetEditorState();
            }

            @Override
            public void save() {
                // Save applies the crop, restores the screen, then records history and refreshes
                // buttons.
                photoView.applyCrop();
                resetEditorState();
                saveHistory();
                updateButtons();
            }

            @Override
            public void onElementChanged(ColorItem item) {
                photoView.setCropType(item);
            }

        };
        editStateHost.putHandler(10010, elementCallback);

        // Callback names differ from their effects: onStart flips horizontally, onReset rotates by
        // 90 degrees, onConfirm flips vertically, and setValue rotates by the slider value.
        CurveCallback overlayCallback = new CurveCallback() {

            @Override
            public void setCurve(RotateView.Mode item) {
                photoView.setRotateMode(item);
            }

            @Override
            public void onStart() {
                photoView.flipHorizontal();
                EventReporter3.reportEventTriple(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), null);
            }

            @Override
            public void onReset() {
                photoView.rotate(90f);
                EventReporter3.reportEventTriple(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), null);
            }

            @Override
            public void setValue(float value) {
                photoView.rotate(value);
            }

            @Override
            public void onConfirm() {
                photoView.flipVertical();
                EventReporter3.reportEventTriple(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), null);
            }

            @Override
            public void onCancel() {
                photoView.restoreRotate();
            }

            @Override
            public void close() {
                photoView.cancelRotate();
                resetEditorState();
                EventReporter3.reportEventTriple(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), null);
            }

            @Override
            public void save() {
                photoView.applyRotate();
                resetEditorState();
                saveHistory();
                updateButtons();
                EventReporter3.reportEventTriple(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), null);
            }

        };
        editStateHost.putHandler(10011, overlayCallback);

        TuneCallback bgHandler = new TuneCallback() {
            private boolean blurEnabled = false;

            @Override
            public void onStart() {
                // Each start resets the premium flag, so only a level chosen in this session
                // counts.
                photoView.getPortraitEditView().show();
                blurEnabled = false;
            }

            @Override
            public void setParams(EffectParams params) {
                photoView.getPortraitEditView().setAdjustBean(params);
            }

            @Override
            public EffectParams getParams() {
                return photoView.getPortraitEditView().getAdjustBean();
            }

            @Override
            public void onCancel() {
                photoView.getPortraitEditView().resetAdjust();
            }

            @Override
            public void setStrength(int progress) {
                // The blur radius must be at least 1
                if (progress <= 0) {
                    progress = 1;
                }
                photoView.getPortraitEditView().setBlurRadius(progress);
            }

            @Override
            public void onReset() {
                photoView.getPortraitEditView().applyBlur();
            }

            @Override
            public void onConfirm() {

            }

            @Override
            public void setLevel(int level) {
                photoView.getPortraitEditView().setBlurType(level);
                photoView.getPortraitEditView().applyBlur();
                // Levels 2 and 3 count as premium blur.
                blurEnabled = level == 2 || level == 3;
            }

            @Override
            public void close() {
                photoView.getPortraitEditView().hide();
                resetEditorState();
            }

            @Override
            public void save() {
                // Takes the blurred result before hiding the view; a null result leaves the image
                // and history unchanged.
                Bitmap before = photoView.getPortraitEditView().getResultBitmap();
                photoView.getPortraitEditView().hide();
                if (before != null) {
                    photoView.setBitmap(before);
                    // Premium blur marks the image premium unless the shared save-state flag is
                    // set.
                    if (blurEnabled && !SaveState.sharedState.getFlag()) {
                        editParams.enabled = true;
                    }
                    saveHistory();
                }
                resetEditorState();
            }
        };
        editStateHost.putHandler(10013, bgHandler);

        PreviewCallback previewCallback = new PreviewCallback(this);
        editStateHost.putHandler(10016, previewCallback);

        EffectCallback frameHandler = new EffectCallback() {
            private boolean premium = false;
            // Reported on close and save; setEffect replaces it for each chosen frame.
            private String effectId = StringDecryptor.decrypt("");

            @Override
            public void onApply() {
                premium = false;
                photoView.startFrame();
            }

            @Override
            public void setEffect(FrameInfo info) {
                // Id 1500000 is reported as a fixed name, any other id as its number.
                effectId = info.getId() == 1500000 ? StringDecryptor.decrypt("") : String.valueOf(info.getId());
                premium = info.isPremium();
                photoView.getFrameEditView().setFrame(info);
            }

            @Override
            public void close() {
                photoView.getFrameEditView().exit();
                resetEditorState();
                EventReporter3.reportEventFive(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), effectId, StringDecryptor.decrypt(""));
            }

            @Override
            public void save() {
                // A null result leaves the image and history unchanged; premium frames mark the
                // image premium.
                Bitmap before = photoView.getFrameEditView().getResultBitmap();
                if (before != null) {
                    photoView.setBitmap(before);
                    if (premium) {
                        editParams.enabled = true;
                    }
                    saveHistory();
                }
                resetEditorState();
                EventReporter3.reportEventFive(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), effectId, StringDecryptor.decrypt(""));
            }
        };
        editStateHost.putHandler(10014, frameHandler);

        TargetCallback spiralHandler = new TargetCallback() {
            private boolean enabled = false;
            private String targetId = StringDecryptor.decrypt("");

            @Override
            public void onReset() {
                enabled = false;
                photoView.getSpiralEditView().reset();
            }

            @Override
            public void setTarget(DownloadItem item) {
                // Items of one particular type report a fixed id, others their own id; any
                // non-free item marks the image premium on save.
                targetId = StringDecryptor.decrypt("").equals(item.getType()) ? StringDecryptor.decrypt("") : item.getId();
                enabled = !item.isFree();
                photoView.getSpiralEditView().setImageSource(item);
            }

            @Override
            public void close() {
                photoView.getSpiralEditView().exit();
                resetEditorState();
                EventReporter3.reportEventFive(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), targetId, StringDecryptor.decrypt(""));
            }

            @Override
            public void save() {
                // The composite becomes the image only when non-null; the view exits either way.
                Bitmap before = photoView.getSpiralEditView().composite();
                if (before != null) {
                    photoView.setBitmap(before);
                    if (enabled) {
                        editParams.enabled = true;
                    }
                    saveHistory();
                }
                photoView.getSpiralEditView().exit();
                resetEditorState();
                EventReporter3.reportEventFive(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), targetId, StringDecryptor.decrypt(""));
            }
        };
        editStateHost.putHandler(10015, spiralHandler);
    }

    /**
     * Empty follow-up for animations that need nothing after they end.
     */
    private static void onIdleCallback() {

    }

    /**
     * Shared exit from the tools: restores the full toolbar and buttons, shows the current tab in
     * the top area, and animates the photo back to panel height.
     */
    final void resetEditorState() {
        setToolbarVisibility(true, true, true);
        updateButtons();
        Holder holder = bottomPanel.getCurrentTab();
        bottomPanel.showTopTab(holder);
        animateToPanelHeight(() -> onIdleAction());
    }

    private static void onIdleAction() {

    }

    @Override
    public void setIndex(int index) {
        // Passes the upload screen's result index with both saved paths, and only once a save has
        // produced a result.
        if (this.activity != null && saveResult != null) {
            MomentUploadActivity.onUploadActivityResult(this.activity, index,
                    saveResult.getFirst(), saveResult.getSecond());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ed;
    }

}
