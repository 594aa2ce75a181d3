/*
 * Contract for objects that own an item node's panel view: create, bind and recycle the view,
 * track expansion and an operation, and report a drag height; dragging is off by default.
 */
package quanodor;

import android.view.LayoutInflater;
import android.view.View;

public interface Holder<IOperation> {

    void setItem(ItemNode node);

    ItemNode getItem();

    View createView(LayoutInflater layoutInflater);

    boolean isExpanded();

    void setExpanded(boolean expanded);

    void bind();

    void recycle();

    void onDetach();

    default void onAttach() {

    }

    IOperation getOperation();

    void setOperation(IOperation operation);

    default boolean canDrag() {
        return false;
    }

    default void onShow() {

    }

    default void onDrop() {

    }

    default void onCancel() {

    }

    int measureDragHeight(View container);
}
