/*
 * Hosts a tab strip whose tabs each map to an operation panel, and shows the selected panel's view
 * in a top frame. recycle() must run first to bind the views and the select listener; addPanel()
 * then appends a tab and registers its panel under the item's position, which is also the tab id.
 * Selecting a tab goes through showPanel(), which swaps the frame contents, attaches the operation
 * found by the EditorSession, binds the outgoing panel and records the new one in currentPanel.
 * Drop, cancel, drag and toggle calls are passed on to currentPanel.
 */
package quanodor;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.ArrayList;

public class StoryTabPanel extends AbstractTabImageEditPanel<StoryOperationListener> {

    private static final String TAG = StringDecryptor.decrypt("");

    private Context context;
    private common.widget.tab.TabLayout2 tabLayout;
    private FrameLayout topLayout;
    private ArrayList<Selectable> tabItems = new ArrayList<>();
    /**
     * Keyed by the same id each tab reports from getId(), which addPanel sets from item.position.
     */
    private SparseArray<Holder> panelsById = new SparseArray<>();
    /**
     * Null until the first showPanel() and again after bind(); most forwarding methods then do
     * nothing.
     */
    private Holder currentPanel;
    boolean editable = true;

    private TabSelectionListener tabSelectListener = new TabSelectionListener() {
        @Override
        public void onTabSelected(int index) {
            Selectable item = tabItems.get(index);
            Holder panel = panelsById.get(item.getId());
            showPanel(panel);
            if (listener != null) {
                listener.onTabMenuSelect(panel);
            }
        }

        @Override
        public void onTabUnselected(int index) {
        }
    };

    private EditorSession panelFactory;

    public StoryTabPanel(EditorSession panelFactory) {
        this.panelFactory = panelFactory;
    }

    public void setEditable(boolean editable) {
        if (this.editable == editable) {
            return;
        }
        this.editable = editable;
        // Tab 0 is left alone and stays reachable; every other tab's selected flag carries the
        // editable state.
        for (int i = 1; i < tabItems.size(); i++) {
            Selectable item = tabItems.get(i);
            item.setSelected(editable);
        }
        tabLayout.refreshTabs();
        // When another tab is active, the strip moves to tab 0 and onTabSelected is called
        // directly, so the shown panel and the listener follow it as well.
        if (tabLayout.getCurrentTab() != 0) {
            tabLayout.setCurrentTab(0);
            if (tabSelectListener != null) {
                tabSelectListener.onTabSelected(0);
            }
        }
        // The panel registered under id 30201, if it is an ItemOperationPanel, has all its items
        // enabled or disabled to match.
        Holder panel = panelsById.get(30201);
        if (panel instanceof ItemOperationPanel) {
            ((ItemOperationPanel) panel).setAllItemsEnabled(editable);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.story_operation_ui_tab_img_edit;
    }

    public void resetTabs() {
        // showPanel ignores the panel already shown, so with a current panel this changes nothing;
        // the first tab's panel comes back only after bind() has cleared currentPanel.
        if (currentPanel != null) {
            showPanel(currentPanel);
            return;
        }
        if (tabItems.size() > 0) {
            Selectable item = tabItems.get(0);
            Holder panel = panelsById.get(item.getId());
            showPanel(panel);
        }
    }

    @Override
    public void onDrop() {
        if (currentPanel == null) {
            return;
        }
        // After dropping, the strip returns to tab 0; showPanel skips the swap if that panel is
        // already current. tabItems must be non-empty here or get(0) throws.
        currentPanel.onDrop();
        if (tabLayout != null) {
            tabLayout.setCurrentTab(0);
            Selectable item = tabItems.get(0);
            Holder panel = panelsById.get(item.getId());
            showPanel(panel);
        }
    }

    /**
     * Drops the current panel like onDrop() but keeps the selected tab.
     */
    public void o() {
        if (currentPanel == null) {
            return;
        }
        currentPanel.onDrop();
    }

    @Override
    public void onCancel() {
        if (currentPanel != null) {
            currentPanel.onCancel();
        }
    }

    @Override
    public boolean canDrag() {
        if (currentPanel != null) {
            return currentPanel.canDrag();
        }
        return false;
    }

    @Override
    public int measureDragHeight(View bottomLayout) {
        // Height of the tab row plus whatever the current panel needs below it.
        int height = (int) bottomLayout.getContext().getResources().getDimension(R.dimen.cut_edit_tab_ui_item);
        if (currentPanel != null) {
            height += currentPanel.measureDragHeight(bottomLayout);
        }
        return height;
    }

    @Override
    public void recycle() {
        // Binds the views that showPanel, addPanel and setEditable use; calling those first hits
        // null fields.
        context = rootView.getContext();
        tabLayout = rootView.findViewById(R.id.tabLayout);
        topLayout = rootView.findViewById(R.id.top_layout);
        tabLayout.setOnTabSelectListener(tabSelectListener);
    }

    public void showPanel(Holder panel) {
        if (currentPanel == panel) {
            return;
        }
        topLayout.removeAllViews();
        if (panel != null) {
            BaseOperation operation = panelFactory.findOperation(panel.getItem());
            if (operation != null) {
                panel.setOperation(operation);
            }
            View tempView = panel.createView(LayoutInflater.from(context));
            if (tempView != null) {
                topLayout.addView(tempView);
            }
        }
        // The outgoing panel is bound before currentPanel moves on; a null argument just empties
        // the frame.
        if (currentPanel != null) {
            currentPanel.bind();
        }
        currentPanel = panel;
    }

    @Override
    public void onToggle(boolean hide) {
        BaseHolder holder = currentPanel instanceof BaseHolder ? (BaseHolder) currentPanel : null;
        if (holder != null) {
            holder.onToggle(hide);
        }
        if (!hide) {
            if (tabLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            tabLayout.setVisibility(View.VISIBLE);
            ViewAnimator.showIn(tabLayout);
        } else {
            if (tabLayout.getVisibility() == View.GONE) {
                return;
            }
            tabLayout.setVisibility(View.GONE);
        }
    }

    public void addPanel(Holder panel) {
        ItemNode item = panel.getItem();
        Resources resources = context.getResources();
        // The item's position becomes the tab id and offsetX the string resource for its title,
        // with height and width also passed to the tab.
        Selectable tab = new SelectableItem(item.position, resources.getString(item.offsetX), item.height, item.width);
        tabItems.add(tab);
        tabLayout.setTabData(tabItems);
        panelsById.put(item.position, panel);
    }

    @Override
    public void bind() {
        // Clearing currentPanel makes the next resetTabs() show the first tab.
        if (currentPanel != null) {
            currentPanel.bind();
            currentPanel = null;
        }
    }

    @Override
    public void onShow() {
        super.onShow();
    }
}
