/*
 * Editor page that holds a horizontal strip of tabs and two panels. showTopTab puts the chosen
 * tab's view in the top container and records it as currentTab. showTab hides the strip and the
 * top panel, then puts a tab's view in the bottom container and records it as pendingTab. Before
 * either method creates a view, the tab gets its operation from ToolMenuProvider, and the tab
 * being left has bind() called on it. recycle must run first, because every show or hide method
 * uses the views it looks up. Taps on the strip go to the page's TabMenuSelectListener callback.
 */
package defPackage;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.List;

import quanodor.AndroidUtils;
import quanodor.BaseEditorPage;
import quanodor.BaseOperation;
import quanodor.Holder;
import quanodor.TabMenuSelectListener;
import quanodor.ToolMenuProvider;

public class TabMenuView extends BaseEditorPage<TabMenuSelectListener> {
    private RecyclerView menuRecycler;
    private FrameLayout topContainer;
    private FrameLayout bottomContainer;
    private TabMenuAdapter adapter;
    /**
     * Tab whose view is in the bottom container; set by showTab and cleared by showTopTab.
     */
    private Holder pendingTab;
    /**
     * Tab whose view is in the top container; only showTopTab changes it, and it is never reset to
     * null.
     */
    private Holder currentTab;
    private ToolMenuProvider ToolMenuProvider;

    public TabMenuView(ToolMenuProvider styleProvider) {
        this.ToolMenuProvider = styleProvider;
        // The adapter exists before the views do, so addTab works before recycle has run.
        adapter = new TabMenuAdapter();
    }

    public TabMenuAdapter getAdapter() {
        return adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.eg;
    }

    @Override
    public void recycle() {
        menuRecycler = rootView.findViewById(R.id.ga);
        topContainer = rootView.findViewById(R.id.a1d);
        bottomContainer = rootView.findViewById(R.id.aey);

        // Horizontal list, not reversed.
        menuRecycler.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        menuRecycler.setAdapter(adapter);
        // Shows tabs that were added before the adapter was attached.
        adapter.notifyDataSetChanged();
        // Lets the adapter scroll the strip to a preselected tab when that tab is added.
        adapter.setClickListener(TabMenuView.this::scrollToPosition);
        // Taps on a tab go straight to the page callback.
        adapter.setListener(callback);
    }

    private void scrollToPosition(int pos) {
        menuRecycler.scrollToPosition(pos);
    }

    public void showTab(Holder tab) {
        menuRecycler.setVisibility(View.GONE);
        topContainer.setVisibility(View.GONE);

        if (currentTab != null) {
            // currentTab stays set, so a later showTopTab(currentTab) re-attaches it instead of
            // rebuilding its view.
            currentTab.bind();
        }

        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        // When no handler is found, the tab keeps whatever operation it already had.
        BaseOperation baseOperation = ToolMenuProvider.getHandler(tab.getItem());

        if (baseOperation != null)
            tab.setOperation(baseOperation);

        bottomContainer.removeAllViews();
        View view = tab.createView(inflater);
        if (view != null) {
            ViewParent p = view.getParent();
            // addView throws if the child still has a parent, so the old parent is emptied first;
            // this removes all of that parent's children, not just this view.
            if (p != null && p instanceof ViewGroup) {
                ((ViewGroup) p).removeAllViews();
            }

            bottomContainer.addView(view);
            bottomContainer.setVisibility(View.VISIBLE);
        }

        pendingTab = tab;
    }

    public Holder getPendingTab() {
        return pendingTab;
    }

    public void hideTopContainer() {
        // INVISIBLE keeps the panel's space in the layout, unlike the GONE used elsewhere.
        topContainer.setVisibility(View.INVISIBLE);
    }

    public void showMenu() {
        menuRecycler.setVisibility(View.VISIBLE);
    }

    public void hideMenu() {
        menuRecycler.setVisibility(View.GONE);
    }

    @Override
    public void onAttach() {
        // The bottom panel, when one is shown, takes the attach call instead of the top tab.
        if (pendingTab != null) {
            pendingTab.onAttach();
        } else if (currentTab != null) {
            currentTab.onAttach();
        }
    }

    @Override
    public int measureDragHeight(View containerView) {
        Resources resources = containerView.getContext().getResources();
        // Adds the two dimensions before truncating; for example, 48.5 + 60.7 = 109.2 gives 109
        // px.
        int dragHeight = (int) (resources.getDimension(R.dimen.co) + resources.getDimension(R.dimen.cp));
        return dragHeight;
    }

    public void showTopTab(Holder tab) {
        // Closes any bottom panel first, so the strip and top panel can be shown again.
        if (pendingTab != null) {
            pendingTab.bind();
            pendingTab = null;
        }

        menuRecycler.setVisibility(View.VISIBLE);
        topContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.INVISIBLE);
        bottomContainer.removeAllViews();
        // A null tab just brings back the strip and the top panel with their current content.
        if (tab == null) {
            return;
        }

        // Reselecting the same tab only re-attaches it; its view is not recreated.
        if (currentTab == tab) {
            currentTab.onAttach();
            return;
        }

        // The old tab is bound only when its item position differs from the new one, so two
        // holders sharing a position skip it.
        if(currentTab != null && currentTab.getItem().position != tab.getItem().position) {
            currentTab.bind();
        }

        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        BaseOperation baseOperation = ToolMenuProvider.getHandler(tab.getItem());

        if (baseOperation != null)
            tab.setOperation(baseOperation);

        topContainer.removeAllViews();
        View view = tab.createView(inflater);
        if (view != null) {
            ViewParent p = view.getParent();
            if (p != null && p instanceof ViewGroup) {
                ((ViewGroup) p).removeAllViews();
            }

            topContainer.addView(view);
        }

        // Recorded even when createView returned null and the top container was left empty.
        currentTab = tab;
    }

    @Override
    public void bind() {
        if (currentTab != null) {
            currentTab.bind();
        }
    }

    public Holder getCurrentTab() {
        return currentTab;
    }

    public boolean isCurrentTab(Holder tab) {
        // Returns false after showTab or hideTopContainer has hidden the panel, even if the tab
        // matches.
        if(topContainer.getVisibility() != View.VISIBLE) return false;
        return currentTab == tab;
    }

    public void addTab(Holder holder) {
        adapter.addTab(holder);
    }

    /**
     * Finds the first tab whose item position equals itemId. With positions [3, 7, 9] and itemId
     * 7, the tab at index 1 is selected and the strip scrolls there. With no match or no callback,
     * nothing happens.
     */
    void selectTab(int itemId) {
        if (adapter != null) {
            List<Holder> lists = adapter.getTabs();
            Holder tab = null;
            int selectPos = 0;
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getItem().position == itemId) {
                    tab = lists.get(i);
                    selectPos = i;
                    break;
                }
            }
            if (tab != null && callback != null) {
                callback.onTabMenuSelect(tab);
                menuRecycler.scrollToPosition(selectPos);
            }
        }
    }

    /**
     * Adapter for the tab strip. It keeps the tabs in order of addition, sizes every row to a
     * fixed width and can click one preselected tab automatically.
     */
    public static class TabMenuAdapter extends RecyclerView.Adapter {
        private List<Holder> tabs;
        private TabClickListener clickListener;
        private TabMenuSelectListener listener;
        /**
         * Icon views of the created rows, each added at most once.
         */
        private ArrayList<View> itemViews;
        private int selectedId;
        private boolean hasSelection;
        /**
         * Lets the preselected tab be clicked automatically only once per adapter, however often
         * rows are rebound.
         */
        private boolean autoSelectPending = true;
        private int itemWidth;

        interface TabClickListener {
            void OnFindClickMenuPos(int pos);
        }

        public TabMenuAdapter() {
            itemViews = new ArrayList<>();
            tabs = new ArrayList<>();
            // About 5.8 rows fill the screen width; a 1080 px wide screen gives (int) 186.2 = 186
            // px per row.
            itemWidth = (int) (AndroidUtils.getScreenWidth(CameraApp.getAppContext()) / 5.8);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createItemViewHolder(viewGroup, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because createItemViewHolder only ever builds TabHolder.
            TabHolder holder = (TabHolder) viewHolder;
            bindItem(holder, position);
        }

        class TabHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView iconView;
            TextView titleView;

            public TabHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.ue);
                titleView = itemView.findViewById(R.id.akl);
                // The whole row takes the tap, not just the icon.
                itemView.setOnClickListener(this);
                if (!itemViews.contains(iconView)) {
                    itemViews.add(iconView);
                }
            }

            public void bind(Holder holder) {
                // An expanded tab uses the item's height field as its icon resource and one text
                // color. Otherwise the width field gives the icon and another color is used.
                if (holder.isExpanded()) {
                    iconView.setImageResource(holder.getItem().height);
                    titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.bx));
                } else {
                    iconView.setImageResource(holder.getItem().width);
                    int color = itemView.getContext().getResources().getColor(R.color.eh);
                    titleView.setTextColor(color);
                }
                titleView.setText(holder.getItem().offsetX);
                // The tag lets onClick find the tab bound to this row, even after the row has been
                // recycled.
                itemView.setTag(holder);
                // Clicks the preselected tab once, after it has been laid out.
                if (hasSelection && autoSelectPending && selectedId == holder.getItem().position) {
                    itemView.postDelayed(itemView::performClick, 500);
                    // Cleared at once, so rebinding the row before the delay runs out does not
                    // post a second click.
                    autoSelectPending = false;
                }
            }

            @Override
            public void onClick(View v) {
                Holder holder = (Holder) v.getTag();

                if (listener != null) {
                    listener.onTabMenuSelect(holder);
                }
            }
        }

        private void setClickListener(TabClickListener listener) {
            this.clickListener = listener;
        }

        public void addTab(Holder holder) {
            tabs.add(holder);
            notifyDataSetChanged();
            // The new tab is last, so tabs.size() - 1 is its index for scrolling the strip.
            if (hasSelection && holder.getItem().position == selectedId && clickListener != null && tabs.size() > 0) {
                clickListener.OnFindClickMenuPos(tabs.size() - 1);
            }
        }

        /**
         * The automatic click happens only in bind, so this must be set before the matching row is
         * bound.
         */
        public void setSelection(int selection, boolean selected) {
            this.selectedId = selection;
            this.hasSelection = selected;
        }

        public TabHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ef, parent, false);
            // Rows are inflated against the RecyclerView, so their params are
            // RecyclerView.LayoutParams, and each row gets the fixed itemWidth.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) layout.getLayoutParams();
            layoutParams.width = (int) itemWidth;
            layout.setLayoutParams(layoutParams);
            TabHolder viewHolder = new TabHolder(layout);
            return viewHolder;
        }

        public void bindItem(TabHolder holder, int position) {
            holder.bind(tabs.get(position));
        }

        public int getItemCount() {
            return tabs.size();
        }

        @Override
        public int getItemViewType(int position) {
            // All rows share one view type.
            return super.getItemViewType(position);
        }

        public void setListener(TabMenuSelectListener listener) {
            this.listener = listener;
        }

        List<Holder> getTabs() {
            // Returns the live list, which selectTab searches directly.
            return tabs;
        }
    }
}
