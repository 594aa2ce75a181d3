/*
 * Bottom panel holder with a title, close and save buttons and a curve editor view, which passes
 * edits to its ItemsCallback operation. recycle binds the views and wires the listeners, and it
 * must run before setItem can update the title; an item set earlier is shown when recycle runs.
 * Points changed in the editor go to operation.setItems, save calls operation.save, and close
 * slides the panel down before calling operation.close.
 */
package defPackage;

import android.view.View;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.AndroidUtils;
import quanodor.BaseHolder;
import quanodor.ItemNode;
import quanodor.ItemsCallback;
import quanodor.StringDecryptor;
import quanodor.Vec2;
import quanodor.ViewAnimator;

public class PageEditDialog extends BaseHolder<ItemsCallback> implements View.OnClickListener {

    private static final String TAG4 = StringDecryptor.decrypt("");

    private View closeButton;
    private TextView titleView;
    private View saveButton;
    private CurveEditorView touchView;

    PointChangeListener pointListener = (which, n) -> onTouchPoints(which, n);


    @Override
    public int getLayoutId() {
        return R.layout.ee;
    }

    private void onTouchPoints(int which, Vec2[] n) {
        // Every call to operation is guarded, so a holder without a callback ignores edits.
        if (operation != null) operation.setItems(which, n);
    }

    @Override
    public int measureDragHeight(View container) {
        // Fixed drag height of 252 dp, converted to pixels for the container's display density.
        return AndroidUtils.dpToPx(container.getContext(), 252.0F);
    }

    @Override
    public void setItem(ItemNode item) {
        this.item = item;
        if (this.item != null && titleView != null) {
            titleView.setText(this.item.offsetX);
        }
    }

    @Override
    public void recycle() {
        closeButton = itemView.findViewById(R.id.iq);
        saveButton = itemView.findViewById(R.id.a_o);
        titleView = itemView.findViewById(R.id.akm);
        touchView = itemView.findViewById(R.id.o_);
        saveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        if (operation != null) operation.onLoad();

        setupTouchView();

        if (item != null && titleView != null) {
            titleView.setText(item.offsetX);
        }
    }

    @Override
    public void bind() {
    }

    @Override
    public void onClick(View n) {
        int id = n.getId();
        // The close call waits until the hide animation finishes.
        if (id == R.id.iq) {
            ViewAnimator.hideDown(itemView, () -> {
                closeDialog();
            });
        } else if (id == R.id.a_o) {
            if (operation != null) {
                operation.save();
            }
        }
    }

    private void closeDialog() {
        if (operation != null) operation.close();
    }

    private void setupTouchView() {
        touchView.setITouchPointChangeListener(pointListener);
        touchView.reset();
    }
}
