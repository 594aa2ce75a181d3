/*
 * A horizontal template picker. It loads categories in the background, flattens their templates
 * into one list for a RecyclerView, and builds a row of clickable category tabs above it.
 * Scrolling the list highlights the tab of the first visible template. Tapping a tab scrolls the
 * list to that category's first template, and scrollEnabled turns off the list-to-tab sync while
 * such programmatic scrolls run. Picks from the adapter or from the random pick on the header text
 * go to the OnTemplateHandleListener. The externally supplied StateLayout shows loading, empty,
 * error or content, and must be set before loadTemplates.
 */
package defPackage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Continuation;
import bolts.Task;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.widget.CustomLayoutManager;
import com.fennomex.camera.lite.home.template.model.TemplateCategory;
import com.fennomex.camera.lite.home.template.model.TemplateRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import quanodor.DensityUtils;
import quanodor.FollowSocialHelper;
import quanodor.MaterialItem2;
import quanodor.MaterialType;
import quanodor.PagedList;
import quanodor.SaveState;
import quanodor.StringDecryptor;
import quanodor.ToastUtils;
import kotlin.Unit;

public class TemplateCategoryView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String allCategoryTag = StringDecryptor.decrypt("");

    private RecyclerView templateList;
    private LinearLayout categoryContainer;
    private HorizontalScrollView categoryScroll;
    private ImageListAdapter adapter = null;

    private TemplateCategoryLayout.OnTemplateHandleListener templateHandler;

    private List<TemplateCategory> categories;
    private List<MaterialItem2> templates;

    private StateLayout exceptionLayout;

    private TextView headerText;

    private MaterialItem2 currentTemplate;

    /**
     * Shared with the background callable in randomizeTemplate, which increments it on its worker
     * thread.
     */
    private int retryCount = 0;
    /**
     * Index of the highlighted tab, written by highlightTab and onScrolled so onScrolled can
     * detect a category change.
     */
    private int selectedCategoryIndex = 0;

    /**
     * False while a tab tap or programmatic scroll is running, so onScrolled does not move the
     * highlight mid-scroll.
     */
    private boolean scrollEnabled = true;
    private boolean loadFailed = false;

    public TemplateCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.oc, this);
        headerText = findViewById(R.id.ali);
        templateList = findViewById(R.id.a_j);
        categoryContainer = findViewById(R.id.qe);
        categoryScroll = findViewById(R.id.afc);
        // Tapping the header text picks a random template.
        headerText.setOnClickListener(view -> randomizeTemplate(view));

        CustomLayoutManager layoutManager = new CustomLayoutManager(context);
        layoutManager.setSmoothScrollbarEnabled(true);
        templateList.setLayoutManager(layoutManager);

        adapter = new ImageListAdapter(getContext(), index -> notifyTemplateSelected(index));
        templateList.setAdapter(adapter);

        templateList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recycler, int state) {
                super.onScrollStateChanged(recycler, state);
                // Dragging or coming to rest turns sync back on, so the user's own scrolling or
                // the end of a smooth scroll restores it.
                if (state == RecyclerView.SCROLL_STATE_DRAGGING || state == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollEnabled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recycler, int x, int y) {
                super.onScrolled(recycler, x, y);
                RecyclerView.LayoutManager manager = recycler.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    int position = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                    // Maps the first visible template to its category. The tab strip follows only
                    // when that category differs from the highlighted one and sync is on.
                    final int index = categoryIndexOf(templates.get(position));
                    if (selectedCategoryIndex != index && scrollEnabled) {
                        setGroupScrollToPosition(index);
                        selectedCategoryIndex = index;
                    }
                }
            }
        });
    }

    /**
     * Requires a handler and at least one template. Otherwise the tap does nothing.
     */
    private void randomizeTemplate(View view) {
        if (templateHandler != null) {
            if (templates != null) {
                if (templates.size() >= 1) {
                    final Random random = new Random();
                    // Reset before each pick, so every tap gets at most five random draws.
                    retryCount = 0;
                    Task.callInBackground(
                            new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    // Up to five tries for a template that is local or not yet saved.
                                    while (true) {
                                        if (retryCount >= 5) {
                                            return -1;
                                        }

                                        retryCount++;
                                        Integer index = random.nextInt(templates.size());

                                        MaterialItem2 template = templates.get(index);
                                        // A draw is accepted when the template is local or its
                                        // local path is not recorded as saved.
                                        if (template.isLocal() || !SaveState.INSTANCE.isSaved(template.getLocalPath())) {
                                            return index;
                                        }
                                    }
                                }
                            }
                    ).onSuccess(new Continuation<Integer, Void>() {
                        @Override
                        public Void then(Task<Integer> task) throws Exception {
                            Integer index = task.getResult();
                            // An index of -1 after five rejected draws shows a toast. The bounds
                            // check also covers a template list that shrank meanwhile.
                            if (index < 0 || index >= templates.size()) {
                                ToastUtils.showToastResource(getContext(), R.string.v_);
                                return null;
                            }

                            MaterialItem2 item = templates.get(index);
                            templateHandler.onTemplateHandle(item);
                            // The handler runs first, and the list scroll is posted 100 ms later.
                            postDelayed(() -> scrollToTemplate(item, index), 100);
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }
            }
        }
    }

    private void scrollToTemplate(MaterialItem2 template, Integer index) {
        // Disabling sync keeps onScrolled from re-highlighting tabs while the list passes over
        // other categories.
        scrollEnabled = false;
        final int categoryIndex = categoryIndexOf(template);

        adapter.setSelectedPosition(index);
        final int scrollDistance = toScrollOffset(index);
        templateList.smoothScrollBy(scrollDistance, 0);
        setGroupScrollToPosition(categoryIndex);
    }

    /**
     * The adapter callback has a Unit return type, so null is returned. Index is an absolute
     * position in the flattened template list.
     */
    private Unit notifyTemplateSelected(Integer index) {
        if (templates != null) {
            if (templateHandler != null) {
                final MaterialItem2 item = templates.get(index);
                templateHandler.onTemplateHandle(item);
            }
        }

        return null;
    }

    public void setCurrentTemplate(MaterialItem2 item) {
        currentTemplate = item;
        scrollToCurrentTemplate();
    }

    /**
     * Finds the current template's position by equals and its category by identity off the UI
     * thread. It then applies the selection and both scrolls on the UI thread. The position stays
     * -1 when the template is null or absent.
     */
    private void scrollToCurrentTemplate() {
        if (templates != null && templates.size() > 0) {
            Task.callInBackground(new Callable<Integer[]>() {
                @Override
                public Integer[] call() throws Exception {
                    int position = -1;
                    if (currentTemplate != null) {
                        for (int i = 0; i < templates.size(); i++) {
                            if (currentTemplate.equals(templates.get(i))) {
                                position = i;
                                break;
                            }
                        }
                    }

                    int index = categoryIndexOf(currentTemplate);
                    return new Integer[]{position, index};
                }
            }).onSuccess(new Continuation<Integer[], Void>() {
                @Override
                public Void then(Task<Integer[]> task) throws Exception {
                    Integer[] result = task.getResult();
                    if (result.length < 2) {
                        return null;
                    }

                    adapter.setSelectedPosition(result[0]);
                    int scrollDistance = toScrollOffset(result[0]);
                    templateList.smoothScrollBy(scrollDistance, 0);
                    setGroupScrollToPosition(result[1]);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    public void setOnTemplateHandleListener(TemplateCategoryLayout.OnTemplateHandleListener listener) {
        templateHandler = listener;
    }

    public void setExceptionLayout(StateLayout layout) {
        exceptionLayout = layout;
    }

    public void loadTemplates() {
        // Dereferences exceptionLayout without a null check, unlike the branches below, so
        // setExceptionLayout must be called first.
        exceptionLayout.setLayoutState(StateLayout.LayoutState.LOADING);
        Task.callInBackground(TemplateRepository.INSTANCE::fetchCategories
        ).continueWith(task -> {
            // A cancelled or faulted fetch marks the load failed, shows EMPTY and hides this whole
            // view.
            if (task.isCancelled() || task.isFaulted()) {
                loadFailed = true;
                exceptionLayout.setLayoutState(StateLayout.LayoutState.EMPTY);
                setVisibility(GONE);
                return null;
            }

            PagedList<TemplateCategory> categories = task.getResult();
            this.categories = categories.getItems();
            // Starts empty here; buildCategoryTabs then fills it from the categories.
            this.templates = new ArrayList<>();
            // Zero categories is treated the same way as a failed load.
            if (getDataCount() == 0) {
                loadFailed = true;
                if (exceptionLayout != null) {
                    exceptionLayout.setLayoutState(StateLayout.LayoutState.EMPTY);
                }

                setVisibility(GONE);
                return null;
            }

            setVisibility(VISIBLE);
            headerText.setVisibility(VISIBLE);
            if (exceptionLayout != null) {
                exceptionLayout.setLayoutState(StateLayout.LayoutState.CONTENT);
            }

            // Builds tabs and the flattened list before restoring the selection, because
            // scrollToCurrentTemplate searches that list.
            buildCategoryTabs();
            adapter.setItems(templates);
            scrollToCurrentTemplate();
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Checked in priority order: a failed load shows ERROR, a non-empty template list shows
     * CONTENT, and anything else shows EMPTY.
     */
    public void updateExceptionState() {
        if (exceptionLayout == null) {
            return;
        }

        if (loadFailed) {
            exceptionLayout.setLayoutState(StateLayout.LayoutState.ERROR);
            return;
        }

        if (templates != null && templates.size() != 0) {
            exceptionLayout.setLayoutState(StateLayout.LayoutState.CONTENT);
            return;
        }

        exceptionLayout.setLayoutState(StateLayout.LayoutState.EMPTY);
    }

    /**
     * Appends templates in category order, so each category's templates form one contiguous run;
     * indexOfCategory and onScrolled rely on that ordering. Categories that are null or have null
     * templates get no tab. Each tab's tag is the category name, which onClick and highlightTab
     * read back.
     */
    private void buildCategoryTabs() {
        templates = new ArrayList<>();
        categoryContainer.removeAllViews();

        TextView categoryTab;
        for (int i = 0; i < categories.size(); i++) {
            TemplateCategory category = categories.get(i);
            if (category != null && category.getTemplates() != null) {
                templates.addAll(category.getTemplates());
                categoryTab = new TextView(getContext());
                categoryTab.setText(category.getName());
                categoryTab.setClickable(true);
                categoryTab.setOnClickListener(this);
                categoryTab.setTag(category.getName());
                categoryTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                categoryTab.setPadding(DensityUtils.dpToPx(12), 0, DensityUtils.dpToPx(12), 0);
                categoryContainer.addView(categoryTab);
            }
        }

        // Hands the full flattened list to FollowSocialHelper.
        FollowSocialHelper.INSTANCE.setTemplates(templates, null);
        // Highlights the tab whose name equals a decrypted constant, if such a tab exists. All
        // other tabs get the normal color.
        highlightTab(StringDecryptor.decrypt(""));
        adapter.setItems(templates);
        templateList.scrollToPosition(0);
    }

    @Override
    public void onClick(View view) {
        // Sync stays off until the user drags or the list settles, so the highlight set here is
        // not overwritten during the scroll.
        scrollEnabled = false;

        String categoryName = view.getTag().toString();
        highlightTab(categoryName);
        scrollToCategoryDelayed(categoryName);
    }

    private void scrollToCategoryDelayed(String categoryName) {
        postDelayed(() -> scrollToCategory(categoryName), 100);
    }

    private void scrollToCategory(String categoryName) {
        int itemIndex = indexOfCategory(categoryName);
        final int scrollingDistance = toScrollOffset(itemIndex);
        templateList.smoothScrollBy(scrollingDistance, 0);
    }

    /**
     * Returns the flattened-list position of the named category's first template, matched by local
     * path, and 0 on any miss. For example, category A with 3 templates and B with 2 give [A0, A1,
     * A2, B0, B1], so B maps to 3.
     */
    public int indexOfCategory(String categoryName) {
        if (categories == null || templates == null || TextUtils.isEmpty(categoryName)) {
            return 0;
        }

        MaterialItem2 baseline = null;
        for (int i = 0; i < categories.size(); i++) {
            if (categoryName.equals(categories.get(i).getName())) {
                List<MaterialItem2> list = categories.get(i).getTemplates();
                if (list == null || list.size() < 1) {
                    return 0;
                }

                baseline = list.get(0);
                break;
            }
        }

        if (baseline == null) {
            return 0;
        }

        for (int i = 0; i < templates.size(); i++) {
            MaterialItem2 item = templates.get(i);
            if (baseline.getLocalPath().equals(item.getLocalPath())) {
                return i;
            }
        }

        return 0;
    }

    private int toScrollOffset(int index) {
        // Assumes every item is 72 dp wide and returns the target offset minus the current offset.
        // At density 2, index 3 with a current offset of 100 gives 432 - 100 = 332 px.
        return (int)((float)index * (72f * getResources().getDisplayMetrics().density)) - templateList.computeHorizontalScrollOffset();
    }

    /**
     * Highlights the tab at index and scrolls the strip so that tab's left edge sits at the start,
     * by summing the widths of the tabs before it. An index of -1 passes the count check,
     * highlights no tab and scrolls to 0.
     */
    private void setGroupScrollToPosition(int index) {
        if (categoryContainer != null && categoryContainer.getChildCount() > index) {
            highlightTab(index < 0 ? null : categories.get(index).getName());
            int scrollX = 0;
            for (int i = 0; i < index; i++) {
                scrollX += categoryContainer.getChildAt(i).getWidth();
            }

            categoryScroll.scrollTo(scrollX, 0);
        }
    }

    /**
     * Matches by identity, not equals. Returns -1 for a null item or category list, and 0 when no
     * category holds the item.
     */
    private int categoryIndexOf(MaterialItem2 item) {
        if (item == null || categories == null) {
            return -1;
        }

        for (int i = 0; i < categories.size(); i++) {
            TemplateCategory category = categories.get(i);
            if (category == null) {
                continue;
            }

            List<MaterialItem2> list = category.getTemplates();
            if (list == null || list.size() == 0) {
                continue;
            }

            for (MaterialItem2 template : list) {
                if (item == template) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Every tab must carry a tag. The matching tab also becomes selectedCategoryIndex, and a null
     * name leaves all tabs unhighlighted.
     */
    private void highlightTab(String tabName) {
        for (int i = 0; i < categoryContainer.getChildCount(); i++) {
            String tag = categoryContainer.getChildAt(i).getTag().toString();
            TextView tab = (TextView) categoryContainer.getChildAt(i);
            if (tag.equals(tabName)) {
                selectedCategoryIndex = i;
                tab.setTextColor(ContextCompat.getColor(getContext(), R.color.c2));
            } else {
                tab.setTextColor(ContextCompat.getColor(getContext(), R.color.c9));
            }
        }
    }

    /**
     * The seek-bar callbacks do nothing here.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Counts categories, not templates, so loadTemplates treats a non-empty category list as data.
     */
    public int getDataCount() {
        return categories == null ? 0 : categories.size();
    }

    /** the template tab is shown again: the lock states may have changed */
    public void onShow() {
        refreshTemplateState();
    }

    /**
     * When the helper reports templates unlocked, every TEMPLATE-type item is marked local, which
     * randomizeTemplate always accepts. When locked, nothing is reverted.
     */
    public void refreshTemplateState() {
        boolean unlocked = FollowSocialHelper.INSTANCE.isTemplateUnlocked();
        if (templates != null && !templates.isEmpty()) {
            if (unlocked) {
                for (MaterialItem2 template: templates) {
                    if (template.getType() == MaterialType.TEMPLATE) {
                        template.setLocal(true);
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
