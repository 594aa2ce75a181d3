/*
 * Reacts to carousel motion for TemplateDetailActivity, reading and writing its items, indicator,
 * target position and handler through the activity's static accessors. During motion onScrolled
 * picks the item nearest the viewport by offset, moves the indicator, updates or hides the action
 * button and refreshes ad entries with nothing loaded. When motion stops onScrollStateChanged uses
 * the first fully visible position to log, move the pulse target and re-post the handler message.
 */
package defPackage;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import quanodor.AdSlot3;
import quanodor.DimensUtil;
import kotlin.jvm.internal.Intrinsics;
import quanodor.MaterialItem2;
import kotlin.TypeCastException;
import kotlin.collections.CollectionsKt;
import quanodor.StringDecryptor;

public final class TemplateScrollListener extends RecyclerView.OnScrollListener {
    /**
     * onScrollStateChanged reads the layout manager from this stored list, while onScrolled uses
     * its argument.
     */
    final RecyclerView recyclerView;
    final TemplateDetailActivity activity;

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        Intrinsics.checkNotNullParameter(rv, StringDecryptor.decrypt(""));
        super.onScrollStateChanged(rv, newState);
        // 0 is SCROLL_STATE_IDLE, so this work runs once per settled fling or drag, not on every
        // frame.
        if (newState == 0) {
            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            if (layoutManager == null) {
                // A missing layout manager throws here instead of failing at the
                // LinearLayoutManager cast below.
                throw new TypeCastException((StringDecryptor.decrypt("")));
            }

            LinearLayoutManager mLayoutManager = (LinearLayoutManager) layoutManager;
            int pos = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            List items = TemplateDetailActivity.getItems(activity);
            if (items != null) {
                Object item = CollectionsKt.getOrNull((List<Object>) items, pos);
                if (item != null) {
                    // update indicator
                    PageIndicator pageIndicator = TemplateDetailActivity.getIndicator(activity);
                    if (pageIndicator != null) {
                        pageIndicator.setSelected(pos);
                    }
                    // clear pulse animation
                    TemplateDetailActivity.clearPulseAnimation(activity, TemplateDetailActivity.getTargetPosition(activity));
                    // An ad entry with nothing loaded goes to refreshItem; a loaded ad needs
                    // nothing more, and only a MaterialItem2 moves the pulse target and schedules
                    // the next pulse 800 ms later.
                    if (!(item instanceof AdSlot3) || ((AdSlot3) item).getAd().getLoadedAd() != null) {
                        if (item instanceof MaterialItem2) {
                            TemplateDetailActivity.reportExposure(activity);
                            TemplateDetailActivity.reportCenterItem(activity);
                            TemplateDetailActivity.setTargetPosition(activity, pos);  // target for pulse anim
                            TemplateDetailActivity.getHandler(activity).removeMessages(1);    // ensure only one anim
                            TemplateDetailActivity.getHandler(activity).sendEmptyMessageDelayed(1, 800L);
                        }
                    } else {
                        TemplateDetailActivity.refreshItem(activity, pos);
                    }

                }
            }
        }

    }

    @Override
    public void onScrolled(RecyclerView v, int dx, int dy) {
        Intrinsics.checkNotNullParameter(v, StringDecryptor.decrypt(""));
        super.onScrolled(v, dx, dy);

        List items = TemplateDetailActivity.getItems(activity);
        int count = items != null ? items.size() : 0;
        if (count == 0) {
            return;
        }

        // Assumes equal item widths: itemWidth is the total range over the count, and adding half
        // a width before dividing rounds to the nearest item. E.g. range 3000 over 3 items gives
        // 1000; offset 1400 becomes 1900, so index 1.
        int itemWidth = v.computeHorizontalScrollRange() / count;
        int offset = v.computeHorizontalScrollOffset() + itemWidth / 2;
        // Guards the division by itemWidth below; the offset line above divides only by 2.
        if (itemWidth == 0) {
            return;
        }

        int offsetCurItemIndex = offset / itemWidth;
        if (offsetCurItemIndex > count - 1) {
            return;
        }

        // update indicator
        PageIndicator pageIndicator = TemplateDetailActivity.getIndicator(activity);
        if (pageIndicator != null) {
            pageIndicator.setSelected(offsetCurItemIndex);
        }

        List currentItems = TemplateDetailActivity.getItems(activity);
        if (currentItems != null) {
            Object item = currentItems.get(offsetCurItemIndex);
            if (item != null) {
                // The flag is cleared before scrollBy because scrollBy fires onScrolled again,
                // which would otherwise shift a second time.
                if (TemplateDetailActivity.getNeedsInitialScroll(activity)) {
                    TemplateDetailActivity.setNeedsInitialScroll(activity, false);
                    // on the first scroll, shift back so the previous item shows at the left edge
                    int shift = (int) DimensUtil.dpToPx((Context) activity, 28.0F);
                    v.scrollBy(-shift, 0);
                }

                if (item instanceof MaterialItem2) {
                    TemplateDetailActivity.updateActionButton(activity, (MaterialItem2) item);
                } else if (item instanceof AdSlot3) {
                    TemplateDetailActivity.hideNextButton(activity);
                    if (((AdSlot3) item).getAd().getLoadedAd() == null) {
                        TemplateDetailActivity.refreshItem(activity, offsetCurItemIndex);
                    }
                }

            }
        }

    }

    TemplateScrollListener(RecyclerView recyclerView, TemplateDetailActivity activity) {
        super();
        this.recyclerView = recyclerView;
        this.activity = activity;
    }
}
