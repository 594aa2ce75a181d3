/*
 * A LinearLayout that loads template categories on a background thread and feeds two adapters.
 * CategoryAdapter gets the categories, and ImageListAdapter gets the templates of all categories
 * joined in their order. An optional StateLayout shows the loading, empty or data state, and its
 * reload action runs loadData again. setVisibility is overridden so that a request to show the
 * view with no data shows the empty state and hides this view instead.
 */
package defPackage;

import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.Task;

import com.fennomex.camera.lite.home.template.model.TemplateCategory;
import com.fennomex.camera.lite.home.template.model.TemplateRepository;

import java.util.ArrayList;
import java.util.List;

import quanodor.MaterialItem2;
import quanodor.PagedList;
import quanodor.StringDecryptor;

public class TemplateCategoryLayout extends LinearLayout {
    private static final String TAG = StringDecryptor.decrypt("");


    private TextView titleView;
    private ImageListAdapter listAdapter;
    private CategoryAdapter categoryAdapter;

    private StateLayout exceptionLayout;
    private OnTemplateHandleListener templateHandleListener;

    private List<TemplateCategory> categories;
    private List<MaterialItem2> templates;

    /**
     * Counts categories, not templates, and returns 0 before the first successful load.
     */
    public int getDataCount() {
        return categories == null ? 0 : categories.size();
    }

    public void setExceptionLayout(StateLayout exceptionLayout) {
        this.exceptionLayout = exceptionLayout;
        // The argument must not be null, because the reload listener is attached to it right away.
        this.exceptionLayout.setReloadOnclickListener(this::loadData);
    }


    @Override
    public void setVisibility(int visibility) {
        // Only a request for VISIBLE is checked against the data. INVISIBLE and GONE pass straight
        // through to the superclass.
        if (visibility == VISIBLE && exceptionLayout != null) {
            if (getDataCount() == 0) {
                exceptionLayout.setLayoutState(StateLayout.LayoutState.EMPTY);
                super.setVisibility(GONE);
            } else {
                exceptionLayout.setLayoutState(StateLayout.LayoutState.DATA);
                super.setVisibility(VISIBLE);
            }
        } else {
            super.setVisibility(visibility);
        }
    }

    public void loadData() {
        if (exceptionLayout != null) {
            exceptionLayout.setLayoutState(StateLayout.LayoutState.LOADING);
        }
        // fetchCategories runs on a background thread. The onSuccess continuation runs on the UI
        // thread, so it may touch views and adapters, and it runs only if the background task
        // neither failed nor was cancelled.
        Task.callInBackground(TemplateRepository.INSTANCE::fetchCategories).onSuccess(task -> {
            // The result is cast to PagedList, and its items become the category list that
            // getDataCount reads.
            categories = ((PagedList) task.getResult()).getItems();
            // templates is rebuilt on each load, so a reload does not append to the previous list.
            templates = new ArrayList<>();
            if (getDataCount() == 0) {
                if (exceptionLayout != null) {
                    exceptionLayout.setLayoutState(StateLayout.LayoutState.EMPTY);
                }
                // This goes through the override above, so when a StateLayout is present it sets
                // EMPTY again and hides the view.
                TemplateCategoryLayout.this.setVisibility(GONE);
            } else {
                titleView.setVisibility(VISIBLE);

                if (exceptionLayout != null) {
                    exceptionLayout.setLayoutState(StateLayout.LayoutState.DATA);
                }
                for (int i = 0; i < categories.size(); i++) {
                    TemplateCategory category = categories.get(i);
                    // Null categories and categories without templates are skipped. For example,
                    // categories holding 2, null and 3 templates give a joined list of 5.
                    if (category != null && category.getTemplates() != null) {
                        templates.addAll(categories.get(i).getTemplates());
                    }
                }
                categoryAdapter.setCategories(categories);
                listAdapter.setItems(templates);
            }
            // The continuation yields no value, so its Task result is null.
            return null;
        }, Task.UI_THREAD_EXECUTOR);

    }

    public void setOnTemplateHandleListener(OnTemplateHandleListener listener) {
        templateHandleListener = listener;
    }

    protected TemplateCategoryLayout() {
        super(null);
    }

    public interface OnTemplateHandleListener {
        void onTemplateHandle(MaterialItem2 item);
    }
}
