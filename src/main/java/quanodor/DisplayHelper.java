/*
 * Wraps a Context to answer display and action-bar questions: a coarse screen size class from
 * configuration dp values, half the screen width in pixels, whether a soft navigation bar is
 * assumed, action bar height and tab width limits from appcompat resources, and whether the app
 * targets an old SDK. Each call reads resources again, and only the context is stored.
 */
package quanodor;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

public class DisplayHelper {

    private Context context;


    public static DisplayHelper from(Context context) {
        return new DisplayHelper(context);
    }

    private DisplayHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns a size class from 2 to 5 from dp dimensions, testing the largest class first.
     * Example: a 411x731 dp screen with smallest width 411 fails every test for 5 and 4 (411 is
     * under 500) and returns 3, and a width of 320 returns 2.
     */
    public int getScreenType() {
        int screenHeight;
        int screenidth;
        int smallestWidth;
        final Configuration configuration = context.getResources().getConfiguration();
        screenidth = configuration.screenWidthDp;
        screenHeight = configuration.screenHeightDp;
        smallestWidth = configuration.smallestScreenWidthDp;
        if (smallestWidth > 600 || screenidth > 600 || screenidth > 960 && screenHeight > 720 || screenidth > 720 && screenHeight > 960) {
            return 5;
        } else if (screenidth >= 500 || screenidth > 640 && screenHeight > 480 || screenidth > 480 && screenHeight > 640) {
            return 4;
        } else if (screenidth >= 360) {
            return 3;
        } else {
            return 2;
        }
    }

    //是否有软的导航栏
    public boolean hasSoftNavigation() {
        // From API 19 up this always reports a soft navigation bar. Below that it assumes one only
        // when there is no hardware menu key.
        if (Build.VERSION.SDK_INT >= 19) {
            return true;
        } else {
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    //屏幕的一半
    public int getHalfScreenWidth() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels / 2;
    }

    //是否在标题中
    public boolean isEmbedTabs() {
        return context.getResources().getBoolean(R.bool.abc_action_bar_embed_tabs);
    }

    //获取标题的高度
    public int getActionBarHeight() {
        // Reads the height from the theme's action bar style. When tabs are stacked rather than
        // embedded, the height is capped at the stacked maximum, so 64 px against a 48 px cap
        // gives 48. The TypedArray is recycled before returning.
        final TypedArray a = context.obtainStyledAttributes(null, R.styleable.ActionBar,
                R.attr.actionBarStyle, 0);
        int abHeight = a.getLayoutDimension(R.styleable.ActionBar_height, 0);
        final Resources res = context.getResources();
        if (!isEmbedTabs()) {  // Stacked tabs
            abHeight = Math.min(abHeight, res.getDimensionPixelSize(
                    R.dimen.abc_action_bar_stacked_max_height));
        }
        a.recycle();
        return abHeight;
    }

    //是否兼容老的
    public boolean targetsLegacySdk() {
        // Legacy means a target SDK below 14.
        int targetSdk = context.getApplicationInfo().targetSdkVersion;
        return targetSdk < 14;
    }

    //获取最大的tab宽度
    public int getTabMaxWidth() {
        return context.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_stacked_tab_max_width);
    }
}
