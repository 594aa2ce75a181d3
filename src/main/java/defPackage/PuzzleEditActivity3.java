/*
 * Hosts a collage editor: images named in the launching Intent are decoded with Glide into the
 * slots of a PuzzleView page built by PageFactory, and the user can change the layout, background
 * and borders, then save or share. onCreate binds views and posts loadPieceBitmaps; when every
 * image has arrived, pieces are added and message 119 on PuzzleHandler runs onFinished to fill the
 * layout previews. Panel listeners stage choices in temp fields and preview them live; applyEdit
 * commits them and onCancelEdit restores the committed ones. Saving shows an interstitial while
 * SaveResultCallable runs; closing the ad shares the stored result.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Continuation;
import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.collage.core.layout.puzzle.widget.PuzzleView;
import com.okdownload.DownloadInfo;
import com.belsaren.quanodor.free.square.bean.Mission;
import com.belsaren.quanodor.free.store.database.CacheEntry2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import quanodor.StateHolder;
import quanodor.ImpressionInfo;
import quanodor.StringPair;
import quanodor.BaseActivity;
import quanodor.AppDatabaseHelper;
import quanodor.ImageLoader2;
import quanodor.StringDecryptor;
import quanodor.AdCacheCleaner;
import quanodor.InterstitialAdManager;
import quanodor.PuzzleBackgroundColorAdapter;
import quanodor.PicBackgroundAdapter;
import quanodor.PuzzleBottomEditAdapter;
import quanodor.LayoutAdapter;
import quanodor.DownloadCounter;
import quanodor.SquareShareManager;
import quanodor.MissionCache;
import quanodor.EventLogger2;
import quanodor.DownloadListener2;
import quanodor.StickerItem;
import quanodor.MaterialDownloadManager;
import quanodor.ClickThrottle;
import quanodor.ToastUtils;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import quanodor.Counter;
import kotlin.ranges.RangesKt;

/**
 * The activity itself is the click listener for the close, apply, share, save and background-tab
 * views; onClick tells them apart by view id.
 */
public final class PuzzleEditActivity3 extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate before any load starts; each path that changes the pieces sends message
     * 119 here so onFinished rebuilds the layout previews. It holds the activity only weakly.
     */
    private PuzzleEditActivity3.PuzzleHandler handler;
    /**
     * Stays null unless SquareShareManager is enabled and the screen is not in publish mode; share
     * calls then pass a null mission.
     */
    private MissionCache missionCache;
    /**
     * Created and registered on the first save only and unregistered in onDestroy, so repeated
     * saves reuse one receiver.
     */
    private InterstitialAdManager.AdCloseReceiver saveHandle;
    /**
     * One decoded bitmap per filled slot, indexed like imagePaths; its length is the smaller of
     * the image count and the layout's slot count. Null until every initial load has finished.
     */
    private Bitmap[] pieceBitmaps;
    /**
     * Committed background picture; commitBackground sets it to null when a colour is kept, and
     * restoreBackground and applyLayoutStateInternal reapply it.
     */
    private Bitmap backgroundBitmap;
    /**
     * Current page; layout selections replace it at once for preview, and restoreLayout rebuilds
     * it from themeId, sourceType and borderId on cancel.
     */
    private EditPage layoutInfo;
    /**
     * List copy of pieceBitmaps made by onFinished and handed to LayoutAdapter as preview images;
     * cleared in onDestroy.
     */
    private ArrayList<Bitmap> pieceBitmapList = new ArrayList<Bitmap>();
    /**
     * Image locations from the Intent; a replaced photo overwrites its entry in place, keeping the
     * index order shared with pieceBitmaps.
     */
    private ArrayList<String> imagePaths;
    /**
     * Screen width in pixels, used as both target width and height for every Glide decode in this
     * screen.
     */
    private int screenWidth;
    /**
     * Set by either layout callback; restoreLayout rebuilds the page only when it is true and then
     * clears it.
     */
    private boolean layoutChanged;

    // Config
    private int themeId;
    /**
     * Page input from the Intent, passed to PageFactory with themeId and borderId; also logged and
     * passed to the share calls.
     */
    private int sourceType;
    /**
     * Rewritten by commitLayout, so a later cancel rebuilds the last committed page rather than
     * the one from the Intent.
     */
    private int borderId;
    /**
     * Compared with a fixed tag; on a match the bottom edit bar starts hidden and the layout tab
     * opens once the pieces are loaded.
     */
    private String sourceTag = "";
    /**
     * Only logged in onStart, as an empty string when absent.
     */
    private String sourcePath;

    /**
     * Committed LayoutAdapter selection, put back into the adapter on cancel; starts at 1.
     */
    private int savedLayoutType = 1;
    /**
     * Committed background colour value, -1 until a colour is applied.
     */
    private int savedBgColor = -1;
    /**
     * Committed inner padding, boxed so it can be null when the puzzle view is missing;
     * restoreBorder treats null as 0.
     */
    private Float piecePadding = 0.0F;
    /**
     * Committed outer scale reapplied by restoreBorder; stays 0 until a border edit is applied.
     */
    private float savedCanvasScale;
    /**
     * Committed corner radius, with the same lifecycle as savedCanvasScale.
     */
    private float savedCornerRadian;

    /**
     * Committed list positions of the background colour and picture; -1 means no selection, and
     * restoreBackground pushes them back into the adapters.
     */
    private int bgColorIndex = -1;
    private int bgPicIndex = -1;

    // UI Components
    private PuzzleView puzzleView;
    private View bottomLayout;
    private LinearLayout bottomEditLayout;
    private RecyclerView bottomEditRecycler;
    /**
     * Tool bar adapter whose items are enabled only while a piece is selected.
     */
    private PuzzleBottomEditAdapter bottomAdapter;
    private SeekBar seekBar;
    private RecyclerView layoutRecycler;
    private RecyclerView colorRecycler;
    private RecyclerView picRecycler;
    /**
     * Adapters for the three panel lists; their selected positions are what the commit and restore
     * methods read and reset.
     */
    private LayoutAdapter layoutAdapter;
    private PuzzleBackgroundColorAdapter colorAdapter;
    private PicBackgroundAdapter picAdapter;
    /**
     * Lazily created by findCachedView; keys are boxed view ids.
     */
    private HashMap viewCache;

    /**
     * Fired when the interstitial shown during saving closes; it hands over to shareOrSaveResult,
     * which does nothing while saveResult is still null.
     */
    private final InterstitialAdManager.InterstitialCloseListener interstitialListener = new InterstitialAdManager.InterstitialCloseListener() {
        @Override
        public final void onInterstitialAdClose() {
            PuzzleEditActivity3.invokeOnAdClosed(PuzzleEditActivity3.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before bindViews because isPublishMode, used there for the save button label,
        // depends on it.
        adConfig = StateHolder.getSecond();

        Resources mResources = getResources();
        Intrinsics.checkExpressionValueIsNotNull(mResources, StringDecryptor.decrypt(""));
        DisplayMetrics metrics = mResources.getDisplayMetrics();
        screenWidth = metrics.widthPixels;

        // Intent extras; the int extras default to 0 when absent.
        sourcePath = this.getIntent().getStringExtra(StringDecryptor.decrypt(""));
        themeId = this.getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
        sourceType = this.getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
        borderId = this.getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
        String sourceTagStr = this.getIntent().getStringExtra(StringDecryptor.decrypt(""));
        // The Kotlin intrinsic throws IllegalStateException if this string extra is missing, so
        // every launch must supply it.
        Intrinsics.checkExpressionValueIsNotNull(sourceTagStr, StringDecryptor.decrypt(""));
        sourceTag = sourceTagStr;

        // Must be read before bindViews, because initBottomEditBar sizes its adapter from this
        // list.
        imagePaths = this.getIntent().getStringArrayListExtra(StringDecryptor.decrypt(""));
        // Builds the initial page from the three Intent values; restoreLayout later rebuilds it
        // the same way from the committed ones.
        layoutInfo = PageFactory.createPage(themeId, sourceType, borderId);
        handler = new PuzzleHandler(this);

        // Order matters: bindViews assigns the recycler fields that the three init methods below
        // configure.
        bindViews();
        initLayoutRecycler();
        initColorRecycler();
        initPicRecycler();

        // The same tag is checked again in loadPieceBitmaps, where the layout tab is opened; here
        // only the edit bar is hidden. 8 is View.GONE.
        if (Intrinsics.areEqual(StringDecryptor.decrypt(""), sourceTag)) {
            if (bottomEditLayout != null) {
                bottomEditLayout.setVisibility(8);
            }
        }

        DownloadCounter counter = DownloadCounter.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(counter, StringDecryptor.decrypt(""));
        // With a download count of 0 the picture-background tab and its list are hidden, leaving
        // only colours.
        if (counter.getCount() == 0) {
            TextView backgroundPicTab = this.backgroundPicTab;
            if (backgroundPicTab != null) {
                backgroundPicTab.setVisibility(8);
            }
            if (picRecycler != null) {
                picRecycler.setVisibility(8);
            }
        }

        if (puzzleView != null) {
            // Queued on the UI thread so the images are requested after onCreate has finished
            // setting up the view.
            puzzleView.post(new Runnable() {
                @Override
                public final void run() {
                    PuzzleEditActivity3.invokePuzzleViewReady(PuzzleEditActivity3.this);
                }
            });
        }

        initMissionCache();
        // Runs after bindViews set padding 5.0, so the committed padding starts from what the view
        // reports then; null only without a puzzle view.
        piecePadding = puzzleView != null ? Float.valueOf(puzzleView.getPiecePadding()) : null;
        AdCacheCleaner.clearAllCaches(this.getApplicationContext());
    }

    private TextView backgroundPicTab;

    @Override
    protected void onStart() {
        super.onStart();
        // Logs a screen event on every start; a missing path or layout name is sent as an empty
        // string.
        EventLogger2 eventLogger2 = GlobalHolder.Companion.getPrimary();
        if (eventLogger2 != null) {
            String action = StringDecryptor.decrypt("");
            String pathVal = sourcePath != null ? sourcePath : "";
            ArrayList list = imagePaths;
            // Image count as text, for example "3" for three paths; a null list falls back to a
            // fixed string.
            String size = list != null ? String.valueOf(list.size()) : null;
            if (size == null) {
                size = StringDecryptor.decrypt("");
            }
            // Cached value from the app database, logged with the screen data.
            AppDatabaseHelper helper = AppDatabaseHelper.getInstance(this.getApplicationContext());
            Intrinsics.checkExpressionValueIsNotNull(helper, StringDecryptor.decrypt(""));
            String cachedValue = helper.getCachedValue();
            EditPage page = layoutInfo;
            String name = page != null ? page.getName() : null;
            eventLogger2.logEventWithIndex(action, pathVal, size, "", 0, cachedValue, name != null ? name : "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_puzzle_edit;
    }

    /**
     * Decodes min(image count, slot count) images and fills the puzzle view once all have arrived:
     * 5 images on a 4-slot page load 4, 2 images on a 4-slot page load 2. With no images or no
     * page it returns at once.
     */
    private final void loadPieceBitmaps() {
        int count = imagePaths != null ? imagePaths.size() : 0;
        int size = layoutInfo != null ? layoutInfo.size() : 0;
        // Equivalent to the minimum of the two counts, with a missing list or page counting as 0.
        int resolvedCount = count > size ? (layoutInfo != null ? layoutInfo.size() : 0) : (imagePaths != null ? imagePaths.size() : 0);
        if (resolvedCount == 0) return;

        Bitmap[] bitmaps = new Bitmap[resolvedCount];
        // Mutable holder so the anonymous targets can share one completion count; Glide calls
        // onResourceReady on the main thread, so the increments do not race.
        final Counter.IntHolder counter = new Counter.IntHolder();
        counter.value = 0;

        for (int i = 0; i < resolvedCount; i++) {
            final int index = i;
            final int total = resolvedCount;
            // Each target captures its own index while all share one array, so results land in
            // list order whatever order they finish in.
            final Bitmap[] bitmapHolder = bitmaps;
            RequestBuilder<Bitmap> requestBuilder = Glide.with(PuzzleEditActivity3.this).asBitmap();
            RequestBuilder builder = PuzzleEditActivity3.this.imagePaths != null
                ? requestBuilder.load(PuzzleEditActivity3.this.imagePaths.get(index))
                : requestBuilder.load((String) null);
            // Decodes to the screen-width square in RGB_565, which needs two bytes per pixel
            // instead of four.
            RequestBuilder builder2 = (RequestBuilder) builder.override(PuzzleEditActivity3.this.screenWidth, PuzzleEditActivity3.this.screenWidth);
            RequestBuilder builder3 = (RequestBuilder) builder2.format(DecodeFormat.PREFER_RGB_565);
            // Only successful decodes are counted; pieces are added when the count reaches total.
            SimpleTarget target = new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    this.onResourceReady((Bitmap) resource, (Transition<? super Bitmap>) transition);
                }

                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    Intrinsics.checkParameterIsNotNull(bitmap, StringDecryptor.decrypt(""));
                    bitmapHolder[index] = bitmap;
                    counter.value = counter.value + 1;
                    // Only the callback that completes the last image continues, so the view is
                    // filled once.
                    if (counter.value == total) {
                        PuzzleView puzzleView = invokeGetPuzzleView(PuzzleEditActivity3.this);
                        if (puzzleView != null) {
                            int size = layoutInfo != null ? layoutInfo.size() : 0;
                            int imgSize = imagePaths != null ? imagePaths.size() : 0;
                            // Fewer images than slots: slots are filled cyclically; with 2 images
                            // and 5 slots, slots 0 to 4 get images 0, 1, 0, 1, 0.
                            if (imgSize < size) {
                                // Kotlin range 0 until size, that is slot positions 0 to size
                                // minus 1.
                                Iterator iter = ((Iterable) RangesKt.until(0, size)).iterator();
                                while (iter.hasNext()) {
                                    int position = ((IntIterator) iter).nextInt();
                                    int bitmapIndex = position % total;
                                    puzzleView.addPiece(bitmapHolder[bitmapIndex]);
                                }
                                puzzleView.setBackgroundResource(R.color.puzzle_view_bg);
                            } else {
                                // Otherwise the array already holds one bitmap per slot, because
                                // total was capped at the slot count.
                                puzzleView.addPieces(Arrays.asList((Object[]) bitmapHolder));
                                puzzleView.setBackgroundResource(R.color.puzzle_view_bg);
                            }
                            puzzleView.setSelected(0);
                        }

                        // Kept for refillPieces after layout changes and for photo replacement.
                        invokeSetPieceBitmaps(PuzzleEditActivity3.this, bitmapHolder);
                        if (Intrinsics.areEqual(StringDecryptor.decrypt(""), sourceTag)) {
                            RecyclerView recyclerView = invokeGetLayoutRecycler(PuzzleEditActivity3.this);
                            if (recyclerView != null) {
                                // Posted rather than called, so the tab opens after the current
                                // callback returns.
                                recyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        invokeShowLayoutTab(PuzzleEditActivity3.this);
                                    }
                                }, 0L);
                            }
                        }

                        PuzzleHandler handler = invokeGetHandler(PuzzleEditActivity3.this);
                        if (handler != null) {
                            // Message 119 makes PuzzleHandler call onFinished, which builds the
                            // layout previews from the pieceBitmaps stored just above.
                            handler.sendEmptyMessage(119);
                        }
                    }
                }
            };
            builder3.into((Target) target);
        }
    }

    /**
     * Loads missions only when square sharing is enabled and the screen is not in publish mode;
     * otherwise missionCache stays null.
     */
    private final void initMissionCache() {
        if (!SquareShareManager.isEnabled()) return;

        if (isPublishMode()) return;

        missionCache = new MissionCache();
        if (missionCache != null) {
            missionCache.loadMissions(null);
        }
    }

    /**
     * Publish mode means the ImpressionInfo from StateHolder has flags equal to 1; a null config
     * counts as normal mode.
     */
    private final boolean isPublishMode() {
        return adConfig != null && adConfig.flags == 1;
    }

    private ImpressionInfo adConfig;

    /**
     * Looks up all views, wires click listeners and the initial PuzzleView settings, and leaves
     * the screen in MODE_DEFAULT with the bottom edit items disabled until a piece is selected.
     */
    private final void bindViews() {
        puzzleView = (PuzzleView) this.findViewById(R.id.puzzle_view);
        seekBar = (SeekBar) this.findViewById(R.id.seek_bar);
        adjustRoot = this.findViewById(R.id.rl_bottom_adjust);
        bottomAdjustView = (View) this.findViewById(R.id.ll_bottom_adjust);
        adjustLayoutView = (View) this.findViewById(R.id.ll_bottom_adjust_layout);
        adjustBackgroundView = (View) this.findViewById(R.id.ll_bottom_adjust_background);
        borderCornerView = (View) this.findViewById(R.id.ll_bottom_adjust_border_corner);
        outerBorderSeek = (SeekBar) this.findViewById(R.id.seek_bar_outer_border);
        innerBorderSeek = (SeekBar) this.findViewById(R.id.seek_bar_inner_border);
        cornerSeek = (SeekBar) this.findViewById(R.id.seek_bar_corner);
        bottomLayout = (View) this.findViewById(R.id.bottom_layout);
        titleText = (TextView) this.findViewById(R.id.tv_txt);
        layoutRecycler = (RecyclerView) this.findViewById(R.id.rcv_layout);
        colorRecycler = (RecyclerView) this.findViewById(R.id.rcv_background_color);
        picRecycler = (RecyclerView) this.findViewById(R.id.rcv_background_pic);
        backgroundColorTab = (TextView) this.findViewById(R.id.tv_background_color);
        backgroundPicTab = (TextView) this.findViewById(R.id.tv_background_pic);
        bottomEditLayout = (LinearLayout) this.findViewById(R.id.ll_bottom_edit);

        if (backgroundColorTab != null) {
            // This activity is the listener; onClick tells the sources apart by view id.
            backgroundColorTab.setOnClickListener((View.OnClickListener)this);
        }

        if (backgroundPicTab != null) {
            backgroundPicTab.setOnClickListener((View.OnClickListener)this);
        }

        // The close, apply and share views are used without null checks, so the layout must
        // contain them.
        View imgClose = this.findViewById(R.id.img_close);
        View.OnClickListener listener = (View.OnClickListener) this;
        imgClose.setOnClickListener(listener);
        this.findViewById(R.id.img_save).setOnClickListener(listener);
        this.findViewById(R.id.edit_button).setOnClickListener(listener);

        // Needs imagePaths, already read in onCreate, for the adapter's item count.
        initBottomEditBar();

        if (puzzleView != null) {
            puzzleView.setPiecePadding(5.0F);
            // The page from onCreate; pieces are added later, once the bitmaps are decoded.
            puzzleView.setPuzzleLayout(layoutInfo);
            puzzleView.setTouchEnable(true);
            puzzleView.setNeedDrawLine(false);
            puzzleView.setNeedDrawOuterLine(false);
            puzzleView.setAnimateDuration(300);
            // Enables the bottom edit items only while a piece is selected;
            // applyLayoutStateInternal installs a listener with the same effect after each layout
            // change.
            puzzleView.setOnPieceSelectedListener(new PuzzleView.OnPieceSelectedListener() {
                @Override
                public void onPieceSelected(PuzzlePiece piece, int position) {
                    invokeSetBottomEditVisibleFor(PuzzleEditActivity3.this, true);
                }

                @Override
                public void onPieceUnselected() {
                    invokeSetBottomEditVisibleFor(PuzzleEditActivity3.this, false);
                }
            });
        }

        TextView startButton = (TextView) this.findViewById(R.id.save_button);
        // In publish mode the same button is relabelled; onClick still routes it to saveImage.
        if (isPublishMode()) {
            startButton.setText(R.string.square_moment_publish);
        }
        startButton.setOnClickListener(listener);

        // MODE_DEFAULT shows the bottom edit bar; any other mode shows the adjust area, as set by
        // updateBottomVisibility.
        mode = MODE_DEFAULT;

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The shared seek bar drives inner padding in MODE_BORDERS and corner radius
                    // in MODE_CORNER; in any other mode changes are ignored.
                    int currentMode = invokeGetMode(PuzzleEditActivity3.this);
                    if (currentMode != MODE_BORDERS) {
                        if (currentMode == MODE_CORNER) {
                            PuzzleView puzzleView = invokeGetPuzzleView(PuzzleEditActivity3.this);
                            if (puzzleView != null) {
                                puzzleView.setPieceRadian((float)progress);
                            }
                        }
                    } else {
                        PuzzleView puzzleView = invokeGetPuzzleView(PuzzleEditActivity3.this);
                        if (puzzleView != null) {
                            puzzleView.setPiecePadding((float)progress);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {}

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {}
            });
        }

        bindSeekBars();
        // Applies MODE_DEFAULT to the bottom area; the edit items then start disabled because no
        // piece is selected yet.
        updateBottomVisibility();
        setBottomEditEnabledInternal(false);
    }

    /**
     * Builds the horizontal tool bar; its adapter receives the image count, and item clicks are
     * routed by comparing the item label with localized strings, so labels and resources must
     * match exactly. An unmatched label does nothing.
     */
    private final void initBottomEditBar() {
        this.bottomEditRecycler = (RecyclerView) this.findViewById(R.id.rcv_bottom_edit);
        if (bottomEditRecycler != null) {
            bottomEditRecycler.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager((Context)this, LinearLayoutManager.HORIZONTAL,false)));
        }

        int imgSize = imagePaths != null ? imagePaths.size() : 0;
        bottomAdapter = new PuzzleBottomEditAdapter((Context)this, imgSize);

        if (bottomEditRecycler != null) {
            bottomEditRecycler.setAdapter((RecyclerView.Adapter)bottomAdapter);
        }

        if (bottomAdapter != null) {
            bottomAdapter.setOnEditItemClickListener(new PuzzleBottomEditAdapter.OnEditItemClickListener() {
                @Override
                public final void onItemClick(String item) {
                    // Each label is compared with the string resource fetched at click time, so
                    // the comparison follows the current locale.
                    if (Intrinsics.areEqual(item, PuzzleEditActivity3.this.getResources().getString(R.string.layout))) {
                        invokeShowLayoutPanel(PuzzleEditActivity3.this);
                    } else if (Intrinsics.areEqual(item, PuzzleEditActivity3.this.getResources().getString(R.string.background))) {
                        invokeShowBackgroundPanel(PuzzleEditActivity3.this);
                    } else if (Intrinsics.areEqual(item, PuzzleEditActivity3.this.getResources().getString(R.string.warp_twirl))) {
                        invokeRotate(PuzzleEditActivity3.this);
                    } else if (Intrinsics.areEqual(item, PuzzleEditActivity3.this.getResources().getString(R.string.mirror))) {
                        invokeMirror(PuzzleEditActivity3.this);
                    } else if (Intrinsics.areEqual(item, PuzzleEditActivity3.this.getResources().getString(R.string.flip))) {
                        invokeFlip(PuzzleEditActivity3.this);
                    } else if (Intrinsics.areEqual(item, PuzzleEditActivity3.this.getResources().getString(R.string.border))) {
                        invokeShowBorderPanel(PuzzleEditActivity3.this);
                    } else if (Intrinsics.areEqual(item, PuzzleEditActivity3.this.getResources().getString(R.string.replace))) {
                        invokeReplacePhoto(PuzzleEditActivity3.this);
                    }
                }
            });
        }
    }

    /**
     * Wires the three border bars: each change stores the value in a temp field and applies it to
     * the view live; commitBorder keeps the temps on apply and restoreBorder reverts on cancel.
     * Progress 12 gives the float value 12.0.
     */
    private final void bindSeekBars() {
        if (outerBorderSeek != null) {
            outerBorderSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    invokeSetCanvasScaleTemp(PuzzleEditActivity3.this, (float)progress);
                    PuzzleView puzzleView = invokeGetPuzzleView(PuzzleEditActivity3.this);
                    if (puzzleView != null) {
                        puzzleView.setCanvasScale(invokeGetCanvasScaleTemp(PuzzleEditActivity3.this));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {}
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {}
            });
        }

        if (innerBorderSeek != null) {
            innerBorderSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    invokeSetBorderPaddingTemp(PuzzleEditActivity3.this, (float)progress);
                    PuzzleView puzzleView = invokeGetPuzzleView(PuzzleEditActivity3.this);
                    if (puzzleView != null) {
                        puzzleView.setPiecePadding(invokeGetBorderPaddingTemp(PuzzleEditActivity3.this));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {}
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {}
            });
        }

        if (cornerSeek != null) {
            cornerSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    invokeSetCornerRadianTemp(PuzzleEditActivity3.this, (float)progress);
                    PuzzleView puzzleView = invokeGetPuzzleView(PuzzleEditActivity3.this);
                    if (puzzleView != null) {
                        puzzleView.setPieceRadian(invokeGetCornerRadianTemp(PuzzleEditActivity3.this));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {}
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {}
            });
        }
    }

    /**
     * Logs a six-field event with only the action and the last label filled in; does nothing when
     * no logger is registered.
     */
    private final void reportEvent(String action, String label) {
        EventLogger2 logger = GlobalHolder.Companion.getPrimary();
        if (logger != null) {
            logger.reportSix(action, null, null, null, null, label);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves a non-default mode and restores the bottom area; only in MODE_DEFAULT
        // does it log and close the screen.
        if (mode != MODE_DEFAULT) {
            mode = MODE_DEFAULT;
            updateBottomVisibility();
        } else {
            EventLogger2 logger = GlobalHolder.Companion.getPrimary();
            if (logger != null) {
                String tag = StringDecryptor.decrypt("");
                logger.logEventPair(tag, StringDecryptor.decrypt(""));
            }

            super.onBackPressed();
        }
    }

    public final void setLayoutChanged(boolean changed) {
        layoutChanged = changed;
    }

    /**
     * Dispatches by view id and then refreshes the bottom area, except when a throttled save click
     * returns early.
     */
    @Override
    public void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        int id = view.getId();
        if (id == R.id.edit_button) {
            // The edit_button id starts sharing, not editing.
            shareImage();
        } else if (id == R.id.save_button) {
            // Throttled first, so a rejected tap neither saves nor refreshes the bottom area.
            if (!ClickThrottle.allowClick()) return;
            saveImage();
        } else if (id == R.id.img_save) {
            // img_save applies the open panel's staged values; img_close cancels them.
            applyEdit();
        } else if (id == R.id.img_close) {
            onCancelEdit();
        } else if (id == R.id.tv_background_color) {
            showColorTab();
        } else if (id == R.id.tv_background_pic) {
            showPicTab();
        }

        updateBottomVisibility();
    }

    /**
     * Cancels the open panel: resets the shared seek bar to the progress saved on leaving
     * MODE_DEFAULT, shows the edit bar, restores the committed values of the panel named by the
     * title text, and logs a cancel.
     */
    private final void onCancelEdit() {
        if (seekBar != null) {
            seekBar.setProgress(savedProgress);
        }

        mode = MODE_DEFAULT;
        showBottomEdit();

        // This local named mode holds the panel title and shadows the int field set just above.
        CharSequence mode = titleText != null ? titleText.getText() : null;
        if (Intrinsics.areEqual(mode, getResources().getString(R.string.background))) {
            restoreBackground();
        } else if (Intrinsics.areEqual(mode, getResources().getString(R.string.border))) {
            restoreBorder();
        } else if (Intrinsics.areEqual(mode, getResources().getString(R.string.layout))) {
            restoreLayout();
        }

        reportEditResult(false);
    }

    /**
     * Rebuilds the page only if a layout was picked since the last commit, then reselects the
     * committed adapter position.
     */
    private final void restoreLayout() {
        if (layoutChanged) {
            // Rebuilt from the committed values, not the staged ones, which discards the previewed
            // layout.
            layoutInfo = PageFactory.createPage(themeId, sourceType, borderId);
            applyLayoutStateInternal();
        }

        LayoutAdapter adapter = layoutAdapter;
        if (adapter != null) {
            // Returns the list highlight to the committed choice even when the page did not
            // change.
            adapter.setSelectedPosition(savedLayoutType);
        }

        layoutChanged = false;
    }

    /**
     * Reverts the view to the committed outer scale, padding and corner radius; a null committed
     * padding becomes 0.
     */
    private final void restoreBorder() {
        if (puzzleView != null) {
            puzzleView.setCanvasScale(savedCanvasScale);
        }

        if (puzzleView != null) {
            float padding = piecePadding != null ? piecePadding.floatValue() : 0.0F;
            puzzleView.setPiecePadding(padding);
        }

        if (puzzleView != null) {
            puzzleView.setPieceRadian(savedCornerRadian);
        }
    }

    /**
     * Reapplies the committed colour and picture and puts the committed positions back into both
     * adapters.
     */
    private final void restoreBackground() {
        if (puzzleView != null) {
            puzzleView.setBackgroundNewColor(savedBgColor);
        }

        if (puzzleView != null) {
            puzzleView.setBackgroundNewBitmap(backgroundBitmap);
        }

        if (colorAdapter != null) {
            colorAdapter.setSelectedPosition(bgColorIndex);
        }

        if (picAdapter != null) {
            picAdapter.setSelectedPosition(bgPicIndex);
        }
    }

    /**
     * Seek bar progress captured by updateBottomVisibility when leaving MODE_DEFAULT; onCancelEdit
     * restores it.
     */
    private int savedProgress;
    /**
     * One of the MODE_ constants; read by the shared seek bar listener and updateBottomVisibility.
     */
    private int mode;
    /**
     * Staged values written by panel listeners and copied to committed fields only by the commit
     * methods; -1 means no selection and 1 is the default layout type.
     */
    private float tempCanvasScale;
    private float tempBorderPadding;
    private float tempCornerRadian;
    /**
     * Staged layout inputs from LayoutAdapter; commitLayout stores them in borderId and themeId
     * respectively.
     */
    private int tempLayoutIndex;
    private int tempBorderIndex;
    private int tempColorIndex = -1;
    private int tempPicIndex = -1;
    private int tempLayoutType = 1;

    /**
     * Applies the open panel: hides the adjust area, commits the staged values of the panel named
     * by the title text, shows the edit bar and logs an apply.
     */
    private final void applyEdit() {
        mode = MODE_DEFAULT;
        if (adjustRoot != null) {
            adjustRoot.setVisibility(8);
        }

        CharSequence mode = titleText != null ? titleText.getText() : null;
        if (Intrinsics.areEqual(mode, getResources().getString(R.string.background))) {
            commitBackground();
        } else if (Intrinsics.areEqual(mode, getResources().getString(R.string.border))) {
            commitBorder();
        } else if (Intrinsics.areEqual(mode, getResources().getString(R.string.layout))) {
            commitLayout();
        }

        showBottomEdit();
        reportEditResult(true);
    }

    /**
     * tempLayoutIndex becomes borderId and tempBorderIndex becomes themeId, matching the argument
     * order of the createPage call in the layout listeners, so restoreLayout later rebuilds the
     * same page.
     */
    private final void commitLayout() {
        borderId = tempLayoutIndex;
        themeId = tempBorderIndex;
        savedLayoutType = tempLayoutType;
    }

    /**
     * Staged border values become committed; piecePadding is autoboxed from the float.
     */
    private final void commitBorder() {
        savedCanvasScale = tempCanvasScale;
        piecePadding = tempBorderPadding;
        savedCornerRadian = tempCornerRadian;
    }

    /**
     * When one list has a selection, only one background kind is kept: a chosen picture drops the
     * colour, a chosen colour drops the picture, then staged values become committed. Example:
     * colour at position 3 then picture at 2 leaves the colour list at -1, so the colour is
     * dropped and the picture kept.
     */
    private final void commitBackground() {
        bgColorIndex = tempColorIndex;
        bgPicIndex = tempPicIndex;

        if (colorAdapter != null && colorAdapter.getSelectedPosition() == -1) {
            // No color chosen: drop the color unless no picture is chosen either
            if (picAdapter == null || picAdapter.getSelectedPosition() != -1) {
                // Clears the staged colour so the committed colour becomes -1 below.
                tempBgColor = -1;
                bgColorIndex = -1;
                if (colorAdapter != null) {
                    colorAdapter.setSelectedPosition(bgColorIndex);
                }
            }
        } else {
            // A selected colour wins: the pending picture and its position are cleared.
            pendingBitmap = null;
            bgPicIndex = -1;
            if (picAdapter != null) {
                picAdapter.setSelectedPosition(bgPicIndex);
            }
        }

        // Copied last so the clearing above is included.
        savedBgColor = tempBgColor;
        backgroundBitmap = pendingBitmap;
    }

    /**
     * Picture loaded by loadBackgroundPic but not yet committed.
     */
    private Bitmap pendingBitmap;
    /**
     * Colour value, not a position, staged by the colour listener; -1 when cleared.
     */
    private int tempBgColor = -1;

    /**
     * Logs one of six events chosen by panel title and by apply versus cancel; a title matching
     * none of the three panels logs nothing.
     */
    private final void reportEditResult(boolean applied) {
        CharSequence mode = titleText != null ? titleText.getText() : null;
        if (Intrinsics.areEqual(mode, getString(R.string.background))) {
            if (applied) {
                EventLogger2 logger = GlobalHolder.Companion.getPrimary();
                if (logger != null) {
                    String action = StringDecryptor.decrypt("");
                    String group = StringDecryptor.decrypt("");
                    String control = StringDecryptor.decrypt("");
                    logger.reportSix(action, group, null, null, null, control);
                }
            } else {
                EventLogger2 logger = GlobalHolder.Companion.getPrimary();
                if (logger != null) {
                    String action = StringDecryptor.decrypt("");
                    String group = StringDecryptor.decrypt("");
                    String control = StringDecryptor.decrypt("");
                    logger.reportSix(action, group, null, null, null, control);
                }
            }
        } else if (Intrinsics.areEqual(mode, getString(R.string.border))) {
            if (applied) {
                EventLogger2 logger = GlobalHolder.Companion.getPrimary();
                if (logger != null) {
                    String action = StringDecryptor.decrypt("");
                    String group = StringDecryptor.decrypt("");
                    String control = StringDecryptor.decrypt("");
                    logger.reportSix(action, group, null, null, null, control);
                }
            } else {
                EventLogger2 logger = GlobalHolder.Companion.getPrimary();
                if (logger != null) {
                    String action = StringDecryptor.decrypt("");
                    String group = StringDecryptor.decrypt("");
                    String control = StringDecryptor.decrypt("");
                    logger.reportSix(action, group, null, null, null, control);
                }
            }
        } else if (Intrinsics.areEqual(mode, getString(R.string.layout))) {
            if (applied) {
                EventLogger2 logger = GlobalHolder.Companion.getPrimary();
                if (logger != null) {
                    String action = StringDecryptor.decrypt("");
                    String group = StringDecryptor.decrypt("");
                    String control = StringDecryptor.decrypt("");
                    logger.reportSix(action, group, null, null, null, control);
                }
            } else {
                EventLogger2 logger = GlobalHolder.Companion.getPrimary();
                if (logger != null) {
                    String action = StringDecryptor.decrypt("");
                    String group = StringDecryptor.decrypt("");
                    String control = StringDecryptor.decrypt("");
                    logger.reportSix(action, group, null, null, null, control);
                }
            }
        }
    }

    /**
     * Each panel opener shows its adjust section, hides the edit bar and logs the opening; mode is
     * left unchanged.
     */
    private final void showLayoutPanel() {
        showLayoutTab();
        if (bottomEditLayout != null) bottomEditLayout.setVisibility(8);
        reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    private final void showBackgroundPanel() {
        showBackgroundTab();
        if (bottomEditLayout != null) bottomEditLayout.setVisibility(8);
        reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    private final void showBorderPanel() {
        showBorderTab();
        if (bottomEditLayout != null) bottomEditLayout.setVisibility(8);
        reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * Piece transforms take effect on the view at once with no apply or cancel step, and reset
     * mode to MODE_DEFAULT.
     */
    private final void flipHorizontal() {
        if (puzzleView != null) puzzleView.flip();
        mode = MODE_DEFAULT;
        reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    private final void mirrorVertical() {
        if (puzzleView != null) puzzleView.mirror();
        mode = MODE_DEFAULT;
        reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    private final void rotate90() {
        if (puzzleView != null) puzzleView.rotate(90.0F);
        mode = MODE_DEFAULT;
        reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * Opens the image picker only when more than one image was given; with one image it only logs.
     */
    private final void replacePhoto() {
        int count = imagePaths != null ? imagePaths.size() : 0;
        if (count > 1) {
            pickImage();
        }
        mode = MODE_DEFAULT;
        reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    private View bottomAdjustView;
    private View adjustLayoutView;
    private View adjustBackgroundView;
    private View borderCornerView;
    private SeekBar outerBorderSeek;
    private SeekBar innerBorderSeek;
    private SeekBar cornerSeek;

    /**
     * Returns from a panel to the edit bar: hides whichever adjust section is visible (0 is
     * View.VISIBLE) and the adjust root, then shows the edit bar.
     */
    private final void showBottomEdit() {
        if (adjustLayoutView != null && adjustLayoutView.getVisibility() == 0) {
            adjustLayoutView.setVisibility(8);
        }

        if (adjustBackgroundView != null && adjustBackgroundView.getVisibility() == 0) {
            adjustBackgroundView.setVisibility(8);
        }

        if (borderCornerView != null && borderCornerView.getVisibility() == 0) {
            borderCornerView.setVisibility(8);
        }

        if (adjustRoot != null) adjustRoot.setVisibility(8);
        if (bottomEditLayout != null) bottomEditLayout.setVisibility(0);
    }

    private TextView titleText;
    /**
     * Also fetched through findCachedView by the tab methods; both refer to the rl_bottom_adjust
     * view.
     */
    private View adjustRoot;
    private TextView backgroundColorTab;

    /**
     * The title set here is what applyEdit, onCancelEdit and reportEditResult use to decide which
     * panel is open, so each opener must set it.
     */
    private final void showLayoutTab() {
        if (titleText != null) titleText.setText(R.string.layout);
        // Fetched through the view cache; the same view as the adjustRoot field, which this local
        // shadows.
        RelativeLayout adjustRoot = (RelativeLayout) this.findCachedView(R.id.rl_bottom_adjust);
        if (adjustRoot != null) adjustRoot.setVisibility(0);
        if (adjustLayoutView != null) adjustLayoutView.setVisibility(0);
        if (bottomAdjustView != null) bottomAdjustView.setVisibility(8);
    }

    private final void showBackgroundTab() {
        if (titleText != null) titleText.setText(R.string.background);
        RelativeLayout adjustRoot = (RelativeLayout) this.findCachedView(R.id.rl_bottom_adjust);
        if (adjustRoot != null) adjustRoot.setVisibility(0);
        if (adjustBackgroundView != null) adjustBackgroundView.setVisibility(0);
        if (bottomAdjustView != null) bottomAdjustView.setVisibility(8);
    }

    private final void showBorderTab() {
        if (titleText != null) titleText.setText(R.string.border);
        RelativeLayout adjustRoot = (RelativeLayout) this.findCachedView(R.id.rl_bottom_adjust);
        if (adjustRoot != null) adjustRoot.setVisibility(0);
        if (borderCornerView != null) borderCornerView.setVisibility(0);
        if (bottomAdjustView != null) bottomAdjustView.setVisibility(8);

        // Seeds the bars from the view's current values, with maximums from integer resources;
        // setting progress can fire the listeners in bindSeekBars, which stage those values.
        if (outerBorderSeek != null) {
            int progress = puzzleView != null ? (int)puzzleView.getCanvasScale() : 0;
            outerBorderSeek.setProgress(progress);
        }

        if (outerBorderSeek != null) {
            int max = getResources().getInteger(R.integer.max_outer_border);
            outerBorderSeek.setMax(max);
        }

        if (innerBorderSeek != null) {
            int progress = puzzleView != null ? (int)puzzleView.getPiecePadding() : 0;
            innerBorderSeek.setProgress(progress);
        }

        if (innerBorderSeek != null) {
            int max = getResources().getInteger(R.integer.max_inner_border);
            innerBorderSeek.setMax(max);
        }
    }

    /**
     * A colour choice previews at once, stages its value and position, and deselects any picture
     * so only one background kind looks selected.
     */
    private void initColorRecycler() {
        Context ctx = this;
        colorAdapter = new PuzzleBackgroundColorAdapter(ctx);

        if (colorRecycler != null) {
            colorRecycler.setAdapter((RecyclerView.Adapter) colorAdapter);
            colorRecycler.setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager(ctx,LinearLayoutManager.HORIZONTAL,false));
            colorRecycler.setHasFixedSize(true);
        }

        if (colorAdapter != null) {
            colorAdapter.setOnColorSelectedListener(new PuzzleBackgroundColorAdapter.OnColorSelectedListener() {
                @Override
                public final void onColorSelected(int color, int position) {
                    PuzzleView puzzleView = invokeGetPuzzleView(PuzzleEditActivity3.this);
                    if (puzzleView != null) {
                        puzzleView.setBackgroundNewColor(color);
                    }

                    // Stores the colour value itself in tempBgColor.
                    invokeSetPendingIndex(PuzzleEditActivity3.this, color);
                    invokeSetTempColorIndex(PuzzleEditActivity3.this, position);

                    PicBackgroundAdapter picAdapter = invokeGetPicAdapter(PuzzleEditActivity3.this);
                    if (picAdapter != null) {
                        // -1 clears the highlight in the picture list.
                        picAdapter.setSelectedPosition(-1);
                    }
                }
            });
        }
    }

    /**
     * A picture whose cached file exists is loaded directly; otherwise a StickerItem is built and
     * downloaded first, with progress shown on the tapped holder.
     */
    private void initPicRecycler() {
        Context ctx = this;
        picAdapter = new PicBackgroundAdapter(ctx);

        if (picRecycler != null) {
            picRecycler.setAdapter((RecyclerView.Adapter) picAdapter);
            picRecycler.setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager(ctx,LinearLayoutManager.HORIZONTAL,false));
            picRecycler.setHasFixedSize(true);
        }

        if (picAdapter != null) {
            picAdapter.setOnPicSelectedListener(new PicBackgroundAdapter.OnPicSelectedListener() {
                @Override
                public final void onPicSelected(String id, String url, int position, PicBackgroundAdapter.PicViewHolder holder, CacheEntry2 entry) {
                    if (entry != null && MediaUtils.fileExists(entry.getExtra())) {
                        invokeLoadBackgroundPic(PuzzleEditActivity3.this, entry.getExtra(), position);
                    } else {
                        Intrinsics.checkExpressionValueIsNotNull(id, StringDecryptor.decrypt(""));
                        Intrinsics.checkExpressionValueIsNotNull(url, StringDecryptor.decrypt(""));
                        // Only the id and url vary; the other fields are fixed values.
                        StickerItem item = new StickerItem(id, 100000, "", "", "", "", "", url, 0, "", 0, 0, 0, "", false, false, null,
                                114688, null);
                        Intrinsics.checkExpressionValueIsNotNull(holder, StringDecryptor.decrypt(""));
                        invokeDownloadBackground(PuzzleEditActivity3.this, item, position, holder);
                    }
                }
            });
        }
    }

    /**
     * Skipped while the activity is finishing or destroyed, because Glide refuses loads for a
     * destroyed activity. On success the picture is previewed and staged and the colour list
     * deselected; a failed load changes nothing.
     */
    private final void loadBackgroundPic(String url, final int index) {
        if (!isFinishing() && !isDestroyed()) {
            RequestBuilder builder = Glide.with(this).asBitmap().load(ImageLoader2.resolveUrl(url));
            builder = (RequestBuilder) builder.override(screenWidth, screenWidth);
            builder = (RequestBuilder) builder.format(DecodeFormat.PREFER_RGB_565);

            builder.into(new CustomTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    this.onResourceReady((Bitmap) resource, transition);
                }

                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    Intrinsics.checkParameterIsNotNull(bitmap, StringDecryptor.decrypt(""));
                    PicBackgroundAdapter picAdapter = invokeGetPicAdapter(PuzzleEditActivity3.this);
                    if (picAdapter != null) {
                        picAdapter.setSelectedPosition(index);
                    }

                    PuzzleView puzzleView = invokeGetPuzzleView(PuzzleEditActivity3.this);
                    if (puzzleView != null) {
                        puzzleView.setBackgroundNewBitmap(bitmap);
                    }

                    invokeSetPendingBitmap(PuzzleEditActivity3.this, bitmap);
                    invokeSetTempPicIndex(PuzzleEditActivity3.this, index);

                    PuzzleBackgroundColorAdapter colorAdapter = invokeGetColorAdapter(PuzzleEditActivity3.this);
                    if (colorAdapter != null) {
                        colorAdapter.setSelectedPosition(-1);
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {}
                @Override
                public void onLoadFailed(Drawable errorDrawable) {}
            });
        }
    }

    /**
     * Both callbacks do the same: stage the layout inputs, mark the layout changed, build and
     * apply the new page at once for preview, then stage the layout type for commitLayout.
     */
    private final void initLayoutRecycler() {
        layoutAdapter = new LayoutAdapter();

        if (layoutRecycler != null) {
            layoutRecycler.setAdapter((RecyclerView.Adapter) layoutAdapter);
            layoutRecycler.setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager((Context)this,LinearLayoutManager.HORIZONTAL,false));
            layoutRecycler.setHasFixedSize(true);
        }

        if (layoutAdapter != null) {
            layoutAdapter.setOnLayoutSelectedListener(new LayoutAdapter.OnLayoutSelectedListener() {
                @Override
                public void onLayoutSelected(EditPage page, int default2, int index, int data) {
                    Intrinsics.checkParameterIsNotNull(page, StringDecryptor.decrypt(""));
                    // default2 is staged for borderId and index for themeId through commitLayout.
                    invokeSetTempLayoutIndex(PuzzleEditActivity3.this, default2);
                    invokeSetTempBorderIndex(PuzzleEditActivity3.this, index);
                    PuzzleEditActivity3.this.setLayoutChanged(true);

                    // This argument order is what commitLayout mirrors into themeId and borderId.
                    EditPage layoutPage = PageFactory.createPage(index, invokeGetSourceType(PuzzleEditActivity3.this), default2);
                    invokeSetLayoutInfo(PuzzleEditActivity3.this, layoutPage);

                    invokeApplyLayoutState(PuzzleEditActivity3.this);
                    // Staged after the preview; commitLayout copies it into savedLayoutType.
                    invokeSetTempLayoutType(PuzzleEditActivity3.this, data);
                }

                @Override
                public void onLayoutChanged(EditPage defaultPage, int defaultValue, int index, int data) {
                    Intrinsics.checkParameterIsNotNull(defaultPage, StringDecryptor.decrypt(""));
                    invokeSetTempLayoutIndex(PuzzleEditActivity3.this, defaultValue);
                    invokeSetTempBorderIndex(PuzzleEditActivity3.this, index);
                    PuzzleEditActivity3.this.setLayoutChanged(true);

                    EditPage layoutPage = PageFactory.createPage(index, invokeGetSourceType(PuzzleEditActivity3.this), defaultValue);
                    invokeSetLayoutInfo(PuzzleEditActivity3.this, layoutPage);

                    invokeApplyLayoutState(PuzzleEditActivity3.this);
                    invokeSetTempLayoutType(PuzzleEditActivity3.this, data);
                }
            });
        }
    }

    /**
     * Reapplies the current padding, colour and committed background picture with the new layout,
     * then posts refillPieces so the pieces are added again.
     */
    private void applyLayoutStateInternal() {
        if (puzzleView != null) {
            float padding = puzzleView.getPiecePadding();
            // Set again before the new layout is applied so it carries over.
            puzzleView.setPiecePadding(padding);
            puzzleView.setPuzzleLayout(layoutInfo);

            int bgColor = puzzleView.getBackgroundNewColor();
            puzzleView.setBackgroundNewColor(bgColor);
            // The committed picture, not a pending one, is reapplied.
            puzzleView.setBackgroundNewBitmap(backgroundBitmap);
            puzzleView.setTouchEnable(true);
            puzzleView.setNeedDrawLine(false);
            puzzleView.setNeedDrawOuterLine(false);
            puzzleView.setAnimateDuration(300);

            // Replaces the listener set in bindViews with one of the same effect.
            puzzleView.setOnPieceSelectedListener(new PuzzleView.OnPieceSelectedListener() {
                @Override
                public void onPieceSelected(PuzzlePiece piece, int position) {
                    setBottomEditEnabledInternal(true);
                }

                @Override
                public void onPieceUnselected() {
                    setBottomEditEnabledInternal(false);
                }
            });
        }

        if (puzzleView != null) {
            // Posted to run after the current UI work rather than inside it.
            puzzleView.post(new Runnable() {
                @Override
                public final void run() {
                    invokeRefillPiecesDeferred(PuzzleEditActivity3.this);
                }
            });
        }
    }

    /**
     * Runs on each message 119: copies pieceBitmaps into pieceBitmapList and posts the layout
     * previews, candidate pages from PageFactory.createPages for the bitmap count plus the
     * bitmaps. It throws if no bitmaps have been stored yet.
     */
    public final void onFinished() {
        List bitmapList = pieceBitmaps != null ? ArraysKt.toList(pieceBitmaps) : null;
        if (bitmapList == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        pieceBitmapList = (ArrayList) bitmapList;

        if (layoutRecycler != null) {
            layoutRecycler.post(new Runnable() {
                @Override
                public final void run() {
                    LayoutAdapter adapter = invokeGetLayoutAdapter(PuzzleEditActivity3.this);
                    // Reads pieceBitmapList when the post runs, not when it was queued.
                    if (adapter != null) {
                        adapter.setData(PageFactory.createPages(getBitmapList(PuzzleEditActivity3.this).size()), getBitmapList(PuzzleEditActivity3.this));
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        InterstitialAdManager.getInstance().tryFinish(true);
    }

    /**
     * Enables or disables the tool items that need a selected piece.
     */
    private final void setBottomEditEnabledInternal(boolean enabled) {
        if (bottomAdapter != null) {
            bottomAdapter.setItemsEnabled(enabled);
        }
    }

    /**
     * Result of the last background save, path first; cleared when a save or share starts, and
     * shareOrSaveResult and onSaveResult return early while it is null.
     */
    private StringPair saveResult;

    /**
     * Logs, captures the view, saves the capture off the UI thread with BitmapCodeCallable and,
     * back on the UI thread, shares the returned string with the layout name, source type and the
     * type-1 mission; a fault or null result shows a retry toast.
     */
    private final void shareImage() {
        saveResult = null;
        EventLogger2 logger = GlobalHolder.Companion.getPrimary();
        if (logger != null) {
            String action = StringDecryptor.decrypt("");
            String group = StringDecryptor.decrypt("");
            String type = String.valueOf(sourceType);
            EditPage page = layoutInfo;
            String name = page != null ? page.getName() : null;
            logger.recordSix(action, group, "", "", type, name == null ? "" : name);
        }

        // Captured on the UI thread before the background task starts, so later edits do not
        // change what is shared.
        Bitmap capture = MediaUtils.captureBitmap(puzzleView);
        Task.callInBackground(new BitmapCodeCallable(capture)).continueWith(new Continuation() {
            @Override
            public Object then(Task task) {
                this.handleResult(task);
                return Unit.INSTANCE;
            }

            public final void handleResult(Task<String> task) {
                String code = task != null ? (String) task.getResult() : null;
                Intrinsics.checkExpressionValueIsNotNull(task, StringDecryptor.decrypt(""));

                // A faulted task has no result, so both checks are needed before sharing.
                if (!task.isFaulted() && code != null) {
                    ShareHandler helper = GlobalHolder.Companion.getHelper();
                    if (helper != null) {
                        Context ctx = PuzzleEditActivity3.this;
                        EditPage page = invokeGetLayoutInfo(PuzzleEditActivity3.this);
                        String name = page != null ? page.getName() : null;
                        if (name == null) {
                            name = "";
                        }

                        int type = invokeGetSourceType(PuzzleEditActivity3.this);
                        MissionCache cache = getMissionCache(PuzzleEditActivity3.this);
                        // Type-1 mission, or null when no cache exists.
                        Mission mission = cache != null ? cache.findMissionByType(1) : null;

                        helper.shareMission(ctx, name, type, code, mission, StringDecryptor.decrypt(""));
                    }
                } else {
                    ToastUtils.showToastResource(PuzzleEditActivity3.this, R.string.save_error_try_again);
                }
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Shows an interstitial over a capture of the collage while SaveResultCallable saves another
     * capture in the background; onLoadFinished reports success or failure to the ad manager, and
     * the stored pair is shared when the ad closes.
     */
    private final void saveImage() {
        saveResult = null;
        String saveText = getResources().getString(R.string.saving_photo);
        Intrinsics.checkExpressionValueIsNotNull(saveText, StringDecryptor.decrypt(""));

        // Registered only once per activity; onDestroy unregisters it.
        if (saveHandle == null) {
            saveHandle = InterstitialAdManager.getInstance().createReceiver();
            InterstitialAdManager.getInstance().registerReceiver((Context)this, saveHandle);
        }

        // The interstitial gets its own capture and the listener that later calls
        // shareOrSaveResult.
        InterstitialAdManager.getInstance().show((Context)this, saveText, MediaUtils.captureBitmap(puzzleView), 52, interstitialListener);
        boolean isPublish = isPublishMode();
        // The two branches log different events for publish and normal saves.
        if (isPublish) {
            EventLogger2 logger = GlobalHolder.Companion.getPrimary();
            if (logger != null) {
                String action = StringDecryptor.decrypt("");
                String group = StringDecryptor.decrypt("");
                String type = String.valueOf(sourceType);
                EditPage page = layoutInfo;
                String name = page != null ? page.getName() : null;
                logger.recordSix(action, group, "", "", type, name != null ? name : "");
            }
        } else {
            EventLogger2 logger = GlobalHolder.Companion.getPrimary();
            if (logger != null) {
                String action = StringDecryptor.decrypt("");
                String group = StringDecryptor.decrypt("");
                String type = String.valueOf(sourceType);
                EditPage page = layoutInfo;
                String name = page != null ? page.getName() : null;
                logger.recordSix(action, group, "", "", type, name != null ? name : "");
            }
        }

        Bitmap capture = MediaUtils.captureBitmap(puzzleView);
        // The continuation runs on the UI thread, so storing the result and showing toasts are
        // safe there.
        Task.callInBackground(new SaveResultCallable(capture)).continueWith(new Continuation() {
            @Override
            public Object then(Task task) {
                this.handleResult(task);
                return Unit.INSTANCE;
            }

            public final void handleResult(Task<StringPair> task) {
                StringPair pair = task != null ? (StringPair) task.getResult() : null;
                Intrinsics.checkExpressionValueIsNotNull(task, StringDecryptor.decrypt(""));

                // Only a non-faulted, non-null pair is stored; the ad-close path relies on it.
                if (!task.isFaulted() && pair != null) {
                    invokeSetSaveResult(PuzzleEditActivity3.this, pair);
                    InterstitialAdManager.getInstance().onLoadFinished(true);
                } else {
                    ToastUtils.showToastResource(PuzzleEditActivity3.this, R.string.save_error_try_again);
                    InterstitialAdManager.getInstance().onLoadFinished(false);
                }
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * In publish mode with a non-empty second value, shares that value with the config timestamp
     * under request code 10001, answered in onSaveResult; otherwise shares path and extra with
     * layout name, source type and the type-1 mission. Example: pair (path, null) in publish mode
     * falls through to the normal share.
     */
    private final void shareOrSaveResult() {
        if (saveResult == null) return;

        boolean isPublish = isPublishMode();
        if (isPublish) {
            String msg = saveResult != null ? saveResult.getSecond() : null;
            CharSequence charSeq = (CharSequence)msg;
            boolean isEmpty = charSeq == null || charSeq.length() == 0;
            if (!isEmpty) {
                ShareHandler helper = GlobalHolder.Companion.getHelper();
                if (helper != null) {
                    Activity activity = this;
                    String data = saveResult != null ? saveResult.getSecond() : null;
                    if (data == null) data = "";
                    ImpressionInfo adConfig = this.adConfig;
                    // Timestamp from the config, or 0 without one.
                    long delay = adConfig != null ? adConfig.getTimestamp() : 0L;
                    helper.shareWithDuration(activity, 10001, data, delay, StringDecryptor.decrypt(""));
                }
                return;
            }
        }

        ShareHandler helper = GlobalHolder.Companion.getHelper();
        if (helper != null) {
            Context ctx = this;
            EditPage page = layoutInfo;
            String name = page != null ? page.getName() : null;
            name = name != null ? name : "";

            int type = sourceType;
            // The first value is the path saved by SaveResultCallable, the second its cache path.
            String path = saveResult != null ? saveResult.getFirst() : null;
            path = path != null ? path : "";

            String extra = saveResult != null ? saveResult.getSecond() : null;
            MissionCache cache = this.missionCache;
            Mission mission = cache != null ? cache.findMissionByType(1) : null;
            helper.shareMissionWithExtra(ctx, name, type, path, extra, mission, StringDecryptor.decrypt(""));
        }
    }

    /**
     * MODE_DEFAULT shows the edit bar and title group; any other mode shows the adjust view, hides
     * the title group with INVISIBLE (4) so it keeps its space, and stores the seek bar progress
     * for onCancelEdit.
     */
    private final void updateBottomVisibility() {
        if (mode == MODE_DEFAULT) {
            if (bottomEditRecycler != null) bottomEditRecycler.setVisibility(View.VISIBLE);
            if (bottomAdjustView != null) bottomAdjustView.setVisibility(View.GONE);
            LinearLayout layout = (LinearLayout)this.findCachedView(R.id.title_group);
            Intrinsics.checkExpressionValueIsNotNull(layout, StringDecryptor.decrypt(""));
            layout.setVisibility(0);
        } else {
            if (bottomEditRecycler != null) bottomEditRecycler.setVisibility(View.GONE);
            if (bottomAdjustView != null) bottomAdjustView.setVisibility(View.VISIBLE);
            LinearLayout layout = (LinearLayout)this.findCachedView(R.id.title_group);
            Intrinsics.checkExpressionValueIsNotNull(layout, StringDecryptor.decrypt(""));
            layout.setVisibility(4);
            savedProgress = seekBar != null ? seekBar.getProgress() : 0;
        }
    }

    /**
     * Starts the picker activity named by the share handler with request code 1000, handled in
     * onActivityResult.
     */
    private final void pickImage() {
        ShareHandler helper = GlobalHolder.Companion.getHelper();
        Class targetClass = helper != null ? helper.getTargetClass() : null;

        Intent intent = new Intent((Context)this,targetClass);
        intent.setAction(StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        this.startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled pick does nothing.
        if (requestCode == 1000 && resultCode == -1) {
            final Uri uri = data != null ? data.getData() : null;
            RequestBuilder builder = Glide.with(this).asBitmap().load(uri);
            RequestBuilder builder2 = (RequestBuilder) builder.override(screenWidth, screenWidth);
            RequestBuilder builder3 = (RequestBuilder) builder2.format(DecodeFormat.PREFER_RGB_565);

            Target target = (Target)(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    this.onResourceReady((Bitmap) resource, (Transition<? super Bitmap>) transition);
                }

                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    Intrinsics.checkParameterIsNotNull(bitmap, StringDecryptor.decrypt(""));

                    PuzzleView puzzleView = invokeGetPuzzleView(PuzzleEditActivity3.this);
                    if (puzzleView != null) {
                        // Replaces the bitmap of the piece being handled, then mirrors the change
                        // into imagePaths and pieceBitmaps.
                        puzzleView.replace(bitmap, (String)"");
                    }

                    PuzzleView puzzleView2 = invokeGetPuzzleView(PuzzleEditActivity3.this);
                    Integer position = puzzleView2 != null ? puzzleView2.getHandlingPiecePosition() : null;
                    // Path text queried for the picked URI, stored in imagePaths.
                    String path = MediaUtils.queryFirstString(PuzzleEditActivity3.this, uri);
                    // A missing handling position defaults to slot 0.
                    int targetIndex = position != null ? position : 0;

                    int count = imagePaths != null ? imagePaths.size() : 0;
                    // With a single image only the view changes, matching replacePhoto, which
                    // opens the picker only for more than one image.
                    if (count > 1) {
                        // Slot position wraps onto the image list, matching the cyclic fill: with
                        // 3 images, slot 4 maps to image 1.
                        targetIndex %= count;
                        if (imagePaths != null) {
                            // Remove then insert at the same index keeps the list length and
                            // order, replacing one entry in place.
                            imagePaths.remove(targetIndex);
                        }
                        if (imagePaths != null) {
                            imagePaths.add(targetIndex, path);
                        }
                        if (pieceBitmaps != null) {
                            pieceBitmaps[targetIndex] = bitmap;
                        }

                        PuzzleHandler handler = invokeGetHandler(PuzzleEditActivity3.this);
                        if (handler != null) {
                            // Refreshes the layout previews with the new bitmap.
                            handler.sendEmptyMessage(119);
                        }
                    }
                }
            });

            builder3.into(target);
        } else if (requestCode == 10001) {
            // Result of the share started by shareOrSaveResult in publish mode.
            this.onSaveResult(resultCode);
        }
    }

    /**
     * Forwards the result code with the saved path and extra to the share handler; ignored when no
     * save result exists.
     */
    private void onSaveResult(int resultCode) {
        if (this.saveResult == null) return;

        ShareHandler helper = GlobalHolder.Companion.getHelper();
        if (helper != null) {
            Activity activity = (Activity)this;
            String path = saveResult != null ? saveResult.getFirst() : null;
            String extra = saveResult != null ? saveResult.getSecond() : null;
            helper.shareText(activity, resultCode, path, extra);
        }
    }

    /**
     * Adds the pieces again from the stored bitmaps after a layout change, with the same cap and
     * cyclic fill as loadPieceBitmaps but no decoding, then refreshes previews through message
     * 119. Example: 3 bitmaps on a 6-slot page fill 0, 1, 2, 0, 1, 2.
     */
    private final void refillPieces() {
        int count = imagePaths != null ? imagePaths.size() : 0;
        int size = layoutInfo != null ? layoutInfo.size() : 0;
        int resolvedCount = count > size ? (layoutInfo != null ? layoutInfo.size() : 0) : (imagePaths != null ? imagePaths.size() : 0);

        if (resolvedCount == 0) return;

        PuzzleView puzzleView = this.puzzleView;
        if (puzzleView != null) {
            int layoutSize = layoutInfo != null ? layoutInfo.size() : 0;
            int imgSize = imagePaths != null ? imagePaths.size() : 0;
            if (imgSize < layoutSize) {
                Iterator iter = ((Iterable)RangesKt.until(0, layoutSize)).iterator();
                while (iter.hasNext()) {
                    int i = ((IntIterator)iter).nextInt();
                    int bitmapIndex = i % resolvedCount;
                    Bitmap bmp = pieceBitmaps != null ? pieceBitmaps[bitmapIndex] : null;
                    puzzleView.addPiece(bmp);
                }
                puzzleView.setBackgroundResource(R.color.puzzle_view_bg);
            } else {
                List list = pieceBitmaps != null ? ArraysKt.toList(pieceBitmaps) : null;
                puzzleView.addPieces(list);
                puzzleView.setBackgroundResource(R.color.puzzle_view_bg);
            }
            puzzleView.setSelected(0);

            if (handler != null) {
                handler.sendEmptyMessage(119);
            }
        }
    }

    /**
     * Clears both lists and unregisters the save receiver, then drops the reference to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imagePaths != null) {
            imagePaths.clear();
        }
        pieceBitmapList.clear();
        InterstitialAdManager.getInstance().unregisterReceiver((Context)this, saveHandle);
        saveHandle = null;
    }

    /**
     * Switches the background panel between its colour and picture lists; the active tab gets the
     * normal text colour, the other the unselected one.
     */
    private final void showColorTab() {
        if (colorRecycler != null) colorRecycler.setVisibility(0);
        if (picRecycler != null) picRecycler.setVisibility(8);
        if (backgroundColorTab != null) backgroundColorTab.setTextColor(getResources().getColor(R.color.common_normal_text_color));
        if (backgroundPicTab != null) backgroundPicTab.setTextColor(getResources().getColor(R.color.common_normal_text_color_unselected));
    }

    private final void showPicTab() {
        if (colorRecycler != null) colorRecycler.setVisibility(8);
        if (picRecycler != null) picRecycler.setVisibility(0);
        if (backgroundColorTab != null) backgroundColorTab.setTextColor(getResources().getColor(R.color.common_normal_text_color_unselected));
        if (backgroundPicTab != null) backgroundPicTab.setTextColor(getResources().getColor(R.color.common_normal_text_color));
    }

    /**
     * Downloads a background picture with progress on its holder; on success the item is marked
     * downloaded with its local file and loaded as the staged background, on error a short toast
     * is shown and the list is rebound.
     */
    private void downloadAndApplyBackground(final StickerItem item, final int index, final PicBackgroundAdapter.PicViewHolder holder) {
        new MaterialDownloadManager().startDownloadRequest((Context)this,item,StringDecryptor.decrypt(""),new DownloadListener2() {
            @Override
            public void onStart() {
                PicBackgroundAdapter picAdapter = invokeGetPicAdapter(PuzzleEditActivity3.this);
                if (picAdapter != null) {
                    picAdapter.updateProgress(holder, 0);
                }
            }

            @Override
            public void onProgress(int progress) {
                PicBackgroundAdapter picAdapter = invokeGetPicAdapter(PuzzleEditActivity3.this);
                if (picAdapter != null) {
                    picAdapter.updateProgress(holder, progress);
                }
            }

            @Override
            public void onComplete(String path) {
                Intrinsics.checkParameterIsNotNull(path, StringDecryptor.decrypt(""));
                item.setDownloaded(true);
                item.setLocalFile(path);
                invokeLoadBackgroundPic(PuzzleEditActivity3.this, path, index);
            }

            @Override
            public void onError(DownloadInfo task) {
                Intrinsics.checkParameterIsNotNull(task, StringDecryptor.decrypt(""));
                Toast.makeText((Context)PuzzleEditActivity3.this, R.string.store_download_fail, 0).show();
                PicBackgroundAdapter picAdapter = invokeGetPicAdapter(PuzzleEditActivity3.this);
                if (picAdapter != null) {
                    picAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Looks up a view once and reuses it; a null lookup is stored too but reads back as a miss, so
     * a missing view is looked up again on each call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Runs onFinished on message 119 only; the weak reference lets a finished activity be
     * collected while messages are pending, and a collected activity turns the message into a
     * no-op. Built in onCreate on the main thread, so it handles messages there.
     */
    private static final class PuzzleHandler extends Handler {

        private final WeakReference<PuzzleEditActivity3> activityRef;

        public PuzzleHandler(PuzzleEditActivity3 main) {
            super();
            Intrinsics.checkParameterIsNotNull(main, StringDecryptor.decrypt(""));
            this.activityRef = new WeakReference(main);
        }

        @Override
        public void handleMessage(Message msg) {
            Intrinsics.checkParameterIsNotNull(msg, StringDecryptor.decrypt(""));
            super.handleMessage(msg);
            if (msg.what == 119) {
                PuzzleEditActivity3 activity = this.activityRef.get();
                if (activity != null) {
                    activity.onFinished();
                }
            }
        }
    }

    // Accessors used by the anonymous listeners

    static java.util.ArrayList getBitmapList(PuzzleEditActivity3 a) { return a.pieceBitmapList; }
    static MissionCache getMissionCache(PuzzleEditActivity3 a) { return a.missionCache; }
    /**
     * The ad-close route into shareOrSaveResult.
     */
    static void invokeOnAdClosed(PuzzleEditActivity3 a) { a.shareOrSaveResult(); }
    /**
     * Started from the post in onCreate.
     */
    static void invokePuzzleViewReady(PuzzleEditActivity3 a) { a.loadPieceBitmaps(); }
    static void invokeSetPendingBitmap(PuzzleEditActivity3 a, Bitmap bmp) { a.pendingBitmap = bmp; }
    static void invokeSetCanvasScaleTemp(PuzzleEditActivity3 a, float v) { a.tempCanvasScale = v; }
    /**
     * Stores a colour value, not a position, into tempBgColor.
     */
    static void invokeSetPendingIndex(PuzzleEditActivity3 a, int v) { a.tempBgColor = v; }
    static void invokeSetLayoutInfo(PuzzleEditActivity3 a, EditPage p) { a.layoutInfo = p; }
    static EditPage invokeGetLayoutInfo(PuzzleEditActivity3 a) { return a.layoutInfo; }
    static void invokeLoadBackgroundPic(PuzzleEditActivity3 a, String url, int idx) { a.loadBackgroundPic(url, idx); }
    static void invokeSetSaveResult(PuzzleEditActivity3 a, StringPair sp) { a.saveResult = sp; }
    static void invokeDownloadBackground(PuzzleEditActivity3 a, StickerItem item, int idx, PicBackgroundAdapter.PicViewHolder v) { a.downloadAndApplyBackground(item, idx, v); }
    static void invokeSetBottomEditVisibleFor(PuzzleEditActivity3 a, boolean v) { a.setBottomEditEnabledInternal(v); }
    static void invokeSetPieceBitmaps(PuzzleEditActivity3 a, Bitmap[] bitmaps) { a.pieceBitmaps = bitmaps; }
    static PuzzleView invokeGetPuzzleView(PuzzleEditActivity3 a) { return a.puzzleView; }
    static void invokeSetBorderPaddingTemp(PuzzleEditActivity3 a, float v) { a.tempBorderPadding = v; }
    static void invokeSetTempLayoutType(PuzzleEditActivity3 a, int v) { a.tempLayoutType = v; }
    static void invokeSetTempColorIndex(PuzzleEditActivity3 a, int v) { a.tempColorIndex = v; }
    static void invokeSetCornerRadianTemp(PuzzleEditActivity3 a, float v) { a.tempCornerRadian = v; }
    static void invokeSetTempPicIndex(PuzzleEditActivity3 a, int v) { a.tempPicIndex = v; }
    static void invokeSetTempLayoutIndex(PuzzleEditActivity3 a, int v) { a.tempLayoutIndex = v; }
    static void invokeSetTempBorderIndex(PuzzleEditActivity3 a, int v) { a.tempBorderIndex = v; }
    static void invokeApplyLayoutState(PuzzleEditActivity3 a) { a.applyLayoutStateInternal(); }
    static int invokeGetSourceType(PuzzleEditActivity3 a) { return a.sourceType; }
    static float invokeGetCornerRadianTemp(PuzzleEditActivity3 a) { return a.tempCornerRadian; }
    static float invokeGetBorderPaddingTemp(PuzzleEditActivity3 a) { return a.tempBorderPadding; }
    static float invokeGetCanvasScaleTemp(PuzzleEditActivity3 a) { return a.tempCanvasScale; }
    static RecyclerView invokeGetLayoutRecycler(PuzzleEditActivity3 a) { return a.layoutRecycler; }
    static void invokeShowLayoutTab(PuzzleEditActivity3 a) { a.showLayoutTab(); }
    static PuzzleHandler invokeGetHandler(PuzzleEditActivity3 a) { return a.handler; }
    static int invokeGetMode(PuzzleEditActivity3 a) { return a.mode; }
    static void invokeShowLayoutPanel(PuzzleEditActivity3 a) { a.showLayoutPanel(); }
    static void invokeShowBackgroundPanel(PuzzleEditActivity3 a) { a.showBackgroundPanel(); }
    static void invokeRotate(PuzzleEditActivity3 a) { a.rotate90(); }
    static void invokeMirror(PuzzleEditActivity3 a) { a.mirrorVertical(); }
    static void invokeFlip(PuzzleEditActivity3 a) { a.flipHorizontal(); }
    static void invokeShowBorderPanel(PuzzleEditActivity3 a) { a.showBorderPanel(); }
    static void invokeReplacePhoto(PuzzleEditActivity3 a) { a.replacePhoto(); }
    static PicBackgroundAdapter invokeGetPicAdapter(PuzzleEditActivity3 a) { return a.picAdapter; }
    static PuzzleBackgroundColorAdapter invokeGetColorAdapter(PuzzleEditActivity3 a) { return a.colorAdapter; }
    static void invokeRefillPiecesDeferred(PuzzleEditActivity3 a) { a.refillPieces(); }
    static LayoutAdapter invokeGetLayoutAdapter(PuzzleEditActivity3 a) { return a.layoutAdapter; }

    // ── Constants ──

    private static final int MODE_DEFAULT = 3;
    private static final int MODE_CORNER = 2;
    private static final int MODE_BORDERS = 1;
}
