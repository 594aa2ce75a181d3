/*
 * Runs a menu panel around a SpiralListView, with a title, a close button, a save button and a
 * reload view. recycle finds the views and wires the buttons to the TargetCallback in operation.
 * It then calls bindSpiral and operation.onReset, while bind releases the list. Every callback
 * checks operation for null, so the panel still works without one.
 */
package defPackage;

import android.view.View;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.BaseHolder;
import quanodor.DimensUtil;
import quanodor.TargetCallback;
import kotlin.Unit;
import quanodor.ViewAnimator;

public final class SpiralMenuView extends BaseHolder<TargetCallback> {
    private TextView titleView;
    private SpiralListView spiralView;
    private StateLayout reloadView;

    @Override
    public int getLayoutId() {
        return R.layout.hj;
    }

    @Override
    public int measureDragHeight(View root) {
        // The drag height is a fixed 160 dp, converted to pixels for the screen density.
        return (int) DimensUtil.dpToPx(root.getContext(), 160F);
    }

    @Override
    public void bind() {
        if (spiralView != null) {
            spiralView.release();
        }
    }

    @Override
    public void recycle() {
        // The close button first hides the panel through ViewAnimator.hideDown; the callback's
        // close runs from the callback passed to it.
        itemView.findViewById(R.id.iq).setOnClickListener((view) -> {
            closeDelayed();
        });
        itemView.findViewById(R.id.a_o).setOnClickListener((view) -> {
            saveProgress();
        });
        titleView = (itemView.findViewById(R.id.akm));
        spiralView = (itemView.findViewById(R.id.adc));
        reloadView = (itemView.findViewById(R.id.np));
        if (reloadView != null) {
            // A reload runs the whole of bindSpiral again, so the data and all list handlers are
            // set up afresh.
            reloadView.setReloadOnclickListener(() -> {
                bindSpiral();
            });
        }
        if (item != null && titleView != null) {
            titleView.setText(item.offsetX);
        }
        bindSpiral();
        if (operation != null) {
            operation.onReset();
        }
    }

    private final void bindSpiral() {
        if (reloadView != null && spiralView != null) {
            // initData gets the reload view. After that, a picked item goes to
            // operation.setTarget, a close request goes to operation.close, and the selection is
            // cleared with null.
            spiralView.initData(reloadView);
        }
        if (spiralView != null) {
            spiralView.setOnSpiralClick(cover -> {
                if (operation != null) {
                    operation.setTarget((DownloadItem) cover);
                }
                // The listener returns Unit.INSTANCE because it is a Kotlin function type.
                return Unit.INSTANCE;
            });
        }
        if (spiralView != null) {
            spiralView.setCloseMenu(() -> {
                if (operation != null) {
                    operation.close();
                }
                return Unit.INSTANCE;
            });
        }
        if (spiralView != null) {
            spiralView.setSpiralSelectId(null);
        }
    }

    private final void saveProgress() {
        if (operation != null) {
            operation.save();
        }
    }

    private final void closeDelayed() {
        ViewAnimator.hideDown(itemView, () -> {
            if (operation != null) {
                operation.close();
            }
        });
    }
}
