/*
 * Uses the same tab-to-panel scheme as StoryTabPanel, for text operations: recycle() binds the
 * views, addPanel() appends a tab keyed by item.position, and showPanel() swaps the top frame's
 * contents and records currentPanel. Unlike there, the outgoing panel is not bound on a swap,
 * bind() keeps currentPanel, and tabs can be chosen from code through selectTab(). Drop, drag,
 * toggle and bind calls go to currentPanel.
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

public class StoryTextTabPanel extends AbstractTabImageEditPanel<TextOperationListener> implements View.OnClickListener {

    private static final String TAG = StringDecryptor.decrypt("");

    private Context context;
    private common.widget.tab.TabLayout2 tabLayout;
    private FrameLayout topLayout;
    private ArrayList<Selectable> tabItems = new ArrayList<>();
    private SparseArray<Holder> panelsById = new SparseArray<>();
    private Holder currentPanel;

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
            // Leaving the tab with id 30305 also notifies the listener, passing the panel being
            // left; other tabs report only on selection.
            Selectable item = tabItems.get(index);
            Holder panel = panelsById.get(item.getId());
            if (listener != null && 30305 == item.getId()) {
                listener.onTabMenuSelect(panel);
            }
        }
    };

    private EditorSession panelFactory;

    public StoryTextTabPanel(EditorSession panelFactory) {
        this.panelFactory = panelFactory;
    }

    @Override
    public int getLayoutId() {
        return R.layout.story_operation_ui_tab_text_edit;
    }

    @Override
    public int measureDragHeight(View bottomLayout) {
        // Tab row height plus the current panel's drag height.
        int height = (int) bottomLayout.getContext().getResources().getDimension(R.dimen.cut_edit_tab_ui_item);
        if (currentPanel != null) {
            height += currentPanel.measureDragHeight(bottomLayout);
        }
        return height;
    }

    @Override
    public void recycle() {
        // Must run before addPanel or showPanel, which use these views.
        context = rootView.getContext();
        tabLayout = rootView.findViewById(R.id.tabLayout);
        topLayout = rootView.findViewById(R.id.top_layout);
        tabLayout.setOnTabSelectListener(tabSelectListener);
    }

    public void showPanel(Holder panel) {
        // Re-selecting the shown panel does nothing, so its view is not rebuilt.
        if (currentPanel == panel) {
            return;
        }
        topLayout.removeAllViews();
        if (panel != null) {
            // The operation is looked up in the EditorSession by the panel's item; when none is
            // found the panel keeps whatever it had.
            BaseOperation operation = panelFactory.findOperation(panel.getItem());
            if (operation != null) {
                panel.setOperation(operation);
            }
            View tempView = panel.createView(LayoutInflater.from(context));
            if (tempView != null) {
                topLayout.addView(tempView);
            }
        }
        currentPanel = panel;
    }

    public void selectTab(int menuPos) {
        // A tab whose selected flag is false cannot be chosen this way; a menuPos outside tabItems
        // throws.
        if (!tabItems.get(menuPos).isSelected()) {
            return;
        }
        tabLayout.setCurrentTab(menuPos);
        // setCurrentTab is followed by a direct onTabSelected so the panel swap and listener call
        // happen here too.
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelected(menuPos);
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
    public void onDrop() {
        if (currentPanel == null) {
            return;
        }
        currentPanel.onDrop();
    }


    @Override
    public void onToggle(boolean hide) {
        // Only BaseHolder panels receive the toggle; the tab strip is hidden or shown regardless,
        // animating only when it was not already visible.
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

    @Override
    public void onClick(View v) {
    }

    @Override
    public void bind() {
        // currentPanel stays set, so later calls still reach this panel.
        if (currentPanel != null) {
            currentPanel.bind();
        }
    }

    public void addPanel(Holder panel) {
        ItemNode item = panel.getItem();
        Resources resources = rootView.getContext().getResources();
        // The tab id is item.position and the title is the string resource in offsetX; the same id
        // keys panelsById, so a repeated position replaces the earlier panel there while still
        // adding a second tab.
        Selectable tab = new SelectableItem(item.position, resources.getString(item.offsetX), item.height, item.width);
        tabItems.add(tab);
        tabLayout.setTabData(tabItems);
        panelsById.put(item.position, panel);
    }

    @Override
    public void onShow() {
        super.onShow();
    }
}
