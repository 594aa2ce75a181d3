/*
 * Base for holders: it stores the bound item node, text model, operation, expansion flag, position
 * and state, and creates the panel view through createView, which subclasses shape through
 * getLayoutId, bind and recycle.
 */
package quanodor;

import android.view.LayoutInflater;
import android.view.View;

import com.belsaren.quanodor.free.model.TextBundle;

public abstract class BaseHolder<IOperation> implements Holder<IOperation> {

    private static final String TAG = StringDecryptor.decrypt("");
    protected View itemView;
    /** the panel's view under the name some panels give it (the same as itemView) */
    protected View view;
    protected ItemNode item;
    protected boolean expanded;
    protected TextBundle model;
    protected IOperation operation;
    /**
     * Starts at -1 until setPosition assigns an index.
     */
    protected int position = -1;
    protected int state = 0;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setModel(TextBundle model) {
        this.model = model;
    }

    @Override
    public void setOperation(IOperation operation) {
        this.operation = operation;
    }

    @Override
    public int measureDragHeight(View container) {
        int percent = container.getContext().getResources().getInteger(ResourceIds.IntegerRes.drag_min_height_percent);
        // A share of the container height set by an integer percent resource, truncated by integer
        // division: 333 pixels at 50 percent gives 16650 / 100 = 166.
        return (container.getHeight() * percent) / 100;
    }

    @Override
    public IOperation getOperation() {
        return operation;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Inflation happens once and the view is reused after that; a layout id of 0 means no
        // view, so null is returned and recycle is not called.
        if (itemView == null) {
            if (getLayoutId() == 0) {
                return null;
            }
            itemView = layoutInflater.inflate(getLayoutId(), null);
        }
        view = itemView;
        // recycle runs on every call, the first one included, so it may run before any bind.
        recycle();
        return itemView;
    }

    public abstract int getLayoutId();

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public ItemNode getItem() {
        return item;
    }

    @Override
    public void setItem(ItemNode node) {
        this.item = node;
    }

    public void onToggle(boolean selected) {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onAttach() {

    }

}
