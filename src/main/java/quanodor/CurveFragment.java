/*
 * Drives the rotate tool panel: recycle wires the buttons, the angle slider and the mode tabs to
 * the operation callback, and bind selects the first tab. The slider runs from 0 to 90 with 45 as
 * zero, and its position is sent as a signed angle. Changing the mode tab recentres the slider and
 * passes the new RotateView mode to the operation. Every handler checks operation for null first.
 */
package quanodor;

import android.content.res.Resources;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;

import custom.widget.tab.TabLayout2;
import defPackage.RotateView;

/**
 * The photo editor's rotate tool (10011): the slider turns the picture by -45..45 degrees (or tilts it, by the
 * chosen mode); buttons turn it by 90 degrees, mirror it left-right or top-bottom, or return to the start.
 */
public class CurveFragment extends BaseHolder<CurveCallback> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Half the slider range: progress 0..90 maps to -45..45.
     */
    private static final int MAX_ANGLE = 45;
    private TextView titleView;
    private SeekBar angleBar;
    private TabLayout2 modeTabs;

    @Override
    public int getLayoutId() {
        return R.layout.rotate_tool;
    }

    @Override
    public int measureDragHeight(View container) {
        // The panel's drag height is a fixed 180 dp, converted to pixels for the current screen.
        return AndroidUtils.dpToPx(container.getContext(), 180.0F);
    }

    @Override
    public void recycle() {
        itemView.findViewById(R.id.iq).setOnClickListener(this);
        itemView.findViewById(R.id.a_o).setOnClickListener(this);
        itemView.findViewById(R.id.rotate_tool_reset).setOnClickListener(this);
        itemView.findViewById(R.id.rotate_tool_turn).setOnClickListener(this);
        itemView.findViewById(R.id.rotate_tool_flip_h).setOnClickListener(this);
        itemView.findViewById(R.id.rotate_tool_flip_v).setOnClickListener(this);
        titleView = itemView.findViewById(R.id.akm);
        if (item != null) {
            // Shows the item's offsetX as the title if the item came before the views; setItem
            // covers the other order.
            titleView.setText(item.offsetX);
        }
        angleBar = itemView.findViewById(R.id.ach);
        angleBar.setMax(MAX_ANGLE * 2);
        // Starts at the centre, which means zero degrees.
        angleBar.setProgress(MAX_ANGLE);
        angleBar.setOnSeekBarChangeListener(this);
        modeTabs = itemView.findViewById(R.id.g_);
        Resources res = itemView.getResources();
        ArrayList<Selectable> tabs = new ArrayList<>();
        RotateView.Mode[] modes = RotateView.Mode.values();
        for (int i = 0; i < modes.length; i++) {
            // The tab index equals the mode's ordinal, so onTabSelected can index modes directly.
            tabs.add(new SelectableItem(i, modes[i].name(), 0, 0));
        }
        modeTabs.setTabData(tabs);
        modeTabs.setOnTabSelectListener(new TabSelectionListener() {
            @Override
            public void onTabSelected(int index) {
                // Recentres when the mode changes; a programmatic setProgress reports fromUser
                // false, so no value is sent for it.
                angleBar.setProgress(MAX_ANGLE);
                if (operation != null) {
                    operation.setCurve(modes[index]);
                }
            }

            @Override
            public void onTabUnselected(int index) {
            }
        });
        if (operation != null) {
            // The operation starts in ROTATE mode.
            operation.setCurve(RotateView.Mode.ROTATE);
        }
    }

    @Override
    public void bind() {
        if (modeTabs != null) {
            modeTabs.setCurrentTab(0);
        }
    }

    @Override
    public void setItem(ItemNode item) {
        this.item = item;
        if (item != null && titleView != null) {
            titleView.setText(item.offsetX);
        }
    }

    @Override
    public void onClick(View v) {
        if (operation == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iq) {
            // The operation is closed only after the hide-down animation finishes.
            ViewAnimator.hideDown(itemView, operation::close);
        } else if (id == R.id.a_o) {
            operation.save();
        } else if (id == R.id.rotate_tool_reset) {
            // Recentres the slider before calling onCancel, so the slider matches the restored
            // zero angle.
            angleBar.setProgress(MAX_ANGLE);
            operation.onCancel();
        } else if (id == R.id.rotate_tool_turn) {
            operation.onReset();
        } else if (id == R.id.rotate_tool_flip_h) {
            operation.onStart();
        } else if (id == R.id.rotate_tool_flip_v) {
            operation.onConfirm();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && operation != null) {
            // Example: progress 30 sends -15, progress 90 sends 45.
            operation.setValue(progress - MAX_ANGLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onDetach() {
        ViewAnimator.showIn(itemView);
    }
}
