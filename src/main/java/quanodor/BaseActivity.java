/*
 * Base activity that picks a theme and status-bar handling in onCreate, inflates the subclass
 * layout, and tracks resume state so it can reapply immersive system-UI flags. When RomChecker
 * reports support and the status bar is translucent, ImmersiveUtils makes the status and
 * navigation bars translucent. Otherwise the content view may get a top margin taken from zn.b.
 * Subclasses supply getLayoutId and may override isTranslucentStatusBar and isFullScreen.
 * refreshImmersive acts only once immersiveEnabled is set to true, and a screen ratio shared by
 * all instances is measured on first need.
 */
package quanodor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.lang.reflect.Method;

public abstract class BaseActivity extends LoadingActivity {
    private static final float DEFAULT_SCR_RATIO = 2.0f;
    /**
     * Static, so it is measured once per process; -1 means not measured yet, which onFinished
     * checks before measuring.
     */
    private static float screenRatio = -1;
    protected zn immersiveHelper;

    public boolean immersiveEnabled = false;

    public boolean resumed = false;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so it applies to the window
        // being created; Android O gets its own style.
        if (isTranslucentStatusBar() && RomChecker.isSupported(this)) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setTheme(R.style.NotchActivityStyle_O);
            } else {
                setTheme(R.style.NotchActivityStyle);
            }
        }
        super.onCreate(savedInstanceState);
        // Full-screen activities create the helper here instead of measuring the screen ratio.
        if (isFullScreen()) {
            initHelper();
        } else {
            onFinished();
        }
        // With a layout id of 0 no content view is set here, and the subclass is left to set one
        // itself.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        if (RomChecker.isSupported(this)) {
            if (isTranslucentStatusBar()) {
                ImmersiveUtils.init(this);
                ImmersiveUtils.setTranslucentStatus(this, true);
                ImmersiveUtils.setTranslucentNavigation(this, true);

                if (RomChecker.hasReflectionFeature(this)) {
                    ViewGroup contentFrameLayout = findViewById(android.R.id.content);
                    if (null != contentFrameLayout) {
                        View contentView = contentFrameLayout.getChildAt(0);
                        // System UI visibility is changed only when the first child of the content
                        // frame has no background of its own.
                        if (null != contentView && null == contentView.getBackground()) {
                            getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                if (RomChecker.hasSystemFeature2(this)) {
                    View view = findViewById(android.R.id.content);
                    if (view != null) {
                        // The value from zn.b is applied only when the content view's params are
                        // LinearLayout or FrameLayout params; any other params type is left
                        // unchanged.
                        int topMargin = zn.b(this);
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        if (layoutParams instanceof LinearLayout.LayoutParams) {
                            LinearLayout.LayoutParams layoutParamsTmp = (LinearLayout.LayoutParams) layoutParams;
                            layoutParamsTmp.topMargin = topMargin;
                            view.setLayoutParams(layoutParamsTmp);
                        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams layoutParamsTmp = (FrameLayout.LayoutParams) layoutParams;
                            layoutParamsTmp.topMargin = topMargin;
                            view.setLayoutParams(layoutParamsTmp);
                        }
                    }
                }
            }

        }
    }

    /**
     * Defaults to true, so subclasses take the translucent-status path unless they override this.
     */
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected void initHelper() {
        immersiveHelper = zn.a(this);
        immersiveHelper.a();
    }

    private void onFinished() {
        // Measured only while screenRatio is still negative; once it is set, every later instance
        // reuses the stored value.
        if (screenRatio < 0) {
            Point size = isReady();
            if (size != null) {
                screenRatio = size.y / size.x;
            }
        }
    }

    private Point isReady() {
        // On API 17 and above getRealSize reads the full display size; on API 14 to 16 width and
        // height are read through reflected Display methods, and any failure there leaves the
        // point at zero.
        Display display = ((WindowManager) getSystemService(WindowManager.class)).getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(point);
        } else if (Build.VERSION.SDK_INT >= 14) {
            try {
                Method mGetRawW = Display.class.getMethod(StringDecryptor.decrypt(""));
                point.x = (Integer) mGetRawW.invoke(display);
                Method mGetRawH = Display.class.getMethod(StringDecryptor.decrypt(""));
                point.y = (Integer) mGetRawH.invoke(display);
            } catch (Exception ignore) {
            }
        }
        return point;
    }

    /**
     * ORs the immersive bits into the decor view's current flags, so flags already set are kept,
     * and returns the combined value; sticky immersive needs API 19, and older versions only hide
     * the navigation bar.
     */
    public int applyImmersiveFlags() {
        int flags = this.getWindow().getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= 19) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        this.getWindow().getDecorView().setSystemUiVisibility(flags);
        return flags;
    }

    /**
     * Returns true for any screen ratio, so refreshImmersive applies the flags whenever
     * immersiveEnabled is set.
     */
    public boolean shouldApplyImmersive() {
        if (screenRatio >= DEFAULT_SCR_RATIO) {

        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed mirrors the onResume and onPause calls so subclasses can check whether the
        // activity is in the foreground.
        resumed = true;
        refreshImmersive();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersiveHelper != null) {
            immersiveHelper.b();
        }
    }

    /**
     * Called from onResume, so the flags are reapplied each time the activity returns to the
     * foreground once immersiveEnabled is true.
     */
    public void refreshImmersive() {

        if (!immersiveEnabled) {
            return;
        }

        onFinished();

        if (shouldApplyImmersive()) {
            applyImmersiveFlags();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 9000, result 9001 closes this activity, result 9002 is passed on to
        // this activity's own caller before closing, and any other result is ignored.
        if (requestCode == 9000) {
            if (resultCode == 9001) {
                finish();
            } else if (resultCode == 9002) {
                setResult(9002);
                finish();
            } else {
                return;
            }
        }
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return getApplicationContext().getSharedPreferences(name, mode);
    }
}
