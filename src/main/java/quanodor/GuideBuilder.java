/*
 * Shows a tip in a PopupWindow beside an anchor view, using options a Builder collects under many
 * alias setters that funnel into a few primary ones. show() inflates or creates the content and
 * finds its TextView. It then paints a rounded GradientDrawable background and measures the
 * content so it can be centred on the anchor, above or below it. The Builder and the single popup
 * field hold all the state. dismiss() clears both the popup and any pending auto-dismiss callback
 * on the main-thread handler, so show() can run again afterwards.
 */
package quanodor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A guide tip shown next to a view in a popup: a content layout with a text, coloured background,
 * above or below its anchor, dismissed by touch or after a while. Builder takes the options under
 * the several names the screens use.
 */
public class GuideBuilder {
    /**
     * Delay in milliseconds before the auto-dismiss callback fires; used only when autoDismiss is
     * set.
     */
    private static final long AUTO_DISMISS_MS = 3000;

    private final Builder options;
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread whichever thread
     * built the guide.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null before the first show and after each dismiss; show() builds no second popup while this
     * one is showing.
     */
    private PopupWindow popup;

    private GuideBuilder(Builder options) {
        this.options = options;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        // A null token removes every callback and message on this handler, which cancels a pending
        // auto-dismiss so it cannot close a popup shown later.
        handler.removeCallbacksAndMessages(null);
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // Cleared even when an outside touch already closed the popup, so isShowing() reports
        // false and the next show() builds a fresh popup.
        popup = null;
    }

    public void show() {
        View anchor = options.anchor;
        // Without a window token the anchor is not attached to a window, so there is nothing to
        // show the popup against; a call while the tip is already showing is ignored instead of
        // stacking a second popup.
        if (anchor == null || anchor.getWindowToken() == null || isShowing()) {
            return;
        }
        Context context = options.context;
        View content;
        if (options.layoutRes != 0) {
            // Inflated with no parent, so the root's own layout params are not applied and the
            // popup's WRAP_CONTENT size governs.
            content = LayoutInflater.from(context).inflate(options.layoutRes, null, false);
        } else {
            // With no layout a bare TextView is the content, and findText then returns that view
            // itself as the text target.
            content = new TextView(context);
        }
        TextView textView = findText(content, options.textId);
        // A text resource of 0 means none was set, so any text the layout already has stays.
        if (textView != null && options.textRes != 0) {
            textView.setText(options.textRes);
        }
        // Replaces any background the layout defined: the fill is the builder colour (black by
        // default), with corners rounded by radius, where 0 gives square corners.
        GradientDrawable background = new GradientDrawable();
        background.setColor(options.backgroundColor);
        background.setCornerRadius(options.radius);
        content.setBackground(background);
        content.setAlpha(options.alpha);
        // A click listener is set only with dismissOnInside; otherwise this class adds no tap
        // handling to the content.
        if (options.dismissOnInside) {
            content.setOnClickListener(v -> dismiss());
        }
        // The last argument is the popup's focusable flag, so a modal guide takes focus.
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, options.modal);
        // A transparent drawable means the popup adds no visible frame around the content's own
        // rounded background.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(options.dismissOnOutside);
        // Measured before showing because the position below needs the content's width and height;
        // UNSPECIFIED lets the content take its natural size.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Centres the content on the anchor. An anchor at x 100 that is 200 wide, with content 120
        // wide, gives 100 + (200 - 120) / 2 = 140; offsetX is then added.
        int x = location[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2 + (int) options.offsetX;
        int y;
        // Only the vertical bits of gravity are read: BOTTOM puts the tip below the anchor, and
        // every other value, including the default TOP, puts it above.
        if ((options.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            // Below: an anchor with top 500 and height 80, margin 10 and offsetY 0 gives y = 590.
            y = location[1] + anchor.getHeight() + (int) (options.margin + options.offsetY);
        } else {
            // Above: with the same anchor and content 60 high, y = 500 - 60 - 10 = 430, so margin
            // and offsetY both push the tip away from the anchor.
            y = location[1] - content.getMeasuredHeight() - (int) (options.margin + options.offsetY);
        }
        // Negative coordinates are clamped to 0, so a tip that would start past the left or top
        // edge is pinned at that edge.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
        if (options.autoDismiss) {
            // A manual dismiss() removes all handler callbacks, so this delayed call never closes
            // a popup after it was already closed by hand.
            handler.postDelayed(this::dismiss, AUTO_DISMISS_MS);
        }
    }

    /**
     * Finds the view that takes the text. It returns the view with textId if that view is a
     * TextView, otherwise the view itself if it is one, otherwise the first TextView found
     * depth-first among its children, and null when there is none.
     */
    private static TextView findText(View view, int textId) {
        if (textId != 0) {
            View found = view.findViewById(textId);
            if (found instanceof TextView) {
                return (TextView) found;
            }
        }
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Passes 0 so nested levels skip the id lookup and only test each view's type.
                TextView child = findText(group.getChildAt(i), 0);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Holds every option; most setters are aliases that forward to one primary setter, so changing
     * a primary setter changes all its aliases.
     */
    public static class Builder {
        /**
         * Needed to inflate the layout and to resolve dimension resources in setMargin.
         */
        private final Context context;
        private View anchor;
        private int gravity = Gravity.TOP;
        private int backgroundColor = Color.BLACK;
        /**
         * A value of 0 means no layout, so show() builds a bare TextView.
         */
        private int layoutRes;
        /**
         * A value of 0 means no id is given, so findText looks for the first TextView instead.
         */
        private int textId;
        private int textRes;
        private float radius;
        private float alpha = 1f;
        /**
         * Gap in pixels between the anchor and the tip; arrowHeight adds to it while margin
         * replaces it, so the order of those calls matters.
         */
        private float margin;
        private float offsetX;
        private float offsetY;
        private boolean modal;
        /**
         * True by default, so a touch outside closes the popup unless this is turned off.
         */
        private boolean dismissOnOutside = true;
        private boolean dismissOnInside;
        private boolean autoDismiss;

        public Builder(Context context) {
            this.context = context;
        }

        public GuideBuilder build() {
            // Passes this builder itself rather than a copy, so options changed after build()
            // affect the next show().
            return new GuideBuilder(this);
        }

        public Builder anchor(View view) {
            anchor = view;
            return this;
        }

        public Builder anchorView(View view) {
            return anchor(view);
        }

        public Builder setAnchor(View view) {
            return anchor(view);
        }

        public Builder setAnchorView(View view) {
            return anchor(view);
        }

        public Builder target(View view) {
            return anchor(view);
        }

        public Builder setTargetView(View view) {
            return anchor(view);
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setGravity(int gravity) {
            return gravity(gravity);
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            return backgroundColor(color);
        }

        public Builder setMaskColor(int color) {
            // Sets the same background colour that backgroundColor sets; no separate mask colour
            // is kept.
            return backgroundColor(color);
        }

        /** The border takes the background's colour. */
        public Builder setBorderColor(int color) {
            return backgroundColor(color);
        }

        public Builder layout(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder contentView(int layoutRes) {
            return layout(layoutRes);
        }

        public Builder setLayout(int layoutRes) {
            return layout(layoutRes);
        }

        public Builder setContentLayout(int layoutRes) {
            return layout(layoutRes);
        }

        /**
         * Also stores the text view id, which findText checks before falling back to the first
         * TextView.
         */
        public Builder setContentLayout(int layoutRes, int textId) {
            this.textId = textId;
            return layout(layoutRes);
        }

        public Builder text(int textRes) {
            this.textRes = textRes;
            return this;
        }

        public Builder setText(int textRes) {
            return text(textRes);
        }

        public Builder radius(float radius) {
            this.radius = radius;
            return this;
        }

        public Builder setRadius(float radius) {
            return radius(radius);
        }

        public Builder setCornerRadius(float radius) {
            return radius(radius);
        }

        /** The arrow is not drawn; its size adds to the distance from the anchor. */
        public Builder arrowHeight(float height) {
            // Adds rather than sets: margin 10 followed by arrowHeight 8 gives a gap of 18, but
            // arrowHeight 8 followed by margin 10 leaves 10.
            margin += height;
            return this;
        }

        public Builder setArrowHeight(float height) {
            return arrowHeight(height);
        }

        /**
         * Returns the builder without storing anything, as do the other arrow setters below.
         */
        public Builder arrowWidth(float width) {
            return this;
        }

        public Builder setArrowWidth(float width) {
            return this;
        }

        public Builder showArrow(boolean show) {
            return this;
        }

        public Builder setShowArrow(boolean show) {
            return this;
        }

        public Builder withArrow(boolean show) {
            return this;
        }

        public Builder alpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder setAlpha(float alpha) {
            return alpha(alpha);
        }

        public Builder dimAmount(float alpha) {
            // Sets the content's alpha, the same value alpha() sets; nothing behind the popup is
            // dimmed by it.
            return alpha(alpha);
        }

        public Builder margin(float margin) {
            this.margin = margin;
            return this;
        }

        public Builder setMargin(int dimenRes) {
            // Resolves a dimension resource to pixels before storing it, which replaces any amount
            // that arrowHeight added.
            return margin(context.getResources().getDimension(dimenRes));
        }

        public Builder setMarginRes(int dimenRes) {
            return setMargin(dimenRes);
        }

        public Builder padding(int dimenRes) {
            // Also sets the anchor gap from a dimension resource; the content's own padding is
            // left as the layout has it.
            return setMargin(dimenRes);
        }

        public Builder offset(float offset) {
            // Stored as offsetY, which show() adds to the margin.
            offsetY = offset;
            return this;
        }

        public Builder textMargin(float offset) {
            return offset(offset);
        }

        /**
         * Added in pixels to the centred x; a negative value moves the tip left.
         */
        public Builder setOffsetX(float offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(float offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        /** The text keeps the layout's size. */
        public Builder textSize(float size) {
            return this;
        }

        public Builder modal(boolean modal) {
            // Passed to the PopupWindow as its focusable flag.
            this.modal = modal;
            return this;
        }

        public Builder setModal(boolean modal) {
            return modal(modal);
        }

        public Builder fullScreen(boolean modal) {
            return modal(modal);
        }

        public Builder setHighlightClickable(boolean clickable) {
            return this;
        }

        public Builder setShadow(boolean shadow) {
            return this;
        }

        public Builder animated(boolean animated) {
            return this;
        }

        public Builder dismissOnOutside(boolean dismiss) {
            dismissOnOutside = dismiss;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismiss) {
            return dismissOnOutside(dismiss);
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            return dismissOnOutside(dismiss);
        }

        public Builder setDismissOnOutsideTouch(boolean dismiss) {
            return dismissOnOutside(dismiss);
        }

        public Builder setDismissOnTouchOutside(boolean dismiss) {
            return dismissOnOutside(dismiss);
        }

        public Builder setOutsideTouchable(boolean dismiss) {
            // Sets dismissOnOutside, which show() passes to PopupWindow.setOutsideTouchable.
            return dismissOnOutside(dismiss);
        }

        public Builder cancelable(boolean dismiss) {
            return dismissOnOutside(dismiss);
        }

        public Builder setDismissible(boolean dismiss) {
            return dismissOnOutside(dismiss);
        }

        public Builder dismissOnInsideTouch(boolean dismiss) {
            dismissOnInside = dismiss;
            return this;
        }

        public Builder setDismissOnInsideTouch(boolean dismiss) {
            return dismissOnInsideTouch(dismiss);
        }

        public Builder setDismissOnClickInside(boolean dismiss) {
            return dismissOnInsideTouch(dismiss);
        }

        public Builder setDismissOnClick(boolean dismiss) {
            return dismissOnInsideTouch(dismiss);
        }

        public Builder autoDismiss(boolean autoDismiss) {
            // When set, show() posts a dismiss AUTO_DISMISS_MS after showing.
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            return autoDismiss(autoDismiss);
        }
    }
}
