/*
 * Shows one tab of resource items in a grid, loading pages lazily through an adapter supplied by
 * bindAdapter and switching a state layout between loading, error, empty, no-network and content.
 * onCreate reads position, source tag and layout type from the arguments, and onViewCreated picks
 * the span count and wires the RecyclerView, scroll listener, decoration and reload button. The
 * adapter's load callbacks drive setLayoutState and toasts, and reaching the bottom requests the
 * next page. For layout types 0 and 9, idle scroll, network changes and data updates report the
 * visible material items. The recycler receives the adapter only in onViewCreated, so bindAdapter
 * must come first.
 */
package quanodor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class TabListFragment extends LazyFragment2 {
	private int position;
	private String sourceTag;
	private int layoutType = 4;
	private boolean autoLoadEnabled = true;
	/**
	 * Remembered so onViewCreated can reapply a state set before the view existed.
	 */
	private defPackage.StateLayout.LayoutState layoutState = defPackage.StateLayout.LayoutState.IDLE;
	private ResourceIconAdapter adapter;
	private GridLayoutManager gridLayoutManager;
	/**
	 * Flag snapshot from onCreate; when the flag later turns true, onLazyVisible redraws all items
	 * once.
	 */
	private boolean cachedLoginState;
	/**
	 * Set by refreshContent and consumed by the next onViewCreated.
	 */
	private Boolean pendingScrollToTop;
	private NetworkMonitor.NetworkListener stateListener;
	/**
	 * This class overrides both cache methods, so the parent's map is never used here.
	 */
	private HashMap viewCache3;

	public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
		@Override
		public void onScrolled(RecyclerView view, int dx, int dy) {
			Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
			super.onScrolled(view, dx, dy);
			if (dy > 0 && view.computeVerticalScrollExtent() + view.computeVerticalScrollOffset()
					>= view.computeVerticalScrollRange()) {
				// Layout types 1 and 3 never auto-load more on reaching the bottom.
				if (!(TabListFragment.getLayoutType(TabListFragment.this) == 1
						|| TabListFragment.getLayoutType(TabListFragment.this) == 3)) {
					TabListFragment.triggerLoadMore(TabListFragment.this);
				}
			}
		}

		@Override
		public void onScrollStateChanged(RecyclerView view, int newState) {
			Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
			super.onScrollStateChanged(view, newState);
			// Reports visible items each time scrolling settles to idle.
			if (newState == 0) {
				TabListFragment.triggerReport(TabListFragment.this);
			}
		}
	}

	// Reports the materials currently shown on screen for the preview layouts.
	private final void reportVisibleItems() {
		if (!isPreviewLayout()) {
			return;
		}
		int state = NetworkMonitor.Companion.getInstance().getState();
		// Continues only for layout 0 with network state 0, or layout 9 with state 1; any other
		// pair returns.
		if (state != 0 || layoutType != 0) {
			if (state != 1 || layoutType != 9) {
				return;
			}
		}
		int networkType = NetworkMonitor.Companion.getInstance().getMaxCount();
		// A max-count of 2 stops reporting; any other nonzero value is sent as flag 1 below.
		if (networkType == 2) return;
		if (gridLayoutManager != null && adapter != null) {
			int start = gridLayoutManager.findFirstVisibleItemPosition();
			int end = gridLayoutManager.findLastVisibleItemPosition();
			// Rejects an empty or stale range, such as -1 when nothing is laid out or an end past
			// a shrunken adapter.
			if (start >= 0 && start <= end && end < adapter.getItemCount()) {
				int count = 0;
				String localPaths = "";
				if (start <= end) {
					while (true) {
						int index = start;
						Object item = adapter.getItem(index);
						// Only MaterialItem2 entries count, and their local paths are joined with
						// commas: paths a and b give "a,b" and a count of 2.
						if (item instanceof MaterialItem2) {
							count++;
							localPaths = localPaths.length() == 0
									? ((MaterialItem2) item).getLocalPath()
									: localPaths + "," + ((MaterialItem2) item).getLocalPath();
						}
						if (start == end) {
							break;
						} else {
							start++;
						}
					}
				}

				String key = StringDecryptor.decrypt("");
				int networkFlag = networkType != 0 ? 1 : 0;
				String value1 = String.valueOf(count);
				// Sent even when the count is 0 and the path list is empty.
				DownloadReporter.reportEvent(localPaths, key, networkFlag, value1);
			}
		}
	}

	private final boolean isPreviewLayout() {
		return layoutType == 0 || layoutType == 9;
	}

	/**
	 * Static accessors let the inner listener classes reach private members.
	 */
	public static final int getLayoutType(TabListFragment fragment) {
		return fragment.layoutType;
	}

	private final void refreshAdapter() {
		if (adapter != null) {
			// Requests the adapter's next page; shared by the first lazy load, load-more and the
			// reload button.
			adapter.loadNextPage();
		}
	}

	public static final GridLayoutManager getGridLayoutManager(TabListFragment fragment) {
		return fragment.gridLayoutManager;
	}

	private final void loadMoreIfEnabled() {
		// Cleared by onNoMoreData, which stops bottom-triggered loads; retry and lazy load ignore
		// it.
		if (autoLoadEnabled) {
			refreshAdapter();
		}
	}

	public static final void setAutoLoadEnabled(TabListFragment fragment, boolean flag) {
		fragment.autoLoadEnabled = flag;
	}

	public static final void triggerLoadMore(TabListFragment fragment) {
		fragment.loadMoreIfEnabled();
	}

	public static final void triggerReport(TabListFragment fragment) {
		fragment.reportVisibleItems();
	}

	public static final void retryLoad(TabListFragment fragment) {
		fragment.refreshAdapter();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Snapshot compared against later in onLazyVisible.
		cachedLoginState = CachedFlagHolder.INSTANCE.isEnabled();
		Bundle arguments = getArguments();
		// Missing arguments fall back to position 0 and an empty source tag.
		int positionArg = arguments != null ? arguments.getInt(StringDecryptor.decrypt("")) : 0;
		position = positionArg;

		Bundle bundleArgs = getArguments();
		String sourceTagArg = bundleArgs != null ? bundleArgs.getString(StringDecryptor.decrypt("")) : null;
		if (sourceTagArg == null) {
			sourceTagArg = "";
		}
		this.sourceTag = sourceTagArg;

		Bundle layoutArgs = getArguments();
		// The field initializer 4 is always overwritten here; missing arguments yield layout 0.
		int layoutTypeArg = layoutArgs != null ? layoutArgs.getInt(StringDecryptor.decrypt("")) : 0;
		// Unknown layout types fall back to 5.
		switch (layoutTypeArg) {
			case 0:
				layoutType = 0;
				break;
			case 1:
				layoutType = 1;
				break;
			case 2:
				layoutType = 2;
				break;
			case 3:
				layoutType = 3;
				break;
			case 4:
				layoutType = 4;
				break;
			case 6:
				layoutType = 6;
				break;
			case 9:
				layoutType = 9;
				break;
			case 10:
				layoutType = 10;
				break;
			default:
				layoutType = 5;
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkParameterIsNotNull(inflater, StringDecryptor.decrypt(""));
		return inflater.inflate(R.layout.fragment_tab_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
		super.onViewCreated(view, bundle);
		defPackage.StateLayout stateLayout;
		// Layout 0 gives the state layout the cutout tab height, every other type the sticker tab
		// height.
		if (layoutType == 0) {
			stateLayout = (defPackage.StateLayout) findCachedView(R.id.resource_exception_layout);
			Intrinsics.checkExpressionValueIsNotNull(stateLayout, StringDecryptor.decrypt(""));
			stateLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.exception_cutout_tab_height);
		} else {
			stateLayout = (defPackage.StateLayout) findCachedView(R.id.resource_exception_layout);
			Intrinsics.checkExpressionValueIsNotNull(stateLayout, StringDecryptor.decrypt(""));
			stateLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.exception_sticker_tab_height);
		}
		int spanCount;
		// Types 4, 6 and 10 use four columns and all others three; type 10 also asks the adapter
		// for full-span items.
		switch (layoutType) {
			case 0:
			case 1:
			case 2:
			case 3:
				spanCount = 3;
				break;
			case 4:
			case 6:
				spanCount = 4;
				break;
			case 10:
				if (adapter != null) {
					adapter.setFullSpan(true);
				}
				spanCount = 4;
				break;
			default:
				spanCount = 3;
				break;
		}
		// A fresh manager for each view creation, passed to the adapter so its span lookup
		// matches.
		gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
		if (adapter != null) {
			if (gridLayoutManager == null) {
				Intrinsics.throwNpe();
			}
			adapter.setSpanLayout(gridLayoutManager);
		}

		// Reapplies the state stored while the view was absent.
		setLayoutState(layoutState);
		RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
		if (gridLayoutManager == null) {
			Intrinsics.throwNpe();
		}
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener((RecyclerView.OnScrollListener) (new TabListFragment.LoadMoreScrollListener()));
		recyclerView.setItemAnimator(null);
		recyclerView.addItemDecoration((RecyclerView.ItemDecoration) (new BottomSpaceDecoration(recyclerView, this)));
		defPackage.StateLayout resourceExceptionLayout = (defPackage.StateLayout) findCachedView(R.id.resource_exception_layout);
		resourceExceptionLayout.setReloadOnclickListener(new defPackage.StateLayout.ReloadListener() {
			@Override
			public void onReloadOnclick() {
				TabListFragment.retryLoad(TabListFragment.this);
			}
		});

		// Performs a scroll to top queued by refreshContent before this view existed.
		scrollToTopWhenLaidOut();
		// Registered once, only for the preview layouts; the callback reports only while the page
		// is lazily visible.
		if (isPreviewLayout() && stateListener == null) {
			stateListener = new NetworkMonitor.NetworkListener() {
				@Override
				public void onStateChanged(int state) {
					if (isLazyVisibleState()) {
						TabListFragment.triggerReport(TabListFragment.this);
					}

				}
			};
			NetworkMonitor networkMonitor = NetworkMonitor.Companion.getInstance();
			if (stateListener == null) {
				Intrinsics.throwNpe();
			}
			networkMonitor.addListener(stateListener);
		}
	}

	@Override
	public void onLazyLoad() {
		refreshAdapter();
	}

	@Override
	public void onLazyVisible() {
		// The report is posted so it runs after the current message, once the list has laid out
		// its rows.
		int itemCount = adapter != null ? adapter.getItemCount() : 0;
		if (itemCount > 0) {
			((RecyclerView) findCachedView(R.id.recyclerView)).post(new Runnable() {
				@Override
				public final void run() {
					TabListFragment.triggerReport(TabListFragment.this);
				}
			});
		}

		// Redraws items once when the flag has turned on since the last check; updating the
		// snapshot prevents repeats.
		if (!cachedLoginState && CachedFlagHolder.INSTANCE.isEnabled()) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			cachedLoginState = CachedFlagHolder.INSTANCE.isEnabled();
		}

	}

	public final void refreshContent() {
		// If the view is gone, the flag still schedules a scroll to top on the next onViewCreated.
		pendingScrollToTop = true;
		RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
		if (recyclerView != null) {
			recyclerView.scrollToPosition(0);
		}

	}

	private final void scrollToTopWhenLaidOut() {
		// areEqual treats a null Boolean as not pending.
		if (Intrinsics.areEqual(pendingScrollToTop, true)) {
			pendingScrollToTop = false;
			RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
			Intrinsics.checkExpressionValueIsNotNull(recyclerView, StringDecryptor.decrypt(""));
			recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							if ((RecyclerView) findCachedView(R.id.recyclerView) != null) {
								RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
								Intrinsics.checkExpressionValueIsNotNull(recyclerView, StringDecryptor.decrypt(""));
								// Waits for a nonzero measured height so the scroll applies to a
								// laid-out list; the listener stays attached until then.
								if (recyclerView.getMeasuredHeight() > 0) {
									if (gridLayoutManager != null) {
										gridLayoutManager.scrollToPosition(0);
									}

									// Remove the listener once the list has been laid out.
									if (SdkFlags.sdkAtLeast16) {
										RecyclerView target = (RecyclerView) findCachedView(R.id.recyclerView);
										Intrinsics.checkExpressionValueIsNotNull(target, StringDecryptor.decrypt(""));
										// removeOnGlobalLayoutListener exists from API 16; the
										// else branch uses the older method name.
										target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
									} else {
										RecyclerView target = (RecyclerView) findCachedView(R.id.recyclerView);
										Intrinsics.checkExpressionValueIsNotNull(target, StringDecryptor.decrypt(""));
										target.getViewTreeObserver().removeGlobalOnLayoutListener(this);
									}

								}
							}
						}
					});

		}
	}

	/**
	 * Stores the adapter and maps each load callback to a layout state; load-more problems keep
	 * CONTENT and show a toast instead of replacing the list.
	 */
	public final void bindAdapter(ResourceIconAdapter adapter) {
		Intrinsics.checkParameterIsNotNull(adapter, StringDecryptor.decrypt(""));
		this.adapter = adapter;
		if (this.adapter != null) {
			this.adapter.setLoadStateListener(new ResourceIconAdapter.LoadStateListener() {
				@Override
				public void onError() {
					setLayoutState(defPackage.StateLayout.LayoutState.ERROR);

				}

				@Override
				public void onLoading() {
					setLayoutState(defPackage.StateLayout.LayoutState.LOADING);

				}

				@Override
				public void onNoNetwork() {
					setLayoutState(defPackage.StateLayout.LayoutState.NO_NETWORK);

				}

				@Override
				public void onDataUpdated() {
					setLayoutState(defPackage.StateLayout.LayoutState.CONTENT);
					// After new data, reports only while the tab is visible, posted so the new
					// rows are laid out first.
					if (isLazyVisibleState()) {
						View view = (RecyclerView) findCachedView(R.id.recyclerView);
						if (view != null) {
							view.post(new Runnable() {
								@Override
								public final void run() {
									TabListFragment.triggerReport(TabListFragment.this);
								}
							});
						}
					}

				}

				@Override
				public void onLoadMoreNoNetwork() {
					setLayoutState(defPackage.StateLayout.LayoutState.CONTENT);
					// isAdded avoids a toast from a detached fragment, whose context is null.
					if (isAdded()) {
						Toast.makeText(getContext(), R.string.no_network, 0).show();
					}

				}

				@Override
				public void onEmpty() {
					setLayoutState(defPackage.StateLayout.LayoutState.EMPTY);

				}

				@Override
				public void onNoMoreData() {
					// Stops bottom-triggered loads for the rest of this fragment's life.
					TabListFragment.setAutoLoadEnabled(TabListFragment.this, false);
					setLayoutState(defPackage.StateLayout.LayoutState.CONTENT);
				}

				@Override
				public void onLoadMoreFailed() {
					setLayoutState(defPackage.StateLayout.LayoutState.CONTENT);
					if (isAdded()) {
						Toast.makeText(getContext(), R.string.store_load_failed, 0).show();
					}

				}

				@Override
				public void onDownloadFailed() {
					// A download failure leaves the layout state unchanged.
					if (isAdded()) {
						Toast.makeText(getContext(), R.string.store_download_fail, 0).show();
					}

				}
			});
		}

	}

	/**
	 * Stores the state even before the view exists; the state layout is updated only when present.
	 */
	public final void setLayoutState(defPackage.StateLayout.LayoutState state) {
		Intrinsics.checkParameterIsNotNull(state, StringDecryptor.decrypt(""));
		this.layoutState = state;
		defPackage.StateLayout stateLayout = (defPackage.StateLayout) findCachedView(R.id.resource_exception_layout);
		if (stateLayout != null) {
			stateLayout.setLayoutState(state);
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (stateListener != null) {
			// Stops network callbacks while the view is gone.
			NetworkMonitor.Companion.getInstance().removeListener(stateListener);
		}

		clearViewCache();

	}

	@Override
	public View findCachedView(int viewId) {
		if (viewCache3 == null) {
			viewCache3 = new HashMap();
		}

		View result = (View) viewCache3.get(viewId);
		if (result == null) {
			View parent = getView();
			if (parent == null) {
				return null;
			}

			result = parent.findViewById(viewId);
			viewCache3.put(viewId, result);
		}

		return result;
	}

	@Override
	public void clearViewCache() {
		if (viewCache3 != null) {
			viewCache3.clear();
		}

	}

}
