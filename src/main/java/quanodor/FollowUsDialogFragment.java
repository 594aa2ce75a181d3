/*
 * Shows a centred dialog with no title that asks the user to follow a page, and logs an event when
 * it shows and on each way it closes. Its tip text is a resource string with a token replaced by
 * the source id. sourceId is read only in onViewCreated, so it must be set before the view is
 * created. pageName is read each time an event is logged. onCreateView sets up the window and the
 * back-key handler. onViewCreated wires the text and clicks through a view cache that fills on
 * demand and that onDestroyView empties.
 */
package quanodor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.HashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FollowUsDialogFragment extends DialogFragment {
    /**
     * Maps view ids to views from the current view hierarchy. It is created on the first lookup
     * and emptied in onDestroyView, so views from a destroyed hierarchy are not handed out later.
     */
    private HashMap _$_findViewCache;
    private Function0<Unit> onFollowUsClick;
    private String pageName;
    private String sourceId;

    public final Function0<Unit> getOnFollowUsClick() {
        return this.onFollowUsClick;
    }

    public final String getPageName() {
        return this.pageName;
    }

    public final void setOnFollowUsClick(Function0<Unit> function0) {
        this.onFollowUsClick = function0;
    }

    public final void setPageName(String str) {
        this.pageName = str;
    }

    public final void setSourceId(String str) {
        this.sourceId = str;
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }
        View view = (View) this._$_findViewCache.get(i);
        // A miss, including an id stored with a null result, falls through to a fresh
        // findViewById. Before the view exists, or after it is gone, getView() is null and the
        // lookup returns null without caching anything.
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, StringDecryptor.decrypt(""));
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE. A window feature must be requested before the
            // dialog's content is set, which the fragment does after onCreateView returns.
            dialog.requestWindowFeature(1);
        }
        Dialog windowDialog = getDialog();
        if (windowDialog != null) {
            Window window = windowDialog.getWindow();
            if (window != null) {
                Context context = window.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
                // 27 dp is converted to pixels and cast to int, dropping any fraction. The result
                // is used as equal left and right insets around the full-width window.
                int dpToPx = (int) DimensUtil.dpToPx(context, 27.0f);
                window.getDecorView().setPadding(dpToPx, 0, dpToPx, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Width -1 is MATCH_PARENT, height -2 is WRAP_CONTENT and gravity 17 is
                // Gravity.CENTER. Together they make the dialog span the padded width, fit its
                // content and sit in the middle of the screen.
                attributes.width = -1;
                attributes.height = -2;
                attributes.gravity = 17;
                // Colour 0 is fully transparent, so the default dialog background does not show
                // behind the inflated layout.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        Dialog keyDialog = getDialog();
        if (keyDialog != null) {
            keyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    // Key code 4 is KEYCODE_BACK. Back logs a close event tagged with the page
                    // name and dismisses. dismissAllowingStateLoss does not throw if the host has
                    // already saved its state.
                    if (i == 4) {
                        EventLogger.logStrings(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), null, null, null, FollowUsDialogFragment.this.getPageName(), null, 2994, null);
                        FollowUsDialogFragment.this.dismissAllowingStateLoss();
                    }
                    // Returning true consumes every key event. The dialog's own back handling
                    // never runs, and keys other than back do nothing.
                    return true;
                }
            });
        }
        return layoutInflater.inflate(R.layout.dy, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        super.onViewCreated(view, bundle);
        String string = getString(R.string.j_);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, StringDecryptor.decrypt(""));
        String token = StringDecryptor.decrypt("");
        String str = this.sourceId;
        if (str == null) {
            str = "";
        }
        // Every match of the token is replaced, case-sensitively because ignoreCase is false. A
        // null sourceId removes the token, because the empty string takes its place.
        String tipText = StringsKt.replace(string, token, str, false);
        TextView textView = (TextView) _$_findCachedViewById(R.id.tv_tip1);
        Intrinsics.checkExpressionValueIsNotNull(textView, StringDecryptor.decrypt(""));
        textView.setText(tipText);
        ((LinearLayout) _$_findCachedViewById(R.id.ll_follow_us)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                EventLogger.logStrings(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), null, null, null, FollowUsDialogFragment.this.getPageName(), null, 2994, null);
                // The dialog is dismissed before the optional callback runs. If no callback is
                // set, the click only logs and closes.
                FollowUsDialogFragment.this.dismissAllowingStateLoss();
                Function0 onFollowUsClick = FollowUsDialogFragment.this.getOnFollowUsClick();
                if (onFollowUsClick != null) {
                    Unit unit = (Unit) onFollowUsClick.invoke();
                }
            }
        });
        ((ImageView) _$_findCachedViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                EventLogger.logStrings(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), null, null, null, FollowUsDialogFragment.this.getPageName(), null, 2994, null);
                FollowUsDialogFragment.this.dismissAllowingStateLoss();
            }
        });
        // Logs one event each time the view is created, tagged with the current pageName.
        EventLogger.logWithEight$default(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), null, this.pageName, 90, null);
    }
}
