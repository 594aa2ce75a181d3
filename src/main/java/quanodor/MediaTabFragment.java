/*
 * Hosts a tab strip above a pager inside a draggable layout, and passes tab, drag and item events
 * to an EditorCallback. recycle wires the views once rootView exists, and bind tears them down
 * again. The mode decides which child fragments and tabs setupTabs builds. When hasItems is still
 * false, recycle first runs loadTabs, which checks on a background task whether any DCIM images
 * exist and then builds the tabs on the UI thread. Child fragments report through the shared
 * callback, which forwards to editorCallback only while ready is true.
 */
package quanodor;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bolts.Continuation;
import bolts.Task;

import common.ui.tabs.TabLayout2;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.lenovo.R;

import defPackage.DraggableScrollView;
import defPackage.DragViewLayout;
import defPackage.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MediaTabFragment extends BaseFragment2<EditorCallback> implements View.OnClickListener {
    private static final String tag = StringDecryptor.decrypt("");

    private TabLayout2 tabLayout;
    private DragViewLayout dragLayout;
    private NoScrollViewPager viewPager;

    /**
     * Null until setupTabs runs, and cleared again in bind; the methods that use it check for null
     * first.
     */
    private TabFragmentAdapter pagerAdapter;
    private Context context;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Matters only when item.position is 23105: it decides whether the edit action button is
     * shown.
     */
    private boolean showAction = false;
    /**
     * When true, mode 0 builds only the first tab.
     */
    private boolean single;
    /**
     * Set true near the end of recycle and false in bind; item callbacks from child fragments
     * reach editorCallback only in between.
     */
    private boolean ready;
    private int mode;

    public MediaTabFragment(int mode) {
        this.mode = mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setShowAction(boolean show) {
        this.showAction = show;
    }

    @Override
    public int measureDragHeight(View anchor) {
        return ToolPanelManager.getColumnWidth(anchor.getContext());
    }

    @Override
    public void bind() {
        // Detaches the pager from the drag layout and clears its adapter, so nothing keeps the old
        // page fragments and views. recycle later builds a new pager, so both methods must be
        // called in turn.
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

    public void refreshCurrentPage() {
        // Re-runs the adapter's selection logic for the page that is showing. It does nothing
        // before setupTabs has run or after bind.
        if (pagerAdapter != null) {
            pagerAdapter.onPageSelected(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // For position 23105 the close button first animates rootView down and closes only when
        // the animation ends; for any other position it closes at once.
        if (id == R.id.iq) {
            if (item.position == 23105) {
                ViewAnimator.hideDown(rootView, this::closeSelf);
            } else {
                if (editorCallback != null) {
                    editorCallback.close();
                }
            }
        } else if (id == R.id.a_o) {
            if (editorCallback != null) {
                editorCallback.save();
            }
        }
    }

    private void closeSelf() {
        if (editorCallback != null) {
            editorCallback.close();
        }
    }

    @Override
    public void recycle() {
        // context has to be set first because the pager's background color is read from it a few
        // lines below.
        context = rootView.getContext();
        tabLayout = rootView.findViewById(R.id.g_);
        dragLayout = rootView.findViewById(R.id.aom);
        viewPager = new NoScrollViewPager(rootView.getContext());
        // The pager is created in code, so it needs a generated unique id; fragment-backed pager
        // adapters use the pager's id as their container.
        viewPager.setId(View.generateViewId());
        viewPager.setNoScroll(true);
        viewPager.setBackgroundColor(ContextCompat.getColor(context, com.applovin.api.R.color.white));

        dragLayout.setDragContent(viewPager);
        dragLayout.setDragEnable(true);
        dragLayout.setOnStateChangeListener(new DraggableScrollView.OnStateChangeListener() {
            @Override
            public void onStateChanged(int state) {
                if (editorCallback != null) {
                    editorCallback.onPageChanged(state);
                }
                // Any state other than 0 makes the adapter refresh its fragments, after the state
                // has already been reported to the editor.
                if (state != 0) {
                    PagerAdapter pagerAdapter = viewPager.getAdapter();
                    if (pagerAdapter instanceof TabFragmentAdapter) {
                        ((TabFragmentAdapter) pagerAdapter).refreshFragments();
                    }
                }
            }

            @Override
            public void onDrag(int position, float positionOffset, int positionOffsetPixels) {
                if (editorCallback != null) {
                    editorCallback.onScroll(position, positionOffset, positionOffsetPixels);
                }
            }
        });
        // The listener only removes itself on the first layout pass, so it runs once.
        dragLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (dragLayout == null) {
                    return;
                }
                dragLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        final View editActionView = rootView.findViewById(R.id.iq);
        rootView.findViewById(R.id.a_o).setOnClickListener(this);
        editActionView.setOnClickListener(this);

        // If item is null, the action button keeps the visibility it has in the layout.
        if (item != null) {
            if (item.position == 23105) {
                if (showAction) {
                    editActionView.setVisibility(View.VISIBLE);
                } else {
                    editActionView.setVisibility(View.GONE);
                }
            } else {
                editActionView.setVisibility(View.VISIBLE);
            }
        }

        rootView.findViewById(R.id.g6).setBackgroundColor(context.getResources().getColor(com.applovin.api.R.color.white));

        tabLayout.setOnTabSelectListener(new TabSelectionListener() {
            @Override
            public void onTabSelected(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(int position) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are clamped to the three tabs: 0 or less selects tab 0 and 2 or more
                // selects tab 2. Example: position 3 selects tab 2.
                if (position <= 0) {
                    tabLayout.setCurrentTab(0);
                    onTabSelected(0);
                } else if (position == 1) {
                    tabLayout.setCurrentTab(1);
                    onTabSelected(1);
                } else {
                    tabLayout.setCurrentTab(2);
                    onTabSelected(2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if (editorCallback != null) {
            // The editor is told the mode before the tabs exist.
            editorCallback.onProgress(mode);
        }

        // ready is set before the tabs are built, so callbacks from the new child fragments are
        // forwarded straight away.
        ready = true;
        if (hasItems) {
            // If hasItems is already known to be true, the tabs are built at once; otherwise
            // loadTabs checks in the background first.
            setupTabs();
        } else {
            loadTabs();
        }
    }

    private void setupTabs() {
        // Clearing the list keeps fragments from piling up when setupTabs runs more than once.
        fragments.clear();
        ArrayList<Selectable> tabList = new ArrayList<>();
        Resources resources = context.getResources();

        // Fragments and tab entries are added in the same order, so tab index i always matches
        // pager page i. Mode 0 gives three pages with page types 10 and 11 plus an album grid of
        // type 14. Mode 1 gives one page, or two if images exist. Modes 2 and 3 give one page
        // each. Any other mode gives no pages.
        switch (mode) {
            case 0:
                if (single) {
                    SquareTabFragment squareTabFragment = new SquareTabFragment();
                    squareTabFragment.onPageTypeChanged(10);
                    squareTabFragment.setListener(callback);
                    fragments.add(squareTabFragment);
                    tabList.add(new SelectableItem(1, resources.getString(R.string.c0), 0,
                            0));
                } else {
                    SquareTabFragment squareTabFragment = new SquareTabFragment();
                    squareTabFragment.onPageTypeChanged(10);
                    squareTabFragment.setListener(callback);
                    fragments.add(squareTabFragment);
                    SquareListFragment squareListFragment = new SquareListFragment();
                    squareListFragment.onPageTypeChanged(11);
                    squareListFragment.setListener(callback);
                    fragments.add(squareListFragment);
                    MediaGridFragment mediaGridAlbumsFragment = new MediaGridFragment();
                    mediaGridAlbumsFragment.setDisplayType(14);
                    mediaGridAlbumsFragment.setListener(callback);
                    fragments.add(mediaGridAlbumsFragment);
                    tabList.add(new SelectableItem(1, resources.getString(R.string.c0), 0, 0));
                    tabList.add(new SelectableItem(1, resources.getString(R.string.a0m), 0, 0));
                    tabList.add(new SelectableItem(1, resources.getString(R.string.jj), 0, 0));
                }
                break;
            case 2:
                SquareTabFragment networkTagFragment = new SquareTabFragment();
                networkTagFragment.onPageTypeChanged(13);
                networkTagFragment.setListener(callback);
                fragments.add(networkTagFragment);
                tabList.add(new SelectableItem(1, resources.getString(R.string.q4), 0, 0));
                break;
            case 1:
                SquareTabFragment localTabFragment = new SquareTabFragment();
                localTabFragment.onPageTypeChanged(13);
                localTabFragment.setListener(callback);
                fragments.add(localTabFragment);
                // The extra grid tab appears only when the background check found at least one
                // DCIM image.
                if (hasItems) {
                    MediaGridFragment gridAlbumsFragment = new MediaGridFragment();
                    gridAlbumsFragment.setDisplayType(16);
                    gridAlbumsFragment.setListener(callback);
                    fragments.add(gridAlbumsFragment);
                    tabList.add(new SelectableItem(1, resources.getString(R.string.q4), 0, 0));
                    tabList.add(new SelectableItem(1, resources.getString(R.string.y1), 0, 0));
                } else {
                    tabList.add(new SelectableItem(1, resources.getString(R.string.q4), 0, 0));
                }
                break;
            case 3:
                MediaGridFragment dcimTabFragment = new MediaGridFragment();
                dcimTabFragment.setDisplayType(16);
                dcimTabFragment.setListener(callback);
                fragments.add(dcimTabFragment);
                tabList.add(new SelectableItem(1, resources.getString(R.string.y1), 0, 0));
                break;
            default:
                break;
        }

        tabLayout.setTabData(tabList);
        // Assumes the root view's context is a FragmentActivity; any other context makes the cast
        // throw ClassCastException.
        pagerAdapter = new TabFragmentAdapter(fragments, ((FragmentActivity)context).getSupportFragmentManager());
        // Setting the offscreen limit to the number of pages keeps every page alive, so a child's
        // one-time lazy load is not repeated when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Written by queryHasItems on the background thread and read by setupTabs, which runs on the
     * UI thread in the continuation.
     */
    private boolean hasItems = false;
    private void loadTabs() {
        final MediaTabFragment self = this;
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return self.queryHasItems();
            }
        }).continueWith(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {
                return self.onLoadFinished(task);
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private Object queryHasItems() throws Exception {
        List<MediaItem2> mediaItems = MediaStoreUtils.getDcimImageList(CameraApp.getAppContext());
        hasItems = mediaItems != null && mediaItems.size() > 0;
        return null;
    }

    private Object onLoadFinished(Task task) throws Exception {
        // If the check fails, no tabs or adapter are created.
        if (task.isFaulted()) {
            return null;
        }
        setupTabs();
        return null;
    }

    private ItemActionListener callback = new ItemActionListener() {
        @Override
        public void onItemUpdated(MaterialItem2 item, int index) {
            // index carries the child's display type, for example 16 from a grid in mode 1, and it
            // goes to the editor together with this fragment's own mode.
            if (ready && editorCallback != null) {
                editorCallback.onStyleChanged(item, mode, index);
            }
            if (pagerAdapter != null) {
                // After each update the current page is selected again in the adapter.
                pagerAdapter.selectFragment(viewPager.getCurrentItem());
            }
        }

        @Override
        public void onItemChanged(final MaterialItem2 item) {
            if (ready && editorCallback != null && item != null) {
                editorCallback.onStyleApplied(item, MediaTabFragment.this);
            }
        }
    };

    private void onTabSelected(int position) {
        // Only mode 0 reports tab changes. Its pages map to monitor states 0, 1 and 2 by fragment
        // type: SquareTabFragment gives 0, SquareListFragment gives 1, and the album grid falls to
        // 2.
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
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public int getLayoutId() {
        return R.layout.db;
    }
}
