/*
 * Drives a drag panel that shows a SpiralListView with a mode switch, and forwards picks, mode
 * changes, close and save to the presenter in operation. recycle() finds and wires the views, lets
 * the presenter prepare and register setMenuVisible, then calls loadSpiralState, and only after
 * that marks the holder ready. bind() clears ready, so spiral clicks are ignored until the next
 * recycle() finishes. The switch shows mode 1 as checked and writes 1 or 0 back, and a mode of -1
 * hides the menu.
 */
package quanodor;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.List;

import defPackage.CacheType;
import defPackage.DownloadItem;
import defPackage.SpiralListView;
import defPackage.StateLayout;
import defPackage.SwitchView;
import kotlin.Unit;

public class TaskMenuFragment extends BaseHolder<TaskMenuPresenter> implements View.OnClickListener {

    private static final String TAG_KEY = StringDecryptor.decrypt("");
    private TextView titleView;
    private SpiralListView galleryView;
    private StateLayout reloadView;
    private SwitchView switchView;
    private LinearLayout menuLayout;
    private boolean ready = false;
    private final int type;

    /** type: the kind of layer panel the editor asks for (1: the layer list of the poster editor) */
    public TaskMenuFragment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public void bind() {
        ready = false;
    }

    @Override
    public int measureDragHeight(View itemView) {
        // Drag height is 30% of the item view in integer arithmetic; multiplying first keeps
        // precision, so a 333 px view gives 9990 / 100 = 99 px.
        return 30 * itemView.getHeight() / 100;
    }

    @Override
    public void recycle() {
        View notice = itemView.findViewById(R.id.iq);
        itemView.findViewById(R.id.a_o).setOnClickListener(this);
        notice.setOnClickListener(this);
        titleView = itemView.findViewById(R.id.akm);
        galleryView = itemView.findViewById(R.id.adc);
        menuLayout = itemView.findViewById(R.id.zd);
        switchView = itemView.findViewById(R.id.af8);
        galleryView.setMResourceType(CacheType.TERTIARY);
        galleryView.setLineVisible(false);
        galleryView.setMaskGalleryClickListener(v->onMaskClick(v));

        reloadView = itemView.findViewById(R.id.np);
        // The retry button reruns loadSpiralState, which resets the gallery, the menu visibility
        // and the switch listener.
        reloadView.setReloadOnclickListener(() -> loadSpiralState());
        if (item != null) {
            titleView.setText(item.offsetX);
        }
        // prepare runs before loadSpiralState because that method reads the presenter's mode and
        // selected id.
        if (operation != null) {
            operation.prepare();
            operation.setOnMenuVisibleListener(this::setMenuVisible);
        }
        loadSpiralState();
        // Set last so that spiral clicks during setup are ignored by onSpiralClick.
        this.ready = true;
    }

    private void onMaskClick(View v) {
        if (this.operation != null) {
            this.operation.onMaskGalleryClick();
        }
    }

    public void setMenuVisible(boolean visible) {
        // Does nothing before recycle() has found switchView; hiding the menu also clears the
        // spiral selection.
        if (switchView != null) {
            if (operation != null && visible) {
                menuLayout.setVisibility(View.VISIBLE);
                // The switch state is read from the presenter 300 ms after the menu is shown.
                menuLayout.postDelayed(() -> updateChecked(), 300);
            } else {
                menuLayout.setVisibility(View.GONE);
                if (galleryView != null) {
                    galleryView.setSpiralSelectId(null);
                }
            }
        }

    }

    private void updateChecked() {
        // Only mode 1 counts as checked; modes 0 and -1 both leave the switch off.
        switchView.setChecked(operation.getMode() == 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iq:
                if (this.operation != null) {
                    this.operation.close();
                }
                break;
            case R.id.a_o:
                if (operation != null) {
                    operation.save();
                }
                break;
        }
    }

    @Override
    public void setItem(ItemNode item) {
        this.item = item;
        if (this.item != null && titleView != null) {
            titleView.setText(this.item.offsetX);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.h5;
    }

    private void loadSpiralState() {
        // 模式为 -1 时隐藏菜单
        setMenuVisible(operation != null && operation.getMode() != -1);
        galleryView.initData(reloadView);
        reloadView.setLayoutState(StateLayout.LayoutState.LOADING);
        // Unlike the mode check above, this line needs operation to be non-null.
        galleryView.setSpiralSelectId(operation.getSpiralSelectId());
        galleryView.setOnSpiralClick(item1 -> onSpiralClick(item1));
        galleryView.setCloseMenu(() -> onCloseMenu());

        List<SelectableItem> menuItem = new ArrayList<>();
        Resources r = itemView.getContext().getResources();
        menuItem.add(new SelectableItem(1, r.getString(R.string.f0), 0, 0));
        menuItem.add(new SelectableItem(2, r.getString(R.string.v9), 0, 0));
        switchView.setOnClickCheckedListener(isCheck -> onCheckedChanged(isCheck));
    }

    /**
     * Returns null as the Kotlin Unit result that the gallery's listener type expects; clicks
     * before ready is set are dropped.
     */
    private Unit onSpiralClick(DownloadItem item) {
        if (!this.ready) {
            return null;
        }
        if (this.operation != null) {
            this.operation.selectSpiral(item, null);
        }
        return null;
    }

    private Unit onCloseMenu() {
        if (this.operation != null) {
            this.operation.close();
        }
        return null;
    }

    private void onCheckedChanged(boolean isCheck) {
        if (this.operation != null) {
            // Checked maps to mode 1 and unchecked to 0; -1 is never written from here.
            this.operation.setMode(isCheck ? 1 : 0);
        }
    }
}
