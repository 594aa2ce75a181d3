/*
 * Shows a full-size overlay that is either a loading indicator or an error panel (icon, message
 * and retry text) for store content. showLoading makes the overlay visible, shows or hides the
 * progress bar and hides the error widgets. showErrorState either hides the whole overlay or shows
 * the error widgets with an icon and message chosen by the result code. Every widget is
 * null-checked, so the methods still run if the inflated layout lacks one of the ids.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import quanodor.ResultCode;

public final class StoreLoadView extends FrameLayout {
    private ImageView iconView;
    private TextView failedTextView;
    private TextView retryTextView;
    private ProgressBar progressBar;
    /**
     * Stored but not read here; getContext() supplies resources in showErrorState.
     */
    private Context context;

    public StoreLoadView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public StoreLoadView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.solid_store_load_page, (ViewGroup) this);
        this.iconView = (ImageView)this.findViewById(R.id.store_load_icon);
        this.progressBar = (ProgressBar)this.findViewById(R.id.m_progressBar);
        this.failedTextView = (TextView)this.findViewById(R.id.store_failed_page_tv);
        this.retryTextView = (TextView)this.findViewById(R.id.store_load_failed_retry);
    }

    /**
     * bl picks whether the spinner is visible (0) or gone (8); the overlay itself always becomes
     * visible, and any earlier error panel is hidden.
     */
    public final void showLoading(boolean bl) {
        block4: {
            ProgressBar progressBar;
            this.setVisibility(0);
            if (bl) {
                progressBar = this.progressBar;
                if (progressBar == null) break block4;
                progressBar.setVisibility(0);
                break block4;
            }
            progressBar = this.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(8);
            }
        }
        this.setErrorVisibility(8);
    }

    /**
     * With bl false, the overlay, spinner and error widgets are all hidden and dataType is
     * ignored.
     */
    public final void showErrorState(boolean bl, ResultCode dataType) {
        if (!bl) {
            this.setErrorVisibility(8);
            this.setVisibility(8);
            ProgressBar progressBar = this.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(8);
            }
            return;
        }
        this.setVisibility(0);
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(8);
        }
        this.setErrorVisibility(0);
        // NO_NETWORK and NO_DATA each set their own icon and text and return early; a null code or
        // any other value falls through to the generic error icon and store_load_failed text
        // below.
        if (dataType != null) {
            switch (dataType) {
                case NO_NETWORK: {
                    ImageView iconView = this.iconView;
                    if (iconView != null) {
                        iconView.setImageResource(R.drawable.icon_g_no_net);
                    }
                    TextView failedTextView = this.failedTextView;
                    if (failedTextView != null) {
                        failedTextView.setText((CharSequence)this.getContext().getResources().getString(R.string.no_network));
                    }
                    return;
                }
                case NO_DATA: {
                    ImageView iconView = this.iconView;
                    if (iconView != null) {
                        iconView.setImageResource(R.drawable.icon_g_empty);
                    }
                    TextView failedTextView = this.failedTextView;
                    if (failedTextView != null) {
                        failedTextView.setText((CharSequence)this.getContext().getResources().getString(R.string.community_no_data));
                    }
                    return;
                }
                default: {
                    break;
                }
            }
        }
        ImageView iconView = this.iconView;
        if (iconView != null) {
            iconView.setImageResource(R.drawable.icon_g_error);
        }
        TextView failedTextView = this.failedTextView;
        if (failedTextView != null) {
            failedTextView.setText((CharSequence)this.getContext().getResources().getString(R.string.store_load_failed));
        }
    }

    /**
     * Shows or hides the icon, message and retry text together with one visibility constant, so
     * they never show partly.
     */
    private final void setErrorVisibility(int n) {
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setVisibility(n);
        }
        TextView failedTextView = this.failedTextView;
        if (failedTextView != null) {
            failedTextView.setVisibility(n);
        }
        TextView retryTextView = this.retryTextView;
        if (retryTextView != null) {
            retryTextView.setVisibility(n);
        }
    }
}
