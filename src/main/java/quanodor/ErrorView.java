/*
 * A full-width list row that shows a load error: an icon loaded from a link, a description, and a
 * retry button shown only when the error data allows it. A tap on the button goes to the
 * RetryListener given to setProxy. Inside a RecyclerView it waits for one layout pass and then,
 * unless the third row is a card, stretches to fill the height left below up to two leading banner
 * rows.
 */
package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import defPackage.MomentCardView2;

public class ErrorView extends FrameLayout implements View.OnClickListener, ItemEventListener {

    private Context context;
    private RetryListener retryListener;
    private ImageView errorIcon;
    private TextView errorDesc;
    private TextView confirmButton;

    public ErrorView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflate layout.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's views directly to this
        // FrameLayout, which lets the findViewById calls below find them.
        inflater.inflate(app.ugc.ui.R.layout.feed_error_view, this);

        // Width matches the parent and height wraps the content until onAttachedToWindow may
        // enlarge it.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);

        errorIcon = (ImageView) findViewById(app.ugc.ui.R.id.error_icon);
        errorDesc = (TextView) findViewById(app.ugc.ui.R.id.error_desc);
        confirmButton = (TextView) findViewById(app.ugc.ui.R.id.error_confirm);
    }

    /**
     * A null model leaves the view unchanged. The click listener is set on every call, even when
     * the button is hidden.
     */
    public void showError(ItemData model) {
        if (null == model) {
            return;
        }
        String link = ImageLoader2.resolveUrl(model.getLink());
        Glide.with(context).load(link).into(errorIcon);
        errorDesc.setText(model.getTitle());

        boolean enabled = model.isEnabled();
        if (enabled) {
            confirmButton.setVisibility(VISIBLE);
        } else {
            confirmButton.setVisibility(GONE);
        }
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof RecyclerView) {
            final ViewGroup parent = (ViewGroup) getParent();
            // The listener removes itself on its first call, so the resize runs once per attach,
            // at a point where the children have measured sizes.
            parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Adds the measured heights of banner rows found at positions 0 and 1. Other
                    // row types add nothing.
                    int height = 0;
                    if (parent.getChildCount() > 0) {
                        View child = parent.getChildAt(0);
                        if (child instanceof BannerAdListView) {
                            height += child.getMeasuredHeight();
                        }
                    }
                    if (parent.getChildCount() > 1) {
                        View child = parent.getChildAt(1);
                        if (child instanceof BannerAdListView) {
                            height += child.getMeasuredHeight();
                        }
                    }
                    if (parent.getChildCount() > 2) {
                        View child = parent.getChildAt(2);
                        // A card at position 2 means content follows, so the view keeps its size.
                        if (child instanceof MomentCardView2 || child instanceof MaterialFeedCardView) {
                            return;
                        }
                    }

                    final int viewHeight = getMeasuredHeight();
                    final int parentHeight = parent.getMeasuredHeight();
                    int remainingHeight = parentHeight - height;
                    // The view only grows. Example: a 1800 px parent with one 300 px banner leaves
                    // 1500, which exceeds a 600 px view, so height becomes 1500 and width becomes
                    // the parent's measured width.
                    if (remainingHeight > viewHeight) {
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        layoutParams.height = remainingHeight;
                        layoutParams.width = parent.getMeasuredWidth();
                        setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }

    /**
     * Events are ignored.
     */
    @Override
    public void onEvent(int eventId, Object params) {
    }

    public void setProxy(RetryListener proxy) {
        this.retryListener = proxy;
    }


    @Override
    public void onClick(View v) {
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }
}
