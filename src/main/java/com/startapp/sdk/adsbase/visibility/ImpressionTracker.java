/*
 * Decides whether an ad View is visible enough to count an impression, and passes list-ad
 * rendering and tracking on to a ListRenderer. isViewVisible runs a chain of cheap checks first,
 * then compares the uncovered area from visibleArea with the requested share of the view's area.
 * An instance keeps its ads in a list whose indices are the positions handed to the renderer, and
 * it appends a shared suffix to every tracking URL it forwards.
 */
package com.startapp.sdk.adsbase.visibility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.startapp.sdk.ads.list3d.AdListItem;
import com.startapp.sdk.ads.list3d.ListEntry;
import com.startapp.sdk.ads.list3d.ListRenderer;
import com.startapp.sdk.adsbase.commontracking.TrackingParams;
import com.startapp.sdk.adsbase.model.AdDetails;

import java.util.ArrayList;
import java.util.List;

public final class ImpressionTracker {
    private ListRenderer visibilityChecker;
    private String suffix = "";
    private List<AdListItem> ads = new ArrayList<>();

    public ImpressionTracker() {
        this.visibilityChecker = new ListRenderer();
    }

    /**
     * Returns True if the view passed meets the requirements in order to report an impression.
     *
     * @param visibilityPercent The percent of the ad that needs to be visible in order to report an impression.
     */
    public static boolean isViewVisible(View view, int visibilityPercent) {
        boolean notNull = view != null;
        if (!notNull) {
            return false;
        }

        // The root view must itself have a parent, so a view in a subtree that is not attached
        // fails here.
        boolean attached = (view.getParent() != null) && (view.getRootView() != null) && (view.getRootView().getParent() != null);
        if (!attached) {
            return false;
        }

        // If the view's window lacks focus, for example because a dialog window is in front, the
        // view counts as not visible.
        boolean focused = view.hasWindowFocus();
        if (!focused) {
            return false;
        }

        boolean shown = view.isShown();
        if (!shown) {
            return false;
        }

        boolean hasSize = (view.getWidth() > 0 && view.getHeight() > 0);
        if (!hasSize) {
            return false;
        }

        Rect visibleViewRect = new Rect();
        // getGlobalVisibleRect returns false when ancestors clip the view completely. The rect
        // uses the same global coordinates as the sibling rects that visibleArea subtracts.
        boolean hasVisibleRect = view.getGlobalVisibleRect(visibleViewRect);
        if (!hasVisibleRect) {
            return false;
        }

        boolean isEmpty = visibleViewRect.isEmpty();
        if (isEmpty) {
            return false;
        }

        int viewArea = view.getWidth() * view.getHeight();
        // The percent is clamped to 1..100, so 0 or a negative value still requires 1 percent. For
        // a 300x250 view at 50 percent, the threshold is 75000 * 50 / 100 = 37500 pixels.
        visibilityPercent = Math.max(1, visibilityPercent);
        visibilityPercent = Math.min(100, visibilityPercent);
        int visibilityPercentArea = viewArea * visibilityPercent / 100;
        return visibleArea(visibleViewRect, view) >= visibilityPercentArea;
    }

    /**
     * Calculates the visible area of the view, taking in consideration all of its parents
     *
     * @param visibleViewRect The globally visible rect of the view
     * @param view            The view to calculate the area of
     * @return The total visible area of the view
     */
    private static int visibleArea(Rect visibleViewRect, View view) {
        Region region = new Region(visibleViewRect);
        Rect parentVisibleRect = new Rect();

        // The walk climbs until a parent is not a ViewGroup, which is where the view hierarchy
        // ends.
        while (view.getParent() instanceof ViewGroup) {
            // A translucent view or ancestor counts as not visible
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (view.getAlpha() < 1.0f) {
                    return 0;
                }
            }

            ViewGroup parent = ((ViewGroup) view.getParent());
            // With the default drawing order, children later in the list draw over earlier ones.
            // Only those later children can cover this view, so earlier siblings are ignored.
            int start = parent.indexOfChild(view) + 1; // Start at the next sibling
            int end = parent.getChildCount();
            // Visible siblings drawn above the view hide the parts they cover
            for (int i = start; i < end; i++) {
                View overlapView = parent.getChildAt(i);
                if (overlapView != null && overlapView.getVisibility() == View.VISIBLE) {
                    if (overlapView.getGlobalVisibleRect(parentVisibleRect)) {
                        region.op(parentVisibleRect, Region.Op.DIFFERENCE);
                    }
                }
            }
            view = parent;
        }

        // After the subtraction the region may be several disjoint rectangles, and their areas are
        // summed. For example, a 100x100 view with a 100x40 sibling over its top gives 6000.
        RegionIterator iter = new RegionIterator(region);
        Rect visibleRect = new Rect();
        int sum = 0;
        while (iter.next(visibleRect)) {
            sum += visibleRect.width() * visibleRect.height();
        }
        return sum;
    }

    public final void clear() {
        // A new list replaces the old one, so a list returned earlier by getAds keeps its items.
        ads = new ArrayList<>();
        suffix = "";
    }

    public final void addAd(AdDetails details) {
        AdListItem adListItem = new AdListItem(details);
        ads.add(adListItem);
        // ads.size()-1 is the index of the item just added, which keeps renderer positions aligned
        // with the ads list. The returned bitmap is discarded.
        visibilityChecker.getBitmap(ads.size()-1, adListItem.getHtmlId(), adListItem.getAdHash());
    }

    public final void start(){
        visibilityChecker.start();
    }

    public final void stop(){
        visibilityChecker.stop();
    }

    public final void pause(){
        visibilityChecker.pause();
    }

    public final List<AdListItem> getAds() {
        return ads;
    }

    public final Bitmap getBitmap(int position, String htmlId, String adHash) {
        return visibilityChecker.getBitmap(position, htmlId, adHash);
    }

    public final void sendTracking(Context context, String trackingUrl, TrackingParams params, long startTime){
        // The suffix is appended as plain text, so after setSuffix(null) the URL would end in
        // "null".
        visibilityChecker.sendTracking(context, trackingUrl + suffix, params, startTime);
    }

    public final void track(String trackingUrl){
        visibilityChecker.track(trackingUrl + suffix);
    }

    public final void trackAd(ListEntry ad, boolean isImpression){
        visibilityChecker.trackAd(ad, isImpression);
    }

    public final void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
