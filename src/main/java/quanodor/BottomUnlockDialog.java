/*
 * Shows the unlock choice as a bottom-sheet dialog with a watch-video row, a pro row and a close
 * button. The builder setters inherited from UnlockDialog fill in texts, listeners and the layout
 * mode before show. onCreateView inflates the layout, applies those values and installs the
 * back-key handler through onSetup, and onActivityCreated then stretches the window to full width
 * at the bottom. Clicks on the three views come back to onClick, which forwards them to the stored
 * listeners and dismisses when required.
 */
package quanodor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import com.belsaren.quanodor.free.lenovo.R;
import kotlin.jvm.internal.Intrinsics;

public final class BottomUnlockDialog extends UnlockDialog implements View.OnClickListener {
    
    /**
     * Adds nothing to the parent's back-key setup except the null check.
     */
    @Override
    protected void onSetup(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        super.onSetup(context);
    }
    
    /**
     * This and the setter overrides below only delegate to UnlockDialog and return this, so
     * chained calls keep working on the same instance.
     */
    @Override
    public UnlockDialog setWatchListener(View.OnClickListener onClickListener) {
        Intrinsics.checkParameterIsNotNull(onClickListener, StringDecryptor.decrypt(""));
        super.setWatchListener(onClickListener);
        return this;
    }
    
    @Override
    public UnlockDialog setProListener(View.OnClickListener onClickListener) {
        Intrinsics.checkParameterIsNotNull(onClickListener, StringDecryptor.decrypt(""));
        super.setProListener(onClickListener);
        return this;
    }

    @Override
    public UnlockDialog setCloseListener(View.OnClickListener onClickListener) {
        Intrinsics.checkParameterIsNotNull(onClickListener, StringDecryptor.decrypt(""));
        super.setCloseListener(onClickListener);
        return this;
    }

    @Override
    public UnlockDialog setBackListener(BackPressListener backPressListener) {
        Intrinsics.checkParameterIsNotNull(backPressListener, StringDecryptor.decrypt(""));
        super.setBackListener(backPressListener);
        return this;
    }

    @Override
    public UnlockDialog makeCancelable() {
        super.makeCancelable();
        return this;
    }

    @Override
    public UnlockDialog setTitleRes(int titleRes) {
        super.setTitleRes(titleRes);
        return this;
    }

    @Override
    public UnlockDialog setVideoRes(int videoRes) {
        super.setVideoRes(videoRes);
        return this;
    }

    @Override
    public UnlockDialog setTextOverride(String text) {
        Intrinsics.checkParameterIsNotNull(text, StringDecryptor.decrypt(""));
        super.setTextOverride(text);
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        // Without a window there is nothing to size or show, so the fragment is removed;
        // dismissAllowingStateLoss avoids an exception if state has already been saved.
        if (window == null) {
            dismissAllowingStateLoss();
            return;
        }
        WindowManager.LayoutParams attributes2 = window.getAttributes();
        if (attributes2 != null) {
            // Full width, wrap height, anchored to the bottom of the screen.
            attributes2.width = -1;
            attributes2.height = -2;
            attributes2.gravity = 80;
            window.setAttributes(attributes2);
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
            // background shows around the sheet.
            Drawable drawable = new ColorDrawable(0);
            window.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, StringDecryptor.decrypt(""));
        // Inflates without attaching to viewGroup, because DialogFragment places the returned view
        // itself.
        View inflate = inflater.inflate(R.layout.layout_bottom_unlock_resource_dialog, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.rl_watch_video);
        // This fragment is the click listener for all three tappable views, and onClick tells them
        // apart by id.
        View.OnClickListener onClickListener = this;
        findViewById.setOnClickListener(onClickListener);
        inflate.findViewById(R.id.rl_pro).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.img_close_btn).setOnClickListener(onClickListener);
        TextView findViewById2 = (TextView) inflate.findViewById(R.id.tv_title_des);
        TextView findViewById3 = (TextView) inflate.findViewById(R.id.tv_video_des);
        TextView findViewById4 = (TextView) inflate.findViewById(R.id.tv_pro_des);
        // A resource id of 0 means the value was never set, so the layout's default text stays.
        if (getTitleRes() != 0) {
            findViewById2.setText(getTitleRes());
        }
        if (getVideoRes() != 0) {
            findViewById4.setText(getVideoRes());
        }
        if (getProRes() != 0) {
            findViewById3.setText(getProRes());
        }
        // Applied after the resource texts, so a non-null override replaces whatever tv_video_des
        // received from getProRes.
        if (getTextOverride() != null) {
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, StringDecryptor.decrypt(""));
            findViewById3.setText(getTextOverride());
        }
        // 0 shows both options, 1 only the pro option, 2 only the video option.
        int layoutMode = getLayoutMode();
        // Any mode other than 0, 1 or 2 leaves both rows with the visibility the layout gives
        // them.
        if (layoutMode != 0) {
            if (layoutMode != 1) {
                if (layoutMode == 2) {
                    View findViewById5 = inflate.findViewById(R.id.rl_watch_video);
                    Intrinsics.checkExpressionValueIsNotNull(findViewById5, StringDecryptor.decrypt(""));
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the hidden row also
                    // takes no space.
                    findViewById5.setVisibility(0);
                    View findViewById6 = inflate.findViewById(R.id.rl_pro);
                    Intrinsics.checkExpressionValueIsNotNull(findViewById6, StringDecryptor.decrypt(""));
                    findViewById6.setVisibility(8);
                }
            } else {
                View findViewById5 = inflate.findViewById(R.id.rl_watch_video);
                Intrinsics.checkExpressionValueIsNotNull(findViewById5, StringDecryptor.decrypt(""));
                findViewById5.setVisibility(8);
                View findViewById6 = inflate.findViewById(R.id.rl_pro);
                Intrinsics.checkExpressionValueIsNotNull(findViewById6, StringDecryptor.decrypt(""));
                findViewById6.setVisibility(0);
            }
        } else {
            View findViewById5 = inflate.findViewById(R.id.rl_watch_video);
            Intrinsics.checkExpressionValueIsNotNull(findViewById5, StringDecryptor.decrypt(""));
            findViewById5.setVisibility(0);
            View findViewById6 = inflate.findViewById(R.id.rl_pro);
            Intrinsics.checkExpressionValueIsNotNull(findViewById6, StringDecryptor.decrypt(""));
            findViewById6.setVisibility(0);
        }
        Intrinsics.checkExpressionValueIsNotNull(inflate, StringDecryptor.decrypt(""));
        Context context = inflate.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
        // Runs last, after the view is built, and attaches the back-key listener to the dialog
        // from getDialog; if that is null, no back handling is installed.
        onSetup(context);
        return inflate;
    }
    
    @Override
    public void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        // Forwards the click to the listener stored for the view's id; an unset listener is
        // skipped instead of failing.
        int id = view.getId();
        if (id == R.id.rl_watch_video) {
            View.OnClickListener watchListener = getWatchListener();
            if (watchListener != null) {
                watchListener.onClick(view);
            }
        } else if (id == R.id.rl_pro) {
            View.OnClickListener proListener = getProListener();
            if (proListener != null) {
                proListener.onClick(view);
            }
        } else if (id == R.id.img_close_btn) {
            View.OnClickListener closeListener = getCloseListener();
            if (closeListener != null) {
                closeListener.onClick(view);
            }
            // The close button dismisses whether or not a close listener is set.
            dismiss();
        }
        // After makeCancelable, every click through this method also dismisses, including clicks
        // on the watch and pro rows.
        if (shouldDismissOnClick()) {
            dismiss();
        }
    }
}
