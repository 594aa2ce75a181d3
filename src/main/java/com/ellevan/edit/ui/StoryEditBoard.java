/*
 * Runs the story editing screen. It wires the toolbar buttons, the canvas view and the preview
 * player once the layout exists, then opens tool, text or background panels when layers are
 * tapped. Each confirmed edit becomes a StateResult pushed onto the shared EditHistory, which undo
 * and redo replay back onto the canvas. Panels reach the board through listeners registered on the
 * EditorSession under numeric ids, and the canvas view holds the scene itself. Saving is a bolts
 * Task chain that moves from the UI thread to a background executor and back to write the scene
 * JSON, a thumbnail and the database row. A visible save lock first routes the save through an
 * unlock dialog.
 */
package com.ellevan.edit.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import bolts.Continuation;
import bolts.Task;

import com.belsaren.quanodor.free.lenovo.R;
import com.camera.lite.business.filter.Filter;
import com.ellevan.activity.StoryEditActivity;
import com.ellevan.activity.StoryEditCompleteLauncher;
import com.ellevan.bean.Element2;
import com.ellevan.bean.Scene;
import com.ellevan.bean.Story;
import com.ellevan.bean.TextInfo;
import com.ellevan.edit.widget.WaterRippleView;
import com.belsaren.quanodor.free.resource.database.ResourceStore;

import defPackage.FontManager;
import defPackage.UserRightInterestManager;

import java.io.File;
import java.io.IOException;

import quanodor.AbstractStoryEditBoard;
import quanodor.AdConfigManager;
import quanodor.AdError2;
import quanodor.AdLoadManager;
import quanodor.AdLoader2;
import quanodor.AdjustTracker;
import quanodor.AndroidUtils;
import quanodor.BackgroundColorListener;
import quanodor.BackgroundEditPanel;
import quanodor.BitmapUtils;
import quanodor.ClickThrottle;
import quanodor.ConfigSync;
import quanodor.DensityUtils;
import quanodor.DialogFactory;
import quanodor.DialogUtils;
import quanodor.EditHistory;
import quanodor.EditorSession;
import quanodor.EventLogger;
import quanodor.FilterPreviewer;
import quanodor.FilterSession;
import quanodor.GuideBuilder;
import quanodor.Holder;
import quanodor.ImageState;
import quanodor.InterstitialAdManager;
import quanodor.ItemNode;
import quanodor.LayerEditListener;
import quanodor.LoadingDialog;
import quanodor.LocalImageLoader;
import quanodor.PanelTransitionCallback;
import quanodor.RendererEditListener;
import quanodor.RendererParams;
import quanodor.SceneSaveHandler;
import quanodor.ServiceLocator;
import quanodor.StateResult;
import quanodor.StepItem;
import quanodor.StoryActivitiesManagerKt;
import quanodor.StoryEditCallback;
import quanodor.StoryElement;
import quanodor.StoryRepository;
import quanodor.StoryResourceUtils;
import quanodor.StoryTabPanel;
import quanodor.StoryTextTabPanel;
import quanodor.StringDecryptor;
import quanodor.TextState;
import quanodor.TextStyleListener;
import quanodor.ToastUtils;
import quanodor.ToolMenuListener;

public class StoryEditBoard extends AbstractStoryEditBoard<StoryEditCallback> implements View.OnClickListener {
    /**
     * Story record being edited. Its user id is attached to almost every logged event, and it is
     * the object prepareSave hands to buildStoryResult to fill and insert.
     */
    private Story story;
    /**
     * Undo/redo stack shared with the activity. Confirmed edits push onto it, and updateUndoRedo
     * reads canUndo and canRedo from it to enable or dim the buttons.
     */
    private EditHistory history;
    /**
     * Session that receives listener registrations keyed by panel ids (30201 to 30308) and hosts
     * the lazily created panels.
     */
    private EditorSession panelHost;
    /**
     * Null until recycle finds it in the inflated layout, which is why the public entry points
     * check it before use.
     */
    private StoryEditCanvasView canvasView;
    private ImageView saveButton;
    private View saveLockView;
    private ImageView undoButton;
    private ImageView redoButton;
    private ImageView previewButton;
    private View backButton;
    /**
     * Panel whose view currently fills operationLayout. Callers compare it by identity against
     * toolMenu and subMenu to decide between refreshing and switching panels.
     */
    private Holder activePanel;
    private StoryTabPanel toolMenu;
    private StoryTextTabPanel subMenu;
    private BackgroundEditPanel backgroundMenu;
    private FrameLayout operationLayout;
    private FrameLayout operationSubmenuLayout;
    private FrameLayout playingLayout;
    private StoryPlayView playView;
    private View previewTagView;
    /**
     * Receiver registered lazily on the first save that shows the interstitial. bind unregisters
     * it and nulls it so the next save registers a fresh one.
     */
    private InterstitialAdManager.AdCloseReceiver previewCallback;
    private LoadingDialog loadingDialog;
    /**
     * Non-null only while an unlock ad is in progress. cancelUnlock releases it and clears it.
     */
    private AdLoadManager unlockHelper;
    private View toolsLayout;
    private WaterRippleView waterRippleView;
    public final String emptyText = "";
    /**
     * Entry source passed through to event logs and to the completion screen launcher.
     */
    private String source;
    private long storyId;
    private boolean readOnly;
    /**
     * Set on the first call to showUnlockTip and never cleared in this class, so the tip appears
     * at most once per board instance.
     */
    private GuideBuilder unlockTipPopup;
    /**
     * Set by layer move and zoom ends and cleared after a successful save. It is OR-ed with the
     * canvas dirty flag in hasUnsavedChanges.
     */
    private boolean edited = false;
    private StoryEditActivity activity;
    /**
     * Previews filters on the canvas. Closing the filter panel restores from it, and saving resets
     * it so the previewed result stays.
     */
    private FilterPreviewer filterApplier;

    /**
     * Only stores collaborators. Views are not available until recycle runs against the inflated
     * rootView.
     */
    public StoryEditBoard(StoryEditActivity activity, EditorSession panelHost, EditHistory history) {
        this.activity = activity;
        this.panelHost = panelHost;
        this.history = history;
        this.filterApplier = new FilterPreviewer(activity);
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.story_edit_board_ui;
    }


    /**
     * The story is stored before updateSaveLock so the lock check sees it. If the canvas is not
     * bound yet, loadScene does nothing and the scene is not loaded.
     */
    public void setStory(Scene story, Story storyInfo) {
        this.story = storyInfo;
        updateSaveLock();
        loadScene(story);
    }

    /**
     * For read-only stories it returns right after storing the flags. Editable stories also
     * trigger StoryActivitiesManagerKt.show with the id.
     */
    public void setStoryId(long storyId, boolean isReadOnly) {
        this.storyId = storyId;
        this.readOnly = isReadOnly;
        if (isReadOnly) {
            return;
        }
        StoryActivitiesManagerKt.show(activity, this.storyId, false, StringDecryptor.decrypt(""));
    }

    @Override
    public void onAttach() {
        super.onAttach();
        InterstitialAdManager.getInstance().tryFinish(true);
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The canvas gets the shared history along with the scene, so both start from the same state.
     */
    private void loadScene(Scene story) {
        if (canvasView != null) {
            canvasView.loadStory(story, history);
        }
    }

    public void beginTextEditAll() {
        if (canvasView != null) {
            canvasView.beginTextEdit();
        }
    }

    /**
     * Unlike beginTextEditAll, this refreshes the undo/redo buttons and the save lock after the
     * text edit ends.
     */
    public void endTextEditAll() {
        if (canvasView != null) {
            canvasView.endTextEdit();
            updateUndoRedo();
        }

    }

    /**
     * While the preview overlay is visible, the first drag attempt closes playback and reports
     * true. Otherwise the active panel decides, and with no panel the answer is false.
     */
    @Override
    public boolean canDrag() {
        if (playingLayout.getVisibility() == View.VISIBLE) {
            stopPlayback();
            return true;
        }
        return activePanel != null && activePanel.canDrag();
    }

    /**
     * Passing the panel that is already active is ignored, so its view is not inflated again.
     * Otherwise the operation area is cleared and the new panel's freshly inflated view is added.
     * bind is called on the outgoing panel before the reference is replaced, and passing null
     * simply empties the area.
     */
    public void setActivePanel(Holder view) {
        if (activePanel == view) {
            return;
        }
        operationLayout.removeAllViews();
        if (view != null) {
            operationLayout.addView(view.createView(LayoutInflater.from(activity)));
        }

        if (activePanel != null) {
            activePanel.bind();
        }
        activePanel = view;
    }


    /**
     * Tears down work that outlives the screen: any unlock ad loader is released and the
     * interstitial receiver is unregistered and dropped.
     */
    @Override
    public void bind() {
        cancelUnlock();
        InterstitialAdManager.getInstance().unregisterReceiver(activity, previewCallback);
        previewCallback = null;
    }

    private void cancelUnlock() {
        if (unlockHelper != null) {
            unlockHelper.release();
            unlockHelper = null;
        }
    }

    /**
     * The lock only matters for published stories when the user lacks the right. The per-user
     * unlock record is checked on a background thread, and the result is applied on the UI thread.
     * A failed check hides the lock. Each visibility change is guarded so a view that is already
     * in the target state is not touched.
     */
    private void updateSaveLock() {
        if (story == null) {
            return;
        }
        if (story.isPublished() && !UserRightInterestManager.hasUserRight()) {
            Task.callInBackground(() -> {
                return ResourceStore.hasResource(String.valueOf(story.getUserId()));
            }).continueWith((Continuation<Boolean, Object>) task -> {
                if (task.isFaulted()) {
                    if (saveLockView.getVisibility() != View.GONE) {
                        saveLockView.setVisibility(View.GONE);
                    }
                } else {

                    boolean unlocked = task.getResult();
                    if (unlocked) {
                        if (saveLockView.getVisibility() != View.GONE) {
                            saveLockView.setVisibility(View.GONE);
                        }
                    } else if (saveLockView.getVisibility() != View.VISIBLE) {
                        saveLockView.setVisibility(View.VISIBLE);
                    }
                }
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        } else {

            if (saveLockView.getVisibility() == View.VISIBLE) {
                saveLockView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies only to unpublished stories when the user lacks the right. The lock follows
     * hasAnyLayerBusy: it is shown with the unlock tip while any layer is busy and hidden
     * otherwise. In every other case the lock is left as it is.
     */
    private void updateSaveButton() {
        if (UserRightInterestManager.hasUserRight()) {
            return;
        }
        if (canvasView == null || story == null || story.isPublished()) {
            return;
        }
        if (canvasView.hasAnyLayerBusy()) {
            saveLockView.setVisibility(View.VISIBLE);
            showUnlockTip(saveButton);
        } else {
            saveLockView.setVisibility(View.GONE);
        }
    }

    /**
     * Anchors a dismissible tip bubble below the given view, with a 13dp corner radius and a 6dp
     * arrow. It returns early once a tip has been built.
     */
    private void showUnlockTip(View view) {
        if (unlockTipPopup != null) {
            return;
        }
        unlockTipPopup = new GuideBuilder.Builder(view.getContext())
                .setAnchorView(view)
                .setGravity(Gravity.BOTTOM)
                .setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.color_ff2d67))
                .setContentLayout(R.layout.item_layout_cut_api_tip)
                .setText(R.string.cutout_save_unlock_tips)
                .setCornerRadius((float) DensityUtils.dp2px(13))
                .setArrowHeight((float) DensityUtils.dp2px(6))
                .setShowArrow(true)
                .setAlpha(1f)
                .setMargin(R.dimen.dimen_10dp)
                .setDismissOnTouchOutside(true).setDismissOnClickInside(true).setAutoDismiss(true)
                .build();
        unlockTipPopup.show();
    }

    /**
     * Ends text editing without refreshing the undo/redo buttons, unlike endTextEditAll.
     */
    public void resetCanvas() {
        if (canvasView != null) {
            canvasView.endTextEdit();
        }
    }

    /**
     * Binds every view field, so nothing that touches buttons or the canvas may run before it. The
     * play view draws frames through canvasView.drawAtTime, so preview renders with the same
     * drawing code as the editor. Panel listeners are registered afterwards, and the final
     * updateUndoRedo needs the undo and redo buttons found above.
     */
    @Override
    public void recycle() {
        canvasView = rootView.findViewById(R.id.story_edit_canvas_view);
        saveButton = rootView.findViewById(R.id.save_button);
        saveButton.setOnClickListener(this);
        saveLockView = rootView.findViewById(R.id.iv_save_lock);
        backButton = rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        undoButton = rootView.findViewById(R.id.undo_button);
        undoButton.setOnClickListener(this);
        redoButton = rootView.findViewById(R.id.redo_button);
        redoButton.setOnClickListener(this);
        previewButton = rootView.findViewById(R.id.iv_preview);
        previewButton.setOnClickListener(this);
        toolsLayout = rootView.findViewById(R.id.tools_layout);
        canvasView.setOnLayerEditListener(layerListener);
        operationLayout = rootView.findViewById(R.id.operation_layout);
        operationSubmenuLayout = rootView.findViewById(R.id.operation_submenu_layout);
        waterRippleView = rootView.findViewById(R.id.water_ripple_view);
        playingLayout = rootView.findViewById(R.id.fl_playing);
        playingLayout.setOnClickListener(this);
        playView = rootView.findViewById(R.id.story_play);
        playView.setFrameRenderer(canvasView::drawAtTime);
        previewTagView = rootView.findViewById(R.id.story_preview_tag);
        initFilterPanel();
        registerToolListener();
        updateUndoRedo();
    }

    private void registerToolListener() {
        panelHost.registerListener(30201, toolClickListener);
    }

    /**
     * Handles the image tool panel registered under 30201. Each item position either acts on the
     * current image or opens a page, and the choice of position also decides which history
     * operation code gets recorded.
     */
    private ToolMenuListener toolClickListener = new ToolMenuListener() {
        @Override
        public boolean isCurrentImageFitted() {
            return canvasView != null && canvasView.isImageFitted();
        }

        @Override
        public void onItemClick(Holder holder) {
            if (holder == null) {
                return;
            }
            ItemNode item = holder.getItem();
            if (item == null) {
                return;
            }
            String action = null;
            int operation = 0;
            // 33201 opens a page for result with request code 1001. Rotate, mirror and scale
            // record operations 2005, 2004 and 2006. Delete and unknown positions record no
            // history.
            switch (item.position) {
                case 33201:
                    ServiceLocator.getCallback().openPageForResult(activity, StringDecryptor.decrypt(""), 1001);
                    action = StringDecryptor.decrypt("");
                    break;
                case 33202:
                    canvasView.rotateCurrentImage();
                    action = StringDecryptor.decrypt("");
                    operation = 2005;
                    break;
                case 33203:
                    canvasView.mirrorCurrentImage();
                    action = StringDecryptor.decrypt("");
                    operation = 2004;
                    break;
                case 33204:
                    canvasView.removeCurrentImage();
                    action = StringDecryptor.decrypt("");
                    // After removal, the tool menu is editable only if the current image layer
                    // still has a bitmap.
                    boolean disabledDelete = canvasView.getCurrentImageLayerBitmap() == null;
                    toolMenu.setEditable(!disabledDelete);
                    break;
                case 33205:
                    // Toggle: an expanded holder resets the image and collapses, and a collapsed
                    // one scales the image and expands. Both branches record operation 2006.
                    if (holder.isExpanded()) {
                        canvasView.resetCurrentImage();
                        holder.setExpanded(false);
                    } else {
                        canvasView.scaleCurrentImage();
                        holder.setExpanded(true);
                    }
                    action = StringDecryptor.decrypt("");
                    operation = 2006;
                    break;
                default:
                    break;
            }

            // The snapshot is taken 300 ms later on the canvas's handler. It reads whatever layer
            // is current at that moment, and the operation is copied into a final local so the
            // lambda can capture it.
            if (operation != 0) {
                final int historyOperation = operation;
                canvasView.postDelayed(() -> {
                    StateResult state = StateResult.createSplash(history, canvasView.getCurrentLayer(), canvasView.getCurrentLayerInfo(), historyOperation);
                    history.push(state);
                    updateUndoRedo();
                }, 300L);
            }
            // Logged for every non-null item, including unknown positions, where the action stays
            // null. This needs story to be set.
            EventLogger.logEvent(StringDecryptor.decrypt(""), source, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, String.valueOf(story.getUserId()), action);
        }
    };

    /**
     * Receives canvas gesture callbacks. It turns taps into panel changes, marks the board edited
     * after moves and zooms, records per-layer operations in history, and logs each gesture
     * through logElementAction.
     */
    private LayerEditListener layerListener = new LayerEditListener() {

        @Override
        public void onRipple() {
            waterRippleView.startRipple();
        }

        // A null element means the background was tapped, so the background panel opens. For the
        // two compared layer types, tapping again while the matching panel is active only
        // refreshes it with onDrop. Any other type opens no panel but is still logged.
        @Override
        public void onLayerClick(Element2 element) {
            if (element == null) {
                showBackgroundMenu();
            } else {
                String type = element.type;
                if (type.equals(StringDecryptor.decrypt(""))) {
                    // In the already-active case, editability is recomputed from the current
                    // bitmap instead of the panel being reinstalled.
                    if (activePanel != null && toolMenu == activePanel) {
                        toolMenu.onDrop();
                        boolean hasImage = canvasView.getCurrentImageLayerBitmap() != null;
                        toolMenu.setEditable(hasImage);
                    } else {
                        showToolMenu();
                    }
                } else if (type.equals(StringDecryptor.decrypt(""))) {
                    if (activePanel != null && subMenu == activePanel) {
                        subMenu.onDrop();
                    } else {
                        showSubMenu();
                    }
                }
            }
            logElementAction(element, StringDecryptor.decrypt(""));
        }

        @Override
        public void onLayerZoom(Element2 element) {
            logElementAction(element, StringDecryptor.decrypt(""));
        }

        // Only the first compared type opens the page for result, with code 1001. Every non-null
        // element is logged.
        @Override
        public void onLayerLongPress(Element2 element) {
            if (element == null) {
                return;
            }
            if (element.type.equals(StringDecryptor.decrypt(""))) {
                ServiceLocator.getCallback().openPageForResult(activity, StringDecryptor.decrypt(""), 1001);
            }
            logElementAction(element, StringDecryptor.decrypt(""));
        }

        // Any layer change refreshes the undo/redo state and, once the tool menu exists, its
        // editability and contents.
        @Override
        public void onLayerUpdate(Element2 element) {
            logElementAction(element, StringDecryptor.decrypt(""));
            updateUndoRedo();
            if (toolMenu != null) {
                boolean hasImage = canvasView.getCurrentImageLayerBitmap() != null;
                toolMenu.setEditable(hasImage);
                toolMenu.onDrop();
            }
        }

        // Adding a layer always opens the same page for result, with code 1001, before logging.
        @Override
        public void onLayerAdd(Element2 layer) {
            ServiceLocator.getCallback().openPageForResult(activity, StringDecryptor.decrypt(""), 1001);
            logElementAction(layer, StringDecryptor.decrypt(""));
        }

        @Override
        public void onLayerDrag(Element2 layer) {
            logElementAction(layer, StringDecryptor.decrypt(""));
        }

        @Override
        public void onLayerRotate(Element2 layer) {
            logElementAction(layer, StringDecryptor.decrypt(""));
        }

        @Override
        public void onLayerFlip(Element2 layer) {
            logElementAction(layer, StringDecryptor.decrypt(""));
        }

        // Only move and zoom end events set edited. Drag, rotate and flip are logged without
        // marking the board changed.
        @Override
        public void onLayerMoveEnd(Element2 layer) {
            edited = true;
            logElementAction(layer, StringDecryptor.decrypt(""));
        }

        @Override
        public void onLayerZoomEnd(Element2 layer) {
            edited = true;
            logElementAction(layer, StringDecryptor.decrypt(""));
        }

        // which == -1 is ignored. A history entry is pushed only when the element's type fails the
        // first comparison and matches the second.
        @Override
        public void onLayerOperation(Element2 element, StoryElement operation, int which) {
            if (which == -1) {
                return;
            }
            if (element != null) {
                String type = element.type;
                if (!type.equals(StringDecryptor.decrypt("")) && type.equals(StringDecryptor.decrypt(""))) {
                    StateResult state = StateResult.createInterstitial(history, element, operation, which);
                    history.push(state);
                    updateUndoRedo();
                }
            }
        }
    };

    /**
     * Created once with node 30002 and added to the session once. Later calls only reactivate it,
     * and every call selects tab 1.
     */
    private void showSubMenu() {
        if (subMenu == null) {
            subMenu = new StoryTextTabPanel(panelHost);
            ItemNode node = new ItemNode(30002);
            subMenu.setItem(node);
            subMenu.setOnItemClickListener(holder -> onSubMenuItem(holder));
            setActivePanel(subMenu);
            panelHost.addPanel(subMenu);
        } else {
            setActivePanel(subMenu);
        }
        subMenu.selectTab(1);
    }

    /**
     * Only 30305 acts, by opening text input. 30306 to 30308 are handled by the style listener and
     * only pick a log name here, and unknown ids log a null name. The dismissal is posted so it
     * runs after the current click finishes.
     */
    private void onSubMenuItem(Holder holder) {
        String onlineName;
        switch (holder.getItem().position) {
            case 30305:
                canvasView.showTextInput();
                onlineName = StringDecryptor.decrypt("");
                break;
            case 30306:
                onlineName = StringDecryptor.decrypt("");
                break;
            case 30307:
                onlineName = StringDecryptor.decrypt("");
                break;
            case 30308:
                onlineName = StringDecryptor.decrypt("");
                break;
            default:
                onlineName = null;
                break;
        }
        operationLayout.post(() -> onSubMenuDismissed());
        EventLogger.logEvent(StringDecryptor.decrypt(""), source, StringDecryptor.decrypt(""), onlineName, (String) null, (String) null, (String) null, String.valueOf(story.getUserId()));
    }

    private void onSubMenuDismissed() {
        onPanelTransition(subMenu, StoryEditBoard::onSubMenuShown);
    }

    private static void onSubMenuShown() {
    }

    /**
     * Created once with node 30001 and added to the session once. Each show resets the tabs,
     * refreshes the panel, and enables editing only when the current image layer has a bitmap.
     */
    private void showToolMenu() {
        if (toolMenu == null) {
            toolMenu = new StoryTabPanel(panelHost);
            ItemNode item = new ItemNode(30001);
            toolMenu.setItem(item);
            toolMenu.setOnItemClickListener(holder -> onToolMenuItem(holder));
            setActivePanel(toolMenu);
            panelHost.addPanel(toolMenu);
        } else {
            setActivePanel(toolMenu);
        }
        toolMenu.resetTabs();
        toolMenu.onDrop();
        onPanelTransition(toolMenu, StoryEditBoard::onToolMenuShown);

        boolean hasImage = canvasView.getCurrentImageLayerBitmap() != null;
        toolMenu.setEditable(hasImage);
    }

    private static void onToolMenuShown() {
    }

    /**
     * The dismissal is posted before logging, so it runs after this click. Positions 30201 to
     * 30204 only choose a log name.
     */
    private void onToolMenuItem(Holder holder) {
        operationLayout.post(() -> onToolMenuDismissed());
        String onlineName;
        switch (holder.getItem().position) {
            case 30201:
                onlineName = StringDecryptor.decrypt("");
                break;
            case 30202:
                onlineName = StringDecryptor.decrypt("");
                break;
            case 30203:
                onlineName = StringDecryptor.decrypt("");
                break;
            case 30204:
                onlineName = StringDecryptor.decrypt("");
                break;
            default:
                onlineName = null;
                break;
        }
        EventLogger.logEvent(StringDecryptor.decrypt(""), source, StringDecryptor.decrypt(""), onlineName, (String) null, (String) null, (String) null, String.valueOf(story.getUserId()));
    }


    private void onToolMenuDismissed() {
        onPanelTransition(toolMenu, StoryEditBoard::onToolPanelDismissed);
    }

    private static void onToolPanelDismissed() {
    }

    /**
     * The panel and its listener are built once and reused. Each call only reactivates the panel.
     */
    private void showBackgroundMenu() {
        if (backgroundMenu == null) {
            backgroundMenu = new BackgroundEditPanel();
            ItemNode item = new ItemNode(30003);
            item.offsetX = R.string.background;
            backgroundMenu.setItem(item);
            // Tracks one background editing session. originColor is taken in init and restored on
            // close. The first color change that the canvas accepts sets changed, locks canvas
            // touch and shows the confirm actions. Later changes only update lastColor.
            backgroundMenu.setOperation(new BackgroundColorListener() {
                private int originColor;
                private int lastColor;
                private boolean changed = false;

                @Override
                public void init() {
                    lastColor = 0;
                    changed = false;
                    originColor = canvasView.getTemplateBackgroundColor();
                }

                @Override
                public void onColorChanged(int color) {
                    lastColor = color;
                    boolean result = canvasView.setTemplateBackgroundColor(color);
                    if (!changed && result) {
                        changed = true;
                        canvasView.setTouchEnable(false);
                        backgroundMenu.showActions();
                    }
                }

                @Override
                public void onColorSync() {
                    // A sync records lastColor as -1. If this session is then saved, the log value
                    // is "-1" and createNative is pushed with -1 rather than a concrete color.
                    boolean result = canvasView.syncTemplateBackground();
                    lastColor = -1;
                    if (!changed && result) {
                        changed = true;
                        canvasView.setTouchEnable(false);
                        backgroundMenu.showActions();
                    }
                }

                // Reverts the canvas to originColor. The color is logged only if something
                // changed, and the session state is cleared for the next opening.
                @Override
                public void close() {
                    String oid = StringDecryptor.decrypt("");
                    String color = changed ? String.valueOf(lastColor) : null;
                    EventLogger.logEvent(StringDecryptor.decrypt(""), source, StringDecryptor.decrypt(""), oid, null, null, null, String.valueOf(story.getUserId()), color, StringDecryptor.decrypt(""));
                    changed = false;
                    canvasView.setTemplateBackgroundColor(originColor);
                    backgroundMenu.hideActions();
                    canvasView.setTouchEnable(true);
                    lastColor = 0;
                }

                // History is pushed only when the session changed something. originColor is moved
                // to the current canvas color so a later close reverts to the saved color, not the
                // one from init.
                @Override
                public void save() {
                    String oid = StringDecryptor.decrypt("");
                    String color = null;
                    if (changed) {
                        color = String.valueOf(lastColor);
                        StateResult state = StateResult.createNative(history, lastColor);
                        history.push(state);
                        updateUndoRedo();
                    }
                    originColor = canvasView.getTemplateBackgroundColor();
                    EventLogger.logEvent(StringDecryptor.decrypt(""), source, StringDecryptor.decrypt(""), oid, null, null, null, String.valueOf(story.getUserId()), color, StringDecryptor.decrypt(""));
                    changed = false;
                    backgroundMenu.hideActions();
                    canvasView.setTouchEnable(true);
                    lastColor = 0;
                }
            });
        }
        setActivePanel(backgroundMenu);
        onPanelTransition(backgroundMenu, StoryEditBoard::onBackgroundMenuShown);
    }

    private static void onBackgroundMenuShown() {
    }

    private void onPanelTransition(Holder next, PanelTransitionCallback listener) {
    }

    /**
     * Hidden buttons use INVISIBLE, so they keep their layout space. Showing save forces the lock
     * visible for published stories without the user right but never hides it. Hiding save always
     * hides the lock.
     */
    private void updateButtonVisibility(boolean back, boolean edit, boolean save, boolean preview) {
        if (back) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.INVISIBLE);
        }
        if (save) {
            saveButton.setVisibility(View.VISIBLE);
            if (story.isPublished() && !UserRightInterestManager.hasUserRight()) {
                saveLockView.setVisibility(View.VISIBLE);
            }
        } else {
            saveLockView.setVisibility(View.GONE);
            saveButton.setVisibility(View.INVISIBLE);
        }
        if (preview) {
            previewButton.setVisibility(View.VISIBLE);
        } else {
            previewButton.setVisibility(View.INVISIBLE);
        }
        if (edit) {
            redoButton.setVisibility(View.VISIBLE);
            undoButton.setVisibility(View.VISIBLE);
        } else {
            redoButton.setVisibility(View.INVISIBLE);
            undoButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Disabled buttons are dimmed to 0.3 alpha. Because updateSaveButton runs at the end, every
     * history change also re-evaluates the save lock.
     */
    private void updateUndoRedo() {
        if (history.canRedo()) {
            redoButton.setEnabled(true);
            redoButton.setAlpha(1f);
        } else {
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.3f);
        }
        if (history.canUndo()) {
            undoButton.setEnabled(true);
            undoButton.setAlpha(1f);
        } else {
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.3f);
        }
        updateSaveButton();
    }

    /**
     * Passes one flag to all four buttons: back, undo/redo, save and preview.
     */
    private void setButtonsVisible(boolean visible) {
        updateButtonVisibility(visible, visible, visible, visible);
    }

    /**
     * Undoes what the filter, renderer and text panels do when an edit starts: touch is restored,
     * the canvas is redrawn and all four buttons return.
     */
    private void finishEdit() {
        canvasView.setTouchEnable(true);
        canvasView.invalidate();
        setButtonsVisible(true);
    }

    /**
     * Loads the image at imagePath asynchronously, and onImageLoaded places it in the current
     * layer.
     */
    public void showLoadingText(String imagePath) {
        LocalImageLoader.load(activity, imagePath, this::onImageLoaded);
    }

    /**
     * Dereferences toolMenu, so the tool menu must have been created by showToolMenu. The new
     * bitmap is recorded as operation 2001, the code that applyHistoryItem uses to recompute
     * editability on undo and redo.
     */
    private void onImageLoaded(Bitmap loadedBitmap) {
        canvasView.setCurrentBitmap(loadedBitmap);
        toolMenu.onDrop();
        toolMenu.setEditable(true);

        StateResult state = StateResult.createSplash(history, canvasView.getCurrentLayer(), canvasView.getCurrentLayerInfo(), 2001);
        history.push(state);
        updateUndoRedo();
    }

    public Element2 getCurrentLayer() {
        return canvasView.getCurrentLayer();
    }

    /**
     * Registers three listeners: the filter session under 30202, one renderer listener shared by
     * 30203 and 30204, and one text-style listener shared by 30306 to 30308. Shared listeners tell
     * their items apart by stored state.
     */
    private void initFilterPanel() {
        FilterSession listener = new FilterSession() {
            private Filter filter;
            // Filter strength, 0.7 by default. onSelect maps a 0–100 value to 0–1, for example 70
            // gives 0.7, and onHide resets it.
            private float alpha = 0.7f;

            @Override
            public void onSelect(int which) {
                alpha = which / 100.f;
            }

            @Override
            public void setFilter(Filter item) {
                // Selecting null or the filter already applied is ignored. A new filter enters
                // preview mode by hiding buttons, locking touch and toggling the tool menu.
                if (item != null && filter != item) {
                    setButtonsVisible(false);
                    canvasView.setTouchEnable(false);
                    filter = item;
                    filterApplier.apply(canvasView, item, alpha);
                    toolMenu.onToggle(true);
                }
            }

            @Override
            public void onShow() {
                if (filter == null) {
                    return;
                }
                filterApplier.apply(canvasView, filter, alpha);
            }

            @Override
            public void onHide() {
                alpha = 0.7f;
            }

            // The chosen filter is written into the current layer info before the field is
            // cleared. The applier is reset rather than restored, so the previewed pixels stay,
            // and the result is recorded as operation 2001.
            @Override
            public void save() {
                String oid = StringDecryptor.decrypt("");
                String fid = filter != null ? String.valueOf(filter.filterId) : null;
                EventLogger.logEvent(StringDecryptor.decrypt(""), source, StringDecryptor.decrypt(""), oid, null, null, null, String.valueOf(story.getUserId()), fid, StringDecryptor.decrypt(""));
                finishEdit();
                canvasView.getCurrentLayerInfo().filter = filter;
                filter = null;
                filterApplier.reset();
                toolMenu.onToggle(false);


                StateResult state = StateResult.createSplash(history, canvasView.getCurrentLayer(), canvasView.getCurrentLayerInfo(), 2001);
                history.push(state);
                updateUndoRedo();
            }

            // Restores the canvas from the applier so the preview is discarded, then leaves
            // preview mode. No history is recorded.
            @Override
            public void close() {
                String oid = StringDecryptor.decrypt("");
                String fid = filter != null ? String.valueOf(filter.filterId) : null;
                EventLogger.logEvent(StringDecryptor.decrypt(""), source, StringDecryptor.decrypt(""), oid, null, null, null, String.valueOf(story.getUserId()), fid, StringDecryptor.decrypt(""));
                filter = null;
                filterApplier.restore(canvasView);
                finishEdit();
                toolMenu.onToggle(false);
            }
        };
        panelHost.registerListener(30202, listener);

        // itemId picks the meaning: 30203 records history 2002 and logs config.horizontal, and
        // 30204 records 2003 and logs config.vertical. Any other id logs null and records nothing.
        // save passes true to setLayerMirror and close passes false.
        RendererEditListener editListener = new RendererEditListener() {
            private int itemId;
            private RendererParams config;

            @Override
            public void setItemId(int itemId) {
                this.itemId = itemId;
            }

            @Override
            public void onParamsChanged(RendererParams config) {
                this.config = config;
                setButtonsVisible(false);
                canvasView.setTouchEnable(false);
                canvasView.applyRendererBean(config);
                toolMenu.onToggle(true);
            }

            @Override
            public RendererParams getParams() {
                return canvasView.getEditRendererBean().getParams();
            }

            @Override
            public void save() {
                int state = 0;
                String oid = null;
                String name = null;
                switch (itemId) {
                    case 30203:
                        state = 2002;
                        name = StringDecryptor.decrypt("");
                        if (config != null) {
                            oid = String.valueOf(config.horizontal);
                        }
                        break;
                    case 30204:
                        state = 2003;
                        name = StringDecryptor.decrypt("");
                        if (config != null) {
                            oid = String.valueOf(config.vertical);
                        }
                        break;
                }
                EventLogger.logEvent(StringDecryptor.decrypt(""), source, StringDecryptor.decrypt(""), name, null, null, null, String.valueOf(story.getUserId()), oid, StringDecryptor.decrypt(""));
                finishEdit();
                canvasView.setLayerMirror(true);
                toolMenu.onToggle(false);

                if (state != 0) {
                    StateResult result = StateResult.createSplash(history, canvasView.getCurrentLayer(), canvasView.getCurrentLayerInfo(), state);
                    history.push(result);
                    updateUndoRedo();
                }
            }

            @Override
            public void close() {
                String name = null;
                String oid = null;
                switch (itemId) {
                    case 30203:
                        name = StringDecryptor.decrypt("");
                        if (config != null) {
                            oid = String.valueOf(config.horizontal);
                        }
                        break;
                    case 30204:
                        name = StringDecryptor.decrypt("");
                        if (config != null) {
                            oid = String.valueOf(config.vertical);
                        }
                        break;
                }
                EventLogger.logEvent(StringDecryptor.decrypt(""), source, StringDecryptor.decrypt(""), name, null, null, null, String.valueOf(story.getUserId()), oid, StringDecryptor.decrypt(""));
                finishEdit();
                canvasView.setLayerMirror(false);
                toolMenu.onToggle(false);
            }
        };
        panelHost.registerListener(30203, editListener);
        panelHost.registerListener(30204, editListener);

        // style holds the text style captured in init, which close uses to revert. action
        // remembers only the most recent kind of change. For example, changing the color and then
        // the alignment leaves action at ALIGN, so close reverts only the alignment and save
        // records only 1005.
        TextStyleListener textListener = new TextStyleListener() {
            private TextInfo style;

            private final int ACTION_ALIGN = 1;
            private final int ACTION_TYPEFACE = 2;
            private final int ACTION_COLOR = 3;

            private int action = 0;

            // The snapshot object is reused across sessions and overwritten only when the canvas
            // reports an initial style.
            @Override
            public void init() {
                if (style == null) {
                    style = new TextInfo();
                }
                TextInfo initStyle = canvasView.getInitTextStyle();
                if (initStyle != null) {
                    style.align = initStyle.gravity;
                    style.color = initStyle.color;
                    style.typefaceName = initStyle.fontPath;
                }
            }

            @Override
            public void onAlignChanged(int align) {
                action = ACTION_ALIGN;
                setButtonsVisible(false);
                canvasView.setTouchEnable(false);
                canvasView.setCurrentTextAlign(align);
                subMenu.onToggle(true);
            }

            @Override
            public void onTypefaceChanged(Typeface type, String name) {
                action = ACTION_TYPEFACE;
                canvasView.setCurrentTypeface(type, name);
                setButtonsVisible(false);
                canvasView.setTouchEnable(false);
                subMenu.onToggle(true);
            }

            @Override
            public void onColorChanged(int color) {
                action = ACTION_COLOR;
                canvasView.setCurrentTextColor(color);
                setButtonsVisible(false);
                canvasView.setTouchEnable(false);
                subMenu.onToggle(true);
            }

            // The snapshot takes the value just saved, so a later close reverts to it. Alignment,
            // typeface and color record history 1005, 1002 and 1003. While action is still 0,
            // nothing is pushed.
            @Override
            public void save() {
                finishEdit();
                subMenu.onToggle(false);

                if (style != null) {
                    switch (action) {
                        case ACTION_ALIGN:
                            style.align = canvasView.getTextAlign();
                            break;
                        case ACTION_TYPEFACE:
                            style.typefaceName = canvasView.getTextTypefaceName();
                            break;
                        case ACTION_COLOR:
                            style.color = canvasView.getTextColor();
                            break;
                    }
                }

                String oid = null;
                String name = null;
                int state = 0;
                switch (action) {
                    case ACTION_ALIGN:
                        name = StringDecryptor.decrypt("");
                        // Alignment values 0, 1 and 2 each map to a log id. Any other value leaves
                        // oid null.
                        switch (canvasView.getTextAlign()) {
                            case 0:
                                oid = StringDecryptor.decrypt("");
                                break;
                            case 1:
                                oid = StringDecryptor.decrypt("");
                                break;
                            case 2:
                                oid = StringDecryptor.decrypt("");
                                break;
                        }
                        state = 1005;
                        break;
                    case ACTION_TYPEFACE:
                        name = StringDecryptor.decrypt("");
                        oid = canvasView.getTextTypefaceName();
                        state = 1002;
                        break;
                    case ACTION_COLOR:
                        name = StringDecryptor.decrypt("");
                        oid = String.valueOf(canvasView.getTextColor());
                        state = 1003;
                        break;
                }

                if (state != 0) {
                    StateResult result = StateResult.createInterstitial(history, canvasView.getCurrentLayer(), canvasView.getCurrentLayerInfo(), state);
                    history.push(result);
                    updateUndoRedo();
                }

                EventLogger.logEvent(StringDecryptor.decrypt(""), source, StringDecryptor.decrypt(""), name, null, null, null, String.valueOf(story.getUserId()), oid, StringDecryptor.decrypt(""));
            }

            @Override
            public void close() {
                String name = null;
                String oid = null;
                switch (action) {
                    case ACTION_ALIGN:
                        name = StringDecryptor.decrypt("");
                        switch (canvasView.getTextAlign()) {
                            case 0:
                                oid = StringDecryptor.decrypt("");
                                break;
                            case 1:
                                oid = StringDecryptor.decrypt("");
                                break;
                            case 2:
                                oid = StringDecryptor.decrypt("");
                                break;
                        }
                        break;
                    case ACTION_TYPEFACE:
                        name = StringDecryptor.decrypt("");
                        oid = canvasView.getTextTypefaceName();
                        break;
                    case ACTION_COLOR:
                        name = StringDecryptor.decrypt("");
                        oid = String.valueOf(canvasView.getTextColor());
                        break;
                }
                EventLogger.logEvent(StringDecryptor.decrypt(""), source, StringDecryptor.decrypt(""), name, null, null, null, String.valueOf(story.getUserId()), oid, StringDecryptor.decrypt(""));

                // restore the style the text had before this edit
                if (style != null) {
                    switch (action) {
                        case ACTION_ALIGN:
                            canvasView.setCurrentTextAlign(style.align);
                            break;
                        case ACTION_TYPEFACE:
                            // Only the font name is kept in the snapshot, so the Typeface is
                            // looked up again by name before being reapplied.
                            Typeface typeface = FontManager.companion.getTypeface(activity, style.typefaceName);
                            canvasView.setCurrentTypeface(typeface, style.typefaceName);
                            break;
                        case ACTION_COLOR:
                            canvasView.setCurrentTextColor(style.color);
                            break;
                    }
                }
                finishEdit();
                subMenu.onToggle(false);
            }

            // A reset counts as a color action, so save records it under 1003 and close restores
            // the snapshot color.
            @Override
            public void onColorReset() {
                action = ACTION_COLOR;
                canvasView.resetTextColor();
                setButtonsVisible(false);
                canvasView.setTouchEnable(false);
                subMenu.onToggle(true);
            }

            @Override
            public int getAlign() {
                return canvasView.getTextAlign();
            }

            @Override
            public String getTypefaceName() {
                return canvasView.getTextTypefaceName();
            }

            @Override
            public int getColor() {
                return canvasView.getTextColor();
            }
        };
        panelHost.registerListener(30306, textListener);
        panelHost.registerListener(30307, textListener);
        panelHost.registerListener(30308, textListener);
    }

    /**
     * A null layer gets its own tid. A layer whose type matches neither compared string logs a
     * null tid.
     */
    private void logElementAction(Element2 layer, String name) {
        String tid;
        if (layer != null) {
            String type = layer.type;
            if (type.equals(StringDecryptor.decrypt(""))) {
                tid = StringDecryptor.decrypt("");
            } else if (type.equals(StringDecryptor.decrypt(""))) {
                tid = StringDecryptor.decrypt("");
            } else {
                tid = null;
            }
        } else {
            tid = StringDecryptor.decrypt("");
        }
        EventLogger.logEvent(StringDecryptor.decrypt(""), source, tid, name, (String) null, (String) null, (String) null, String.valueOf(story.getUserId()));
    }


    /**
     * False before recycle binds the canvas. Otherwise true if either the canvas is dirty or a
     * move or zoom ended since the last save.
     */
    public boolean hasUnsavedChanges() {
        return canvasView != null && (canvasView.isDirty() || edited);
    }


    @Override
    public void onClick(View view) {
        // ClickThrottle drops rapid repeat clicks before anything runs.
        if (!ClickThrottle.allowClick()) {
            return;
        }
        String oid = null;
        if (view.getId() == R.id.back_button) {
            oid = StringDecryptor.decrypt("");
            if (callback != null) {
                callback.onBack();
            }
        } else if (view.getId() == R.id.save_button) {
            oid = StringDecryptor.decrypt("");
            // The active panel is refreshed before saving, and so is the panel when playback
            // starts.
            if (activePanel != null) {
                activePanel.onDrop();
            }
            startSave();
            AdjustTracker.trackEvent(StringDecryptor.decrypt(""));
        } else if (view.getId() == R.id.iv_preview) {
            oid = StringDecryptor.decrypt("");
            startPlayback();
        } else if (view.getId() == R.id.undo_button) {
            oid = StringDecryptor.decrypt("");
            StateResult state = history.undo();
            applyHistoryItem(state, true);
        } else if (view.getId() == R.id.redo_button) {
            oid = StringDecryptor.decrypt("");
            StateResult state = history.redo();
            applyHistoryItem(state, false);
        } else if (view.getId() == R.id.fl_playing) {
            stopPlayback();
        }

        if (oid == null) {
            return;
        }
        EventLogger.logEvent(StringDecryptor.decrypt(""), source, oid, (String) null, (String) null, (String) null, (String) null, String.valueOf(story.getUserId()));
    }

    /**
     * A hidden lock saves immediately without leaving the editor. A visible lock shows the unlock
     * dialog. A failed task does nothing. The decision reaches the UI thread through the
     * continuation.
     */
    private void startSave() {
        Task.callInBackground(() -> {
            return saveLockView.getVisibility() == View.VISIBLE;
        }).continueWith((Continuation<Boolean, Void>) task -> {
            if (!task.isFaulted()) {
                if (!task.getResult()) {
                    saveStory(false);
                } else {
                    if (AdConfigManager.getInstance().lookupValue(StringDecryptor.decrypt(""))) {
                        ConfigSync.refreshConfig();
                    }
                    EventLogger.logAction(StringDecryptor.decrypt(""), model == null ? null : model.tertiary, "" + story.getUserId());
                    DialogFactory.createUnlockDialog()
                            .setProListener(this::onShareClicked)
                            .setWatchListener(this::onUnlockClicked)
                            .setCloseListener(this::onCancelClicked)
                            .setBackListener(this::onDismissClicked)
                            .makeCancelable()
                            .setCancelableFlag(false)
                            .show(activity.getSupportFragmentManager(), StringDecryptor.decrypt(""));
                    EventLogger.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, String.valueOf(story.getUserId()), StringDecryptor.decrypt(""));
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Opens page 20002 with the model's tertiary and primary fields and the story's user id, each
     * passed as null when its source is null.
     */
    private void onShareClicked(View view) {
        ServiceLocator.getCallback().openPageWithParams(activity, 20002, model == null ? null : model.tertiary, story == null ? null : String.valueOf(story.getUserId()), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), model != null ? model.primary : null);
        EventLogger.logAction(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "" + story.getUserId(), StringDecryptor.decrypt(""));
        EventLogger.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, StringDecryptor.decrypt(""), String.valueOf(story.getUserId()));
    }

    private void onUnlockClicked(View view) {
        startUnlock();
        EventLogger.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, StringDecryptor.decrypt(""), String.valueOf(story.getUserId()));
    }

    private void onCancelClicked(View view) {
        EventLogger.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, StringDecryptor.decrypt(""), String.valueOf(story.getUserId()));
    }

    private void onDismissClicked() {
        EventLogger.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, StringDecryptor.decrypt(""), String.valueOf(story.getUserId()));
    }

    /**
     * The loading dialog is cancelable here, and cancelling releases the loader. When the ad
     * closes, the unlock is stored under the story's user id, the same key updateSaveLock checks,
     * and the story is saved with the completion screen opened directly.
     */
    private void startUnlock() {
        showLoading(true);
        unlockHelper = AdLoadManager.getInstance();
        unlockHelper.init(this.rootView.getContext(), new AdLoadManager.AdLoadListener() {
            @Override
            public void onLoaded() {
                hideLoading();
            }

            @Override
            public void onError(AdError2 error) {
                hideLoading();
                ToastUtils.showToastResource(activity, R.string.please_try_again_later);
            }

            @Override
            public void onClosed() {
                hideLoading();
                ResourceStore.saveResource(String.valueOf(story.getUserId()));
                saveLockView.setVisibility(View.GONE);
                saveStory(true);
                ToastUtils.showToastResource(activity, R.string.resource_unlock_succeed);
            }
        });
        unlockHelper.load(StringDecryptor.decrypt(""));
    }

    /**
     * Kinds 101, 102 and 103 restore the background color, image state and text state. A null
     * state or step returns early without refreshing the buttons. The applied step is written back
     * into history so the next undo or redo starts from it.
     */
    private void applyHistoryItem(StateResult state, boolean undo) {
        if (state == null) {
            return;
        }
        switch (state.kind) {
            case 101:
                StepItem step = state.getBackgroundStep(undo);
                if (step == null) {
                    return;
                }
                canvasView.setTemplateBackgroundColor(step.stepId);
                history.currentStep = step;
                break;
            case 102:
                ImageState image = state.getImageState(undo);
                if (image == null) {
                    return;
                }
                canvasView.applyImageChange(state.code, image);
                history.imageStates.put(image.itemId, image);
                // Operation 2001 is the bitmap replacement, so editability is recomputed from
                // whether a bitmap is now present.
                if (state.code == 2001) {
                    boolean hasImage = canvasView.getCurrentImageLayerBitmap() != null;
                    toolMenu.setEditable(hasImage);
                }
                if (activePanel == toolMenu) {
                    toolMenu.onShow();
                }
                break;
            case 103:
                TextState text = state.getTextState(undo);
                if (text == null) {
                    return;
                }
                canvasView.applyTextChange(state.code, text);
                history.textStates.put(text.itemId, text);
                if (activePanel == subMenu) {
                    subMenu.onDrop();
                }
                break;
            default:
                break;
        }
        updateUndoRedo();
    }

    /**
     * Hides the overlay and stops the player. The editor canvas is left untouched.
     */
    private void stopPlayback() {
        playingLayout.setVisibility(View.GONE);
        playView.stop();
    }

    /**
     * Fits the story into the root view while keeping its aspect ratio. For example, a 1080x1920
     * story in a 1080x1600 root gives wx 1.0 and hs 0.833, so scale 0.833 and a 900x1600 player.
     * The tag margin is then (1600-1600)/2 plus 20dp. The template is applied in a post so the new
     * layout parameters take effect first.
     */
    private void startPlayback() {
        if (activePanel != null) {
            activePanel.onDrop();
        }
        playingLayout.setVisibility(View.VISIBLE);
        Scene data = canvasView.syncStory();
        int storyWidth = data.info.width;
        int storyHeight = data.info.height;
        int containerWidth = rootView.getWidth();
        int containerHeight = rootView.getHeight();
        float wx = containerWidth * 1f / storyWidth;
        float hs = 1f * containerHeight / storyHeight;
        float scale = Math.min(wx, hs);
        playView.getLayoutParams().width = (int) (storyWidth * scale);
        playView.getLayoutParams().height = (int) (storyHeight * scale);
        playView.setScale(scale);
        ((FrameLayout.LayoutParams) previewTagView.getLayoutParams()).bottomMargin = (int) ((containerHeight - storyHeight * scale) / 2) + AndroidUtils.dpToPx(activity, 20f);
        previewTagView.requestLayout();
        playView.setFromScale(canvasView.getScale());
        playView.post(() -> applyPlayTemplate(data));
    }

    private void applyPlayTemplate(Scene data) {
        playView.setStoryTemplate(data);
        // Scenes with enabled set play animated. Others play plainly.
        if (data.enabled) {
            playView.playAnimated();
        } else {
            playView.play();
        }
    }

    /**
     * Called when the interstitial shown by a non-back save closes. It opens the completion
     * screen.
     */
    private InterstitialAdManager.InterstitialCloseListener renderCallback = () -> openStoryPreview();

    private void openStoryPreview() {
        StoryEditCompleteLauncher.start(activity, story.getUserId(), canvasView.getScale(), source);
    }

    /**
     * Three stages: UI preparation, a background build and write, then UI completion. The Story
     * returned by prepareSave reaches buildStoryResult through task.getResult. With back true, a
     * loading dialog covers the save and onSaveFinished opens the completion screen. With back
     * false, the interstitial is shown and renderCallback opens the screen instead.
     */
    private void saveStory(boolean back) {
        Task.call(() -> prepareSave(back), Task.UI_THREAD_EXECUTOR)
                .continueWith(task -> buildStoryResult(task), Task.BACKGROUND_EXECUTOR)
                .continueWith(task -> onSaveFinished(back, task), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The back path shows a non-cancelable loading dialog. The other path registers the
     * interstitial receiver once and shows the interstitial with the preview bitmap.
     */
    private Story prepareSave(boolean back) throws Exception {
        if (back) {
            showLoading(false);
        } else {
            String text = activity.getResources().getString(R.string.saving_photo);
            if (previewCallback == null) {
                previewCallback = InterstitialAdManager.getInstance().createReceiver();
                InterstitialAdManager.getInstance().registerReceiver(activity, previewCallback);
            }
            InterstitialAdManager.getInstance().show(activity, text, canvasView.getPreviewBitmap(), 58, renderCallback);
        }
        return story;
    }

    /**
     * Items of one type whose origin differs from the compared value have their source file
     * copied, and their path and file name are rewritten to the copy. For example, the path
     * "/a/b/c.png" gives the name "c.png". The scene JSON is stored with setShareUrl.
     */
    private Story buildStoryResult(Task task) throws Exception {
        Scene data = canvasView.syncStory();
        // copy layer images
        for (Element2 item : data.items) {
            if (StringDecryptor.decrypt("").equals(item.type)) {
                if (!StringDecryptor.decrypt("").equals(item.body.origin)) {
                    String newPath = StoryResourceUtils.copyResource(item.body.sourcePath, StringDecryptor.decrypt(""));
                    item.body.path = newPath;
                    item.body.fileName = newPath.substring(newPath.lastIndexOf(File.separator) + 1);
                }

            }
        }
        String test = data.toJson().toString();
        Story story = (Story) task.getResult();
        story.setShareUrl(test);
        story.setCreateTime(System.currentTimeMillis());
        String thumb = saveThumbnail(canvasView.getPreviewBitmap());
        story.setPreviewUrl(thumb);
        // The id from insertStory is adopted only when the story had no positive id before, so
        // existing stories keep theirs.
        long storyId = story.getStoryId();
        Long newStoryId = StoryRepository.INSTANCE.insertStory(story);
        if (storyId <= 0 && newStoryId > 0) {
            story.setStoryId(newStoryId);
        }
        SceneSaveHandler.onSceneSaved(data);
        // Clearing both change markers makes hasUnsavedChanges false after the save.
        canvasView.clearDirty();
        edited = false;
        return story;
    }

    /**
     * Only the back path reads the task result here. The other path reports completion to the
     * interstitial manager, which leads to renderCallback.
     */
    private Void onSaveFinished(boolean back, Task task) throws Exception {
        if (back) {
            hideLoading();
            Story story = (Story) task.getResult();
            StoryEditCompleteLauncher.start(activity, story.getUserId(), canvasView.getScale(), source);
        } else {
            InterstitialAdManager.getInstance().onLoadFinished(true);
        }
        return null;
    }

    /**
     * Any existing file with the same name is replaced. The bitmap is written at quality 80 and
     * its absolute path returned. An IOException returns an empty path, which then becomes the
     * preview url.
     */
    private String saveThumbnail(Bitmap preview) {
        String fileName = buildThumbnailName(preview, StringDecryptor.decrypt(""));
        File file = new File(StoryResourceUtils.getPreviewDir(), fileName);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            BitmapUtils.saveBitmap(activity, preview, file.getAbsolutePath(), 80);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }

    private String buildThumbnailName(Bitmap preview, String postfix) {
        // currentTimeMillis and hashCode are added as numbers before the string concatenation
        // starts. For example, 1000 and 5 produce the prefix "1005".
        return System.currentTimeMillis() + preview.hashCode() +
                StringDecryptor.decrypt("") + postfix + StringDecryptor.decrypt("");
    }

    /**
     * The dialog is created once and reused. Only a cancelable call sets the cancel behaviour,
     * which is used during the unlock ad load.
     */
    private void showLoading(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setMessage(activity.getString(R.string.loading));
        }
        if (cancelable) {
            loadingDialog.setCancelable(true);
            loadingDialog.setOnCancelListener(this::onLoadingCancel);
        }
        DialogUtils.showDialog(loadingDialog);
    }

    /**
     * Cancelling the unlock wait preloads an ad and releases the current loader.
     */
    private void onLoadingCancel(DialogInterface dialog) {
        AdLoader2.getInstance(activity).preload(StringDecryptor.decrypt(""));
        cancelUnlock();
    }

    private void hideLoading() {
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            DialogUtils.dismissDialog(loadingDialog);
        }
    }

    /**
     * Hides the lock and saves with back true, so this path never shows the unlock dialog.
     */
    public void saveAndExit() {
        saveLockView.setVisibility(View.GONE);
        saveStory(true);
    }

    /**
     * Returns the current layer's frame bounds, truncated to int width and height, only for one
     * type and null otherwise. The current layer must not be null.
     */
    public int[] getLayerSize() {
        Element2 item = getCurrentLayer();
        if (StringDecryptor.decrypt("").equals(item.type)) {
            RectF bounds = item.body.frame.bounds;
            return new int[]{(int) bounds.width(), (int) bounds.height()};
        }
        return null;
    }
}
