/*
 * Shared base for the feed holders. It has a public position field that subclasses pass to their
 * views, plus no-op recycle, bindSource and bindData hooks for them to override.
 */
package quanodor;

import android.view.View;

public class BaseItemHolder<T> extends BaseRecyclerAdapter.BaseViewHolder implements Recyclable {

    public int position;

    public BaseItemHolder(View view) {
        super(view);
    }
    @Override
    public void recycle() { }
    public void bindSource(String fromSource, String container) { }
    public void bindData(T data) { }
}
