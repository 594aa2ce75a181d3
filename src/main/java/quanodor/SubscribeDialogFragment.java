/*
 * Shows a centered dialog with no title that offers a subscribe row, a watch-video row and a close
 * icon. Each row dismisses the dialog and then calls its listener if the host has set one. The
 * close icon and the back key only dismiss. Views are looked up through an id-keyed cache that is
 * emptied when the view is destroyed.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.HashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 选择订阅或观看视频的对话框
 */
public final class SubscribeDialogFragment extends DialogFragment {
    /**
     * These callbacks are set by the host, and a null listener means the choice only dismisses.
     * They are plain fields, so a recreated fragment starts with both null.
     */
    private Function0<Unit> subscribeListener;
    private Function0<Unit> watchVideoListener;
    /**
     * Map from view id to the View found for it, created on first lookup.
     */
    private HashMap viewCache;

    public final Function0<Unit> getSubscribeListener() {
        return this.subscribeListener;
    }

    public final void setSubscribeListener(Function0<Unit> function0) {
        this.subscribeListener = function0;
    }

    public final Function0<Unit> getWatchVideoListener() {
        return this.watchVideoListener;
    }

    public final void setWatchVideoListener(Function0<Unit> function0) {
        this.watchVideoListener = function0;
    }

    /**
     * The window is set up before the layout is inflated. requestWindowFeature(1), which requests
     * no title, must run before the dialog's content is set, which is why it is done here.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Window window2;
        Intrinsics.checkParameterIsNotNull(layoutInflater, StringDecryptor.decrypt(""));
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.requestWindowFeature(1);
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null && (window2 = dialog3.getWindow()) != null) {
            Context context = window2.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
            int dpToPx = (int) DimensUtil.dpToPx(context, 30.0f);
            View decorView = window2.getDecorView();
            // 30 dp of decor padding gives the side margins. Width -1 means match parent, height
            // -2 means wrap content and gravity 17 means center, and the transparent ColorDrawable
            // lets the layout's own background show.
            decorView.setPadding(dpToPx, 0, dpToPx, 0);
            WindowManager.LayoutParams attributes = window2.getAttributes();
            attributes.width = -1;
            attributes.height = -2;
            attributes.gravity = 17;
            window2.setBackgroundDrawable(new ColorDrawable(0));
        }
        Dialog dialog4 = getDialog();
        if (dialog4 != null) {
            // Because true is returned for every key, the dialog's default key handling never
            // runs, and only the back key does anything here.
            dialog4.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override // android.content.DialogInterface.OnKeyListener
                public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // back key closes the dialog; every key event is consumed
                    if (keyCode == 4) {
                        SubscribeDialogFragment.this.dismissAllowingStateLoss();
                        return true;
                    }
                    return true;
                }
            });
        }
        return layoutInflater.inflate(R.layout.e2, viewGroup, false);
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        super.onViewCreated(view, bundle);
        // This dialog always hides the shot_ad_view frame and adds 20 dp of bottom padding to the
        // content.
        FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.shot_ad_view);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, StringDecryptor.decrypt(""));
        frameLayout.setVisibility(8);
        Context context = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
        int dpToPx = (int) DimensUtil.dpToPx(context, 20.0f);
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(R.id.constraint_content);
        constraintLayout.setPadding(0, 0, 0, dpToPx);
        ((LinearLayout) findCachedView(R.id.ll_subscribe)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                // The dialog is dismissed before the listener runs, and dismissAllowingStateLoss
                // does not throw when the state has already been saved.
                SubscribeDialogFragment.this.dismissAllowingStateLoss();
                Function0<Unit> subscribeListener = SubscribeDialogFragment.this.getSubscribeListener();
                if (subscribeListener != null) {
                    subscribeListener.invoke();
                }
            }
        });
        ((LinearLayout) findCachedView(R.id.ll_watch_video)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                SubscribeDialogFragment.this.dismissAllowingStateLoss();
                Function0<Unit> watchVideoListener = SubscribeDialogFragment.this.getWatchVideoListener();
                if (watchVideoListener != null) {
                    watchVideoListener.invoke();
                }
            }
        });
        ((ImageView) findCachedView(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                SubscribeDialogFragment.this.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Returns null before the view exists, without caching anything. A lookup that finds no view
     * stores null, and the next call treats that as a miss and searches again.
     */
    public View findCachedView(int id) {
        View findViewById;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            findViewById = view2.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view hierarchy is torn down keeps the next view creation from
        // receiving views of the old hierarchy.
        clearViewCache();
    }
}
