/*
 * Holds the watermark and sticker state of a photo editor as a process-wide singleton, with static
 * fields for the editor view, panel manager, photo statistics, the parked item and a snapshot of
 * the placed watermark. initialize must run first; until then, methods that touch the editor find
 * editorHost null and skip that work. getStickerGroups builds the menu of image, sticker, text and
 * watermark items, merging picked image paths kept in preferences. selectSticker either places an
 * item through applySticker or parks a locked premium item and opens the unlock dialog, whose
 * listeners log and then clear, confirm or subscribe. saveStickerState and restoreSticker snapshot
 * and roll back the placed watermark around that flow.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.model.StatisticsInfo;
import com.belsaren.quanodor.free.text.model.CustomTextInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import quanodor.BackgroundConfig;
import quanodor.BitmapLayer;
import quanodor.CachedFlagHolder;
import kotlin.collections.CollectionsKt;
import quanodor.DialogFactory;
import quanodor.DimensUtil;
import quanodor.EventLogger;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import quanodor.Layer;
import quanodor.LayerItem;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import quanodor.PanelNotifier;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import quanodor.StickerLayerManager;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;
import quanodor.ToastUtils;
import quanodor.ToolPanelManager;
import kotlin.Unit;
import quanodor.UnlockDialog;

public final class WatermarkConfig {
    /**
     * Path of the picked image that the next addImageSticker replaces; null or blank means the
     * next pick is added as a new item. requestImagePick sets it, and applying the add-image entry
     * clears it.
     */
    private static String pendingImagePath;
    private static Function0<Unit> callback;
    /**
     * Lock flag of the watermark layer captured by saveLockState just before it unlocks the layer.
     */
    private static boolean stickerLocked;
    private static PhotoEditView editorHost;
    private static StickerLayerManager toolbox;
    private static ToolPanelManager editorProvider;
    private static StatisticsInfo photoInfo;
    /**
     * Item waiting for an unlock or for text entry. applySelectedSticker applies it;
     * clearSelection, applySticker and the close and back handlers drop it.
     */
    private static MenuItem2 selectedSticker;
    /**
     * Snapshot written by saveStickerState and read by restoreSticker: the placed item's key and
     * group, and whether no item was placed. The matrix goes into matrixValues.
     */
    private static String savedStickerId;
    private static String savedGroupId;
    private static boolean savedIsNull;
    /**
     * Keys of the two fixed entries at the head of the image group; applySticker branches on them
     * instead of rendering.
     */
    public static final String addTextKey = StringDecryptor.decrypt("");
    public static final String addStickerKey = StringDecryptor.decrypt("");
    private static final String reservedKey = StringDecryptor.decrypt("");
    private static final String stickerListKey = StringDecryptor.decrypt("");
    /**
     * textPrefix and fontPrefix are prepended to an item key to name its saved text and font
     * index. separator joins picked image paths into the single stickerListKey string.
     */
    private static final String textPrefix = StringDecryptor.decrypt("");
    private static final String fontPrefix = StringDecryptor.decrypt("");
    private static final String separator = StringDecryptor.decrypt("");
    /**
     * Kotlin property metadata for the delegated preferences property that getPrefs serves through
     * prefsLazy.
     */
    static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(
            Reflection.getOrCreateKotlinClass(WatermarkConfig.class), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")))};
    public static final WatermarkConfig instance = new WatermarkConfig();
    private static final String defaultTextLabel;
    private static final String imageGroupKey;
    private static final String stickerGroupKey;
    private static final String watermarkGroupKey;
    /**
     * Insertion order is kept, so groups come out as image, sticker, text, watermark, the order
     * populateDefaults puts them in. The map is empty until the first getStickerGroups and is
     * emptied again by pruneMissingFiles.
     */
    private static final LinkedHashMap<String, List<MenuItem2>> stickerGroups;
    /**
     * The placed layer's 3x3 matrix as nine floats. saveStickerState copies into it and
     * restoreSticker writes it back; it keeps its previous values when there was no layer to copy
     * from.
     */
    private static final float[] matrixValues;
    private static final Lazy prefsLazy;

    static {
        // Runs at class load and needs CameraApp's context already set. Group keys are these
        // localized resource labels, so the map is keyed by the text shown in the menu.
        String textLabel = CameraApp.Companion.getContext().getString(R.string.e);
        defaultTextLabel = textLabel;
        String imageLabel = CameraApp.Companion.getContext().getString(R.string.a);
        imageGroupKey = imageLabel;
        String stickerLabel = CameraApp.Companion.getContext().getString(R.string.b);
        stickerGroupKey = stickerLabel;
        String watermarkLabel = CameraApp.Companion.getContext().getString(R.string.d);
        watermarkGroupKey = watermarkLabel;
        stickerGroups = new LinkedHashMap<>();
        matrixValues = new float[9];
        prefsLazy = LazyKt.lazy((Function0) PrefsProvider.instance);
    }

    private WatermarkConfig() {
    }

    /**
     * Returns the statistics passed to initialize, or null before that; the dialog listeners read
     * container, category and source from it.
     */
    public static final StatisticsInfo getPhotoInfo(WatermarkConfig config) {
        return photoInfo;
    }

    public final String getDefaultText() {
        return defaultTextLabel;
    }

    /**
     * Stored for ConfirmClickListener, which invokes it on the watch button; passing null clears
     * it.
     */
    public final void setCallback(Function0<Unit> callback) {
        WatermarkConfig.callback = callback;
    }

    public final Function0<Unit> getCallback() {
        return callback;
    }

    public final boolean isStickerLocked() {
        return stickerLocked;
    }

    /**
     * Must be called before the editor methods. It only stores references, so a new editor session
     * overwrites the previous host, panel manager and statistics.
     */
    public final void initialize(PhotoEditView editorHost, StickerLayerManager toolbox, ToolPanelManager editorProvider,
            StatisticsInfo photoInfo) {
        WatermarkConfig.editorHost = editorHost;
        WatermarkConfig.toolbox = toolbox;
        WatermarkConfig.editorProvider = editorProvider;
        WatermarkConfig.photoInfo = photoInfo;
    }

    public final Map<String, List<MenuItem2>> getStickerGroups() {
        // Runs first so that a deleted picked image empties the cache and forces a rebuild below.
        pruneMissingFiles();
        if (!stickerGroups.isEmpty()) {
            // A non-empty map is returned as the same live object, not a copy.
            return stickerGroups;
        }
        populateDefaults();
        // The saved string holds picked image paths joined by separator; a blank string adds no
        // image items.
        String savedPaths = getPrefs().getString(stickerListKey, "");
        if (savedPaths != null && !StringsKt.isBlank(savedPaths)) {
            loadSavedPaths(savedPaths);
        }
        return stickerGroups;
    }

    /**
     * A null item is ignored. The add-sticker entry does nothing while the current watermark layer
     * is locked. A locked premium item is parked in selectedSticker and the unlock dialog opens
     * with its style; anything else is applied at once.
     */
    public final void selectSticker(MenuItem2 item) {
        if (item != null) {
            if (Intrinsics.areEqual((Object) item.getKey(), (Object) addStickerKey)) {
                BitmapLayer current = getCurrentLayer();
                if (current != null && current.isLocked()) {
                    return;
                }
            }
            if (isPremiumLocked(item)) {
                selectedSticker = item;
                showOptionsDialog(item.getStyle());
                return;
            }
            applySticker(item);
        }
    }

    /**
     * Builds a sticker item with the same drawables as the third default sticker and places it
     * directly, with no selection or lock check. Each step returns quietly when the bitmap, host,
     * sticker view or layer is missing.
     */
    public final void addDefaultText() {
        MenuItem2 item = new MenuItem2(MenuItemType.STICKER, R.drawable.a6p, R.drawable.a6o, null, 8, null);
        item.setKey(StringDecryptor.decrypt(""));
        item.setGroup(stickerGroupKey);
        Bitmap bitmap = instance.renderBitmap(item);
        if (bitmap != null) {
            PhotoEditView host = editorHost;
            if (host != null) {
                StickerView stickerView = host.getStickerView();
                if (stickerView != null) {
                    BitmapLayer layer = stickerView.setWatermarkBitmap(bitmap, item.getType2() == MenuItemType.STICKER,
                            false);
                    if (layer != null) {
                        BackgroundConfig backgroundConfig = layer.getBackgroundConfig();
                        if (backgroundConfig != null) {
                            // The item's key and path are copied into the layer config before
                            // setShapeConfig ties the item to the layer.
                            attachItem(backgroundConfig, (LayerItem) item);
                        }
                        layer.setShapeConfig(item, true);
                    }
                }
            }
        }
    }

    /**
     * Returns true only when an item was waiting. applySticker clears selectedSticker first, then
     * parks it again only for a text item still without saved text, so in most cases a second call
     * returns false.
     */
    public final boolean applySelectedSticker() {
        MenuItem2 item = selectedSticker;
        if (item != null) {
            applySticker(item);
            return true;
        }
        return false;
    }

    /**
     * Only items with priority above 0 can be locked. USER_RIGHT_LOGGED and USER_RIGHT items are
     * locked without a user right from UserRightInterestManager, and PRO items are locked while
     * CachedFlagHolder is off. For example, a PRO item with priority 1 and the flag off returns
     * true, while the same item with priority 0 returns false. A null or other style returns
     * false.
     */
    public final boolean isPremiumLocked(MenuItem2 item) {
        if (item.getPriority() > 0 && item.getStyle() == MenuItemStyle.USER_RIGHT_LOGGED
                && !UserRightInterestManager.hasUserRight()) {
            return true;
        }
        if (item.getPriority() > 0 && item.getStyle() == MenuItemStyle.USER_RIGHT
                && !UserRightInterestManager.hasUserRight()) {
            return true;
        }
        return item.getPriority() > 0 && item.getStyle() == MenuItemStyle.PRO
                && !CachedFlagHolder.INSTANCE.isEnabled();
    }

    public final void clearSelection() {
        selectedSticker = null;
    }

    /**
     * Rolls the watermark back to the saveStickerState snapshot. With a saved key and group, it
     * returns early when the current layer's key, matrix and lock flag still match. Otherwise it
     * finds the saved item by key in its group, re-attaches it, restores the matrix and re-renders
     * its bitmap. Without a saved key or group, it only shows the watermark view. Any exception is
     * swallowed, leaving the view as it stood at that point.
     */
    public final void restoreSticker() {
        try {
            String stickerId = savedStickerId;
            if (stickerId != null && !StringsKt.isBlank(stickerId)) {
                String groupId = savedGroupId;
                if (groupId != null && !StringsKt.isBlank(groupId)) {
                    BitmapLayer current = getCurrentLayer();
                    // Stays all zeros when there is no layer or matrix.
                    float[] currentValues = new float[9];
                    if (current != null) {
                        Matrix matrix = current.getMatrix();
                        if (matrix != null) {
                            matrix.getValues(currentValues);
                        }
                    }
                    MenuItem2 currentItem;
                    String currentKey;
                    if (current != null && (currentItem = current.getShapeConfig()) != null) {
                        currentKey = currentItem.getKey();
                    } else {
                        currentKey = null;
                    }
                    // Nothing changed since the state was saved.
                    if (Intrinsics.areEqual((Object) currentKey, (Object) savedStickerId)
                            && Arrays.equals(currentValues, matrixValues) && current != null
                            && current.isLocked() == savedIsNull) {
                        return;
                    }
                    String savedGroup = savedGroupId;
                    String group = savedGroup == null ? "" : savedGroup;
                    List<MenuItem2> items = stickerGroups.get(group);
                    if (items != null) {
                        MenuItem2 savedItem = null;
                        // The first item whose key equals the saved key wins; if the group or key
                        // is gone from the map, nothing is restored.
                        for (MenuItem2 candidate : items) {
                            if (Intrinsics.areEqual((Object) candidate.getKey(), (Object) savedStickerId)) {
                                savedItem = candidate;
                                break;
                            }
                        }
                        if (savedItem != null && current != null) {
                            BackgroundConfig backgroundConfig = current.getBackgroundConfig();
                            if (backgroundConfig != null) {
                                attachItem(backgroundConfig, (LayerItem) savedItem);
                            }
                            current.setShapeConfig(savedItem, false);
                            current.getMatrix().setValues(matrixValues);
                            Bitmap bitmap = instance.renderBitmap(savedItem);
                            if (bitmap != null) {
                                PhotoEditView host = editorHost;
                                if (host != null) {
                                    StickerView stickerView = host.getStickerView();
                                    if (stickerView != null) {
                                        stickerView.setWatermarkBitmap(bitmap,
                                                savedItem.getType2() == MenuItemType.STICKER, false);
                                    }
                                }
                            }
                        }
                    }
                    // Returns here even when nothing was found, so showWatermark below runs only
                    // when no key or group was saved.
                    return;
                }
            }
            PhotoEditView host = editorHost;
            if (host != null) {
                StickerView stickerView = host.getStickerView();
                if (stickerView != null) {
                    stickerView.showWatermark();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Takes the snapshot restoreSticker rolls back to. A null item records no key or group and
     * sets savedIsNull, and the current layer's matrix is copied into the shared matrixValues
     * array. Exceptions are swallowed, so a failure can leave the snapshot half written.
     */
    public final void saveStickerState(MenuItem2 item) {
        boolean isNull = item == null;
        try {
            savedIsNull = isNull;
            savedStickerId = item != null ? item.getKey() : null;
            savedGroupId = item != null ? item.getGroup() : null;
            BitmapLayer current = getCurrentLayer();
            if (current != null) {
                Matrix matrix = current.getMatrix();
                if (matrix != null) {
                    matrix.getValues(matrixValues);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds or replaces a picked image. Nothing happens when the file does not exist or when
     * getStickerGroups has not yet built the image group. With a pending path, the item holding
     * that path gets the new path and the same text is replaced in the saved list. Otherwise a new
     * item goes to the front of the group and the path to the front of the saved list. The item is
     * then applied, the panel refreshed and the list written back.
     */
    public final void addImageSticker(String path) {
        String newPaths = path;
        if (!new File(path).exists()) {
            return;
        }
        List<MenuItem2> imageItems = stickerGroups.get(imageGroupKey);
        if (imageItems != null) {
            String storedPaths = getPrefs().getString(stickerListKey, "");
            if (storedPaths == null) {
                storedPaths = "";
            }
            MenuItem2 imageItem = null;
            String pendingPath = pendingImagePath;
            if (pendingPath != null && !StringsKt.isBlank(pendingPath)) {
                for (MenuItem2 candidate : imageItems) {
                    String currentPending = pendingImagePath;
                    if (currentPending != null && !StringsKt.isBlank(currentPending)
                            && Intrinsics.areEqual((Object) candidate.getPath(), (Object) pendingImagePath)) {
                        imageItem = candidate;
                        break;
                    }
                }
            }
            if (imageItem == null) {
                imageItem = new MenuItem2(MenuItemType.IMAGE, 0, 0, MenuItemStyle.PRO, 6, null);
                // The group also holds the two fixed entries, so size minus 2 counts earlier
                // images; with two picked images the list has four entries and the new key ends in
                // 2.
                imageItem.setKey(StringDecryptor.decrypt("") + (imageItems.size() - 2));
                imageItem.setPath(path);
                imageItem.setPriority(1);
                imageItem.setGroup(imageGroupKey);
            }
            String replacedPath = pendingImagePath;
            if (replacedPath != null && !StringsKt.isBlank(replacedPath)) {
                // Replace the previously picked image with the new one.
                imageItem.setPath(path);
                String oldPath = pendingImagePath;
                // Case-sensitive replacement of every occurrence of the old path inside the stored
                // string.
                newPaths = StringsKt.replace(storedPaths, oldPath != null ? oldPath : "", path, false);
            } else {
                ArrayList<MenuItem2> imageList = (ArrayList<MenuItem2>) imageItems;
                imageList.add(0, imageItem);
                stickerGroups.put(imageGroupKey, imageList);
                // For an empty saved list the value stays the bare path, so no leading separator
                // is written.
                if (!StringsKt.isBlank(storedPaths)) {
                    newPaths = path + separator + storedPaths;
                }
            }
            applySticker(imageItem);
            ToolPanelManager manager = editorProvider;
            if (manager != null) {
                WatermarkPanel panel = manager.getTemplatePanel();
                if (panel != null) {
                    panel.refreshWatermark();
                }
            }
            // apply writes the preferences asynchronously; the in-memory group was already updated
            // above.
            getPrefs().edit().putString(stickerListKey, newPaths).apply();
        }
    }

    /**
     * Marks path as the image the next pick replaces and opens the picker with request code 1013.
     * With no FragmentActivity host, the path stays pending and no picker opens.
     */
    public final void requestImagePick(String path) {
        pendingImagePath = path;
        PhotoEditView host = editorHost;
        Context context;
        if (host != null) {
            context = host.getContext();
        } else {
            context = null;
        }
        FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        if (activity != null) {
            PhotoEditActivity.startForResult((Activity) activity, 1013);
        }
    }

    /**
     * Read on each call, so a change in CachedFlagHolder shows at once.
     */
    public final boolean isProUnlocked() {
        return CachedFlagHolder.INSTANCE.isEnabled();
    }

    /**
     * The key comes from selectedSticker; with none selected, string concatenation makes the key
     * part the word null. The int from getColor is stored under the font name, and getFontIndex
     * reads it back as an index into the font array.
     */
    public final void saveTextInfo(CustomTextInfo info) {
        if (info != null) {
            MenuItem2 item = selectedSticker;
            String key;
            if (item != null) {
                key = item.getKey();
            } else {
                key = null;
            }
            instance.getPrefs().edit().putString(textPrefix + key, info.getText())
                    .putInt(fontPrefix + key, info.getColor()).apply();
        }
    }

    /**
     * Defaults to 0, the first font, for a key never saved.
     */
    public final int getFontIndex(String key) {
        return getPrefs().getInt(fontPrefix + key, 0);
    }

    /**
     * A blank result makes applySticker open the text editor instead of rendering.
     */
    public final String getTextFor(String key) {
        String storedText = getPrefs().getString(textPrefix + key, null);
        return storedText == null ? "" : storedText;
    }

    /**
     * Parks the layer's item in selectedSticker and opens the text editor, prefilled with its
     * saved text and font index, under request code 1014.
     */
    public final void editSelectedText() {
        BitmapLayer current = getCurrentLayer();
        if (current != null) {
            MenuItem2 item = current.getShapeConfig();
            if (item != null) {
                selectedSticker = item;
                PhotoEditView host = editorHost;
                Context context;
                if (host != null) {
                    context = host.getContext();
                } else {
                    context = null;
                }
                FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
                if (activity != null) {
                    CustomTextInfo info = new CustomTextInfo(getTextFor(item.getKey()), -1, false,
                            getFontIndex(item.getKey()));
                    TextEditorActivity.Companion.startWithOptions$default(TextEditorActivity.Companion,
                            (Activity) activity, StringDecryptor.decrypt(""), 1014, info, 30, false, null, 64, null);
                }
            }
        }
    }

    /**
     * Runs the same panel refresh that addImageSticker does; it does nothing before initialize or
     * without a template panel.
     */
    public final void refreshEditor() {
        ToolPanelManager manager = editorProvider;
        if (manager != null) {
            WatermarkPanel panel = manager.getTemplatePanel();
            if (panel != null) {
                panel.refreshWatermark();
            }
        }
    }

    /**
     * Records the layer's lock flag, then unlocks the layer. A second call would record the
     * already unlocked state.
     */
    public final void saveLockState() {
        BitmapLayer current = getCurrentLayer();
        if (current != null) {
            stickerLocked = current.isLocked();
            current.setLocked(false);
        }
    }

    /**
     * Null when there is no host or sticker view, or when the watermark layer is not a
     * BitmapLayer.
     */
    public final BitmapLayer getCurrentLayer() {
        PhotoEditView host = editorHost;
        StickerView stickerView;
        Layer watermarkLayer;
        if (host != null && (stickerView = host.getStickerView()) != null) {
            watermarkLayer = stickerView.getWatermarkLayer();
        } else {
            watermarkLayer = null;
        }
        return watermarkLayer instanceof BitmapLayer ? (BitmapLayer) watermarkLayer : null;
    }

    /**
     * Clears the watermark from the sticker view; the snapshot and groups stay as they are.
     */
    public final void resetStickerView() {
        PhotoEditView host = editorHost;
        if (host != null) {
            StickerView stickerView = host.getStickerView();
            if (stickerView != null) {
                stickerView.clearWatermark();
            }
        }
    }

    /**
     * Shows the watermark view; only when showWatermark reports true does it also show a toast and
     * ask the template panel's notifier to alert the user.
     */
    private final void showNotice() {
        PhotoEditView host = editorHost;
        if (host != null) {
            StickerView stickerView = host.getStickerView();
            if (stickerView != null && stickerView.showWatermark()) {
                Context context = stickerView.getContext();
                if (context != null) {
                    ToastUtils.showToastResource(context, R.string.su);
                }
                ToolPanelManager manager = editorProvider;
                if (manager != null) {
                    WatermarkPanel panel = manager.getTemplatePanel();
                    if (panel != null) {
                        PanelNotifier notifier = panel.getPanelNotifier();
                        if (notifier != null) {
                            notifier.notifyUser();
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the four groups in display order. The image group starts with the add-image entry
     * (PRO) and the add-sticker entry (USER_RIGHT_LOGGED), both priority 1 and so lockable. The
     * three stickers and the first two text items have no style, so isPremiumLocked never locks
     * them. The third text item and the six watermark items are PRO with priority 1.
     */
    private final void populateDefaults() {
        MenuItem2 addImageItem = new MenuItem2(MenuItemType.IMAGE, 0, 0, MenuItemStyle.PRO, 6, null);
        addImageItem.setKey(addTextKey);
        addImageItem.setPriority(1);
        addImageItem.setGroup(imageGroupKey);
        MenuItem2 addStickerItem = new MenuItem2(MenuItemType.IMAGE, 0, 0, MenuItemStyle.USER_RIGHT_LOGGED, 6, null);
        addStickerItem.setKey(addStickerKey);
        addStickerItem.setPriority(1);
        addStickerItem.setGroup(imageGroupKey);
        // Built as an ArrayList because addImageSticker and loadSavedPaths cast the group to
        // ArrayList to insert at index 0.
        ArrayList<MenuItem2> imageItems = CollectionsKt.arrayListOf(new MenuItem2[]{addImageItem, addStickerItem});
        stickerGroups.put(imageGroupKey, imageItems);

        ArrayList<MenuItem2> stickerItems = new ArrayList<>();
        MenuItem2 sticker1 = new MenuItem2(MenuItemType.STICKER, R.drawable.a6l, R.drawable.a6k, null, 8, null);
        sticker1.setKey(StringDecryptor.decrypt(""));
        sticker1.setGroup(stickerGroupKey);
        stickerItems.add(sticker1);
        MenuItem2 sticker2 = new MenuItem2(MenuItemType.STICKER, R.drawable.a6n, R.drawable.a6m, null, 8, null);
        sticker2.setKey(StringDecryptor.decrypt(""));
        sticker2.setGroup(stickerGroupKey);
        stickerItems.add(sticker2);
        MenuItem2 sticker3 = new MenuItem2(MenuItemType.STICKER, R.drawable.a6p, R.drawable.a6o, null, 8, null);
        sticker3.setKey(StringDecryptor.decrypt(""));
        sticker3.setGroup(stickerGroupKey);
        stickerItems.add(sticker3);
        stickerGroups.put(stickerGroupKey, stickerItems);

        ArrayList<MenuItem2> textItems = new ArrayList<>();
        MenuItem2 text1 = new MenuItem2(MenuItemType.TEXT, 0, 0, null, 14, null);
        text1.setKey(StringDecryptor.decrypt(""));
        text1.setGroup(defaultTextLabel);
        textItems.add(text1);
        MenuItem2 text2 = new MenuItem2(MenuItemType.TEXT, 0, 0, null, 14, null);
        text2.setKey(StringDecryptor.decrypt(""));
        text2.setGroup(defaultTextLabel);
        textItems.add(text2);
        MenuItem2 text3 = new MenuItem2(MenuItemType.TEXT, 0, 0, MenuItemStyle.PRO, 6, null);
        text3.setKey(StringDecryptor.decrypt(""));
        text3.setPriority(1);
        text3.setGroup(defaultTextLabel);
        textItems.add(text3);
        stickerGroups.put(defaultTextLabel, textItems);

        ArrayList<MenuItem2> watermarkItems = new ArrayList<>();
        MenuItem2 watermark1 = new MenuItem2(MenuItemType.ICON_TEXT, R.drawable.a6q, R.drawable.a6q, MenuItemStyle.PRO);
        watermark1.setKey(StringDecryptor.decrypt(""));
        watermark1.setPriority(1);
        watermark1.setGroup(watermarkGroupKey);
        watermarkItems.add(watermark1);
        MenuItem2 watermark2 = new MenuItem2(MenuItemType.ICON_TEXT, R.drawable.a6r, R.drawable.a6r, MenuItemStyle.PRO);
        watermark2.setKey(StringDecryptor.decrypt(""));
        watermark2.setPriority(1);
        watermark2.setGroup(watermarkGroupKey);
        watermarkItems.add(watermark2);
        MenuItem2 watermark3 = new MenuItem2(MenuItemType.ICON_TEXT, R.drawable.a6s, R.drawable.a6s, MenuItemStyle.PRO);
        watermark3.setKey(StringDecryptor.decrypt(""));
        watermark3.setPriority(1);
        watermark3.setGroup(watermarkGroupKey);
        watermarkItems.add(watermark3);
        MenuItem2 watermark4 = new MenuItem2(MenuItemType.ICON_TEXT, R.drawable.a6u, R.drawable.a6t, MenuItemStyle.PRO);
        watermark4.setKey(StringDecryptor.decrypt(""));
        watermark4.setPriority(1);
        watermark4.setGroup(watermarkGroupKey);
        watermarkItems.add(watermark4);
        MenuItem2 watermark5 = new MenuItem2(MenuItemType.ICON_TEXT, R.drawable.a6v, R.drawable.a6v, MenuItemStyle.PRO);
        watermark5.setKey(StringDecryptor.decrypt(""));
        watermark5.setPriority(1);
        watermark5.setGroup(watermarkGroupKey);
        watermarkItems.add(watermark5);
        MenuItem2 watermark6 = new MenuItem2(MenuItemType.ICON_TEXT, R.drawable.a6w, R.drawable.a6w, MenuItemStyle.PRO);
        watermark6.setKey(StringDecryptor.decrypt(""));
        watermark6.setPriority(1);
        watermark6.setGroup(watermarkGroupKey);
        watermarkItems.add(watermark6);
        stickerGroups.put(watermarkGroupKey, watermarkItems);
    }

    /**
     * Clears selectedSticker, then branches on the key. The add-image entry clears
     * pendingImagePath, so the next pick adds rather than replaces, and opens the picker with
     * request code 1013. The add-sticker entry only runs showNotice. Any other item is rendered
     * and placed as the watermark layer.
     */
    private final void applySticker(MenuItem2 item) {
        selectedSticker = null;
        if (Intrinsics.areEqual((Object) item.getKey(), (Object) addTextKey)) {
            pendingImagePath = null;
            PhotoEditView host = editorHost;
            Context context;
            if (host != null) {
                context = host.getContext();
            } else {
                context = null;
            }
            FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
            if (activity == null) {
                return;
            }
            PhotoEditActivity.startForResult((Activity) activity, 1013);
        } else if (Intrinsics.areEqual((Object) item.getKey(), (Object) addStickerKey)) {
            showNotice();
        } else {
            // The && binds tighter than ||, so STICKER and IMAGE items always render, while TEXT
            // and ICON_TEXT items render only when getTextFor returns non-blank text.
            MenuItemType type = item.getType2();
            // Text items without saved text open the text editor first.
            if (type != MenuItemType.TEXT && item.getType2() != MenuItemType.ICON_TEXT
                    || !StringsKt.isBlank(getTextFor(item.getKey()))) {
                Bitmap bitmap = renderBitmap(item);
                if (bitmap != null) {
                    PhotoEditView host = editorHost;
                    if (host != null) {
                        StickerView stickerView = host.getStickerView();
                        if (stickerView != null) {
                            BitmapLayer layer = stickerView.setWatermarkBitmap(bitmap,
                                    item.getType2() == MenuItemType.STICKER, true);
                            if (layer != null) {
                                BackgroundConfig backgroundConfig = layer.getBackgroundConfig();
                                if (backgroundConfig != null) {
                                    attachItem(backgroundConfig, (LayerItem) item);
                                }
                                layer.setShapeConfig(item, true);
                            }
                        }
                    }
                }
            } else {
                // Parked so that, once text is saved, applySelectedSticker can run applySticker
                // again, which then renders it.
                selectedSticker = item;
                PhotoEditView host = editorHost;
                Context context;
                if (host != null) {
                    context = host.getContext();
                } else {
                    context = null;
                }
                FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
                if (activity == null) {
                    return;
                }
                CustomTextInfo info = new CustomTextInfo(getTextFor(item.getKey()), -1, false,
                        getFontIndex(item.getKey()));
                // Opens the text editor under request code 1014 with the saved text, the font
                // index and the default text label.
                TextEditorActivity.Companion.startWithOptions((Activity) activity, StringDecryptor.decrypt(""), 1014,
                        info, 30, false, defaultTextLabel);
            }
        }
    }

    /**
     * Splits the saved string on separator and builds a PRO, priority 1 image item for each path
     * whose file exists. The key suffix is the position in the saved string, counting missing
     * files too; with three saved paths and the second one missing, the keys end in 0 and 2.
     * Loaded items go in front of the image group, ahead of the fixed entries.
     */
    private final void loadSavedPaths(String savedPaths) {
        ArrayList<MenuItem2> loadedItems = new ArrayList<>();
        int index = 0;
        for (String path : StringsKt.split((CharSequence) savedPaths, new String[]{separator}, false, 0)) {
            int nextIndex = index + 1;
            // Throws only if the counter wraps past Integer.MAX_VALUE.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            if (new File(path).exists()) {
                MenuItem2 imageItem = new MenuItem2(MenuItemType.IMAGE, 0, 0, MenuItemStyle.PRO, 6, null);
                imageItem.setKey(StringDecryptor.decrypt("") + index);
                imageItem.setPath(path);
                imageItem.setPriority(1);
                imageItem.setGroup(imageGroupKey);
                loadedItems.add(imageItem);
            }
            index = nextIndex;
        }
        if (!loadedItems.isEmpty()) {
            // The image group exists here because getStickerGroups calls populateDefaults just
            // before this.
            ArrayList<MenuItem2> imageItems = (ArrayList<MenuItem2>) stickerGroups.get(imageGroupKey);
            imageItems.addAll(0, loadedItems);
            stickerGroups.put(imageGroupKey, imageItems);
        }
    }

    /**
     * IMAGE decodes the file at the item's path, STICKER decodes the drawable whose id getColumns
     * holds, and TEXT and ICON_TEXT inflate and draw a layout. BitmapFactory returns null for a
     * missing or undecodable source, and callers skip a null bitmap. A type with no case throws
     * NoWhenBranchMatchedException.
     */
    private final Bitmap renderBitmap(MenuItem2 item) {
        MenuItemType type = item.getType2();
        switch (type) {
            case IMAGE:
                return BitmapFactory.decodeFile(item.getPath());
            case STICKER:
                return BitmapFactory.decodeResource(CameraApp.Companion.getContext().getResources(),
                        item.getColumns());
            case TEXT:
                return renderTextBitmap(item);
            case ICON_TEXT:
                return renderImageBitmap(item);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * One key selects R.layout.ig and hides the divider and the second text view; any other key
     * uses the other layout. Returns null without a host or context.
     */
    private final Bitmap renderTextBitmap(MenuItem2 item) {
        int layoutId = Intrinsics.areEqual((Object) item.getKey(), (Object) StringDecryptor.decrypt(""))
                ? R.layout.ig : 2131493203;
        PhotoEditView host = editorHost;
        if (host != null) {
            Context context = host.getContext();
            if (context != null) {
                View view = LayoutInflater.from(context).inflate(layoutId, null);
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                TextView textView = (TextView) view.findViewById(R.id.akl);
                TextView secondTextView = (TextView) view.findViewById(R.id.aj5);
                View divider = view.findViewById(R.id.x6);
                int fontIndex = getFontIndex(item.getKey());
                String[] fontNames = context.getResources().getStringArray(R.array.f);
                FontAdapter.Companion fontAdapter = FontAdapter.companion;
                // The stored font index must be valid for the R.array.f names; an out-of-range
                // value throws ArrayIndexOutOfBoundsException.
                String fontName = fontNames[fontIndex];
                Typeface typeface = fontAdapter.loadTypeface(context, fontName);
                // A null typeface keeps the layout's own font.
                if (typeface != null) {
                    textView.setTypeface(typeface);
                    secondTextView.setTypeface(typeface);
                }
                textView.setText((CharSequence) getTextFor(item.getKey()));
                if (Intrinsics.areEqual((Object) item.getKey(), (Object) StringDecryptor.decrypt(""))) {
                    divider.setVisibility(View.GONE);
                    secondTextView.setVisibility(View.GONE);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds reads only the drawable's size without allocating pixels;
                // that size of R.drawable.a6p is the sizing hint for the rendered view.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(context.getResources(), R.drawable.a6p, options);
                int width = options.outWidth;
                int height = options.outHeight;
                // A zero dimension means the size could not be read, so the 140 by 64 dp fallback
                // is used.
                if (width == 0 || height == 0) {
                    width = (int) DimensUtil.dpToPx(context, 140.0F);
                    height = (int) DimensUtil.dpToPx(context, 64.0F);
                }
                return measureToBitmap(view, width, height);
            }
        }
        return null;
    }

    /**
     * Follows renderTextBitmap with the R.layout.id layout. The item's drawable goes into the
     * image view, and the saved text and font go into the single text view.
     */
    private final Bitmap renderImageBitmap(MenuItem2 item) {
        PhotoEditView host = editorHost;
        if (host != null) {
            Context context = host.getContext();
            if (context != null) {
                View view = LayoutInflater.from(context).inflate(R.layout.id, null);
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                TextView textView = (TextView) view.findViewById(R.id.akl);
                ((ImageView) view.findViewById(R.id.vh)).setImageResource(item.getColumns());
                int fontIndex = getFontIndex(item.getKey());
                String[] fontNames = context.getResources().getStringArray(R.array.f);
                FontAdapter.Companion fontAdapter = FontAdapter.companion;
                String fontName = fontNames[fontIndex];
                Typeface typeface = fontAdapter.loadTypeface(context, fontName);
                if (typeface != null) {
                    textView.setTypeface(typeface);
                }
                textView.setText((CharSequence) getTextFor(item.getKey()));
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(context.getResources(), R.drawable.a6p, options);
                int width = options.outWidth;
                int height = options.outHeight;
                if (width == 0 || height == 0) {
                    width = (int) DimensUtil.dpToPx(context, 140.0F);
                    height = (int) DimensUtil.dpToPx(context, 64.0F);
                }
                return measureToBitmap(view, width, height);
            }
        }
        return null;
    }

    /**
     * Both specs use mode 0, View.MeasureSpec.UNSPECIFIED, so width and height act only as hints
     * and the view takes its own preferred size. The bitmap gets the laid-out size, and a zero
     * measured size makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    private final Bitmap measureToBitmap(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, 0), View.MeasureSpec.makeMeasureSpec(height, 0));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Color 0 is fully transparent, so only what the view draws shows in the watermark.
        canvas.drawColor(0);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Counts saved image paths whose file no longer exists. Any missing file clears the whole
     * group map, so the next getStickerGroups rebuilds it and loadSavedPaths skips those paths.
     * The saved string itself is not rewritten.
     */
    private final void pruneMissingFiles() {
        String savedPaths = getPrefs().getString(stickerListKey, "");
        int missingCount = 0;
        if (savedPaths != null && !StringsKt.isBlank(savedPaths)) {
            Iterable<String> paths = StringsKt.split((CharSequence) savedPaths, new String[]{separator}, false,
                    0);
            if (!(paths instanceof Collection) || !((Collection) paths).isEmpty()) {
                for (String path : paths) {
                    // The check for ++missingCount below 0 guards against int wrap.
                    if (!new File(path).exists() && ++missingCount < 0) {
                        CollectionsKt.throwCountOverflow();
                    }
                }
            }
            // Rebuild the groups when a saved image file has gone.
            if (missingCount > 0) {
                stickerGroups.clear();
            }
        }
    }

    /**
     * Needs a FragmentActivity host; otherwise nothing is logged or shown. It logs an open event
     * with the photo statistics, logs a second event for PRO and USER_RIGHT_LOGGED styles, then
     * shows the unlock dialog wired to the listener classes.
     */
    private final void showOptionsDialog(MenuItemStyle style) {
        PhotoEditView host = editorHost;
        String noCategory = null;
        Context context;
        if (host != null) {
            context = host.getContext();
        } else {
            context = null;
        }
        FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        if (activity != null) {
            String eventName = StringDecryptor.decrypt("");
            StatisticsInfo info = photoInfo;
            String source = info != null ? info.fromSource : null;
            StatisticsInfo info1 = photoInfo;
            String container = info1 != null ? info1.container : null;
            StatisticsInfo info2 = photoInfo;
            EventLogger.logWithEight(eventName, source, container, null, info2 != null ? info2.category : null, null,
                    null, null, 224, null);
            if (style == MenuItemStyle.PRO || style == MenuItemStyle.USER_RIGHT_LOGGED) {
                String name = StringDecryptor.decrypt("");
                String action = StringDecryptor.decrypt("");
                StatisticsInfo info3 = photoInfo;
                EventLogger.logFourStrings(name, action, info3 != null ? info3.category : noCategory,
                        StringDecryptor.decrypt(""));
            }
            // PRO gives mode 1, USER_RIGHT keeps 2, and USER_RIGHT_LOGGED or any other style gives
            // 0.
            int layoutMode = 2;
            switch (style) {
                case PRO:
                    layoutMode = 1;
                    break;
                case USER_RIGHT:
                    break;
                default:
                    layoutMode = 0;
                    break;
            }
            // The back listener is the top-level WatermarkSwitch, named fully qualified because
            // the nested facade of the same name has a private constructor.
            UnlockDialog dialog = DialogFactory.createUnlockDialog().setLayoutMode(layoutMode)
                    .setProListener((View.OnClickListener) new ShareClickListener(activity))
                    .setWatchListener((View.OnClickListener) ConfirmClickListener.instance)
                    .setCloseListener((View.OnClickListener) ClearClickListener.instance)
                    .setBackListener((UnlockDialog.BackPressListener) new defPackage.WatermarkSwitch()).makeCancelable()
                    .setCancelableFlag(false);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            dialog.show(fragmentManager, StringDecryptor.decrypt(""));
        }
    }

    /**
     * The first call runs PrefsProvider and opens the preferences file; later calls return the
     * same instance.
     */
    private final SharedPreferences getPrefs() {
        Lazy lazy = prefsLazy;
        KProperty property = delegatedProperties[0];
        return (SharedPreferences) lazy.getValue();
    }

    /** The watermark settings under the name that the editor, the share page and the list views use. */
    public static final class WatermarkSwitch {
        public static final WatermarkSwitch INSTANCE = new WatermarkSwitch();

        private WatermarkSwitch() {
        }

        public boolean isLocked(MenuItem2 item) {
            return instance.isPremiumLocked(item);
        }

        public String describe(String key) {
            return instance.getTextFor(key);
        }

        public Map<String, List<MenuItem2>> getWatermarks() {
            return instance.getStickerGroups();
        }

        public static String getFontTitle(String key) {
            return instance.getTextFor(key);
        }

        public static int getFontIndex(String key) {
            return instance.getFontIndex(key);
        }

        public static String getDefaultFontTitle() {
            return instance.getDefaultText();
        }

        /** pro users' shared pictures go without the dashed logo */
        public static boolean isDashLogoHidden() {
            return instance.isProUnlocked();
        }

        /** the after-save page's pro state: read from the paid right each time it is asked */
        public static quanodor.WatermarkController getController() {
            return new quanodor.WatermarkController(instance.isProUnlocked());
        }

        public static void applyText(CustomTextInfo info) {
            instance.saveTextInfo(info);
        }

        /** the subscription came through (or a text was edited): the chosen watermark goes on */
        public static void enable() {
            // Does nothing when no item is parked.
            instance.applySelectedSticker();
        }

        /** no subscription: the watermark that was on before comes back */
        public static void disable() {
            // restoreSticker runs before clearSelection, so the parked item is dropped only after
            // the earlier watermark is back.
            instance.restoreSticker();
            instance.clearSelection();
        }

        /** keeps the watermark now on the picture as the one to come back to */
        public static void apply() {
            BitmapLayer current = instance.getCurrentLayer();
            // With no shape config, the snapshot records no item, and restoreSticker later only
            // shows the watermark.
            instance.saveStickerState(current != null ? current.getShapeConfig() : null);
        }

        public static void refresh() {
            instance.refreshEditor();
        }
    }

    /** The layer's config remembers which menu item (key and picture file) it was made from. */
    private static void attachItem(BackgroundConfig config, LayerItem item) {
        if (config == null || item == null) {
            return;
        }
        config.key = item.getKey();
        config.path = item.getPath();
    }
}
