/*
 * Lets the user pick photos from the device's image folders and passes the chosen paths to the
 * next puzzle screen. The folder list is queried on a background executor and handed to a new
 * picker adapter on the UI thread. Each selection posts a message to MainHandler, which calls
 * loadThumbnail. Glide then decodes a small bitmap and appends to four parallel collections:
 * bitmapCache, bitmaps, items and pathList. Deselecting in the picker or deleting from the
 * selected strip removes the entry from all four. The next-step button builds pages for the
 * selected count and starts PuzzleEditActivity3 with the path list.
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
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Continuation;
import bolts.Task;

import com.belsaren.quanodor.free.lenovo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import quanodor.BaseActivity;
import quanodor.ExecutorHolder2;
import quanodor.AppDatabaseHelper;
import quanodor.StringDecryptor;
import quanodor.PermissionHelper;
import quanodor.SelectedImageAdapter;
import quanodor.FreePuzzle;
import quanodor.GridPuzzle;
import quanodor.EventLogger2;
import quanodor.ToastUtils;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

public final class PuzzleEditActivity2 extends BaseActivity implements ResourceTabAdapter.OnItemSelectListener {
    private Owner2 photoDisplay;
    private RecyclerView recyclerView;
    private TextView selectedCountView;

    private MainHandler handler;
    /**
     * Selected thumbnails in the order they arrived; SelectedImageAdapter is built on this same
     * list, so changes appear once updateCount calls notifyDataSetChanged.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();

    private ResourceTabAdapter pickerAdapter;
    private SelectedImageAdapter selectedAdapter;

    /**
     * Selected media items, kept index-aligned with pathList because onItemDelete removes from
     * this list by position and from pathList by value.
     */
    private ArrayList<MediaItem> items = new ArrayList<>();
    /**
     * Maps an image path to its thumbnail, so a removal that only knows the path can find the
     * bitmap to drop from bitmaps.
     */
    private ArrayMap<String, Bitmap> bitmapCache = new ArrayMap<>();
    private PermissionHelper permissionHelper = new PermissionHelper();

    @Override

    public int getLayoutId() {
        return R.layout.activity_puzzle_v2;
    }

    private TextView nextStepButton;
    private RelativeLayout emptyLayout;
    private int screenWidth;

    /**
     * Comes from an intent extra and can be replaced in onFinished; isReady reports it, sending an
     * empty string when it is null.
     */
    private String sourcePath;

    /**
     * Selected image paths in selection order; loadThumbnail checks it to avoid duplicates, and it
     * is sent whole to the editor.
     */
    private final ArrayList<String> pathList = new ArrayList<>();

    /**
     * These static accessors let the anonymous callbacks and MainHandler reach private fields and
     * methods; each one just forwards to the given activity.
     */
    public static final Owner2 getPhotoDisplay(PuzzleEditActivity2 activity) {
        return activity.photoDisplay;
    }

    public static final void setPickerAdapter(PuzzleEditActivity2 activity, ResourceTabAdapter adapter) {
        activity.pickerAdapter = adapter;
    }

    public static final void launchEditor(PuzzleEditActivity2 activity, EditPage page, int index) {
        activity.startEditor(page, index);
    }

    public static final void applyEmptyState(PuzzleEditActivity2 activity, boolean state) {
        activity.setEmptyState(state);
    }

    public static final ResourceTabAdapter getPickerAdapter(PuzzleEditActivity2 activity) {
        return activity.pickerAdapter;
    }

    public static final ArrayList getPathList(PuzzleEditActivity2 activity) {
        return activity.pathList;
    }

    public static final ArrayMap getBitmapCache(PuzzleEditActivity2 activity) {
        return activity.bitmapCache;
    }

    public static final ArrayList getBitmaps(PuzzleEditActivity2 activity) {
        return activity.bitmaps;
    }

    public static final ArrayList getItems(PuzzleEditActivity2 activity) {
        return activity.items;
    }

    public static final void refreshCount(PuzzleEditActivity2 activity) {
        activity.updateCount();
    }

    public static final void updateSelection(PuzzleEditActivity2 activity) {
        activity.onSelectionChanged();
    }

    public static final void retryLoadImages(PuzzleEditActivity2 activity) {
        activity.loadImages();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created here on the main thread, so queued messages run there too; it
        // must exist before any picker selection can post to it.
        this.handler = new MainHandler(this);
        Resources resources = getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, StringDecryptor.decrypt(""));
        // Screen width in pixels, used later as the square size for preloading full images.
        this.screenWidth = resources.getDisplayMetrics().widthPixels;
        this.sourcePath = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        // bindViews must run before bindListeners and loadImages, since both work on the views it
        // looks up.
        bindViews();
        bindListeners();
        loadImages();
        onFinished();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes onFinished read the new intent rather than the one the
        // activity was launched with.
        setIntent(intent);
        onFinished();
    }

    // Overrides the source when the activity was opened through a matching URI scheme
    private final void onFinished() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null && TextUtils.equals(data.getScheme(), StringDecryptor.decrypt(""))) {
                this.sourcePath = StringDecryptor.decrypt("");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isReady();
    }

    /**
     * Logs an event with the source path and a cached value from the database helper; nothing is
     * logged when no primary logger is set.
     */
    private final void isReady() {
        EventLogger2 logger2 = GlobalHolder.Companion.getPrimary();
        if (logger2 != null) {
            String s = StringDecryptor.decrypt("");
            String p = this.sourcePath;
            if (p == null) {
                p = "";
            }
            AppDatabaseHelper helper = AppDatabaseHelper.getInstance((Context) this.getApplicationContext());
            Intrinsics.checkExpressionValueIsNotNull(helper, StringDecryptor.decrypt(""));
            logger2.logEventWithIndex(s, p, null, null, 0, helper.getCachedValue(), null);
        }
    }

    private final void loadImages() {
        // Clears the pause flag. A reload started from onActivityResult, which runs before
        // onResume, therefore skips the display's resume call.
        paused = false;

        // When requestPermission returns true the load stops here; onActivityResult with request
        // code 9000 calls loadImages again once the permission is no longer missing.
        if (permissionHelper.requestPermission((Activity) this, StringDecryptor.decrypt(""), true)) {
            return;
        }
        if (photoDisplay != null) {
            photoDisplay.setEditDisplayStatus(Owner2.DisplayStatus.LOADING);
        }

        // The folder query runs on ExecutorHolder2's executor, and the continuation is scheduled
        // on Task.UI_THREAD_EXECUTOR so that it can touch views.
        Task.call(new Callable<List<MaterialLabel>>() {

            public final List<MaterialLabel> queryFolders() {
                return MediaQuery.queryImageFolders(PuzzleEditActivity2.this);
            }

            @Override
            public List<MaterialLabel> call() {
                return queryFolders();
            }
        }, ExecutorHolder2.getExecutor()).continueWith(new Continuation<List<MaterialLabel>, Unit>() {

            public final void handleResult(Task<List<MaterialLabel>> it) {
                // A result that arrives after the activity started finishing is dropped, without
                // touching its views.
                if (PuzzleEditActivity2.this.isFinishing()) {
                    return;
                }
                Intrinsics.checkExpressionValueIsNotNull(it, StringDecryptor.decrypt(""));
                // A query that threw shows the ERROR state; the display's reload click calls
                // loadImages again.
                if (it.isFaulted()) {
                    Owner2 owner2 = PuzzleEditActivity2.getPhotoDisplay(PuzzleEditActivity2.this);
                    if (owner2 != null) {
                        owner2.setEditDisplayStatus(Owner2.DisplayStatus.ERROR);
                    }
                } else {
                    List<MaterialLabel> result = it.getResult();
                    Owner2 owner22 = PuzzleEditActivity2.getPhotoDisplay(PuzzleEditActivity2.this);
                    if (owner22 != null) {
                        FragmentManager supportFragmentManager = PuzzleEditActivity2.this.getSupportFragmentManager();
                        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, StringDecryptor.decrypt(""));
                        owner22.setFragmentManager(supportFragmentManager);
                    }
                    // Every successful load builds a new adapter that replaces the previous one.
                    // The listener, folder list and limit are then set on it before it is attached
                    // to the display.
                    PuzzleEditActivity2.setPickerAdapter(PuzzleEditActivity2.this, new ResourceTabAdapter());
                    ResourceTabAdapter pickerAdapter = PuzzleEditActivity2.getPickerAdapter(PuzzleEditActivity2.this);
                    if (pickerAdapter != null) {
                        pickerAdapter.setListener(PuzzleEditActivity2.this);
                    }
                    ResourceTabAdapter pickerAdapter2 = PuzzleEditActivity2.getPickerAdapter(PuzzleEditActivity2.this);
                    if (pickerAdapter2 != null) {
                        pickerAdapter2.setItems(result);
                    }
                    ResourceTabAdapter pickerAdapter3 = PuzzleEditActivity2.getPickerAdapter(PuzzleEditActivity2.this);
                    if (pickerAdapter3 != null) {
                        // The maximum number of pictures comes from an integer resource; reaching
                        // it triggers onMaxReached.
                        pickerAdapter3.setMaxSelect(PuzzleEditActivity2.this.getResources().getInteger(R.integer.max_pictures_count));
                    }
                    Owner2 owner23 = PuzzleEditActivity2.getPhotoDisplay(PuzzleEditActivity2.this);
                    if (owner23 != null) {
                        ResourceTabAdapter pickerAdapter4 = PuzzleEditActivity2.getPickerAdapter(PuzzleEditActivity2.this);
                        if (pickerAdapter4 == null) {
                            Intrinsics.throwNpe();
                        }
                        owner23.setEditDisplayAdapter((Owner2.DisplayAdapter) pickerAdapter4);
                    }
                    // An empty folder list shows the EMPTY state instead of CONTENT.
                    if (result.isEmpty()) {
                        Owner2 owner24 = PuzzleEditActivity2.getPhotoDisplay(PuzzleEditActivity2.this);
                        if (owner24 != null) {
                            owner24.setEditDisplayStatus(Owner2.DisplayStatus.EMPTY);
                        }
                    } else {
                        Owner2 owner25 = PuzzleEditActivity2.getPhotoDisplay(PuzzleEditActivity2.this);
                        if (owner25 != null) {
                            owner25.setEditDisplayStatus(Owner2.DisplayStatus.CONTENT);
                        }
                    }
                }
            }

            @Override
            public Unit then(Task<List<MaterialLabel>> Task) {
                handleResult(Task);
                return Unit.INSTANCE;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private boolean paused;

    @Override
    protected void onResume() {
        super.onResume();
        // The display is resumed only after onPause has set the flag, so the first onResume after
        // creation does not call resume.
        if (paused) {
            if (photoDisplay != null) {
                photoDisplay.resume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (photoDisplay != null) {
            photoDisplay.pause();
        }
        paused = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9000 marks the return from the permission request made in loadImages.
        if (requestCode == 9000) {
            if (!permissionHelper.isPermissionMissing((Context) this)) {
                loadImages();
            }
        }
    }

    private final void bindViews() {
        photoDisplay = (Owner2) findViewById(R.id.photo_display);
        recyclerView = (RecyclerView) findViewById(R.id.rcv_selected_pictures);
        selectedCountView = (TextView) findViewById(R.id.tv_selected_sheets);
        nextStepButton = (TextView) findViewById(R.id.tv_next_step);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_select_pic);
        setEmptyState(true);
        initSelectedList();
    }

    private final void initSelectedList() {
        Context context = (Context) this;
        // The adapter receives the bitmaps list itself rather than a copy of it, so later
        // additions and removals show up once it is notified.
        selectedAdapter = new SelectedImageAdapter(context, (List) bitmaps);
        if (recyclerView != null) {
            recyclerView.setAdapter(selectedAdapter);
            // Orientation 0 is horizontal and the list is not reversed, giving a single row of
            // selected thumbnails.
            recyclerView.setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager(context, 0, false));
            recyclerView.setHasFixedSize(true);
        }
        if (selectedAdapter != null) {
            SelectedImageAdapter adapter = selectedAdapter;
            adapter.setOnItemDeleteListener(new SelectedImageAdapter.OnItemDeleteListener() {
                @Override
                public final void onItemDelete(int i) {
                    // Out-of-range positions fall back to the first entry
                    if (i < 0 || i > CollectionsKt.getLastIndex((List<?>) PuzzleEditActivity2.getPathList(PuzzleEditActivity2.this))) {
                        i = 0;
                    }
                    // The position is resolved to a path first, because the cache and pathList are
                    // keyed by path. For example, with pathList [a, b, c] and i = 1, the path is
                    // b.
                    Object obj = PuzzleEditActivity2.getPathList(PuzzleEditActivity2.this).get(i);
                    Intrinsics.checkExpressionValueIsNotNull(obj, StringDecryptor.decrypt(""));
                    String imagePath = (String) obj;
                    // Taking the bitmap out of the cache gives the exact object to remove from
                    // bitmaps. Removal there is by equality, not by position.
                    Bitmap removeBitmap = (Bitmap) PuzzleEditActivity2.getBitmapCache(PuzzleEditActivity2.this).remove(imagePath);
                    ArrayList<Bitmap> bitmapList = PuzzleEditActivity2.getBitmaps(PuzzleEditActivity2.this);
                    Collection c = bitmapList;
                    if (c == null) {
                        throw new TypeCastException(StringDecryptor.decrypt(""));
                    }
                    TypeIntrinsics.asMutableCollection(c).remove(removeBitmap);
                    // items is removed by position, which only matches pathList while both keep
                    // the same order. loadThumbnail appends to both in the same step.
                    Object obj2 = PuzzleEditActivity2.getItems(PuzzleEditActivity2.this).remove(i);
                    Intrinsics.checkExpressionValueIsNotNull(obj2, StringDecryptor.decrypt(""));
                    MediaItem removeItem = (MediaItem) obj2;
                    PuzzleEditActivity2.getPathList(PuzzleEditActivity2.this).remove(imagePath);
                    ResourceTabAdapter pickerAdapter = PuzzleEditActivity2.getPickerAdapter(PuzzleEditActivity2.this);
                    if (pickerAdapter != null) {
                        // Clears the picker's own mark for this item so the picker and the strip
                        // agree.
                        pickerAdapter.deselectItem(removeItem);
                    }
                    // The same updates run as in onItemDeselected: empty state from the remaining
                    // bitmap count, the counter text, then the selection hook.
                    PuzzleEditActivity2.applyEmptyState(PuzzleEditActivity2.this, PuzzleEditActivity2.getBitmaps(PuzzleEditActivity2.this).size() == 0);
                    PuzzleEditActivity2.refreshCount(PuzzleEditActivity2.this);
                    PuzzleEditActivity2.updateSelection(PuzzleEditActivity2.this);
                }
            });
        }
    }

    private final void bindListeners() {
        if (this.photoDisplay != null) {
            this.photoDisplay.setReloadOnclickListener(new View.OnClickListener() {
                @Override

                public final void onClick(View view) {
                    // Retries the whole folder query, including the permission check, after an
                    // error.
                    PuzzleEditActivity2.retryLoadImages(PuzzleEditActivity2.this);
                }
            });
        }

        if (this.nextStepButton != null) {
            this.nextStepButton.setOnClickListener(new View.OnClickListener() {
                @Override


                public final void onClick(View view) {
                    // Nothing happens until at least one thumbnail has been loaded; the count used
                    // is bitmaps, not the picker's selection.
                    if (PuzzleEditActivity2.getBitmaps(PuzzleEditActivity2.this).size() == 0) {
                        return;
                    }

                    // Pages are created for the selected count and the first one is used. Its type
                    // index comes from GridPuzzle or FreePuzzle, and any other page type keeps
                    // index 0.
                    List<EditPage> pages = PageFactory.createAllPages(PuzzleEditActivity2.getBitmaps(PuzzleEditActivity2.this).size());
                    if (pages.size() == 0) {
                        return;
                    }
                    int i = 0;
                    EditPage editPage = pages.get(0);
                    if (editPage instanceof GridPuzzle) {
                        GridPuzzle gridPage = (GridPuzzle) editPage;
                        i = gridPage.getTypeIndex();
                    } else if (editPage instanceof FreePuzzle) {
                        FreePuzzle splicingPage = (FreePuzzle) editPage;
                        i = splicingPage.getTypeIndex();
                    }
                    PuzzleEditActivity2.launchEditor(PuzzleEditActivity2.this, editPage, i);
                }
            });
        }
    }

    private final void startEditor(EditPage page, int i) {
        Intent intent = new Intent((Context) this, PuzzleEditActivity3.class);
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        intent.putStringArrayListExtra(StringDecryptor.decrypt(""), this.pathList);
        // The layout kind is sent as a number: 0 for a FreePuzzle page, 1 for any other page.
        if (page instanceof FreePuzzle) {
            intent.putExtra(StringDecryptor.decrypt(""), 0);
        } else {
            intent.putExtra(StringDecryptor.decrypt(""), 1);
        }
        // The count sent is the pathList size, which matches the number of paths in the list
        // extra.
        intent.putExtra(StringDecryptor.decrypt(""), pathList.size());
        intent.putExtra(StringDecryptor.decrypt(""), i);
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        startActivity(intent);
    }

    @Override

    public void onItemSelected(MediaItem obj, int index) {
        Intrinsics.checkParameterIsNotNull(obj, StringDecryptor.decrypt(""));
        // The thumbnail is loaded through the handler; the full image is preloaded meanwhile
        Message message = Message.obtain();
        // What code 120 is the only one MainHandler.handleMessage acts on. The thumbnail load
        // therefore happens later, on the main looper, not within this callback.
        message.what = 120;
        message.obj = obj;
        if (handler != null) {
            handler.sendMessage(message);
        }

        // Shows the selected strip immediately, before the thumbnail has loaded.
        setEmptyState(false);
        RequestBuilder<Drawable> requestBuilder = Glide.with((FragmentActivity) this).load(obj.getPath());
        int i = screenWidth;
        // Warms Glide's cache with the image at a square of screen width on each side, so the
        // editor can load it faster later.
        requestBuilder.preload(i, i);
    }

    @Override

    public void onItemDeselected(MediaItem item, int index) {
        Intrinsics.checkParameterIsNotNull(item, StringDecryptor.decrypt(""));
        // Everything is removed by path. If the thumbnail has not arrived yet, the cache has no
        // entry, and removing the null result from bitmaps changes nothing.
        Bitmap removeBitmap = bitmapCache.remove(item.getPath());
        Collection collection = bitmaps;
        if (collection == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        TypeIntrinsics.asMutableCollection(collection).remove(removeBitmap);
        items.remove(item);
        pathList.remove(item.getPath());

        setEmptyState(bitmaps.size() == 0);
        updateCount();
        onSelectionChanged();
    }

    private final void updateCount() {
        // The counter shows the number of loaded thumbnails, which can lag behind the picker while
        // decodes are still pending.
        selectedCountView.setText(String.valueOf(bitmaps.size()));
        selectedAdapter.notifyDataSetChanged();
    }

    private final void onSelectionChanged() {

    }

    @Override

    public void onMaxReached() {
        // Callback from the picker when the selection limit set in loadImages is reached; it only
        // shows a toast.
        ToastUtils.show((Context) this, R.string.already_reached_limit);
    }

    /**
     * Callers pass true when no bitmaps remain. The strip and the layout both get the same
     * visibility from this flag.
     */
    private final void setEmptyState(boolean state) {
        if (recyclerView != null) {
            recyclerView.setVisibility(state ? View.GONE : View.VISIBLE);
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(state ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the activity's references to the selected thumbnails and items when it is
        // destroyed.
        bitmapCache.clear();
        bitmaps.clear();
        items.clear();
    }

    public final void loadThumbnail(MediaItem item) {
        Intrinsics.checkParameterIsNotNull(item, StringDecryptor.decrypt(""));
        // Decodes at about 300×300 pixels, preferring RGB_565 at 2 bytes per pixel. That is
        // roughly 180 KB per thumbnail, against about 360 KB in ARGB_8888.
        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with((FragmentActivity) this).asBitmap().load(item.getPath()).override(300, 300);
        RequestBuilder<Bitmap> request = bitmapRequestBuilder.format(DecodeFormat.PREFER_RGB_565);
        request.into(new SimpleTarget<Bitmap>() {

            public void onBitmapReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Intrinsics.checkParameterIsNotNull(resource, StringDecryptor.decrypt(""));

                // A path already in pathList is ignored, so a repeated selection of the same image
                // cannot add a second entry.
                if (!PuzzleEditActivity2.getPathList(PuzzleEditActivity2.this).contains(item.getPath())) {
                    PuzzleEditActivity2.getBitmapCache(PuzzleEditActivity2.this).put(item.getPath(), resource);
                    ArrayList<Bitmap> bitmapList = PuzzleEditActivity2.getBitmaps(PuzzleEditActivity2.this);
                    Collection c = bitmapList;
                    // The bitmap, item and path are appended together, which keeps bitmaps, items
                    // and pathList at the same index for this selection.
                    c.add(resource);
                    PuzzleEditActivity2.getItems(PuzzleEditActivity2.this).add(item);
                    PuzzleEditActivity2.getPathList(PuzzleEditActivity2.this).add(item.getPath());
                    PuzzleEditActivity2.refreshCount(PuzzleEditActivity2.this);
                    PuzzleEditActivity2.updateSelection(PuzzleEditActivity2.this);
                }
            }

            @Override

            public void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
                // Glide's callback only forwards the decoded bitmap to onBitmapReady.
                onBitmapReady(obj, transition);
            }
        });
    }

    /**
     * Turns picker selections into thumbnail loads on the main looper. It holds the activity only
     * weakly, so pending messages do not keep a destroyed activity in memory.
     */
    private static final class MainHandler extends Handler {

        private final WeakReference<PuzzleEditActivity2> activityRef;

        public MainHandler(PuzzleEditActivity2 activity) {
            Intrinsics.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Intrinsics.checkParameterIsNotNull(msg, StringDecryptor.decrypt(""));
            super.handleMessage(msg);
            if (msg.what == 120) {
                PuzzleEditActivity2 puzzleEditActivity2 = this.activityRef.get();
                // Once the activity has been collected, the message is dropped without loading
                // anything.
                if (puzzleEditActivity2 != null) {
                    Object obj = msg.obj;
                    if (obj == null) {
                        throw new TypeCastException(StringDecryptor.decrypt(""));
                    }
                    puzzleEditActivity2.loadThumbnail((MediaItem) obj);
                }
            }
        }
    }
}
