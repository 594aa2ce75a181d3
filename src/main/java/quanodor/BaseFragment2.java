package quanodor;

import android.view.LayoutInflater;
import android.view.View;

import com.belsaren.quanodor.free.model.TextBundle;

/**
 * A panel page of the editor: a Holder whose view is rootView and whose operation is callback
 * (the names its pages use for BaseHolder's itemView and operation), with page lifecycle hooks.
 */
public abstract class BaseFragment2<T> extends BaseHolder<T> {
    protected View rootView;
    protected T callback;
    /** the operation under the name some pages give it (the same as callback) */
    protected T editorCallback;

    @Override
    public View createView(LayoutInflater layoutInflater) {
        if (rootView == null && getLayoutId() != 0) {
            rootView = layoutInflater.inflate(getLayoutId(), null);
        }
        itemView = rootView;
        return super.createView(layoutInflater);
    }

    @Override
    public void setOperation(T operation) {
        super.setOperation(operation);
        callback = operation;
        editorCallback = operation;
    }

    public void setCallback(T callback) {
        setOperation(callback);
    }

    /** The source labels reported with this page's events. */
    public void setMaterial(TextBundle material) {
        setModel(material);
    }

    /** Binds the freshly created view, then resumes the page. */
    @Override
    public void recycle() {
        onViewCreated();
        onResume();
    }

    public void onViewCreated() {
    }

    public void onResume() {
    }

    /** Releasing the page's work ends with onDestroy. */
    @Override
    public void bind() {
        onDestroy();
    }

    public void onDestroy() {
    }
}
