/*
 * Lets the user pick photos from device image folders and previews puzzle pages built from the
 * picks. loadPhotos queries folders off the UI thread and feeds a ResourceTabAdapter shown in the
 * Owner2 display. Each selection goes through WeakHandler, which decodes a small bitmap, records
 * it in bitmaps, bitmapMap and imagePaths, then calls store to rebuild pages for the new count.
 * Deselection removes those entries and rebuilds. Tapping a page opens PuzzleEditActivity3 with
 * the collected paths, and realm is logged on every start.
 */
package defPackage;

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
import java.util.List;
import java.util.concurrent.Callable;

import quanodor.AppDatabaseHelper;
import quanodor.BaseActivity;
import quanodor.EventLogger2;
import quanodor.ExecutorHolder2;
import quanodor.PermissionHelper;
import quanodor.StringDecryptor;
import quanodor.FreePuzzle;
import quanodor.ToastUtils;
import kotlin.Unit;

public final class PuzzleEditActivity extends BaseActivity implements ResourceTabAdapter.OnItemSelectListener {
    private View emptyContainer;
    private PuzzleAdapter puzzleAdapter;
    private ResourceTabAdapter tabAdapter;
    private RecyclerView puzzleList;
    private Owner2 photoDisplay;
    /**
     * Paths of picks whose decode has finished, in completion order, passed as a whole to the
     * puzzle screen.
     */
    private final ArrayList<String> imagePaths = new ArrayList<>();
    private String realm;
    private PermissionHelper permissionHelper = new PermissionHelper();
    private WeakHandler handler;
    /**
     * Screen width in pixels, used as both sides of the preload size.
     */
    private int capacity;
    /**
     * bitmaps keeps the order the pages use, and bitmapMap finds a bitmap by path on deselection;
     * loadBitmap fills both together.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private ArrayMap<String, Bitmap> bitmapMap = new ArrayMap<>();

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed activity alive; if the
     * reference is cleared, the message is dropped. Code 119 rebuilds the pages and code 120
     * decodes the path in obj.
     */
    private static final class WeakHandler extends Handler {
        private final WeakReference<PuzzleEditActivity> activityRef;

        public WeakHandler(PuzzleEditActivity puzzleEditActivity) {
            this.activityRef = new WeakReference<>(puzzleEditActivity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 119) {
                PuzzleEditActivity puzzleEditActivity = this.activityRef.get();
                if (puzzleEditActivity != null) {
                    puzzleEditActivity.store();
                }
            } else if (message.what == 120) {
                PuzzleEditActivity puzzleEditActivity2 = this.activityRef.get();
                if (puzzleEditActivity2 != null) {
                    puzzleEditActivity2.loadBitmap((String) message.obj);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.handler = new WeakHandler(this);
        Resources resources = getResources();
        this.capacity = resources.getDisplayMetrics().widthPixels;
        this.realm = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        // initViews must run first because internalGet attaches listeners to the adapter and
        // display it creates. onFinished runs last so a matching data scheme can override the
        // realm extra read above.
        initViews();
        internalGet();
        loadPhotos();
        onFinished();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes onFinished read the new intent's data instead of the one that created
        // the activity.
        setIntent(intent);
        onFinished();
    }

    private final void onFinished() {
        Uri data;
        Intent intent = getIntent();
        if (intent != null && (data = intent.getData()) != null) {
            // When the data URI's scheme equals the expected one, realm is replaced with a fixed
            // value that overrides any extra.
            if (TextUtils.equals(data.getScheme(), StringDecryptor.decrypt(""))) {
                this.realm = StringDecryptor.decrypt("");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isReady();
    }

    /**
     * Logs a start event on each onStart, with an empty realm substituted for null and the
     * database helper's cached value attached; nothing is logged if no primary logger is
     * registered.
     */
    private final void isReady() {
        String str;
        EventLogger2 eventLogger2 = GlobalHolder.Companion.getPrimary();
        if (eventLogger2 != null) {
            String decrypt = StringDecryptor.decrypt("");
            String str2 = this.realm;
            if (str2 != null) {
                str = str2;
            } else {
                str = "";
            }
            AppDatabaseHelper databaseHelper = AppDatabaseHelper.getInstance(getApplicationContext());
            eventLogger2.logEventWithIndex(decrypt, str, null, null, 0, databaseHelper.getCachedValue(), null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_puzzle;
    }

    private final void loadPhotos() {
        // A true result stops loading here; onActivityResult retries when request code 9000
        // returns and the permission is no longer missing.
        if (this.permissionHelper.requestPermission(this, StringDecryptor.decrypt(""), true)) {
            return;
        }
        Owner2 owner2 = this.photoDisplay;
        if (owner2 != null) {
            // Shows the loading state before the folder query starts on ExecutorHolder2's
            // executor.
            owner2.setEditDisplayStatus(Owner2.Status.LOADING);
        }
        Task.call(new Callable<List<MaterialLabel>>() {
            @Override
            public final List<MaterialLabel> call() {
                return MediaQuery.queryImageFolders(PuzzleEditActivity.this);
            }
        }, ExecutorHolder2.getExecutor()).continueWith(new Continuation<List<MaterialLabel>, Unit>() {
            // This continuation runs on the UI thread, as chosen by UI_THREAD_EXECUTOR, so it can
            // touch views and adapters.
            @Override
            public Unit then(Task<List<MaterialLabel>> task) {
                handleResult(task);
                return Unit.INSTANCE;
            }

            public final void handleResult(Task<List<MaterialLabel>> task) {
                // The query can finish after the user has left, so a finishing activity skips all
                // view updates.
                if (PuzzleEditActivity.this.isFinishing()) {
                    return;
                }
                // An exception in the query shows the error state, from which the reload listener
                // set in internalGet can call loadPhotos again.
                if (task.isFaulted()) {
                    Owner2 photoDisplay = PuzzleEditActivity.this.photoDisplay;
                    if (photoDisplay != null) {
                        photoDisplay.setEditDisplayStatus(Owner2.Status.ERROR);
                        return;
                    }
                    return;
                }
                List<MaterialLabel> result = task.getResult();
                Owner2 photoDisplay2 = PuzzleEditActivity.this.photoDisplay;
                if (photoDisplay2 != null) {
                    FragmentManager supportFragmentManager = PuzzleEditActivity.this.getSupportFragmentManager();
                    photoDisplay2.setFragmentManager(supportFragmentManager);
                }
                // Each load builds a new tab adapter, replacing any adapter from an earlier load.
                PuzzleEditActivity.this.tabAdapter = new ResourceTabAdapter();
                ResourceTabAdapter presenter = PuzzleEditActivity.this.tabAdapter;
                if (presenter != null) {
                    presenter.setListener(PuzzleEditActivity.this);
                }
                ResourceTabAdapter presenter2 = PuzzleEditActivity.this.tabAdapter;
                if (presenter2 != null) {
                    presenter2.setItems(result);
                }
                ResourceTabAdapter presenter3 = PuzzleEditActivity.this.tabAdapter;
                if (presenter3 != null) {
                    // Caps the number of selections at the max_pictures_count integer resource.
                    presenter3.setMaxSelect(PuzzleEditActivity.this.getResources().getInteger(R.integer.max_pictures_count));
                }
                Owner2 photoDisplay3 = PuzzleEditActivity.this.photoDisplay;
                if (photoDisplay3 != null) {
                    ResourceTabAdapter presenter4 = PuzzleEditActivity.this.tabAdapter;
                    photoDisplay3.setEditDisplayAdapter(presenter4);
                }
                // An empty folder list shows the empty state; any other result shows the content
                // state.
                if (result.isEmpty()) {
                    Owner2 photoDisplay4 = PuzzleEditActivity.this.photoDisplay;
                    if (photoDisplay4 != null) {
                        photoDisplay4.setEditDisplayStatus(Owner2.Status.EMPTY);
                        return;
                    }
                    return;
                }
                Owner2 photoDisplay5 = PuzzleEditActivity.this.photoDisplay;
                if (photoDisplay5 != null) {
                    photoDisplay5.setEditDisplayStatus(Owner2.Status.CONTENT);
                }
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 9000 with the permission now granted triggers a reload; other codes
        // and denied results are ignored.
        if (i == 9000 && !this.permissionHelper.isPermissionMissing(this)) {
            loadPhotos();
        }
    }

    private final void initViews() {
        this.photoDisplay = (Owner2) findViewById(R.id.photo_display);
        this.puzzleList = (RecyclerView) findViewById(R.id.puzzle_list);
        this.emptyContainer = findViewById(R.id.fl_empty_container);
        TextView textView = (TextView) findViewById(R.id.tv_empty_desc);
        textView.setText(getString(R.string.select_tip));
        this.puzzleAdapter = new PuzzleAdapter();
        RecyclerView recyclerView = this.puzzleList;
        if (recyclerView != null) {
            recyclerView.setAdapter(this.puzzleAdapter);
            // 0 is horizontal orientation without reversal, so the pages scroll sideways.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
            recyclerView.addItemDecoration(new SpaceItemDecoration(this));
            recyclerView.setHasFixedSize(true);
        }
        // Starts with the empty tip visible and the page list hidden until a photo is decoded.
        setEmptyVisible(true);
    }

    private final void internalGet() {
        PuzzleAdapter puzzleAdapter = this.puzzleAdapter;
        if (puzzleAdapter != null) {
            puzzleAdapter.setOnPuzzleClickListener(new PuzzleAdapter.OnPuzzleClickListener() {
                @Override
                public final void onPuzzleClick(EditPage editPage, int i) {
                    Intent intent = new Intent(PuzzleEditActivity.this, PuzzleEditActivity3.class);
                    intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    intent.putStringArrayListExtra(StringDecryptor.decrypt(""), PuzzleEditActivity.this.imagePaths);
                    // FreePuzzle pages are flagged 0 and any other page type 1; the path count and
                    // the clicked position follow.
                    if (editPage instanceof FreePuzzle) {
                        intent.putExtra(StringDecryptor.decrypt(""), 0);
                    } else {
                        intent.putExtra(StringDecryptor.decrypt(""), 1);
                    }
                    ArrayList<String> arrayList = PuzzleEditActivity.this.imagePaths;
                    intent.putExtra(StringDecryptor.decrypt(""), arrayList.size());
                    intent.putExtra(StringDecryptor.decrypt(""), i);
                    intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    PuzzleEditActivity.this.startActivity(intent);
                }
            });
        }
        Owner2 owner2 = this.photoDisplay;
        if (owner2 != null) {
            owner2.setReloadOnclickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PuzzleEditActivity.this.loadPhotos();
                }
            });
        }
    }

    @Override
    public void onItemSelected(MediaItem mediaItem, int i) {
        Message obtain = Message.obtain();
        obtain.what = 120;
        obtain.obj = mediaItem.getPath();
        WeakHandler weakHandler = this.handler;
        if (weakHandler != null) {
            weakHandler.sendMessage(obtain);
        }
        setEmptyVisible(false);
        RequestBuilder<Drawable> load = Glide.with((FragmentActivity) this).load(mediaItem.getPath());
        int i2 = this.capacity;
        load.preload(i2, i2);
    }

    @Override
    public void onItemDeselected(MediaItem mediaItem, int i) {
        // Removes the path's bitmap from the map and then from the list. If the decode has not
        // finished, the map returns null and the list stays unchanged.
        Bitmap remove = this.bitmapMap.remove(mediaItem.getPath());
        this.bitmaps.remove(remove);
        ArrayList<String> arrayList = this.imagePaths;
        arrayList.remove(mediaItem.getPath());
        // The empty tip comes back only when no bitmaps remain; store then rebuilds pages for the
        // smaller count.
        setEmptyVisible(this.bitmaps.size() == 0);
        store();
    }

    @Override
    public void onMaxReached() {
        ToastUtils.showToastResource(this, R.string.already_reached_limit);
    }

    /**
     * Shows the empty tip and the page list in opposite states: 0 is VISIBLE and 8 is GONE.
     */
    private final void setEmptyVisible(boolean z) {
        View view = this.emptyContainer;
        if (view != null) {
            view.setVisibility(z ? 0 : 8);
        }
        RecyclerView recyclerView = this.puzzleList;
        if (recyclerView != null) {
            recyclerView.setVisibility(z ? 8 : 0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.bitmapMap.clear();
        this.bitmaps.clear();
    }

    /**
     * Posts the update to the RecyclerView so it runs on the UI thread. PageFactory builds every
     * page layout for the current bitmap count, and the adapter receives the same bitmaps list.
     */
    private final void store() {
        RecyclerView recyclerView = this.puzzleList;
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public final void run() {
                    PuzzleAdapter puzzleAdapter = PuzzleEditActivity.this.puzzleAdapter;
                    if (puzzleAdapter != null) {
                        puzzleAdapter.setData(PageFactory.createAllPages(PuzzleEditActivity.this.bitmaps.size()), PuzzleEditActivity.this.bitmaps);
                    }
                }
            });
        }
    }

    public final void loadBitmap(final String str) {
        // Decodes to at most 300 by 300 in RGB_565, which uses two bytes per pixel instead of
        // four, so many thumbnails stay cheap to hold.
        Glide.with((FragmentActivity) this).asBitmap().load(str).override(300, 300).format(DecodeFormat.PREFER_RGB_565).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // On success the bitmap is stored under its path and appended to both lists, then
                // message 119 asks for a rebuild; a failed decode records nothing.
                PuzzleEditActivity.this.bitmapMap.put(str, bitmap);
                PuzzleEditActivity.this.bitmaps.add(bitmap);
                ArrayList<String> arrayList = PuzzleEditActivity.this.imagePaths;
                arrayList.add(str);
                WeakHandler weakHandler = PuzzleEditActivity.this.handler;
                if (weakHandler != null) {
                    weakHandler.sendEmptyMessage(119);
                }
            }
        });
    }
}
