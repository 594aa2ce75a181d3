/*
 * Bottom panel listing frame effects. recycle wires back and save, sets the title, loads the frame
 * list and calls operation.onApply. bindFrameListeners loads frames into the list using the
 * StateLayout and registers two Kotlin callbacks: a frame click calls setEffect, and the list's
 * close request calls close. The reload button on the StateLayout runs bindFrameListeners again,
 * which reloads the list and re-registers both callbacks. bind releases the frame list.
 */
package defPackage;

import android.view.View;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.BaseHolder;
import quanodor.DimensUtil;
import quanodor.EffectCallback;
import quanodor.ItemNode;
import quanodor.ViewAnimator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FrameEditFragment extends BaseHolder<EffectCallback> {
    private FrameListViewLayout frameView;
    private StateLayout reloadView;
    private TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.h2;
    }

    @Override
    public int measureDragHeight(View view) {
        // Fixed height of 160dp, for example 480px at density 3. Unlike EditMenuFragment, the view
        // is not null-checked here.
        return (int) DimensUtil.dpToPx(view.getContext(), 160.0f);
    }

    @Override
    public void recycle() {
        view.findViewById(R.id.iq).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                handleBack();
            }
        });
        view.findViewById(R.id.a_o).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                saveEdits();
            }
        });
        this.titleView = (TextView) view.findViewById(R.id.akm);
        this.frameView = (FrameListViewLayout) view.findViewById(R.id.p7);
        this.reloadView = (StateLayout) view.findViewById(R.id.np);
        StateLayout stateLayout = this.reloadView;
        if (stateLayout != null) {
            // Reload calls bindFrameListeners again, so the frames are loaded again and both
            // callbacks are set again.
            stateLayout.setReloadOnclickListener(new StateLayout.ReloadListener() {
                @Override
                public void onReloadOnclick() {
                    bindFrameListeners();
                }
            });
        }
        ItemNode itemNode = this.item;
        if (itemNode != null) {
            TextView textView = this.titleView;
            if (textView != null) {
                // offsetX is used as a string resource id for the title.
                textView.setText(itemNode.offsetX);
            }
        }
        bindFrameListeners();
        EffectCallback operation = this.operation;
        if (operation != null) {
            operation.onApply();
        }
    }

    private final void bindFrameListeners() {
        StateLayout stateLayout = this.reloadView;
        // Frames are loaded only when both the StateLayout and the list view were found.
        if (stateLayout != null) {
            FrameListViewLayout frameListViewLayout = this.frameView;
            if (frameListViewLayout != null) {
                frameListViewLayout.loadFrames(stateLayout);
            }
        }
        FrameListViewLayout frameListViewLayout2 = this.frameView;
        if (frameListViewLayout2 != null) {
            // Adapts the frame click to Kotlin's one-argument function type. It casts the argument
            // to FrameInfo and returns Unit.
            final class FrameClickCallback extends Lambda implements Function1 {
                FrameClickCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    onFrameClick((FrameInfo) o);
                    return Unit.INSTANCE;
                }

                public final void onFrameClick(FrameInfo frameInfo) {
                    EffectCallback presenter = FrameEditFragment.this.operation;
                    if (presenter != null) {
                        presenter.setEffect(frameInfo);
                    }
                }
            }
            frameListViewLayout2.setOnFrameClick(new FrameClickCallback());
        }
        FrameListViewLayout frameListViewLayout3 = this.frameView;
        if (frameListViewLayout3 != null) {
            // Zero-argument Kotlin callback that closes the operation when the list asks for the
            // menu to close.
            final class CloseMenuCallback extends Lambda implements Function0 {
                CloseMenuCallback() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    closeMenu();
                    return Unit.INSTANCE;
                }

                public final void closeMenu() {
                    EffectCallback presenter = FrameEditFragment.this.operation;
                    if (presenter != null) {
                        presenter.close();
                    }
                }
            }
            frameListViewLayout3.setCloseMenu(new CloseMenuCallback());
        }
    }

    private final void saveEdits() {
        EffectCallback operation = this.operation;
        if (operation != null) {
            operation.save();
        }
    }

    private final void handleBack() {
        // close is handed to ViewAnimator.hideDown as a Runnable, so when it runs is up to that
        // animator rather than to this click.
        ViewAnimator.hideDown(this.view, new Runnable() {
            @Override
            public final void run() {
                EffectCallback presenter = FrameEditFragment.this.operation;
                if (presenter != null) {
                    presenter.close();
                }
            }
        });
    }

    @Override
    public void bind() {
        // Releases the frame list when bind is called.
        FrameListViewLayout frameListViewLayout = this.frameView;
        if (frameListViewLayout != null) {
            frameListViewLayout.release();
        }
    }
}
