package quanodor;

import android.view.LayoutInflater;
import android.view.View;

public abstract class AbstractTabImageEditPanel<T> extends BaseHolder<T> {
    /** told when a tab of the panel is picked */
    protected T listener;
    /** the panel's view, there before recycle() runs */
    protected View rootView;

    public void setOnItemClickListener(T listener) {
        this.listener = listener;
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
