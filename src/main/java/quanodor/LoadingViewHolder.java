/*
 * Footer view holder that shows the list's loading state with a progress bar and a message line.
 * bindState maps each LoadState to visibility and text. In NETWORK_ERROR it also makes the message
 * clickable so a click runs the adapter's load-more action. The adapter is held weakly, so a click
 * after it has been collected does nothing.
 */
package quanodor;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

final class LoadingViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    private final WeakReference<FooterAdapter<?>> adapterRef;
    private final ProgressBar progressBar;
    private final TextView messageView;

    public LoadingViewHolder(View view, FooterAdapter<?> adapter) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(adapter, StringDecryptor.decrypt(""));
        this.adapterRef = new WeakReference<FooterAdapter<?>>(adapter);

        // The inflated layout must contain views with ids pb_loading and tv_message for bindState
        // to work.
        progressBar = view.findViewById(R.id.pb_loading);
        messageView = view.findViewById(R.id.tv_message);
    }

    public final void bindState(LoadState loadState) {
        Intrinsics.checkParameterIsNotNull(loadState, StringDecryptor.decrypt(""));
        // Clears any listener from a previous bind, so after this call the message is clickable
        // only in NETWORK_ERROR.
        messageView.setOnClickListener((View.OnClickListener) null);

        switch (loadState) {
            case LOADING:
                progressBar.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(itemView.getResources().getString(R.string.loading));
                break;

            case COMPLETE:
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
                messageView.setText(itemView.getResources().getString(R.string.done));
                break;

            case NO_DATA:
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(itemView.getResources().getString(R.string.community_no_data));
                break;

            case NETWORK_ERROR:
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(itemView.getResources().getString(R.string.no_network));
                messageView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // The adapter and its action are read at click time, not at bind time, so
                        // an action set after binding is still used.
                        FooterAdapter<?> adapter = (FooterAdapter) adapterRef.get();
                        if (adapter != null) {
                            Function0 loadMoreAction = adapter.getLoadMoreAction();
                            if (loadMoreAction != null) {
                                loadMoreAction.invoke();
                            }
                        }

                    }
                }));
                break;

            // Hides both views and leaves the message text as it was.
            case HIDDEN:
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
        }

    }
}
