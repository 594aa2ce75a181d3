/*
 * A loading overlay that inflates a circular progress layout, shows or hides itself and tracks
 * whether it is showing. It can also keep a tag with the shown state.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import com.belsaren.quanodor.free.lenovo.R;

public final class LoadingProgressView extends FrameLayout {

    private boolean loading;

    public LoadingProgressView(Context context, AttributeSet attributeset) {
        this(context, attributeset, 0);
    }

    public LoadingProgressView(Context context, AttributeSet attributeset, int defStyleAttr) {
        super(context, attributeset, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_loading_circle_progressbar, this);
        // Because the overlay is clickable, touches on it are consumed and do not reach the views
        // behind it.
        setClickable(true);
    }

    public final boolean isLoading() {
        return loading;
    }

    public final void showLoading() {
        // Clears any tag left by an earlier showLoadingWithTag call.
        setTag(null);
        loading = true;
        setVisibility(View.VISIBLE);
    }

    public final void showLoadingWithTag(Object tag) {
        setTag(tag);
        loading = true;
        setVisibility(View.VISIBLE);
    }

    /**
     * The tag survives hiding; only the next show call replaces or clears it.
     */
    public final void hideLoading() {
        loading = false;
        setVisibility(View.GONE);
    }
}
