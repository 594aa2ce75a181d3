/*
 * Adds colored placeholder views to an activity's decor view behind the status bar and navigation
 * bar when they are flagged translucent. The constructor decides each flag from two theme
 * attributes and two window flags, measures the bars through the nested SystemBarConfig, and adds
 * a status view, a navigation view, both, or neither. The public setters then change only the
 * status view, and only when translucentStatus was true. SystemBarConfig reads bar sizes from
 * system dimension resources looked up by name. A static block fetches an override string by
 * reflection, which hasSoftwareNavBar consults.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class SystemBarTintManager {
    // Read reflectively at class load; overrides the navigation bar detection when set
    private static String navBarOverride;
    /**
     * Measured once in the constructor and used for the sizes and placement of both added views.
     */
    private final SystemBarConfig config;
    /**
     * Created only when navigation translucency survives the constructor's checks; otherwise it
     * stays null.
     */
    private View navBarView;
    /**
     * Null unless translucentStatus was true at construction, which is why every status setter
     * checks that flag first.
     */
    private View statusBarView;
    private boolean translucentNavigation;
    private boolean translucentStatus;
    /**
     * Records the last requested visibility even when there is no status view to apply it to.
     */
    private boolean visible;

    public SystemBarTintManager(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup viewGroup = (ViewGroup) window.getDecorView();
        // Below API 19 both flags stay false, so no views are added.
        if (Build.VERSION.SDK_INT >= 19) {
            // Index 0 feeds translucentStatus and index 1 feeds translucentNavigation, each
            // defaulting to false when the attribute is unset.
            TypedArray obtainStyledAttributes = activity.obtainStyledAttributes(new int[]{16843759, 16843760});
            try {
                this.translucentStatus = obtainStyledAttributes.getBoolean(0, false);
                this.translucentNavigation = obtainStyledAttributes.getBoolean(1, false);
            } finally {
                // recycle runs in finally, so the TypedArray is returned even if a read throws.
                obtainStyledAttributes.recycle();
            }
            WindowManager.LayoutParams attributes = window.getAttributes();
            int i = attributes.flags;
            // A window flag can only turn a value on: a false from the theme is overridden, but a
            // true is never cleared here.
            if ((67108864 & i) != 0) {
                this.translucentStatus = true;
            }
            if ((i & 134217728) != 0) {
                this.translucentNavigation = true;
            }
        }
        // The config is built before the navigation-bar check, so it records translucentNavigation
        // as read, even if the next step clears it.
        SystemBarConfig systemBarConfig = new SystemBarConfig(activity, this.translucentStatus, this.translucentNavigation);
        this.config = systemBarConfig;
        // With no detected navigation bar (height 0), the navigation view is skipped.
        if (!systemBarConfig.isNavBarPresent()) {
            this.translucentNavigation = false;
        }
        // The status view is added before the navigation view; addStatusBarView reads
        // translucentNavigation, already corrected above, to set its right margin.
        if (this.translucentStatus) {
            addStatusBarView(activity, viewGroup);
        }
        if (this.translucentNavigation) {
            addNavBarView(activity, viewGroup);
        }
    }

    public void setStatusBarVisible(boolean z) {
        this.visible = z;
        // Guards against the null statusBarView, while the request is still stored in visible.
        if (this.translucentStatus) {
            this.statusBarView.setVisibility(z ? 0 : 8);
        }
    }

    public void setStatusBarColor(int i) {
        if (this.translucentStatus) {
            this.statusBarView.setBackgroundColor(i);
        }
    }

    public void setStatusBarResource(int i) {
        if (this.translucentStatus) {
            this.statusBarView.setBackgroundResource(i);
        }
    }

    private void addStatusBarView(Context context, ViewGroup viewGroup) {
        this.statusBarView = new View(context);
        // Full width and as tall as the configured status bar height, which is 0 when the
        // dimension resource is missing.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, this.config.getStatusBarHeight());
        layoutParams.gravity = 48;
        // The right margin equals the navigation bar width, the same width the navigation view
        // takes when config does not report a tablet.
        if (this.translucentNavigation && !this.config.isTablet()) {
            layoutParams.rightMargin = this.config.getNavBarWidth();
        }
        this.statusBarView.setLayoutParams(layoutParams);
        this.statusBarView.setBackgroundColor(-1728053248);
        this.statusBarView.setVisibility(8);
        viewGroup.addView(this.statusBarView);
    }

    private void addNavBarView(Context context, ViewGroup viewGroup) {
        this.navBarView = new View(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        // In the tablet case the view takes the navigation bar height at full width; otherwise it
        // takes the navigation bar width at full height, with a different gravity.
        if (this.config.isTablet()) {
            layoutParams.height = this.config.getNavBarHeight();
            layoutParams.gravity = 80;
        } else {
            layoutParams.width = this.config.getNavBarWidth();
            layoutParams.gravity = 5;
        }
        this.navBarView.setLayoutParams(layoutParams);
        this.navBarView.setBackgroundColor(-1728053248);
        this.navBarView.setVisibility(8);
        viewGroup.addView(this.navBarView);
    }

    static {
        // Any failure in lookup or invocation, including a missing class or method, leaves
        // navBarOverride null, so hasSoftwareNavBar uses the resource value.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Method declaredMethod = Class.forName(StringCipher.decrypt("")).getDeclaredMethod(StringCipher.decrypt(""), String.class);
                // Needed to invoke a method that is not public.
                declaredMethod.setAccessible(true);
                navBarOverride = (String) declaredMethod.invoke(null, StringCipher.decrypt(""));
            } catch (Throwable unused) {
                navBarOverride = null;
            }
        }
    }

    /**
     * Immutable snapshot of orientation and bar sizes, taken once when constructed.
     */
    public static class SystemBarConfig {
        private static final String navBarLandscapeKey = StringCipher.decrypt("");
        private static final String navBarPortraitKey = StringCipher.decrypt("");
        private static final String navBarVisibleKey = StringCipher.decrypt("");
        private static final String navBarWidthKey = StringCipher.decrypt("");
        private final int actionBarHeight;
        private final boolean hasNavBar;
        private final int navBarHeight;
        private final int navBarWidth;
        private final boolean portrait;
        private final float smallestWidthDp;
        private final int statusBarHeight;
        private final boolean translucentNavigation;
        private final boolean translucentStatus;
        private static final String resourceKey = StringCipher.decrypt("");

        /**
         * portrait is assigned first because resolveNavBarHeight reads it, and hasNavBar depends
         * on the height computed just before it.
         */
        public SystemBarConfig(Activity activity, boolean z, boolean z2) {
            Resources resources = activity.getResources();
            this.portrait = resources.getConfiguration().orientation == 1;
            this.smallestWidthDp = computeSmallestWidthDp(activity);
            this.statusBarHeight = resolveDimenPixels(resources, StringCipher.decrypt(""));
            this.actionBarHeight = resolveActionBarHeight(activity);
            this.navBarHeight = resolveNavBarHeight(activity);
            this.navBarWidth = resolveNavBarWidth(activity);
            this.hasNavBar = this.navBarHeight > 0;
            this.translucentStatus = z;
            this.translucentNavigation = z2;
        }

        /**
         * Resolves a theme attribute to its resource id and converts that dimension to pixels;
         * before API 14 it returns 0.
         */
        public int resolveActionBarHeight(Context context) {
            if (Build.VERSION.SDK_INT < 14) {
                return 0;
            }
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(16843499, typedValue, true);
            return context.getResources().getDimensionPixelSize(typedValue.resourceId);
        }

        /**
         * Chooses the portrait or landscape key from the portrait field, and returns 0 when no
         * software navigation bar is detected or before API 14.
         */
        public int resolveNavBarHeight(Context context) {
            Resources resources = context.getResources();
            if (Build.VERSION.SDK_INT >= 14 && hasSoftwareNavBar(context)) {
                return resolveDimenPixels(resources, this.portrait ? navBarPortraitKey : navBarLandscapeKey);
            }
            return 0;
        }

        /**
         * Same gate as resolveNavBarHeight, but with one key regardless of orientation.
         */
        public int resolveNavBarWidth(Context context) {
            Resources resources = context.getResources();
            if (Build.VERSION.SDK_INT >= 14 && hasSoftwareNavBar(context)) {
                return resolveDimenPixels(resources, navBarWidthKey);
            }
            return 0;
        }

        /**
         * When the named boolean resource exists, the override string can force the result either
         * way; a null override matches neither check, because equals is called on the constant, so
         * the resource value decides. Without that resource, the answer is the opposite of
         * hasPermanentMenuKey.
         */
        public static boolean hasSoftwareNavBar(Context context) {
            Resources resources = context.getResources();
            int identifier = resources.getIdentifier(navBarVisibleKey, StringCipher.decrypt(""), StringCipher.decrypt(""));
            if (identifier != 0) {
                boolean z = resources.getBoolean(identifier);
                if (StringCipher.decrypt("").equals(SystemBarTintManager.navBarOverride)) {
                    return false;
                }
                if (StringCipher.decrypt("").equals(SystemBarTintManager.navBarOverride)) {
                    return true;
                }
                return z;
            }
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }

        public int resolveDimenPixels(Resources resources, String str) {
            // getIdentifier returns 0 for an unknown name, so a missing resource yields 0 pixels
            // instead of an exception.
            int identifier = resources.getIdentifier(str, StringCipher.decrypt(""), StringCipher.decrypt(""));
            return identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0;
        }

        private float computeSmallestWidthDp(Activity activity) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Real metrics from API 16 cover the full display, including areas that getMetrics may
            // leave out.
            if (Build.VERSION.SDK_INT >= 16) {
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            } else {
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            }
            // Each pixel dimension is divided by density and the smaller kept, e.g. 1080 by 1920
            // at density 3 gives 360.
            return Math.min(displayMetrics.widthPixels / displayMetrics.density, displayMetrics.heightPixels / displayMetrics.density);
        }

        public boolean isTablet() {
            // True when the smallest width is at least 600 or portrait is set: 360 in portrait
            // returns true, and 360 in landscape returns false.
            return this.smallestWidthDp >= 600.0f || this.portrait;
        }

        public int getStatusBarHeight() {
            return this.statusBarHeight;
        }

        public boolean isNavBarPresent() {
            return this.hasNavBar;
        }

        public int getNavBarHeight() {
            return this.navBarHeight;
        }

        public int getNavBarWidth() {
            return this.navBarWidth;
        }
    }
}
