/*
 * Panel for choosing a template while editing. recycle wires up the views after inflation and then
 * shows one of two layouts. When the tool panel feature is off, it shows a single template
 * category view under a title. When the feature is on, it shows a two-tab layout whose second tab
 * lists stored thumbnails in a horizontal RecyclerView. Picks from the category view go to
 * operation.selectTemplate, while picks from the thumbnail list are unzipped in the background,
 * parsed and passed to operation.applyTemplate. The close and save buttons call through to
 * operation.
 */
package quanodor;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;

import common.widget.tab.TabLayout2;
import defPackage.StateLayout;
import defPackage.TemplateCategoryLayout;
import defPackage.TemplateCategoryView;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

public class TemplateEditFragment extends BaseFragment2<TemplateItem> implements View.OnClickListener, TemplateCategoryLayout.OnTemplateHandleListener {
    private static final String logTag = StringDecryptor.decrypt("");

    private TemplateCategoryView templateView;
    private TemplateThumbAdapter templateAdapter;
    private TextView titleView;
    private TabLayout2 tabLayout;
    private RecyclerView recyclerView;
    private StateLayout exceptionLayout;

    @Override
    public void bind() {
        itemView = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hn;
    }

    @Override
    public int measureDragHeight(View rootLayout) {
        // Multiplies before dividing to stay in integers, e.g. a 1200 px root gives 360, and 1201
        // also gives 360.
        return (rootLayout.getHeight() * 30) / 100;
    }

    @Override
    public void recycle() {
        // All views must be found here before setLoadingState and refreshTemplate run, since both
        // of them use these fields.
        View closeBtn = itemView.findViewById(R.id.iq);
        View saveBtn = itemView.findViewById(R.id.a_o);
        titleView = itemView.findViewById(R.id.akm);
        tabLayout = itemView.findViewById(R.id.g_);
        recyclerView = itemView.findViewById(R.id.a_c);
        templateView = itemView.findViewById(R.id.o9);
        templateView.setOnTemplateHandleListener(this);
        exceptionLayout = itemView.findViewById(R.id.np);
        // Reload from the error state runs the same refresh as the first load.
        exceptionLayout.setReloadOnclickListener(() -> refreshTemplate());

        setLoadingState(ToolPanelManager.isFeatureEnabled());

        saveBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        // Covers the case where setItem ran before the views existed; setItem covers the other
        // order.
        if (item != null) {
            titleView.setText(item.offsetX);
        }

        refreshTemplate();

        if (operation != null) {
            operation.onShow();
        }
    }

    private void applyCurrentTemplate() {
        // operation is used without a null check here, so refreshTemplate must only run after
        // operation is set.
        MaterialItem2 materialInfo = operation.getSelectedTemplate();
        templateView.setCurrentTemplate(materialInfo);
    }

    public void setTemplate(MaterialItem2 materialInfo) {
        if (templateView != null && materialInfo != null) {
            templateView.setCurrentTemplate(materialInfo);
        }
    }

    private void setLoadingState(boolean loading) {
        StorageUtils2.helper.listRecordDirs();
        // When true, tabs replace the title and the thumbnail list is built; when false, only the
        // category view is shown.
        if (loading) {
            titleView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            setupTabs();
            setupRecyclerView();
        } else {
            titleView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            templateView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The thumbnail list is read once at setup and is not reloaded anywhere else in this
        // class.
        List<UnzipRequest> thumbnails = StorageUtils2.helper.listRecordDirs();
        templateAdapter = new TemplateThumbAdapter(itemView.getContext(), thumbnails, item -> handleItemSelected(item));
        recyclerView.setAdapter(templateAdapter);
    }

    private Unit handleItemSelected(UnzipRequest item) {
        if (operation != null) {
            // Unzipping runs asynchronously; the template is parsed and applied in the callback,
            // using the unzipped path.
            ZipUtils.unzipAsync(item, unzippedPath -> applyItemSelection(unzippedPath));
        }
        return null;
    }

    private void applyItemSelection(String path) {
        TemplateBundle template = ZipUtils.parseTemplate(path);
        operation.applyTemplate(template);
    }

    private void setupTabs() {
        ArrayList<Selectable> tabs = new ArrayList<>();
        Resources resources = itemView.getContext().getResources();
        // Tab ids 1 and 2 sit at positions 0 and 1, and the listener below switches on position,
        // not id.
        tabs.add(new SelectableItem(1, resources.getString(R.string.zg), 0, 0));
        tabs.add(new SelectableItem(2, resources.getString(R.string.lu), 0, 0));
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new TabSelectionListener() {
            @Override
            public void onTabSelected(int position) {
                if (position == 0) {
                    recyclerView.setVisibility(View.GONE);
                    templateView.setVisibility(View.VISIBLE);
                    templateView.onShow();
                } else {
                    templateView.setVisibility(View.GONE);
                    // With no thumbnails, the second tab leaves both the category view and the
                    // list hidden.
                    if (templateAdapter.getItemCount() == 0) {
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        exceptionLayout.setLayoutState(StateLayout.LayoutState.LOADED);
                    }
                }
            }

            @Override
            public void onTabUnselected(int position) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // These ids match the close and save views bound in recycle.
        switch (view.getId()) {
            case R.id.iq:
                if (operation != null) {
                    operation.close();
                }
                break;
            case R.id.a_o:
                if (operation != null) {
                    operation.save();
                }
                break;
        }
    }

    @Override
    public void setItem(ItemNode panelItem) {
        this.item = panelItem;
        // titleView is null until recycle runs, and recycle then sets the text itself.
        if (item != null && titleView != null) {
            titleView.setText(item.offsetX);
        }
    }

    private void refreshTemplate() {
        // The current selection and the error layout are given to the category view before
        // loadTemplates starts.
        applyCurrentTemplate();
        templateView.setExceptionLayout(exceptionLayout);
        templateView.loadTemplates();
    }

    @Override
    public void onTemplateHandle(MaterialItem2 materialInfo) {
        if (operation != null) {
            operation.selectTemplate(materialInfo);
        }
    }

    @Override
    public void onToggle(boolean enabled) {
    }

    /**
     * Does nothing until recycle has created the category view.
     */
    public void reloadTemplate() {
        if (templateView != null) {
            templateView.refreshTemplateState();
        }
    }
}
