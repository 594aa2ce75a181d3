/*
 * Full-screen swipeable preview of photos, from which the user confirms one to return. Every
 * onResume reloads the list on a background thread: all images for sourceType 0, or the bucket
 * given by sourceTime for type 1. The result is posted to the UI thread, where showPhotos rebuilds
 * the pager adapter and jumps to currentPath. The source screen opened by the edit button sets
 * these fields in onActivityResult, and the onResume that follows applies them. Confirm returns
 * the current path as the activity result and also posts it on the event bus.
 */
package defPackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.List;

import quanodor.BaseActivity;
import quanodor.EventBusHelper;
import quanodor.EventLogger3;
import quanodor.ClickThrottle;
import quanodor.MediaStoreUtils;
import quanodor.PageTransformer;
import quanodor.SdkFlags;
import quanodor.StringDecryptor;

public class PreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PreviewPager.TouchInterceptListener {

    private final static String TAG = StringDecryptor.decrypt("");

    private ImageView backButton;
    private TextView titleText;
    private TextView pageIndicator;
    private RelativeLayout bottomBar;
    private View emptyView;

    private PreviewPager viewPager;
    /**
     * Null until the first load finishes; setCurrentPage reads it without a check because it is
     * reached only from showPhotos after the list was found non-empty.
     */
    private List<String> photoPaths = null;
    private PhotoPagerAdapter pagerAdapter = null;
    /**
     * Path to reopen the pager on, set from the source screen's result and on each page change, so
     * the reload in onResume returns to the same photo while it is still in the list.
     */
    private String currentPath = null;
    private String sourcePath;

    /**
     * 0 shows all images and 1 shows one bucket; any other value keeps photoPaths unchanged on
     * reload.
     */
    private int sourceType = 0;
    private long sourceTime = 0;
    private String sourceTitle = "";
    private int selectedIndex = 0;

    /** 选择当前图片 */
    private void confirmSelection() {
        // The path is null only when there are no photos, so confirm does nothing on an empty
        // list.
        String path = getCurrentPhotoPath();

        if (path != null) {
            returnSelection();
        }
    }

    /** 打开来源选择页面，结果在 onActivityResult 中处理 */
    private void isReady() {
        Intent intent = new Intent(this, MainTabActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), true);
        // 2304 is the request code that onActivityResult matches to take the chosen source.
        startActivityForResult(intent, 2304);
    }

    /** 打开 FragmentHostActivity */
    private void openFilterScreen() {
        if (!ClickThrottle.allowClick()) {
            return;
        }

        Intent intent = new Intent(this, FragmentHostActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (SdkFlags.isKitKatOrLaterCheck()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        sourcePath = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        // The event is logged only for a non-empty source extra.
        if (sourcePath != null && sourcePath.length() > 0) {
            EventLogger3.logEvent( StringDecryptor.decrypt(""), sourcePath);
        }

        // Views must be bound before listeners are attached and before onResume's load touches
        // emptyView and the pager.
        bindViews();
        bindClickListeners();
    }

    /** 绑定视图 */
    private void bindViews() {
        viewPager = (PreviewPager) findViewById(R.id.ie);
        backButton = (ImageView) findViewById(R.id.i8);
        titleText = (TextView) findViewById(R.id.ic);
        pageIndicator = (TextView) findViewById(R.id.id);
        bottomBar = (RelativeLayout) findViewById(R.id.ahi);
        emptyView = findViewById(R.id.a3i);
    }

    /** 绑定点击监听器 */
    private void bindClickListeners() {
        // 返回按钮
        backButton.setOnClickListener(v -> onBackClicked(v));

        // 空状态视图
        emptyView.setOnClickListener(v -> onFilterClicked(v));

        findViewById(R.id.ib).setOnClickListener(v -> onEditClicked(v));

        // 确认按钮
        findViewById(R.id.ia).setOnClickListener(v -> onConfirmClicked(v));
    }

    /** 返回点击 */
    private void onBackClicked(View v) {
        onFinished();
    }

    /** 空状态视图点击 */
    private void onFilterClicked(View v) {
        openFilterScreen();
    }

    /** 来源选择点击 */
    private void onEditClicked(View v) {
        isReady();
    }

    /** 确认点击 */
    private void onConfirmClicked(View v) {
        confirmSelection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadPhotos();
    }

    @Override
    public void onDestroy() {
        // Teardown order: the adapter comes off the pager, is cleared, the list is emptied, and
        // the listeners (this activity) are removed, so the pager keeps no reference back to the
        // destroyed activity.
        viewPager.setAdapter(null);

        if (pagerAdapter != null) {
            pagerAdapter.clear();
        }
        pagerAdapter = null;
        if (photoPaths != null) {
            photoPaths.clear();
        }
        viewPager.setPageChangeListener(null);
        viewPager.setOnInterceptTouchListener(null);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // Do nothing.
    }

    /** 加载图片列表 */
    private void loadPhotos() {
        // The source values are copied before the thread starts, so a change arriving during the
        // load cannot make the query and the UI update use different types.
        final int type = sourceType;
        final long time = sourceTime;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 获取图片列表
                List<String> result = null;
                if (type == 0) {
                    result = MediaStoreUtils.getImagePaths(PreviewActivity.this, true);
                } else if (type == 1) {
                    result = MediaStoreUtils.getImagePathsInBucket(PreviewActivity.this, time);
                }
                final List<String> loaded = result;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For an unknown type, the loaded list is null and the previous photoPaths
                        // is kept.
                        if (type == 0 || type == 1) {
                            photoPaths = loaded;
                        }
                        // An empty result only shows emptyView; the existing adapter and its pages
                        // are left as they were.
                        if (photoPaths == null || photoPaths.size() == 0) {
                            // 无图片显示空状态
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            showPhotos();
                        }
                    }
                });
            }
        }, StringDecryptor.decrypt("")).start();
    }

    /** 显示图片 */
    private void showPhotos() {
        // When called from loadPhotos this already runs on the UI thread, and runOnUiThread then
        // runs the block immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 清空适配器
                viewPager.setAdapter(null);
                // Nulling the adapter makes setupAdapter build a new one and re-register the
                // listeners on every reload.
                pagerAdapter = null;
                setupAdapter();

                int index;
                if (currentPath != null && photoPaths != null) {
                    index = photoPaths.indexOf(currentPath);
                } else {
                    index = 0;
                }

                // indexOf gives -1 when the remembered path is no longer in the list, and the
                // pager then starts at the first photo.
                if (index == -1) {
                    index = 0;
                }

                if (photoPaths != null && photoPaths.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    // selectedIndex is never changed from 0, so this text always starts at 1 until
                    // setCurrentPage below overwrites it with the real position.
                    pageIndicator.setText(String.valueOf(selectedIndex + 1) + StringDecryptor.decrypt("") + String.valueOf(photoPaths.size()));
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }

                // The adapter gets the start index too; setCurrentPage then moves the pager there
                // and updates the indicator and the bottom bar.
                pagerAdapter.setPaths(photoPaths, index);

                // 设置标题
                if (sourceType == 0) {
                    titleText.setText(getString(R.string.r3));
                } else if (sourceType == 1) {
                    // For a bucket, the title is the name returned by the source screen; it is
                    // null if that result lacked the extra.
                    titleText.setText(sourceTitle);
                }
                setCurrentPage(index);
            }
        });
    }

    /** 设置适配器 */
    private void setupAdapter() {
        if (pagerAdapter == null) {
            pagerAdapter = new PhotoPagerAdapter(PreviewActivity.this);
            viewPager.setPageChangeListener(PreviewActivity.this);
            viewPager.setOnInterceptTouchListener(this);
            viewPager.setPageTransformer(true, new PageTransformer());
        }
        // The adapter is attached only when the pager has none, so calling this with an adapter
        // already set does not reset the pager.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(pagerAdapter);
        }
    }

    /** 获取当前图片路径 */
    private String getCurrentPhotoPath() {

        if (photoPaths == null || photoPaths.size() == 0) {
            return null;
        }
        int index = viewPager.getCurrentItem();
        // A pager position past the end is clamped to the last photo; for example, position 7 with
        // 5 photos reads index 4.
        if (index >= photoPaths.size()) {
            index = photoPaths.size() - 1;
        }
        return photoPaths.get(index);
    }

    /** 返回选中结果 */
    private void returnSelection() {
        Intent data = new Intent();
        data.putExtra(StringDecryptor.decrypt(""), getCurrentPhotoPath());
        EventBusHelper.post(new EventBusHelper.CodedEvent(2, getCurrentPhotoPath()));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the source screen's result is handled here, and the new source takes effect through
        // the reload in the following onResume.
        if (requestCode == 2304) {
            if (resultCode == RESULT_OK) {
                String type = data.getStringExtra(StringDecryptor.decrypt(""));
                String path = data.getStringExtra(StringDecryptor.decrypt(""));
                if (path != null) {
                    currentPath = path;
                }
                // A type matching neither value leaves sourceType unchanged, though currentPath
                // may still have been updated.
                if (StringDecryptor.decrypt("").equals(type)) {
                    sourceType = 0;
                } else if (StringDecryptor.decrypt("").equals(type)) {
                    sourceTime = data.getLongExtra(StringDecryptor.decrypt(""), 0);
                    sourceTitle = data.getStringExtra(StringDecryptor.decrypt(""));
                    sourceType = 1;
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setCurrentPage(int pos) {
        viewPager.setCurrentItem(pos);
        pageIndicator.setText(String.valueOf(pos + 1) + StringDecryptor.decrypt("") + String.valueOf(photoPaths.size()));
        // The adapter's placeholder page hides the bottom bar as INVISIBLE, keeping its layout
        // space, and every other page shows it.
        if (pagerAdapter.getPlaceholderIndex() == pos) {
            hideBottomBar();
        } else {
            showBottomBar();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // Do nothing.
    }

    @Override
    public void onPageSelected(int pos) {
        // Remembering the path lets the next reload reopen on this photo.
        currentPath = getCurrentPhotoPath();
        pageIndicator.setText(String.valueOf(pos + 1) + StringDecryptor.decrypt("") + String.valueOf(photoPaths.size()));
        if (pagerAdapter.getPlaceholderIndex() == pos) {
            hideBottomBar();
        } else {
            showBottomBar();
        }
    }

    private void hideBottomBar() {
        bottomBar.setVisibility(View.INVISIBLE);
    }

    private void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public PreviewPager.TouchRegion onInterceptTouch(float x, float y) {
        // With no photos or no adapter yet, NONE is reported, which makes PreviewPager decline to
        // take over a move.
        if (photoPaths == null || photoPaths.size() == 0 || pagerAdapter == null) {
            return PreviewPager.TouchRegion.NONE;
        }
        int index = this.viewPager.getCurrentItem();
        // Pages are looked up by a tag equal to their position; if no page is found, the result is
        // NONE.
        SessionDriver view = (SessionDriver) this.viewPager.findViewWithTag(index);
        if (view == null) {
            return PreviewPager.TouchRegion.NONE;
        }
        boolean left = view.isLeftHit(x, y);
        boolean right = view.isRightHit(x, y);

        // In PreviewPager, LEFT lets a rightward swipe (dx > 0) turn the page, RIGHT a leftward
        // one, and BOTH either direction.
        if (left) {
            if (right) {
                return PreviewPager.TouchRegion.BOTH;
            } else {
                return PreviewPager.TouchRegion.LEFT;
            }
        } else if (right) {
            return PreviewPager.TouchRegion.RIGHT;
        }
        return PreviewPager.TouchRegion.NONE;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the exit uses these animations instead of the default
        // ones.
        overridePendingTransition(R.anim.o, R.anim.p);
    }

    private void onFinished() {
        finish();
    }

    @Override
    public int getLayoutId() {
        // The layout id handed to BaseActivity; every id used in bindViews and bindClickListeners
        // has to exist in it.
        return R.layout.an;
    }
}
