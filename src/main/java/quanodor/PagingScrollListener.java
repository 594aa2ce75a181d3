/*
 * Turns a RecyclerView's scroll events into page callbacks and direction-threshold callbacks.
 * While tracking is enabled and the last scroll state is idle, onScrolled and onScrollStateChanged
 * both call dispatchPageChange, which scans the visible range for the last fully visible topic
 * holder and reports it one-based. onScrolled also reports reaching the bottom on downward
 * movement and fires the threshold listener when a single delta exceeds 15 dp. Both listeners are
 * optional and are checked for null before each call.
 */
package quanodor;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class PagingScrollListener extends RecyclerView.OnScrollListener {
	public static final Companion Companion = new Companion((Object) null);
	/**
	 * Pixel value of 15 dp, computed once when the class loads, from the application context.
	 */
	private static final int SCROLL_THRESHOLD;
	private final LinearLayoutManager layoutManager;
	private int scrollState;
	private PageListener pageListener;
	private ScrollThresholdListener thresholdListener;
	private boolean trackingEnabled;
	private final String logTag;
	private boolean debug;
	/**
	 * Both stay -1 until the first dispatch with valid positions; afterwards they equal the layout
	 * manager's latest range.
	 */
	private int firstVisiblePosition;
	private int lastVisiblePosition;
	/**
	 * Screen height divided by item 0's height, computed once; stays -1 until item 0 is laid out
	 * with a nonzero height.
	 */
	private int itemsPerScreen;
	/**
	 * One Rect reused for every visibility check instead of allocating one per item.
	 */
	private final Rect visibleRect;

	public PagingScrollListener(LinearLayoutManager layoutManager) {
		super();
		Intrinsics.checkParameterIsNotNull(layoutManager, StringDecryptor.decrypt(""));
		this.layoutManager = layoutManager;
		this.logTag = StringDecryptor.decrypt("");
		this.firstVisiblePosition = -1;
		this.lastVisiblePosition = -1;
		this.itemsPerScreen = -1;
		this.visibleRect = new Rect();
	}

	public final boolean isTrackingEnabled() {
		return this.trackingEnabled;
	}

	public final void setPageListener(PageListener listener) {
		Intrinsics.checkParameterIsNotNull(listener, StringDecryptor.decrypt(""));
		this.pageListener = listener;
	}

	public final void setThresholdListener(ScrollThresholdListener listener) {
		if (this.debug) {
			Log.d(this.logTag, StringDecryptor.decrypt(""));
		}
		this.thresholdListener = listener;

	}
	public final void setTrackingEnabled(boolean enabled) {
		this.trackingEnabled = enabled;
	}

	@Override
	public void onScrollStateChanged(RecyclerView view, int newState) {
		Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
		super.onScrollStateChanged(view, newState);
		this.scrollState = newState;
		// 0 is RecyclerView.SCROLL_STATE_IDLE, so dispatch happens when the list settles, with
		// changed false so only onPageVisible can fire.
		if (this.scrollState == 0 && this.trackingEnabled) {
			if (this.debug) {
				Log.d(this.logTag, StringDecryptor.decrypt(""));
			}
			this.dispatchPageChange(view, false);
		}

	}

	@Override
	public void onScrolled(RecyclerView view, int dx, int dy) {
		Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
		super.onScrolled(view, dx, dy);
		// Idle-state onScrolled dispatches with changed true, so onPageChanged is sent as well.
		if (this.scrollState == 0 && this.trackingEnabled) {
			if (this.debug) {
				Log.d(this.logTag, StringDecryptor.decrypt(""));
			}

			this.dispatchPageChange(view, true);
		}

		if (dy > 0) {
			// Extent plus offset reaching the range means the viewport touches the content end,
			// for example 800 + 1200 >= 2000.
			if (view.computeVerticalScrollExtent() + view.computeVerticalScrollOffset()
					>= view.computeVerticalScrollRange()) {
				PageListener pageListener = this.pageListener;
				if (pageListener != null) {
					pageListener.onAtBottom();
				}
			}

			// The threshold applies to each callback's delta, not an accumulated distance, so many
			// small moves fire nothing.
			if (dy > SCROLL_THRESHOLD) {
				ScrollThresholdListener thresholdListener = this.thresholdListener;
				if (thresholdListener != null) {
					thresholdListener.onScrolledUp();
				}
			}
		} else if (dy < -SCROLL_THRESHOLD) {
			ScrollThresholdListener thresholdListener = this.thresholdListener;
			if (thresholdListener != null) {
				thresholdListener.onScrolledDown();
			}
		}

		return;
	}

	// Finds the last fully visible topic item and notifies the page listener.
	public final void dispatchPageChange(RecyclerView view, boolean changed) {
		// Both return -1 when nothing is laid out, which skips every callback below.
		int firstVisible = this.layoutManager.findFirstVisibleItemPosition();
		int lastVisible = this.layoutManager.findLastVisibleItemPosition();
		Integer screenHeight = view != null ? view.getHeight() : null;
		View firstChild = this.layoutManager.findViewByPosition(0);
		if (this.itemsPerScreen == -1 && firstChild != null && screenHeight != null
				&& firstChild.getHeight() != 0) {
			// Integer division: a 1920 px list with a 500 px first item gives 3.
			this.itemsPerScreen = screenHeight / firstChild.getHeight();
		}

		int landedPos;
		if (firstVisible != -1 && lastVisible != -1) {
			// These four checks leave both fields equal to the current first and last visible
			// positions.
			if (this.firstVisiblePosition == -1) {
				this.firstVisiblePosition = firstVisible;
			}

			if (this.lastVisiblePosition == -1) {
				this.lastVisiblePosition = lastVisible;
			}

			if (this.firstVisiblePosition != firstVisible) {
				this.firstVisiblePosition = firstVisible;
			}

			if (this.lastVisiblePosition != lastVisible) {
				this.lastVisiblePosition = lastVisible;
			}

			int start = this.firstVisiblePosition;
			int end = this.lastVisiblePosition;
			if (start <= end) {
				landedPos = -1;
				// Scans the whole range and keeps the last match: with items 4 to 7 where 5 and 6
				// are fully visible, landedPos ends as 6.
				while (true) {
					if (this.isItemFullyVisible(view, start)) {
						landedPos = start;
					}

					if (start == end) {
						break;
					}

					++start;
				}
			} else {
				landedPos = -1;
			}

			if (changed) {
				PageListener pageListener = this.pageListener;
				if (pageListener != null) {
					// Sends itemsPerScreen, not a position, and it may still be -1.
					pageListener.onPageChanged(this.itemsPerScreen);
				}
			}

			if (landedPos != -1) {
				PageListener pageListener = this.pageListener;
				if (pageListener != null) {
					// Reported one-based, so position 6 is sent as 7.
					pageListener.onPageVisible(landedPos + 1);
				}
			}
		}

	}

	/**
	 * Counts an item only when its clipped on-screen height is at least its measured height and
	 * its holder is a TopicViewHolder, so other view types are never chosen.
	 */
	private final boolean isItemFullyVisible(RecyclerView view, int position) {
		boolean visible = false;
		View itemView = this.layoutManager.findViewByPosition(position);
		if (itemView == null) {
			return false;
		}
		int height = itemView.getMeasuredHeight();
		// Fills the rect with screen-clipped bounds; a 400 px item half off screen yields 200 px,
		// a ratio of 0.5.
		itemView.getGlobalVisibleRect(this.visibleRect);
		float visibleHeight = (float) Math.abs(this.visibleRect.top - this.visibleRect.bottom);
		if (visibleHeight / (height * 1.0F) >= 1) {
			RecyclerView.ViewHolder holder = null;
			if (view != null) {
				holder = view.findContainingViewHolder(itemView);
			}
			if (holder != null && (holder instanceof TopicListAdapter.TopicViewHolder)) {
				visible = true;
			}
		}
		return visible;
	}

	static {
		Context context = AppContextHolder.getAppContext();
		SCROLL_THRESHOLD = AndroidUtils.dpToPx(context, 15.0F);
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(Object marker) {
			this();
		}
	}
}
