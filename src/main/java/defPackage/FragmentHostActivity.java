/*
 * Hosts one screen whose container shows either a reused CameraFragment or a newly built
 * OverlayFragment, swapped by fragment transactions, with mainFragmentVisible recording which one
 * is shown. Launch extras read in onCreate are passed on as fragment arguments. Key, size, page
 * and image-saved callbacks go to the main fragment only when it is a CameraFragment. Touches and
 * activity results also go to the overlay, and back either lets the overlay handle it, returns to
 * the main fragment, or closes the activity.
 */
package defPackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.BaseActivity;
import quanodor.InputMethodUtils;
import quanodor.StringDecryptor;
import quanodor.AdCacheCleaner;
import quanodor.OverlayFragment;
import quanodor.TouchHandlerFragment;
import quanodor.BackHandlerFragment;
import quanodor.ReadyChecker;
import quanodor.PermissionHelper;
import quanodor.EventBusHelper;
import quanodor.ScreenUtils;
import quanodor.FragmentCallback;
import quanodor.CameraFragment;

public class FragmentHostActivity extends BaseActivity implements ReadyChecker, FragmentCallback {
    private static final String descriptionKey = StringDecryptor.decrypt("");
    private static final String titleKey = StringDecryptor.decrypt("");
    private static final String typeKey = StringDecryptor.decrypt("");
    private static final String sourceKey = StringDecryptor.decrypt("");
    private PermissionHelper permissionHelper;
    private Fragment mainFragment;
    private Fragment overlayFragment;
    /**
     * True while the container holds the main fragment; showMainFragment sets it,
     * showOverlayFragment clears it, and key and back handling branch on it.
     */
    private boolean mainFragmentVisible = true;
    /**
     * Asks the next showMainFragment to play the enter animation; that call consumes it, and
     * leaving the overlay with back sets it again.
     */
    private boolean needsEnterAnimation = true;
    private boolean canNotifyFragment = true;
    private boolean fromLauncher;
    public static final String flagExtraKey = StringDecryptor.decrypt("");
    private boolean isPendingFlag = false;
    private boolean overlayFlag = false;
    private int sourceType;
    private String entryPoint;

    /**
     * Any extra that onCreate reads but finds missing from the intent falls back to false, 0 or
     * null.
     */
    public static void start(Context context, String str, boolean isFromLauncher, boolean isPendingFlag) {
        Intent intent = new Intent(context, FragmentHostActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), str);
        intent.putExtra(StringDecryptor.decrypt(""), isFromLauncher);
        intent.putExtra(flagExtraKey, isPendingFlag);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lh;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Volume keys (up/down) are consumed and forwarded to the main fragment
        if (i == 25 || i == 24) {
            // The key is consumed even while the overlay is shown, so the volume keys never change
            // the volume here; only a visible CameraFragment reacts.
            if (this.mainFragmentVisible) {
                Fragment fragment = this.mainFragment;
                if (fragment != null && (fragment instanceof CameraFragment)) {
                    ((CameraFragment) fragment).onCenterTap();
                }
            }
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Size changes reach the CameraFragment whether or not it is currently shown.
     */
    public void onPageSizeChanged(int width, int height) {
        Fragment fragment = this.mainFragment;
        if (fragment != null && (fragment instanceof CameraFragment)) {
            ((CameraFragment) fragment).onPageSizeChanged(width, height);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.fromLauncher = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
        this.sourceType = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
        this.entryPoint = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        this.overlayFlag = getIntent().getBooleanExtra(flagExtraKey, false);
        // Must stay after the reads above, because the fragment arguments are built from
        // entryPoint.
        showMainFragment();
        AdCacheCleaner.clearAllCaches(getApplicationContext());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        Fragment fragment = this.overlayFragment;
        if (fragment != null && (fragment instanceof TouchHandlerFragment)) {
            // Touches in the bottom 160dp of the screen are not forwarded to the overlay
            if (motionEvent.getY() > ScreenUtils.getScreenHeight(this) - dpToPx(160.0f)) {
                return super.dispatchTouchEvent(motionEvent);
            }
            ((TouchHandlerFragment) this.overlayFragment).onTouch(motionEvent);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 160dp gives
        // 440.5, which becomes 440.
        return (int) ((getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    private void showMainFragment() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        if (this.needsEnterAnimation) {
            // Only an enter animation is given; 0 for exit means the replaced fragment leaves
            // without one.
            beginTransaction.setCustomAnimations(R.anim.o, 0);
            this.needsEnterAnimation = false;
        }
        if (this.mainFragment == null) {
            // The same instance is reused, so its arguments are rebuilt on every show.
            this.mainFragment = new CameraFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecryptor.decrypt(""), false);
        bundle.putString(StringDecryptor.decrypt(""), this.entryPoint);
        this.mainFragment.setArguments(bundle);
        beginTransaction.replace(com.google.android.material.R.id.container, this.mainFragment);
        // Allowing state loss keeps this from throwing when it runs after the activity has saved
        // its state.
        beginTransaction.commitAllowingStateLoss();
        this.mainFragmentVisible = true;
        this.canNotifyFragment = true;
    }

    public void showOverlayFragment(String str, String str2, String str3, int i) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // A new overlay is built on every call, so nothing carries over from an earlier one.
        this.overlayFragment = new OverlayFragment();
        Bundle bundle = new Bundle();
        bundle.putString(titleKey, str);
        bundle.putString(StringDecryptor.decrypt(""), str2);
        bundle.putString(descriptionKey, str3);
        bundle.putString(StringDecryptor.decrypt(""), this.entryPoint);
        bundle.putInt(typeKey, i);
        bundle.putBoolean(StringDecryptor.decrypt(""), this.fromLauncher);
        bundle.putInt(StringDecryptor.decrypt(""), this.sourceType);
        bundle.putBoolean(flagExtraKey, this.overlayFlag);
        this.overlayFragment.setArguments(bundle);
        beginTransaction.replace(com.google.android.material.R.id.container, this.overlayFragment);
        // A plain commit throws if the activity has already saved its state, so this must be
        // called while the activity is active.
        beginTransaction.commit();
        this.mainFragmentVisible = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The helper is created once and reused, while the permission is checked again on every
        // resume.
        if (this.permissionHelper == null) {
            this.permissionHelper = new PermissionHelper();
        }
        this.permissionHelper.requestIfDenied(this, StringDecryptor.decrypt(""));
    }

    @Override
    public void onDestroy() {
        // Releases the input method manager's hold on this activity before the base teardown.
        InputMethodUtils.clearInputMethodManagerLeak(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request code 1100 also posts a CodedEvent with code 4; the result is still passed to
        // both fragments below.
        if (i == 1100) {
            EventBusHelper.post(new EventBusHelper.CodedEvent(4));
        }
        Fragment fragment = this.overlayFragment;
        if (fragment != null) {
            // The overlay gets the original request code, even if it is no longer the fragment
            // being shown.
            fragment.onActivityResult(i, i2, intent);
        }
        // The main fragment always receives the result under request code 9000
        Fragment fragment2 = this.mainFragment;
        if (fragment2 != null) {
            fragment2.onActivityResult(9000, i2, intent);
        }
    }

    @Override
    public boolean isReady() {
        // Readiness simply mirrors the launcher flag read from the intent.
        return this.fromLauncher;
    }

    public void onFinished() {
        Fragment fragment = this.mainFragment;
        if (fragment != null && (fragment instanceof CameraFragment)) {
            ((CameraFragment) fragment).dismissBrightness();
        }
    }

    @Override
    public void onBackPressed() {
        if (!this.mainFragmentVisible) {
            Fragment fragment = this.overlayFragment;
            // An overlay that returns true has handled back itself, and the screen stays as it is.
            if (fragment != null && (fragment instanceof BackHandlerFragment) && ((BackHandlerFragment) fragment).onBackPressed()) {
                return;
            }
            // Otherwise back goes from the overlay to the main fragment, with the enter animation
            // set again, instead of closing the activity.
            this.needsEnterAnimation = true;
            showMainFragment();
            return;
        }
        // This is set before super.onBackPressed finishes the activity, so the close uses these
        // animations.
        overridePendingTransition(R.anim.o, R.anim.p);
        super.onBackPressed();
    }

    @Override
    public void onImageSaved(String str, int i, int i2) {
        // The gate is canNotifyFragment rather than mainFragmentVisible, so saves are passed on
        // even while the overlay is shown.
        if (this.canNotifyFragment) {
            Fragment fragment = this.mainFragment;
            if (fragment != null && (fragment instanceof CameraFragment)) {
                ((CameraFragment) fragment).onImageSaved(str, i, i2);
            }
        }
    }

    /**
     * The selected page index is passed through unchanged as the CameraFragment level.
     */
    public void onPageSelected(int i) {
        Fragment fragment = this.mainFragment;
        if (fragment != null && (fragment instanceof CameraFragment)) {
            ((CameraFragment) fragment).onLevelChanged(i);
        }
    }
}
