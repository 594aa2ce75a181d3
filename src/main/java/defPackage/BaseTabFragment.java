/*
 * Base for tab fragments: it holds the Listener2 callback and the DefaultNavigator that the host
 * sets, and gives no-op defaults for event, refresh and close hooks that subclasses override.
 */
package defPackage;

import androidx.fragment.app.Fragment;

import quanodor.EventBusHelper;

public abstract class BaseTabFragment extends Fragment {
    protected Listener2 listener;
    protected DefaultNavigator handler;

    public void setListener(Listener2 listener) {
        this.listener = listener;
    }

    public void setHandler(DefaultNavigator handler) {
        this.handler = handler;
    }

    public void handleEvent(EventBusHelper.CodedEvent event) {
    }

    /**
     * By default a tab reports that it did not handle the request.
     */
    public boolean isHandled() {
        return false;
    }

    public void onRefresh() {
    }

    public void onClosed() {
    }

    public interface Listener2 {
        void onAction();

        void onLoginCompleted();
    }
}
