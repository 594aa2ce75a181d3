/*
 * Makes a window draw under the status bar and tints that area with a black overlay of a chosen
 * alpha. setTranslucentWindow sets the window flags for the running API level, pulls the first
 * content child up by the status bar height and then adds or reuses the tint view. Heights come
 * from getStatusBarHeight, which looks up a system dimension resource by name and uses 0 if it is
 * absent. applyStatusBarPadding is the separate per-view option that grows a view to make room for
 * the bar.
 */
package quanodor;

import androidx.core.view.ViewCompat;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.regex.Pattern;

public class StatusBarUtils {

    private static float translucentAlpha = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 0.2f : 0.3f;
    private static Pattern pattern = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);

    public static void setTranslucentActivity(Activity activity, float alpha) {
        setTranslucentWindow(activity.getWindow(), alpha);
    }

    /**
     * Before KitKat nothing changes. On Lollipop and later the bar becomes transparent with
     * system-drawn backgrounds, and the fullscreen and stable layout flags let content extend
     * under it; KitKat uses the translucent-status flag in its place.
     */
    public static void setTranslucentWindow(Window window, float alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The tint view is added to the decor view, not to the content frame, so it sits above the
        // content child.
        ViewGroup mContentView = (ViewGroup) window.getDecorView();
        ViewGroup mContentChild = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
        View firstView = mContentChild.getChildAt(0);
        int statusBarHeight = getStatusBarHeight(window.getContext());
        if (firstView != null) {
            // The cast expects the content child's layout params to be FrameLayout params. The
            // negative top margin pulls that child up by the status bar height.
            FrameLayout.LayoutParams firstLayoutParams = (FrameLayout.LayoutParams) firstView.getLayoutParams();
            ViewCompat.setFitsSystemWindows(firstView, true);
            firstLayoutParams.topMargin = -statusBarHeight;
            firstView.setLayoutParams(firstLayoutParams);
        }
        addTranslucentView(mContentView, alpha);
    }

    /**
     * 给状态栏颜色着色
     */
    private static void addTranslucentView(ViewGroup contentView, float alpha) {
        // The view is found by its id so repeated calls reuse one tint view instead of stacking
        // new ones. For example, alpha 0.5 gives (int) 127.5, which is 127 of 255.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View tintView = contentView.findViewById(R.id.translucent_view);
            if (tintView == null) {
                tintView = new View(contentView.getContext());
                tintView.setId(R.id.translucent_view);
                contentView.addView(tintView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight(contentView.getContext())));
            }
            tintView.setBackgroundColor(Color.argb((int) (alpha * 255.0f), 0, 0, 0));
        }
    }

    public static int getStatusBarHeight(Context context) {
        // 获得状态栏高度
        int resourceId = context.getResources().getIdentifier(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // A resource id of 0 means the lookup failed, and the height is then 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Adds the status bar height to both the layout height and the top padding each time it is
     * called, so a 48 px view becomes 72 px with a 24 px bar; call it once per view.
     */
    public static void applyStatusBarPadding(Context context, View child) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            lp.height = lp.height + getStatusBarHeight(context);
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop() + getStatusBarHeight(context),
                child.getPaddingRight(), child.getPaddingBottom());
        }
    }
}
