package quanodor;

import android.view.LayoutInflater;
import android.view.View;

/** A full-screen editing board: inflates its layout once, keeps it as rootView, and reports to its screen through callback. */
public abstract class AbstractStoryEditBoard<T> extends BaseHolder<T> {
    protected View rootView;
    protected T callback;

    public void setCallback(T callback) {
        this.callback = callback;
    }

    public T getCallback() {
        return callback;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        if (itemView == null && getLayoutId() != 0) {
            itemView = layoutInflater.inflate(getLayoutId(), null);
        }
        rootView = itemView;
        return super.createView(layoutInflater);
    }
}
