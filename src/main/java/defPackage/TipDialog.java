/*
 * Dialog fragment that inflates a single layout and closes when its button is pressed. In
 * onActivityCreated it sizes the window from the screen width with a fixed aspect ratio, centers
 * it and gives it a transparent background. Views are looked up through a small id-to-View cache
 * that is cleared in onDestroyView.
 */
package defPackage;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.HashMap;

import quanodor.AndroidUtils;

public final class TipDialog extends DialogFragment {
    /**
     * Filled lazily by _$_findCachedViewById and cleared when the view is destroyed, so views from
     * an old hierarchy are not reused.
     */
    private HashMap viewCache;

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window == null) {
            // With no window, the dialog cannot be sized, so it dismisses itself without requiring
            // saved state.
            dismissAllowingStateLoss();
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (attributes != null) {
            // Width is the screen width minus 54dp on each side, and height keeps a 524:683 ratio.
            // For example, on a 1080px screen at density 3, the width is 1080 - 324 = 756 and the
            // height is 683 * 756 / 524 ≈ 985px.
            float width = AndroidUtils.getScreenWidth(getActivity()) - AndroidUtils.dpToPx(requireContext(), 54.0f) * 2;
            attributes.width = (int) width;
            attributes.height = (int) (683 * width / 524);
            // 17 is Gravity.CENTER, and ColorDrawable(0) is fully transparent, so only the
            // layout's own background shows.
            attributes.gravity = 17;
            window.setAttributes(attributes);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.e1, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The button is found through the view cache, and tapping it simply dismisses the dialog.
        super.onViewCreated(view, bundle);
        ((Button) _$_findCachedViewById(R.id.btn_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                TipDialog.this.dismiss();
            }
        });
    }

    /**
     * Checks the cache first. On a miss, it returns null if there is no view yet; otherwise it
     * calls findViewById and stores the result. A stored null is looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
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
}
