/*
 * Overlays a centred progress bar and a centred message on whatever it covers, and setLayoutState
 * picks which one shows or hides the whole layout. LOADING shows only the progress, while empty,
 * no-network and error-like states each show a matching string. Every other state, IDLE and the
 * content-like ones, sets the layout GONE. Taps on the message call the reload listener only
 * outside LOADING and EMPTY; since the remaining non-error states hide the view, taps reach it
 * only in error or network states.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

/** Page state view over a list or page: a progress while loading, a note when empty, a tap-to-reload note on errors; hidden while content shows. */
public class StateLayout extends FrameLayout {

    public enum LayoutState {
        IDLE, LOADING, EMPTY, ERROR, LOAD_FAILED, NOT_FOUND, UNAVAILABLE, NETWORK_ERROR, NO_NETWORK,
        CONTENT, DATA, DONE, LOADED, NORMAL, SUCCESS
    }

    public interface ReloadListener {
        void onReloadOnclick();
    }

    private final ProgressBar progressView;
    private final TextView messageView;
    private LayoutState layoutState = LayoutState.IDLE;
    private ReloadListener reloadListener;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The state is checked at tap time, so a later setLayoutState call changes whether a tap
        // reloads.
        messageView.setOnClickListener(v -> {
            if (isReloadState(layoutState) && reloadListener != null) {
                reloadListener.onReloadOnclick();
            }
        });
        // Starts hidden, because IDLE falls to the default branch, which sets the view GONE.
        setLayoutState(LayoutState.IDLE);
    }

    public LayoutState getLayoutState() {
        return layoutState;
    }

    public void setReloadOnclickListener(ReloadListener listener) {
        reloadListener = listener;
    }

    public void setLayoutState(LayoutState state) {
        layoutState = state;
        switch (state) {
            case LOADING:
                show(true, 0);
                break;
            case EMPTY:
                show(false, R.string.state_layout_empty);
                break;
            case NETWORK_ERROR:
            case NO_NETWORK:
                show(false, R.string.state_layout_no_network);
                break;
            case ERROR:
            case LOAD_FAILED:
            case NOT_FOUND:
            case UNAVAILABLE:
                show(false, R.string.state_layout_error);
                break;
            // IDLE and the content-like values CONTENT, DATA, DONE, LOADED, NORMAL and SUCCESS
            // land here.
            default:
                setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows exactly one of progress and message and makes the layout visible. message is a string
     * resource id that is read only when not loading, which is why LOADING can pass 0.
     */
    private void show(boolean loading, int message) {
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        messageView.setVisibility(loading ? View.GONE : View.VISIBLE);
        if (!loading) {
            messageView.setText(message);
        }
        setVisibility(View.VISIBLE);
    }

    private static boolean isReloadState(LayoutState state) {
        return state != LayoutState.LOADING && state != LayoutState.EMPTY;
    }
}
