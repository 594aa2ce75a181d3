/*
 * Hosts a horizontal filter list plus navigation and toggle buttons, and reports selection, level
 * and page requests to a FilterBarListener. On construction it inflates the layout, parks the list
 * half a screen to the right fully transparent, wires the buttons and loads filter groups from
 * FilterRepository in the background, filling the adapter on the UI thread. Item clicks and the
 * wrapping selectPrevious/selectNext all end in selectFilterAt, which reports a filter at once or
 * downloads it first and reports from the download callback. showPanel and hidePanel slide and
 * fade the list and animate the container height between 72 dp and 120 dp; isPanelShown and
 * isPanelShrunk record the target states so a reversal cancels the opposite animation.
 */
package defPackage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterDownloadListener;
import com.camera.lite.business.filter.FilterRepository;
import com.okdownload.DownloadInfo;
import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.lenovo.R;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import quanodor.AppSettings;
import quanodor.FileUtil2;
import quanodor.FilterItem2;
import quanodor.ImageTintUtils;
import quanodor.ImageUtils;
import quanodor.ItemAdapter;
import quanodor.ClickThrottle;
import quanodor.StringDecryptor;
import quanodor.ToastUtils;

public class FilterBarView extends FrameLayout {

    private static final String logTag = StringDecryptor.decrypt("");
    /**
     * Static, so it is shared by every instance: a second bar asked for the same mode skips the
     * rotation.
     */
    private static int themeMode = 0;

    public interface FilterBarListener {
        void onLevelChanged(int level);
        void onFilterChanged(Filter filter);
        void onPrevRequested();
        void onNextRequested();
        int getMode();
    }

    private FilterBarListener listener;
    private View listContainer;
    private ImageView toggleButton;
    private ImageView thumbButton;
    private ImageView backButton;
    private View separatorView;
    private RecyclerView filterList;
    private View panelView;
    private View cancelView;
    /**
     * Seeded from AppSettings on attach; decreaseLevel keeps it at 0 or above, and this class sets
     * no upper bound.
     */
    private int beautyLevel;
    private int collapsedHeight; // pixels
    private int expandedHeight; // pixels
    private List<FilterItem2> filterItems;
    private int selectedIndex = 0;
    /**
     * Half the screen width in pixels; a list translation of 0 means shown, this value means
     * hidden, and slide durations scale with the distance left.
     */
    private int hiddenOffsetX;
    private AnimatorSet showAnimatorSet;
    private AnimatorSet hideAnimatorSet;
    /**
     * Starts at -1 so the first selectFilterAt call always loads.
     */
    private int lastLoadedIndex = -1;
    /**
     * Starts at -1 so the first level, including 0, is always reported.
     */
    private int lastNotifiedLevel = -1;
    private boolean isPanelShown;
    /**
     * True after expandPanel has animated the container down to collapsedHeight, false after
     * collapsePanel has animated it back to expandedHeight.
     */
    private boolean isPanelShrunk;
    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;
    private ItemAdapter adapter;
    private Drawable disabledIcon = ImageTintUtils.getTintedDrawable(CameraApp.getAppContext(), R.drawable.ql, R.color.ad);
    private Context context;
    /**
     * Latest requested list position, updated even when selectFilterAt skips the load; the
     * download callback reads it.
     */
    private int currentFilterIndex;

    public void setListener(FilterBarListener listener) {
        this.listener = listener;
    }

    public FilterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();

    }

    private void initViews() {
        inflate(context, R.layout.cg, this);
        panelView = findViewById(R.id.h5);
        filterList = findViewById(R.id.h3);
        listContainer = findViewById(R.id.h4);
        toggleButton = findViewById(R.id.h6);
        backButton = findViewById(R.id.h9);
        separatorView = findViewById(R.id.h7);
        thumbButton = findViewById(R.id.ag5);
        cancelView = findViewById(R.id.h_);

        // The list starts off to the right and transparent, matching the hidden state that
        // showPanel animates from.
        hiddenOffsetX = context.getResources().getDisplayMetrics().widthPixels / 2;
        filterList.setTranslationX(hiddenOffsetX);
        filterList.setAlpha(0f);
        bindClickListeners();
    }

    private void bindClickListeners() {
        // Set before initRecycler; height durations and computePadding divide by expandedHeight -
        // collapsedHeight.
        collapsedHeight = dpToPx(72);
        expandedHeight = dpToPx(120);
        thumbButton.setOnClickListener(view -> {
            onShutterClick(view);
        });
        toggleButton.setOnClickListener(view -> {
            onToggleClick(view);
        });
        cancelView.setOnClickListener(view -> {
            onBackClick(view);
        });
        // backButton and cancelView both end in requestPrevPage, through different handlers.
        backButton.setOnClickListener(view -> {
            onCancelClick(view);
        });

        initRecycler();
    }

    private void onShutterClick(View view) {
        requestNextPage();
    }

    private void onToggleClick(View view) {
        if (isPanelShown) {
            hidePanel();
        } else {
            showPanel();
        }
    }

    private void onBackClick(View view) {
        requestPrevPage();
    }

    private void onCancelClick(View view) {
        requestPrevPage();
    }

    private void initRecycler() {
        // The fetch runs on a background thread and onFiltersLoaded on the UI thread executor, so
        // adapter updates happen on the main thread.
        Task.callInBackground(() -> {
            return FilterBarView.loadFilterGroups();
        }).continueWith(
                task -> onFiltersLoaded(task), Task.UI_THREAD_EXECUTOR);

        adapter = new ItemAdapter(context);
        adapter.setOnItemClickListener((view, i) -> {
            onFilterItemSelected(view, i);
        });
        filterList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        filterList.setAdapter(adapter);
    }

    private static Map loadFilterGroups() throws Exception {
        return FilterRepository.instance.fetchFilters(1);
    }

    /**
     * Flattens the groups in the order given by getCategoryNames, skipping categories absent from
     * the result. A faulted task leaves filterItems null, so selectPrevious and selectNext return
     * early and indexOfFilter gives 0.
     */
    private Void onFiltersLoaded(Task task) throws Exception {
        if (!task.isFaulted()) {
            filterItems = new ArrayList<>();
            List<String> sections = FilterRepository.instance.getCategoryNames();
            for (String section : sections) {
                List<Filter> filters = (List<Filter>) ((Map) task.getResult()).get(section);
                if (filters == null) {
                    continue;
                }
                for (Filter filter : filters) {
                    FilterItem2 filterItem = new FilterItem2(filter.category, filter, true);
                    filterItems.add(filterItem);
                }
            }
            adapter.setItems(filterItems);
            // Preselects a random downloaded filter; moveSelection with equal indices just
            // highlights that one item.
            Filter selectedFilter = FilterRepository.instance.getRandomDownloadedFilter();
            selectedIndex = indexOfFilter(selectedFilter);
            adapter.moveSelection(selectedIndex, selectedIndex);
        }
        return null;
    }

    private void onFilterItemSelected(final View view, final int i) {
        adapter.moveSelection(selectedIndex, i);
        selectedIndex = i;
        filterList.smoothScrollBy(computeScrollOffset(selectedIndex), 0);
        selectFilterAt(selectedIndex);
    }

    /**
     * Returns 0 for a null list, a null filter or no match, so the first item is the fallback.
     */
    private int indexOfFilter(Filter selectedFilter) {
        if (filterItems == null) return 0;
        if (selectedFilter == null) return 0;
        for (int i = 0; i < filterItems.size(); i++) {
            if (selectedFilter.equals(filterItems.get(i).filter)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Scroll distance that centres the item on screen. Example at density 2 on a 1080 px screen:
     * item 144 px, index 5 gives 720 - 540 + 72 = 252, and with a current scroll offset of 100 it
     * returns 152.
     */
    private int computeScrollOffset(int selectedIndex) {
        float itemSize = dpToPx(72);
        return (int) ((int) (selectedIndex * itemSize) - getContext().getResources().getDisplayMetrics().widthPixels / 2 + itemSize / 2) -
                filterList.computeHorizontalScrollOffset();
    }

    public void showPanel() {
        // Hiding is cancelled first; cancelling an AnimatorSet also fires onAnimationEnd, which
        // sets the list GONE, so the VISIBLE below must come after.
        if (isPanelShown) return;
        if (hideAnimatorSet != null) {
            hideAnimatorSet.cancel();
        }
        isPanelShown = true;
        filterList.setVisibility(VISIBLE);
        adapter.notifyDataSetChanged();
        // moving animation
        long totalTime = (long) ((filterList.getTranslationX() / hiddenOffsetX) * 200);
        showAnimatorSet = new AnimatorSet();
        final ObjectAnimator tranAnim = ObjectAnimator.ofFloat(filterList, StringDecryptor.decrypt(""), filterList.getTranslationX(), 0);
        final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(filterList, StringDecryptor.decrypt(""), filterList.getAlpha(), 1);
        showAnimatorSet.playTogether(tranAnim, alphaAnim);
        showAnimatorSet.setDuration(Math.abs(totalTime));
        // When the container is not yet shrunk it starts shrinking now, and the slide waits for
        // its own duration before starting.
        if (!isPanelShrunk) {
            expandPanel();
            showAnimatorSet.setStartDelay(Math.abs(totalTime));
        }
        showAnimatorSet.start();
        // Posted so the scroll runs after the now-visible list has laid out.
        filterList.post(() -> {
            scrollToSelected();
        });
    }

    private void scrollToSelected() {
        filterList.scrollBy(computeScrollOffset(selectedIndex), 0);
    }

    public void hidePanel() {
        if (!isPanelShown) return;
        if (showAnimatorSet != null) {
            showAnimatorSet.cancel();
        }
        isPanelShown = false;

        // moving animation
        long total_time = (long) (((float) (hiddenOffsetX - filterList.getTranslationX()) / hiddenOffsetX) * 200);
        hideAnimatorSet = new AnimatorSet();
        final ObjectAnimator tranAnim = ObjectAnimator.ofFloat(filterList, StringDecryptor.decrypt(""), filterList.getTranslationX(), hiddenOffsetX);
        final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(filterList, StringDecryptor.decrypt(""), filterList.getAlpha(), 0);
        hideAnimatorSet.playTogether(tranAnim, alphaAnim);
        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The list is removed from layout only once the fade ends, so the fade stays
                // visible.
                filterList.setVisibility(GONE);
            }
        });
        hideAnimatorSet.setDuration(Math.abs(total_time)).start();

        // The container grows back only after the slide, delayed by its duration.
        collapsePanel((int) Math.abs(total_time));
    }

    public void setThemeMode(int mode) {
        if (mode != themeMode) {
            ImageUtils.rotateView(toggleButton, mode);
            ImageUtils.rotateView(backButton, mode);
            adapter.setRotation(mode);
            themeMode = mode;
        }
    }

    public boolean isPanelVisible() {
        return isPanelShown;
    }

    /**
     * Repeats are dropped; lastNotifiedLevel changes only when a listener exists, so with none the
     * same level is tried again next time.
     */
    public void notifyLevelChanged(int level) {
        if (level != lastNotifiedLevel) {
            if (listener != null) {
                listener.onLevelChanged(level);
                lastNotifiedLevel = level;
            }
        }
    }

    /**
     * Capturing swaps the toggle icon and switches the adapter to dark text.
     */
    public void setCapturing(boolean capturing) {
        if (!capturing) {
            if (adapter != null) adapter.setDarkText(false);
            toggleButton.setImageResource(R.drawable.pg);
        } else {
            if (adapter != null) adapter.setDarkText(true);
            toggleButton.setImageResource(R.drawable.pf);
        }
    }

    /**
     * Only VISIBLE and INVISIBLE are handled; any other value changes nothing. Hiding with the
     * panel open hides just the list, with it closed the whole panel view.
     */
    public void setVisibilityWithoutTakePicBtn(int visibility) {
        if (visibility == View.VISIBLE) {
            if (isPanelVisible()) {
                filterList.setVisibility(View.VISIBLE);
            }
            cancelView.setVisibility(VISIBLE);
            separatorView.setVisibility(View.VISIBLE);
            thumbButton.setImageResource(R.drawable.ph);
        } else if (visibility == View.INVISIBLE) {
            if (isPanelVisible()) {
                filterList.setVisibility(View.INVISIBLE);
            } else {
                panelView.setVisibility(View.INVISIBLE);
            }
            cancelView.setVisibility(View.INVISIBLE);
            separatorView.setVisibility(View.INVISIBLE);
            thumbButton.setImageDrawable(disabledIcon);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The stored offset becomes the base for later level steps, while level 0 is reported now.
        beautyLevel = AppSettings.getInstance().getOffset();
        notifyLevelChanged(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Calls the listener with no null check, so setListener must come first.
     */
    public void requestPrevPage() {
        listener.onPrevRequested();
    }

    public void requestNextPage() {
        listener.onNextRequested();
    }

    /**
     * Wraps from the first item to the last; moveSelection gets the old and new positions so the
     * adapter can move the highlight.
     */
    public void selectPrevious() {
        if (filterItems == null || filterItems.isEmpty()) return;
        selectedIndex--;
        if (selectedIndex < 0) {
            selectedIndex = filterItems.size() - 1;
            adapter.moveSelection(0, selectedIndex);
        } else {
            adapter.moveSelection(selectedIndex + 1, selectedIndex);
        }
        selectFilterAt(selectedIndex);
        if (isPanelShown) {
            filterList.smoothScrollBy(computeScrollOffset(selectedIndex), 0);
        }
    }

    /**
     * Wraps from the last item back to 0.
     */
    public void selectNext() {
        if (filterItems == null || filterItems.isEmpty()) return;
        selectedIndex++;
        if (selectedIndex >= filterItems.size()) {
            selectedIndex = 0;
            adapter.moveSelection(filterItems.size() - 1, selectedIndex);
        } else {
            adapter.moveSelection(selectedIndex - 1, selectedIndex);
        }
        selectFilterAt(selectedIndex);
        if (isPanelShown) {
            filterList.smoothScrollBy(computeScrollOffset(selectedIndex), 0);
        }
    }

    public void decreaseLevel() {
        // ClickThrottle drops clicks that come too fast.
        if (!ClickThrottle.allowClick()) {
            return;
        }
        int mode = listener.getMode();
        // Only mode 3 changes the level; at 0 a decrease stays 0 and the repeat notify is dropped.
        if (mode != 4 && mode == 3) {
            beautyLevel--;
            if (beautyLevel < 0) {
                beautyLevel = 0;
            }
            notifyLevelChanged(beautyLevel);
        }
    }

    public void increaseLevel() {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        int mode = listener.getMode();
        if (mode != 4 && mode == 3) {
            beautyLevel++;
            notifyLevelChanged(beautyLevel);
        }
    }

    /**
     * Asking for the same index again only updates currentFilterIndex. Only a non-default filter
     * with no thumbUrl and no cached copy takes the download path; every other case reports the
     * filter to the listener at once.
     */
    public void selectFilterAt(int filterIndex) {
        currentFilterIndex = filterIndex;
        if (lastLoadedIndex == filterIndex) {
            return;
        }
        lastLoadedIndex = filterIndex;
        final Filter selected = filterItems.get(lastLoadedIndex).filter;
        FilterRepository repo = FilterRepository.instance;
        if (!selected.equals(repo.getDefaultFilter())) {
            if (selected.thumbUrl == null) {
                Filter cachedFilter = repo.getCachedFilter(selected);
                if (cachedFilter == null) {
                    // filter is not available locally yet: download it first
                    selected.selected = true;
                    // The filter stays marked selected and cached while its download is pending;
                    // onExtracted and the failure path remove it again.
                    repo.cacheFilter(selected);
                    FilterDownloadListener downloadListener = new FilterDownloadListener() {
                        @Override
                        public void onExtracted(File jsonFile, File thumbFile) {
                            try {
                                Filter filter = getFilter();
                                if (filter != null) {
                                    filter.selected = false;
                                    FilterRepository.instance.removeFilter(filter.filterId);
                                }

                                // Both extracted files must exist. If the JSON's integer value is
                                // above 1 the list is just refreshed and nothing is reported;
                                // otherwise thumbUrl is set, so later selections take the direct
                                // path, and the filter is reported.
                                if (jsonFile.exists() && thumbFile.exists() && filter != null) {
                                    FilterRepository.instance.removeFilter(filter.filterId);
                                    String result = FileUtil2.readText(jsonFile, Charset.forName(StringDecryptor.decrypt("")));
                                    JSONObject jsonObject = new JSONObject(result);
                                    int jsonValue = jsonObject.optInt(StringDecryptor.decrypt(""));
                                    if (jsonValue > 1) {
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        filter.thumbUrl = thumbFile.getAbsolutePath();
                                        if (adapter != null) {
                                            // Compares the latest requested list position with the
                                            // filter's id; on a match the highlight moves,
                                            // otherwise the whole list redraws.
                                            if (currentFilterIndex == filter.filterId) {
                                                adapter.moveSelection(lastLoadedIndex, currentFilterIndex);
                                            } else {
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                        FilterBarView.this.listener.onFilterChanged(selected);

                                    }
                                } else {
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // Missing files refresh the list and show a toast instead of
                                    // reporting the filter.
                                    ToastUtils.showToastAsync(getContext(), StringDecryptor.decrypt(""));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onExtractFailed() {
                            onFilterDownloadFailed(getFilterId());
                        }

                        @Override
                        public void onPrepare() {
                            // Resets the stored progress to 0 so the adapter redraws from an empty
                            // state.
                            this.setStartTime(System.currentTimeMillis());
                            this.setTaskName(StringDecryptor.decrypt(""));
                            Filter f = FilterRepository.instance.getFilterById(this.getFilterId());
                            if (f != null) {
                                f.count = 0;
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onProgress(int percentage) {
                            Filter f = FilterRepository.instance.getFilterById(this.getFilterId());
                            if (f != null) {
                                // Progress is kept on the filter in count and drawn by the adapter
                                // on each refresh.
                                f.count = percentage;
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onError(String error) {

                        }

                        // The DownloadInfo overload is handled as a failure; the String overload
                        // above does nothing.
                        @Override
                        public void onError(DownloadInfo info) {
                            super.onError(info);
                            onFilterDownloadFailed(this.getFilterId());
                        }
                    };
                    downloadListener.setFilter(selected);
                    repo.downloadFilter(getContext(), selected, downloadListener);
                    // Returns here so the listener hears of the filter only after extraction.
                    return;
                }
            }
        }
        listener.onFilterChanged(selected);
    }

    /**
     * Clears progress and selection, drops the filter from the repository, redraws and shows a
     * toast; the toast appears even when the id is not found.
     */
    private void onFilterDownloadFailed(int filterId) {
        Filter f = FilterRepository.instance.getFilterById(filterId);
        if (f != null) {
            f.count = 0;
            f.selected = false;
            FilterRepository.instance.removeFilter(filterId);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        ToastUtils.showToastAsync(getContext(), getContext().getString(R.string.y4));
    }

    /**
     * Animates the container height from its current value down to collapsedHeight and marks it
     * shrunk; a full 120 to 72 dp change takes 200 ms.
     */
    private void expandPanel() {
        if (isPanelShrunk) return;
        if (expandAnimator != null) expandAnimator.cancel();
        isPanelShrunk = true;
        final ViewGroup.LayoutParams params = listContainer.getLayoutParams();
        float dm = ((float) (params.height - collapsedHeight) / (expandedHeight - collapsedHeight));
        long totalTime = (long) (dm * 200);
        collapseAnimator = ValueAnimator.ofInt(params.height, collapsedHeight);
        collapseAnimator.addUpdateListener(animator -> {
            onExpandUpdate(params, animator);
        });
        collapseAnimator.setDuration(Math.abs(totalTime)).start();
        collapseAnimator.start();
    }

    private void onExpandUpdate(ViewGroup.LayoutParams params, ValueAnimator animator) {
        int value = (Integer) animator.getAnimatedValue();
        params.height = (int) value;
        listContainer.setLayoutParams(params);
        listContainer.setPadding(0, computePadding(value), 0, computePadding(value));
    }

    /**
     * Padding grows linearly from 6 dp at collapsedHeight to 24 dp at expandedHeight. Example at
     * density 2 with height 192 px: 12 + 36 × 0.5 = 30 px.
     */
    private int computePadding(int value) {
        int diff = dpToPx(24) - dpToPx(6);
        return (int) (dpToPx(6) + diff * ((float) (value - collapsedHeight) / (expandedHeight - collapsedHeight)));
    }

    /**
     * Grows the container back to expandedHeight after the given delay, with a duration that
     * shrinks as the height gets closer: from 72 dp it is 200 ms.
     */
    private void collapsePanel(int delay) {
        if (!isPanelShrunk) return;
        if (collapseAnimator != null) collapseAnimator.cancel();
        isPanelShrunk = false;
        final ViewGroup.LayoutParams params = listContainer.getLayoutParams();
        float dm = (float) (expandedHeight - params.height) / (expandedHeight - collapsedHeight);
        long totalTime = (long) (dm * 200);
        expandAnimator = ValueAnimator.ofInt(params.height, expandedHeight);
        expandAnimator.addUpdateListener(animator -> {
            onCollapseUpdate(params, animator);
        });
        expandAnimator.setDuration(Math.abs(totalTime)).setStartDelay(delay);
        expandAnimator.start();
    }

    private void onCollapseUpdate(ViewGroup.LayoutParams params, ValueAnimator animator) {
        int value = (Integer) animator.getAnimatedValue();
        params.height = (int) value;
        listContainer.setLayoutParams(params);
        listContainer.setPadding(0, computePadding(value), 0, computePadding(value));
    }

    /**
     * Adds 0.5 to round to the nearest pixel: 6 dp at density 2.625 gives 15.75 + 0.5, so 16.
     */
    public int dpToPx(float dp) {
        float d = getResources().getDisplayMetrics().density;
        return (int) (dp * d + 0.5F);

    }

}
