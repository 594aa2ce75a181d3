/*
 * A DialogFragment showing a confirmation layout with a toggleable check row, which passes the
 * check state to a ConfirmListener. onCreateView sets up the dialog window before inflating the
 * layout, and onViewCreated then binds the title and three click handlers. Views are looked up
 * through getViewById, which caches them by id until onDestroyView clears the cache. Confirm and
 * cancel both log through EventLogger and then dismiss the fragment.
 */
package defPackage;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.R;
import com.belsaren.quanodor.free.CameraApp;

import java.util.HashMap;

import quanodor.AndroidUtils;
import quanodor.EventLogger;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class DownloadConfirmDialog extends androidx.fragment.app.DialogFragment {

    public static final String TAG = StringDecryptor.decrypt("");

    public static final Companion Companion = new Companion(null);

    /**
     * Maps each view id to the View found for it. getViewById fills it lazily and onDestroyView
     * empties it.
     */
    private HashMap viewCache;

    private ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm(boolean isCheck);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, StringDecryptor.decrypt(""));
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before the dialog's
            // content is set, which happens only after this method returns the view.
            dialog.requestWindowFeature(1);
        }
        Dialog localDialog = getDialog();
        if (localDialog != null) {
            Window window = localDialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                // 30 dp of horizontal padding on the decor view, combined with width -1
                // (MATCH_PARENT), gives a full-width dialog inset from both screen edges. Height
                // -2 is WRAP_CONTENT and gravity 17 is Gravity.CENTER.
                decorView.setPadding(AndroidUtils.dpToPx(CameraApp.Companion.getAppContext(), 30f), 0, AndroidUtils.dpToPx(CameraApp.Companion.getAppContext(), 30f), 0);
                WindowManager.LayoutParams params = window.getAttributes();
                params.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
                params.width = -1;
                params.height = -2;
                params.gravity = 17;
                // A ColorDrawable with color 0 is fully transparent, so only the inflated layout's
                // own background shows.
                window.setBackgroundDrawable((Drawable) new ColorDrawable(0));
                window.setAttributes(params);
                Dialog dialog2 = getDialog();
                if (dialog2 != null) {
                    // Neither back presses nor outside touches dismiss the dialog. Dismissal comes
                    // from the confirm and cancel handlers or from callers.
                    dialog2.setCancelable(false);
                }
                Dialog dialog3 = getDialog();
                if (dialog3 != null) {
                    dialog3.setCanceledOnTouchOutside(false);
                }
                return inflater.inflate(com.belsaren.quanodor.free.lenovo.R.layout.dv, container, false);
            }
        }
        // With no dialog or window the fragment gets no view, so onViewCreated is not invoked and
        // no handlers are bound.
        return null;
    }

    public final void setListener(ConfirmListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, StringDecryptor.decrypt(""));
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        super.onViewCreated(view, savedInstanceState);
        // The string resource gets a question mark appended, so a resource text "Download" becomes
        // "Download?".
        String title = getString(com.belsaren.quanodor.free.lenovo.R.string.cy) + "?";
        TextView tvTitle = (TextView) getViewById(com.belsaren.quanodor.free.lenovo.R.id.tvTitle);
        Intrinsics.checkExpressionValueIsNotNull(tvTitle, StringDecryptor.decrypt(""));
        tvTitle.setText((CharSequence) title);
        ((LinearLayout) getViewById(com.belsaren.quanodor.free.lenovo.R.id.llContainsDownload)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DownloadConfirmDialog downloadConfirmDialog = DownloadConfirmDialog.this;
                ImageView ivCheck = (ImageView) downloadConfirmDialog.getViewById(com.belsaren.quanodor.free.lenovo.R.id.ivCheck);
                Intrinsics.checkExpressionValueIsNotNull(ivCheck, StringDecryptor.decrypt(""));
                ImageView ivCheck2 = (ImageView) DownloadConfirmDialog.this.getViewById(com.belsaren.quanodor.free.lenovo.R.id.ivCheck);
                Intrinsics.checkExpressionValueIsNotNull(ivCheck2, StringDecryptor.decrypt(""));
                // Each tap flips the check image's selected state, which is the only record of the
                // choice. Confirm reads it back from the view.
                ivCheck.setSelected(!ivCheck2.isSelected());
            }
        });
        ((TextView) getViewById(com.belsaren.quanodor.free.lenovo.R.id.tvConfirm)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                String eventName = StringDecryptor.decrypt("");
                String eventAction = StringDecryptor.decrypt("");
                ImageView ivCheck = (ImageView) DownloadConfirmDialog.this.getViewById(com.belsaren.quanodor.free.lenovo.R.id.ivCheck);
                Intrinsics.checkExpressionValueIsNotNull(ivCheck, StringDecryptor.decrypt(""));
                // The fourth argument is chosen by the check's selected state at the moment of
                // confirming.
                EventLogger.logWithDefaults(eventName, "", eventAction, StringDecryptor.decrypt(ivCheck.isSelected() ? "" : ""), null, null, null, null, null, null, null, null, 4080, null);
                ConfirmListener confirmListener = DownloadConfirmDialog.this.listener;
                if (confirmListener != null) {
                    ImageView ivCheck2 = (ImageView) DownloadConfirmDialog.this.getViewById(com.belsaren.quanodor.free.lenovo.R.id.ivCheck);
                    Intrinsics.checkExpressionValueIsNotNull(ivCheck2, StringDecryptor.decrypt(""));
                    confirmListener.onConfirm(ivCheck2.isSelected());
                }
                DownloadConfirmDialog.this.dismiss();
            }
        });
        ((TextView) getViewById(com.belsaren.quanodor.free.lenovo.R.id.tvCancel)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EventLogger.logWithDefaults(StringDecryptor.decrypt(""), "", StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null, null, 4088, null);
                DownloadConfirmDialog.this.dismiss();
            }
        });
    }

    /**
     * Returns the cached view for id i, or else finds it in the fragment's current view and caches
     * it. A null result is stored too, but a null entry reads as a miss, so it is searched again
     * next time. Returns null while the fragment has no view.
     */
    public View getViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here drops references into the destroyed hierarchy, so a later view gets no
        // stale entries.
        clearViewCache();
    }
}
