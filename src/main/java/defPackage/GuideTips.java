/*
 * Shows one-time toast tips and two popup guides anchored to a view. The toast tips appear only
 * when a permission check reports GRANTED and a persisted flag is still unset. The static popup
 * field is shared state: showHighlightTip and showBannerGuide assign it before showing,
 * setupGuideView reads the animation view through it, and the dismiss handlers clear it. animView
 * holds the highlight guide's animation between setup and dismissal. The dismiss listeners open
 * another screen and report events, and the close buttons dismiss without navigating.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.model.TextBundle;
import com.belsaren.quanodor.free.widget.LottieAssetExtractor;

import quanodor.AppSettings;
import quanodor.EventReporter3;
import quanodor.InterstitialAdManager;
import quanodor.PopupAlign;
import quanodor.PopupView;
import quanodor.PreferenceUtils;
import quanodor.RouteDispatcher;
import quanodor.StringDecryptor;
import quanodor.ToastView;

public class GuideTips {
    /**
     * Refers to the most recently built popup. Showing another guide replaces it, so the dismiss
     * handlers act only on the latest one.
     */
    static PopupView popup;
    /**
     * Cleared only when it is stopped while still running. A view that had already finished stays
     * referenced.
     */
    private static PeriodicLottieView animView;
    private static final String pageKey = StringDecryptor.decrypt("");


    /**
     * Three early exits: null context, permission not granted, or flag already set. The flag is
     * set before the Activity check, so a non-Activity context uses up the tip without showing a
     * toast.
     */
    public static void showOnceTip(Context context) {
        if (context == null) {
            return;
        }

        PermissionState state = PermissionRequester.from(context).checkPermission(StringDecryptor.decrypt(""));
        if (PermissionState.GRANTED != state) {
            return;
        }

        AppSettings settings = AppSettings.getInstance();
        boolean mark = settings.getFlagByKey(StringDecryptor.decrypt(""));
        if (mark) {
            return;
        }
        AppSettings.getInstance().setFlagByKey(StringDecryptor.decrypt(""), true);

        if (context instanceof Activity) {
            String txt = context.getResources().getString(R.string.z8);
            new ToastView.Builder((Activity) context)
                    .setText(txt)
                    .setDuration(0)
                    .build().show();
        }
    }

    /**
     * Uses screen coordinates, then passes the anchor's centre and half its width to setAnchor.
     * Returns null for null arguments or a non-Activity context.
     */
    public static PopupView showHighlightTip(Context context, View anchor) {
        if (context == null || anchor == null) {
            return null;
        }

        Rect rect = getScreenRect(anchor);
        if (!(context instanceof Activity)) {
            return null;
        }

        // setupGuideView finds the animation view through the static popup field. This relies on
        // popup already referring to this popup when the content callback runs.
        popup = new PopupView.Builder((Activity) context)
                .setContentView(R.layout.fv, view -> setupGuideView(view))
                .setAnchor(rect.centerX(), rect.centerY(), rect.width() / 2)
                .setDismissOnTouch(true)
                .setCanceledOnTouchOutside(true)
                .setOnDismissListener(action -> onGuideAction(context, action)).build();
        popup.show();

        return popup;
    }

    /**
     * Fills the guide text as HTML after a string replacement, starts the animation if it is not
     * already playing, and reports an event.
     */
    private static void setupGuideView(View view) {
        animView = popup.findViewById(R.id.a1a);

        View close = view.findViewById(R.id.ajc);
        close.setOnClickListener(view1 -> dismissGuide(view1));

        TextView tv = view.findViewById(R.id.ajm);
        String txt = tv.getContext().getString(R.string.kv);
        txt = txt.replaceAll(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // API 24 and later need an explicit HTML mode flag. Older versions only have the
        // single-argument overload.
        if (Build.VERSION.SDK_INT >= 24) {
            tv.setText(Html.fromHtml(txt, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv.setText(Html.fromHtml(txt));
        }
        // Guards against restarting an animation that is already playing when the guide is set up
        // again.
        if (animView != null && !animView.isRunning()) {
            LottieAssetExtractor.loadAnimation(animView, StringDecryptor.decrypt(""));
            // Sets a 1500 ms interrupt wait on the animation view before starting it.
            animView.setInterruptWaitTime(1500);
            animView.start();
        }

        EventReporter3.reportFull(StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), null,
                null, null, null, 0L, 0L);
    }

    /**
     * Close-button path: stops the animation, dismisses the popup, clears the shared reference and
     * reports the close.
     */
    private static void dismissGuide(View view) {
        if (animView != null) {
            if (animView.isRunning()) {
                animView.stop();
                animView = null;
            }
        }

        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        EventReporter3.reportEventEight(StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                null, null, null);
    }

    /**
     * Runs on dismissal. The cast to Activity holds because showHighlightTip builds this popup
     * only for an Activity context. It then opens the home screen with code 105 and records and
     * reports ad position 49.
     */
    private static void onGuideAction(Context context, String action) {
        EventReporter3.reportEventEight(StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                null, null, null);

        if (animView != null) {
            if (animView.isRunning()) {
                animView.stop();
                animView = null;
            }
        }

        RouteDispatcher.openHomeWithCode((Activity) context, 105, StringDecryptor.decrypt(""));
        InterstitialAdManager.getInstance().savePendingPosition(context, 49);
        InterstitialAdManager.getInstance().reportAdShow(context, 49);
    }

    /**
     * Uses window coordinates, unlike showHighlightTip, and passes the full anchor width and
     * height. Returns null unless the context is an Activity.
     */
    public static PopupView showBannerGuide(Context context, View view) {
        if (context == null || view == null) {
            return null;
        }

        Rect rect = getWindowRect(view);
        if (context instanceof Activity) {
            popup = new PopupView.Builder((Activity) context)
                    .setContentView(R.layout.fs, view1 -> setupBannerView(rect, view1))
                    .setAlign(PopupAlign.DEFAULT)
                    .setAnchor(rect.centerX(), rect.centerY(), rect.width(), rect.height())
                    .setOnDismissListener(action -> onBannerAction(context, action))
                    .setAutoPosition()
                    .setDismissOnTouch(true)
                    .setCanceledOnTouchOutside(true)
                    .build();
            popup.show();
            return popup;
        }
        return null;
    }

    /**
     * Sets both banner texts as HTML, then places the pointer, text container and animation
     * relative to the anchor rectangle.
     */
    private static void setupBannerView(Rect rect, View view) {
        TextView tv = view.findViewById(R.id.al_);
        String txt = tv.getContext().getString(R.string.tl);
        txt = txt.replaceAll(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (Build.VERSION.SDK_INT >= 24) {
            tv.setText(Html.fromHtml(txt, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv.setText(Html.fromHtml(txt));
        }

        tv = view.findViewById(R.id.ala);
        txt = tv.getContext().getString(R.string.tm);
        txt = txt.replaceAll(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (Build.VERSION.SDK_INT >= 24) {
            tv.setText(Html.fromHtml(txt, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv.setText(Html.fromHtml(txt));
        }

        // Position the pointer next to the anchor rectangle
        View arrow = view.findViewById(R.id.qg);
        // These casts need the parent to be a RelativeLayout. Example with gap = 10 and rect =
        // (100, 200, 300, 260): arrow at left 310, top 180; container top 290; animation at left
        // 270, top 230.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
        int gap = (int) arrow.getResources().getDimension(R.dimen.f5);
        params.leftMargin = rect.right + gap;
        params.topMargin = rect.top - 2 * gap;
        arrow.setLayoutParams(params);

        View container = view.findViewById(R.id.zi);
        params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.topMargin = rect.bottom + 3 * gap;
        container.setLayoutParams(params);

        View close = view.findViewById(R.id.u1);
        close.setOnClickListener(view1 -> dismissBanner(view1));

        LottieAnimationView anim = view.findViewById(R.id.a1a);
        params = (RelativeLayout.LayoutParams) anim.getLayoutParams();
        params.leftMargin = rect.right - 3 * gap;
        params.topMargin = rect.centerY();
        anim.setLayoutParams(params);

        LottieAssetExtractor.loadAnimation(anim, StringDecryptor.decrypt(""));
        // Records a true preference flag every time the banner content is set up.
        PreferenceUtils.putBoolean(StringDecryptor.decrypt(""), true);

        EventReporter3.reportFull(StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""),
                null, null, null, null, 0L, 0L);
    }

    /**
     * Exceptions from dismiss are swallowed, so the reference is still cleared and the close is
     * still reported.
     */
    private static void dismissBanner(View view) {
        if (popup != null) {
            try {
                popup.dismiss();
            } catch (Exception e) {
            }
            popup = null;
        }
        EventReporter3.reportEventEight(StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                null, null, null);
    }

    /**
     * Runs on dismissal: opens PhotoEditActivity with a two-field TextBundle and the flag false,
     * then reports the event.
     */
    private static void onBannerAction(Context context, String that) {
        TextBundle bundle = new TextBundle();
        bundle.primary = StringDecryptor.decrypt("");
        bundle.secondary = StringDecryptor.decrypt("");
        PhotoEditActivity.startWithFlag(context, bundle, StringDecryptor.decrypt(""), false);

        EventReporter3.reportEventEight(StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                null, null, null);
    }


    /**
     * Example: a view at screen position (50, 120) sized 200×80 gives Rect(50, 120, 250, 200).
     */
    public static Rect getScreenRect(View view) {
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        return new Rect(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight());
    }

    /**
     * Same as getScreenRect, but the position is measured within the window instead of the whole
     * screen.
     */
    public static Rect getWindowRect(View view) {
        int[] pos = new int[2];
        view.getLocationInWindow(pos);
        return new Rect(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight());
    }

    /**
     * Maps types 0, 1 and 2 to a flag key and a tip string. As in showOnceTip, the flag is set
     * before the Activity check.
     */
    public static void showTipForType(Context context, int type) {
        if (context == null) {
            return;
        }

        PermissionState state = PermissionRequester.from(context).checkPermission(StringDecryptor.decrypt(""));
        if (PermissionState.GRANTED != state) {
            return;
        }

        String key = "";
        String txt = "";
        switch (type) {
            case 0:
                key = StringDecryptor.decrypt("");
                txt = context.getResources().getString(R.string.zd);
                break;
            case 1:
                key = StringDecryptor.decrypt("");
                txt = context.getResources().getString(R.string.z7);
                break;
            case 2:
                key = StringDecryptor.decrypt("");
                txt = context.getResources().getString(R.string.ze);
                break;
            default:
                break;
        }

        // Any other type leaves key at its empty initial value and stops here.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        AppSettings settings = AppSettings.getInstance();
        boolean mark = settings.getFlagByKey(key);
        if (mark) {
            return;
        }

        AppSettings.getInstance().setFlagByKey(key, true);

        if (context instanceof Activity) {
            // Uses duration 1, whereas showOnceTip uses 0.
            new ToastView.Builder((Activity) context)
                    .setText(txt)
                    .setDuration(1)
                    .build()
                    .show();
        }
    }

    /**
     * 删除Activity中的Toast
     */
    public static boolean dismissToastIn(Activity activity) {
        // Climbs two parents above the content view and searches that subtree by tag. Returns true
        // only when a toast was found and dismissed.
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getParent().getParent();
        ToastView toast = root.findViewWithTag(StringDecryptor.decrypt(""));
        if (toast != null) {
            toast.dismiss();
            return true;
        }
        return false;
    }

}
