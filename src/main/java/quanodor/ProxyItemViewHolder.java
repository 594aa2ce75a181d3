/*
 * Holder whose view is an ErrorView created in code and given the presenter. Binding casts the
 * item to ItemData, runs the base bind, which does nothing in BaseItemHolder, and then asks the
 * view to show the data.
 */
package quanodor;

import android.content.Context;

public class ProxyItemViewHolder extends BaseItemHolder {

    private ErrorView view;

    @Override
    public void bindData(Object o) {
        bindItem((ItemData) o);
    }

    public static ProxyItemViewHolder create(Context context, SquarePresenter presenter) {
        return new ProxyItemViewHolder(new ErrorView(context), presenter);
    }

    private ProxyItemViewHolder(ErrorView itemView, SquarePresenter presenter) {
        super(itemView);
        view = itemView;
        view.setProxy(presenter);
    }

    public void bindItem(ItemData data) {
        super.bindData(data);
        view.showError(data);
    }
}
