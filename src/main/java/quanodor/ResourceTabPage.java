/*
 * Fragment page that shows a tab strip over a pager inside a drag layout, choosing its pages by
 * mode. onViewCreated wires the buttons, the drag events and a two-way link between tab and page
 * selection. It then calls setupTabs at once if hasData is already true, or after a background
 * check for DCIM images. setupTabs builds fragments and tab titles in matching order, so each tab
 * index equals its page index. Pages report item changes through itemCallback, which forwards them
 * to the host only while the view is ready.
 */
package quanodor;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import bolts.Task;

import c.x.t.TabLayout2;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.lenovo.R;

import defPackage.DraggableScrollView;
import defPackage.DragViewLayout;
import defPackage.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ResourceTabPage extends BaseFragment2<EditorCallback> implements View.OnClickListener {

    private static final String TAG = StringDecryptor.decrypt("");

    private int mode;
    private Context context;
    private DragViewLayout dragLayout;
    private NoScrollViewPager viewPager;
    private TabLayout2 tabView;
    private List<Fragment> fragments = new ArrayList<>();
    private TabFragmentAdapter pagerAdapter;
    /**
     * True from the end of onViewCreated until onDetach; itemCallback ignores item changes and
     * limits style updates while it is false.
     */
    private boolean ready;
    /**
     * Read only in setupTabs for mode 0, so setEditMode must be called before the tabs are built
     * to change which pages appear.
     */
    private boolean forceTab;

    public ResourceTabPage(int mode) {
        this.mode = mode;
    }

    @Override
    public int measureDragHeight(View root) {
        return ToolPanelManager.getColumnWidth(root.getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.db;
    }

    /**
     * Removes the pager from the drag layout and clears its adapter before dropping the
     * references. It also clears the listeners of the NetworkMonitor instance obtained through
     * getInstance.
     */
    @Override
    public void onDetach() {
        ready = false;
        rootView = null;
        if (viewPager != null) {
            dragLayout.removeView(viewPager);
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
            viewPager = null;
            pagerAdapter = null;
        }
        context = null;
        NetworkMonitor.Companion.getInstance().clearListeners();
    }

    /**
     * Public hooks for the host; each does nothing until setupTabs has created the adapter.
     */
    public void resetPages() {
        if (pagerAdapter != null) {
            pagerAdapter.resetFragments();
        }
    }

    public void updatePages(int position, String name) {
        if (pagerAdapter != null) {
            pagerAdapter.updateFragments(position, name);
        }
    }

    public void refreshCurrent() {
        if (pagerAdapter != null) {
            pagerAdapter.onPageSelected(viewPager.getCurrentItem());
        }
    }

    /**
     * Back closes the page, animating it out first when item.position is 23105; save asks the host
     * to save; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i != R.id.iq) {
            if (i == R.id.a_o) {
                if (callback != null) {
                    callback.save();
                }
            }
        } else {
            if (item.position == 23105) {
                // This item type animates the panel out before closing
                ViewAnimator.hideDown(rootView, () -> closeSelf());
            } else {
                if (callback != null) {
                    callback.close();
                }
            }
        }
    }

    private void closeSelf() {
        if (callback != null) {
            callback.close();
        }
    }


    @Override
    public void onViewCreated() {
        context = rootView.getContext();
        tabView = rootView.findViewById(R.id.g_);
        dragLayout = rootView.findViewById(R.id.aom);
        // The pager is created in code with a generated id, because a fragment pager needs a
        // container id for its pages. Swiping is turned off, so pages change through
        // setCurrentItem from the tab listener.
        viewPager = new NoScrollViewPager(rootView.getContext());
        viewPager.setId(View.generateViewId());
        viewPager.setNoScroll(true);
        viewPager.setBackgroundColor(ContextCompat.getColor(context, com.applovin.api.R.color.white));
        dragLayout.setDragContent(viewPager);
        View backButton = rootView.findViewById(R.id.iq);
        View saveButton = rootView.findViewById(R.id.a_o);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        dragLayout.setDragEnable(true);
        // Drag events go to the host, and any state other than 0 also refreshes the list pages
        // through the adapter.
        dragLayout.setOnStateChangeListener(new DraggableScrollView.OnStateChangeListener() {
            @Override
            public void onStateChanged(int position) {
                if (callback != null) {
                    callback.onPageChanged(position);
                }
                if (position != 0) {
                    if (viewPager != null) {
                        androidx.viewpager.widget.PagerAdapter adapter = viewPager.getAdapter();
                        if (adapter instanceof TabFragmentAdapter) {
                            ((TabFragmentAdapter) adapter).refreshFragments();
                        }
                    }
                }
            }

            @Override
            public void onDrag(int position, float p, int pixel) {
                if (callback != null) {
                    callback.onScroll(position, p, pixel);
                }
            }
        });
        // Removes itself on the first layout pass, so it runs once and does nothing else.
        dragLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (dragLayout == null) {
                    return;
                }
                dragLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        View contentView = rootView.findViewById(R.id.g6);
        contentView.setBackgroundColor(context.getResources().getColor(com.applovin.api.R.color.white));
        // Tab taps move the pager, and the page listener below moves the tab back, keeping the two
        // in step.
        tabView.setOnTabSelectListener(new TabSelectionListener() {
            @Override
            public void onTabSelected(int position) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Clamps the page index to three tabs: 0 or less selects tab 0, 1 selects tab 1,
                // and 2 or more selects tab 2, so page 3 would still mark tab 2.
                if (position <= 0) {
                    tabView.setCurrentTab(0);
                    onPageChanged(0);
                } else if (position == 1) {
                    tabView.setCurrentTab(1);
                    onPageChanged(1);
                } else {
                    tabView.setCurrentTab(2);
                    onPageChanged(2);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The host is told the mode before any pages exist.
        if (callback != null) {
            callback.onProgress(mode);
        }

        ready = true;

        // hasData starts false, so the first view creation normally runs the image check before
        // building tabs; once it is true, a later view creation builds the tabs at once.
        if (hasData) {
            setupTabs();
        } else {
            loadHasData();
        }
    }

    public void setEditMode(boolean force) {
        forceTab = force;
    }

    /**
     * Each branch adds fragments and tab titles in the same order. Mode 0 gives one square tab
     * page when forceTab is set and three pages otherwise. Mode 1 gives a square tab page, plus a
     * media grid only when hasData is true. Mode 4 gives a single media grid, and any other mode
     * leaves both lists empty. Every page shares itemCallback.
     */
    private void setupTabs() {
        fragments.clear();
        List<Selectable> selectables = new ArrayList<>();
        Resources resources = context.getResources();
        switch (mode) {
            case 0:
                if (forceTab) {
                    SquareTabFragment tabFragment = new SquareTabFragment();
                    Bundle tabParams = new Bundle();
                    tabParams.putBoolean(StringDecryptor.decrypt(""), true);
                    tabFragment.setArguments(tabParams);
                    tabFragment.onPageTypeChanged(10);
                    tabFragment.setListener(itemCallback);
                    fragments.add(tabFragment);
                    selectables.add(new SelectableItem(1, resources.getString(R.string.c0), 0, 0));
                } else {
                    SquareTabFragment tabFragment = new SquareTabFragment();
                    Bundle tabParams = new Bundle();
                    tabParams.putBoolean(StringDecryptor.decrypt(""), true);
                    tabFragment.setArguments(tabParams);
                    tabFragment.onPageTypeChanged(10);
                    tabFragment.setListener(itemCallback);
                    fragments.add(tabFragment);
                    SquareListFragment listFragment = new SquareListFragment();
                    listFragment.onPageTypeChanged(11);
                    listFragment.setListener(itemCallback);
                    fragments.add(listFragment);
                    MediaGridFragment mediaFragment = new MediaGridFragment();
                    mediaFragment.setDisplayType(14);
                    mediaFragment.setListener(itemCallback);
                    fragments.add(mediaFragment);
                    selectables.add(new SelectableItem(1, resources.getString(R.string.c0), 0, 0));
                    selectables.add(new SelectableItem(1, resources.getString(R.string.a0m), 0, 0));
                    selectables.add(new SelectableItem(1, resources.getString(R.string.jj), 0, 0));
                }
                break;
            case 1:
                SquareTabFragment tabFragment = new SquareTabFragment();
                tabFragment.onPageTypeChanged(13);
                tabFragment.setListener(itemCallback);
                fragments.add(tabFragment);
                if (hasData) {
                    MediaGridFragment dialogFragment = new MediaGridFragment();
                    dialogFragment.setDisplayType(16);
                    dialogFragment.setListener(itemCallback);
                    fragments.add(dialogFragment);
                    selectables.add(new SelectableItem(1, resources.getString(R.string.q4), 0, 0));
                    selectables.add(new SelectableItem(1, resources.getString(R.string.y1), 0, 0));
                } else {
                    selectables.add(new SelectableItem(1, resources.getString(R.string.q4), 0, 0));
                }
                break;
            case 4:
                MediaGridFragment mediaFragment = new MediaGridFragment();
                mediaFragment.setDisplayType(14);
                mediaFragment.setListener(itemCallback);
                fragments.add(mediaFragment);
                selectables.add(new SelectableItem(1, resources.getString(R.string.aw), 0, 0));
                break;
        }
        tabView.setTabData(selectables);
        pagerAdapter = new TabFragmentAdapter(fragments, ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager());
        // Keeps every page alive off screen, so three pages give a limit of three; ViewPager
        // raises a limit below 1 to its default of 1.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
    }

    private void loadHasData() {
        // Runs the image query on a background thread and continues on the UI thread, where
        // setupTabs builds the tabs; if the query threw, onDataChecked returns without building
        // any tabs.
        Task.callInBackground(() -> checkHasData()).continueWith(task -> onDataChecked(task), Task.UI_THREAD_EXECUTOR);
    }

    private Object checkHasData() throws Exception {
        // hasData becomes true only when the list is non-null and holds at least one image.
        ArrayList<MediaItem2> images = MediaStoreUtils.getDcimImageList(CameraApp.getAppContext());
        hasData = images != null && images.size() > 0;
        return null;
    }

    private Object onDataChecked(Task task) throws Exception {
        if (task.isFaulted()) {
            return null;
        }

        setupTabs();
        return null;
    }

    /**
     * Only mode 0 reports the page kind to NetworkMonitor: 0 for the square tab page, 1 for the
     * square list page and 2 for any other page.
     */
    private void onPageChanged(int position) {
        if (mode != 0) {
            return;
        }
        Fragment fragment = pagerAdapter.getItem(position);
        if (fragment instanceof SquareTabFragment) {
            NetworkMonitor.Companion.getInstance().setState(0);
        } else if (fragment instanceof SquareListFragment) {
            NetworkMonitor.Companion.getInstance().setState(1);
        } else {
            NetworkMonitor.Companion.getInstance().setState(2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    private boolean hasData = false;
    /**
     * onReset tells the host the pages are ready, and onItemChanged passes a non-null item to the
     * host only while ready. onItemUpdated passes the change to the host only while ready, but
     * whenever the adapter exists it also clears the selection on every page except the current
     * one.
     */
    private ItemActionListener itemCallback = new ItemActionListener() {
        @Override
        public void onReset() {
            if (callback != null) {
                callback.onReady();
            }
        }

        @Override
        public void onItemChanged(MaterialItem2 file) {
            if (!ready) {
                return;
            }

            if (callback != null && file != null) {
                callback.onStyleApplied(file, ResourceTabPage.this);
            }
        }

        @Override
        public void onItemUpdated(MaterialItem2 file, int index) {
            if (ready && callback != null) {
                callback.onStyleChanged(file, mode, index);
            }
            if (pagerAdapter != null) {
                pagerAdapter.selectFragment(viewPager.getCurrentItem());
            }
        }
    };
}
