/*
 * Shows device images in a full-screen pager and lets the user toggle selection of the image on
 * screen, up to a limit, then returns the selected paths as the result. onCreate binds views and
 * reads the intent: the initial selection, the limit, the source kind and the starting path. Each
 * onResume reloads the path list on a background thread from one of three media-store queries
 * chosen by sourceType, then rebuilds the adapter on the UI thread and opens at the remembered
 * path. Page changes update currentPath and the badge, which shows that path's 1-based position in
 * selectedPaths. The bottom control and the back key both finish with RESULT_OK carrying
 * selectedPaths.
 */
package defPackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.List;

import quanodor.BaseActivity;
import quanodor.ClickThrottle;
import quanodor.MediaStoreUtils;
import quanodor.PageTransformer;
import quanodor.SdkFlags;
import quanodor.StringDecryptor;

public class AlbumPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PreviewPager.TouchInterceptListener {

    private PreviewPager pager;
    private RelativeLayout bottomBar;
    /**
     * Paths loaded for the current source; replaced on each reload and cleared on destroy.
     */
    private List<String> pathList = null;
    /**
     * Ordered selection that gets returned; its order gives the number shown in the badge.
     */
    private ArrayList<String> selectedPaths = null;
    private TextView selectedCountView;
    private ImageView selectIcon;
    /**
     * Upper bound on the selectedPaths size; defaults to 9 and can be overridden by an intent
     * extra.
     */
    private int maxCount = 9;
    private PhotoPagerAdapter adapter = null;
    /**
     * Path of the image on screen; seeded from the intent so a reload reopens at the same image,
     * then kept in step with the pager.
     */
    private String currentPath = null;
    /**
     * 0 means all images, 1 means the bucket keyed by dateMillis, 2 means DCIM images; set in
     * readIntent and read by the loader thread.
     */
    private int sourceType = 0;
    /**
     * Used only when sourceType is 1.
     */
    private long dateMillis = 0;

    private static final String unusedKey = StringDecryptor.decrypt("");
    public static final String SOURCE_DATE = StringDecryptor.decrypt("");
    public static final String SOURCE_ID = StringDecryptor.decrypt("");
    public static final String SOURCE_ALL = StringDecryptor.decrypt("");

    /**
     * Mirrors the icon state set through setSelectedState; the click listener branches on this
     * flag, not on selectedPaths.
     */
    private boolean selected = false;
    private View emptyView;
    /**
     * Toggle handler for the select icon; taps the throttle rejects do nothing.
     */
    View.OnClickListener selectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ClickThrottle.allowClick()) {
                return;
            }

            // Deselecting removes the path if it is present and hides the badge in either case.
            if (selected) {
                if (selectedPaths.contains(currentPath)) {
                    selectedPaths.remove(currentPath);
                    selectedCountView.setText("");
                    selectedCountView.setVisibility(View.GONE);
                } else {
                    selectedCountView.setText("");
                    selectedCountView.setVisibility(View.GONE);
                }
                setSelectedState(false);
            } else {
                // Selection is allowed only while below the limit; with maxCount 9 and nine paths
                // chosen, tapping an unselected image shows the limit toast instead.
                if (selectedPaths.size() < maxCount) {
                    if (!selectedPaths.contains(currentPath)) {
                        // The contains check keeps duplicates out of the list.
                        selectedPaths.add(currentPath);
                    }
                    selectedCountView.setVisibility(View.VISIBLE);
                    int size = selectedPaths.size();
                    // The badge shows the list size; a newly appended path sits at that 1-based
                    // position, so the third pick shows 3.
                    selectedCountView.setText(String.valueOf(size));
                    setSelectedState(true);
                } else {
                    String max_message =
                            String.format(getString(R.string.nc), maxCount);
                    Toast.makeText(AlbumPreviewActivity.this, max_message, Toast.LENGTH_SHORT)
                            .show();
                    setSelectedState(false);
                    selectedCountView.setText("");
                    selectedCountView.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend under the system bars when SdkFlags allows it.
        if (SdkFlags.isKitKatOrLaterCheck()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Views must be bound before readIntent, which attaches the select listener to selectIcon.
        bindViews();
        readIntent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ao;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so the list reflects media changes made while the activity was
        // away.
        isReady();
    }

    /**
     * Throttled route to returning the result, used by the bottom control.
     */
    void onFinished() {
        if (!ClickThrottle.allowClick()) {
            return;
        }

        returnResult();
    }

    @Override
    public void onDestroy() {
        // The adapter and listeners are detached before super.onDestroy so the pager keeps no
        // references back into this activity.
        pager.setAdapter(null);
        if (adapter != null) {
            adapter.clear();
        }
        adapter = null;
        if (pathList != null) {
            pathList.clear();
        }
        pager.setPageChangeListener(null);
        pager.setOnInterceptTouchListener(null);

        super.onDestroy();
    }

    /**
     * Keeps the selected flag and the icon drawable in step: rh when selected, ri otherwise.
     */
    private void setSelectedState(boolean selected) {
        this.selected = selected;
        if (this.selected) {
            selectIcon.setImageDrawable(getResources().getDrawable(R.drawable.rh));
        } else {
            selectIcon.setImageDrawable(getResources().getDrawable(R.drawable.ri));
        }
        selectIcon.invalidate();
    }

    /**
     * The query runs on a worker thread; the result is handed to the UI thread, and only that
     * thread assigns pathList and touches views.
     */
    private  void isReady() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> result = null;
                if (sourceType == 0) {
                    result = MediaStoreUtils.getImagePaths(AlbumPreviewActivity.this, true);
                } else if (sourceType == 1) {
                    result = MediaStoreUtils.getImagePathsInBucket(AlbumPreviewActivity.this, dateMillis);
                } else if (sourceType == 2) {
                    result = MediaStoreUtils.getDcimImagePaths(AlbumPreviewActivity.this);
                }
                // A final local lets the inner Runnable capture the result.
                final List<String> loaded = result;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pathList = loaded;
                        // An empty list shows the empty view and leaves the pager as it was.
                        if (pathList.size() == 0) {
                           emptyView.setVisibility(View.VISIBLE);
                        } else {
                            showPaths();
                        }
                    }
                });
            }
        }, StringDecryptor.decrypt("")).start();
    }

    /**
     * Rebuilds the adapter from scratch so the pager restarts on fresh data; the work is posted to
     * the UI thread.
     */
    private void showPaths() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dropping the adapter first makes ensureAdapter create a new one and attach it.
                pager.setAdapter(null);
                adapter = null;

                ensureAdapter();

                int index = 0;
                if (currentPath != null && pathList != null) {
                    // indexOf returns -1 when the remembered path is no longer in the list, and
                    // that falls back to the first page.
                    index = pathList.indexOf(currentPath);
                }

                if (index == -1) {
                    index = 0;
                }

                if (pathList != null && pathList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }

                // The adapter receives the paths and the start index before showPage moves the
                // pager there.
                adapter.setPaths(pathList, index);
                showPage(index);
                updateSelectionBadge();
            }
        });
    }

    /**
     * Walks selectedPaths, counting entries up to the match. With [a, b, c] and currentPath b, the
     * loop stops at 2 and the badge shows 2; with no match the count is not used.
     */
    private void updateSelectionBadge() {
        // 1-based position of the current path among the selected paths
        int index=0;
        boolean selected = false;

        for (String Path: selectedPaths) {
            index++;
            if (currentPath != null && Path != null && currentPath.equals(Path)) {
                selected = true;
                break;
            }
        }

        if (selected) {
            setSelectedState(true);
            selectedCountView.setVisibility(View.VISIBLE);
            selectedCountView.setText(String.valueOf(index));
        } else {
            selectedCountView.setText("");
            selectedCountView.setVisibility(View.GONE);

            setSelectedState(false);
        }
    }

    /**
     * Creates the adapter and wires the listeners and transformer once, and reattaches the adapter
     * whenever the pager has none.
     */
    private void ensureAdapter() {
        if (adapter == null) {
            adapter = new PhotoPagerAdapter(this);
            pager.setPageChangeListener(this);
            pager.setOnInterceptTouchListener(this);
            pager.setPageTransformer(true, new PageTransformer());
        }

        if (pager.getAdapter() == null) {
            pager.setAdapter(adapter);
        }
    }

    /**
     * Maps the pager's current item to a path, clamping to the last entry, so item 5 with 3 paths
     * yields pathList.get(2); returns null for a null or empty list.
     */
    private String currentPathAt() {
        if (pathList == null || pathList.size() == 0) {
            return null;
        }
        int index = pager.getCurrentItem();
        if (index >= pathList.size()) {
            index = pathList.size() - 1;
        }
        return pathList.get(index);
    }

    /**
     * Reads the initial selection and the limit, falling back to an empty list, then the source
     * kind and an optional starting path.
     */
    private void readIntent() {
        Intent i = getIntent();
        if (i != null) {
            selectedPaths =
                    i.getStringArrayListExtra(StringDecryptor.decrypt(""));
            maxCount = i.getIntExtra(StringDecryptor.decrypt(""), 9);
            if (selectedPaths == null) {
                selectedPaths = new ArrayList<>();
            }
        }

        String sourceType = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        String current = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        // A missing extra keeps any currentPath already set.
        if (current != null) {
            this.currentPath = current;
        }

        // SOURCE_ALL, SOURCE_DATE and SOURCE_ID map to sourceType 0, 1 and 2; any other string
        // leaves sourceType unchanged.
        if (sourceType.equals(SOURCE_ALL)) {
            this.sourceType = 0;

        } else if (sourceType.equals(SOURCE_DATE)) {
            dateMillis = getIntent().getLongExtra(StringDecryptor.decrypt(""), 0);
            this.sourceType = 1;
        } else if (sourceType.equals(SOURCE_ID)) {
            this.sourceType = 2;
        }

        selectIcon.setOnClickListener(selectClickListener);
    }

    private void bindViews() {
        pager = (PreviewPager) findViewById(R.id.a6v);
        bottomBar = (RelativeLayout) findViewById(R.id.a6w);
        selectedCountView = (TextView) findViewById(R.id.a6s);
        selectIcon = (ImageView) findViewById(R.id.abd);
        emptyView = findViewById(R.id.a3i);
        AlbumPreviewActivity self = this;

        View bottom = findViewById(R.id.a6q);
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                self.onBottomClick(v);
            }
        });
    }

    private void onBottomClick(View v) {
        onFinished();
    }

    /**
     * Hides the bottom bar on the adapter's placeholder page and shows it on every other page.
     */
    private void showPage(int position) {
        pager.setCurrentItem(position);
        if (adapter.getPlaceholderIndex() == position) {
            hideBottomBar();
        } else {
            showBottomBar();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        // The path is read through currentPathAt, which clamps, rather than from the position
        // argument.
        currentPath = currentPathAt();
        updateSelectionBadge();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Returns selectedPaths as it stands, even when nothing was toggled.
     */
    private void returnResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(StringDecryptor.decrypt(""),
                selectedPaths);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void hideBottomBar() {
        bottomBar.setVisibility(View.INVISIBLE);
    }

    private void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Tells the pager which gestures the page view wants at (x, y). It looks up the view tagged
     * with the current index and combines its draggable and scale answers into one of four
     * regions; it returns NONE when nothing is loaded or no such view is found.
     */
    @Override
    public PreviewPager.TouchRegion hitTest(float x, float y) {
        if (pathList == null || pathList.size() == 0 || adapter == null) {
            return PreviewPager.TouchRegion.NONE;
        }

        int index = pager.getCurrentItem();
        SessionDriver driver = (SessionDriver) pager.findViewWithTag(index);
        if (driver == null) {
            return PreviewPager.TouchRegion.NONE;
        }

        boolean draggable = driver.isDraggable(x, y);
        boolean hasScale = driver.hasScale(x, y);
        if (draggable) {
            if (hasScale) {
                return PreviewPager.TouchRegion.DRAG_AND_SCALE;
            }
            return PreviewPager.TouchRegion.DRAG;
        }
        if (hasScale) {
            return PreviewPager.TouchRegion.SCALE;
        }
        return PreviewPager.TouchRegion.NONE;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back also returns RESULT_OK with the selection instead of cancelling.
        returnResult();
    }
}
