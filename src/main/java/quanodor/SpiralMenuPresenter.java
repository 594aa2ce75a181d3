/*
 * Drives the spiral panel: a list of spiral items, a blend-mode selector, an opacity seek bar, and
 * close and save buttons, all acting on the current PageController. settings is shared by the
 * controls and is sent to the controller with setPageModel after each change. setupSpiral loads it
 * back from getPageModel so the controls show the controller's state. recycle wires everything and
 * sets bound, and bind clears it, so spiral clicks act only between the two.
 */
package quanodor;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import defPackage.CacheType;
import defPackage.DownloadItem;
import defPackage.HorizontalSelectView;
import defPackage.SpiralListView;
import defPackage.StateLayout;

import java.util.Arrays;
import java.util.List;
import kotlin.Unit;

public class SpiralMenuPresenter extends BaseHolder<PageController> implements View.OnClickListener, PayAdvanceListener {
    private static final String NONE_ID = StringDecryptor.decrypt("");
    private TextView titleView;
    private HorizontalSelectView blendSelector;
    private SpiralListView spiralView;
    private StateLayout spiralMenu;
    private SeekBar progressBar;
    private TextView progressLabel;
    private LinearLayout panel;
    /**
     * The last spiral clicked; it is compared by reference to tell a repeat click from a new
     * choice.
     */
    private DownloadItem selectedSpiral = null;
    /**
     * Created on the first change if the controller had none; the same object is edited in place
     * and handed to setPageModel each time.
     */
    private BlendSettings settings;
    /**
     * True from the end of recycle until bind; spiral clicks are ignored while it is false.
     */
    private boolean bound = false;

    @Override
    public void recycle() {

        View saveBtn;
        View cancelBtn;
        cancelBtn = itemView.findViewById(R.id.iq);
        saveBtn = itemView.findViewById(R.id.a_o);
        titleView = (TextView) itemView.findViewById(R.id.akm);
        blendSelector = (HorizontalSelectView) itemView.findViewById(R.id.r0);
        spiralView = (SpiralListView) itemView.findViewById(R.id.adc);
        spiralView.setMResourceType(CacheType.SECONDARY);
        spiralMenu = (StateLayout) itemView.findViewById(R.id.np);
        progressBar = (SeekBar) itemView.findViewById(R.id.ach);
        panel = (LinearLayout) itemView.findViewById(R.id.y7);
        progressLabel = (TextView) itemView.findViewById(R.id.alj);

        SpiralMenuPresenter self = this;
        // A reload from the state layout re-runs the whole spiral setup.
        spiralMenu.setReloadOnclickListener(() -> self.setupSpiral());
        setupSpinner();
        saveBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // Shows the current value before the listener exists to update it.
        progressLabel.setText(String.valueOf(progressBar.getProgress()));
        // Attached before setupSpiral, so restoring a saved opacity there also runs the listener
        // and sends the settings again.
        progressBar.setOnSeekBarChangeListener(progressListener);
        if (item != null) {
            titleView.setText(item.offsetX);
        }
        if (operation != null) {
            operation.onResume();
        }
        setupSpiral();
        bound = true;
    }

    private SeekBar.OnSeekBarChangeListener progressListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            progressLabel.setText(String.valueOf(progress));
            // The label follows the bar even without a controller, but settings change only when
            // one is set.
            if (operation == null) {
                return;
            }
            if (settings == null) {
                settings = new BlendSettings();
            }
            settings.opacity = progress;
            if (operation != null) {
                operation.setPageModel(settings);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    private void setupSpinner() {
        // Each position of the selector is passed to indexToMode, so position 1 means SCREEN and
        // position 6 means ADD.
        List<String> items = Arrays.asList(itemView.getContext().getResources().getStringArray(R.array.h));
        blendSelector.setData(items);
        blendSelector.setOnItemSelectListener(index -> applyBlendMode(index));
    }

    private void applyBlendMode(int index) {
        PorterDuff.Mode mode = BlendSettings.indexToMode(index);
        if (settings == null) {
            settings = new BlendSettings();
        }
        if (mode != null) {
            // The ordinal is stored, not the selector index: picking index 2 stores OVERLAY's
            // ordinal 17, which getBlendMode turns back into OVERLAY. Index 0 or an unknown index
            // stores 0, meaning no mode.
            settings.blendMode = mode.ordinal();
        } else {
            settings.blendMode = 0;
        }
        if (operation != null) {
            operation.setPageModel(settings);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iq:
                if (operation != null) {
                    operation.close();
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
    public int getLayoutId() {
        return R.layout.gx;
    }

    @Override
    public int measureDragHeight(View itemView) {
        // The drag height is 30% of the panel, so a 1000px panel gives 300px.
        return itemView.getHeight() * 30 / 100;
    }

    @Override
    public void setItem(ItemNode item) {
        this.item = item;
        if (this.item != null && titleView != null) {
            titleView.setText(this.item.offsetX);
        }
    }

    @Override
    public void bind() {
        // Detaches the selector, hides the panel and clears bound, so later spiral clicks do
        // nothing until recycle runs again.
        blendSelector.setOnItemSelectListener(null);
        panel.setVisibility(View.GONE);
        bound = false;
    }

    private void setupSpiral() {
        spiralView.initData(spiralMenu);
        spiralMenu.setLayoutState(StateLayout.LayoutState.CONTENT);
        SpiralMenuPresenter self = this;
        spiralView.setOnSpiralClick(spiral -> self.onSpiralClick(spiral));
        spiralView.setPayAdvanceMaterialClickListener(this);
        if (operation != null) {
            // The controller's model replaces the local settings, which can become null here.
            settings = operation.getPageModel();
            if (settings != null) {
                // Restores the selector from the stored ordinal: ordinal 15 maps to SCREEN and
                // then to index 1.
                int index = BlendSettings.modeToIndex(settings.getBlendMode());
                blendSelector.setSelectItem(index);
                progressBar.setProgress(settings.opacity);
            }
        }
        spiralView.setCloseMenu(() -> self.onCloseMenu());
        if (operation != null) {
            String label = operation.getLabel();
            // Marks the controller's current spiral as selected in the list.
            spiralView.setSpiralSelectId(label);
        }
    }

    /**
     * Kotlin callback for list clicks; returning null satisfies its Unit return type.
     */
    private Unit onSpiralClick(DownloadItem item) {
        if (!bound) {
            return null;
        }
        // Clicking this entry clears the controller's state and hides the panel, and the entry
        // still becomes the selected spiral.
        if (NONE_ID.equals(item.getId())) {
            if (operation != null) {
                operation.clearState();
            }
            selectedSpiral = item;
            panel.setVisibility(View.GONE);
            return null;
        }
        // Clicking the selected spiral again toggles the settings panel
        if (item == selectedSpiral) {
            if (panel.getVisibility() == View.VISIBLE) {
                panel.setVisibility(View.GONE);
            } else {
                panel.setVisibility(View.VISIBLE);
            }
        } else {
            panel.setVisibility(View.VISIBLE);
            selectedSpiral = item;
        }
        if (operation != null) {
            operation.setSpiral(item);
            if (settings == null) {
                settings = new BlendSettings();
            }
            // Settings still at their defaults get SCREEN as a starting blend, which matches
            // selector index 1, and the opacity bar is synced to 100.
            if (settings.blendMode == 0 && settings.opacity == 100) {
                blendSelector.setSelectItem(1);
                settings.blendMode = PorterDuff.Mode.SCREEN.ordinal();
                operation.setPageModel(settings);
                progressBar.setProgress(settings.opacity);
            }
        }
        return null;
    }

    private Unit onCloseMenu() {
        if (operation != null) {
            operation.close();
        }
        return null;
    }

    public void refreshSpiral() {
        // Does nothing before recycle has created the list.
        if (spiralView != null) {
            spiralView.retryPendingClick();
        }
    }

    /** Pay-in-advance click on a locked spiral: the page selects it once unlocked. */
    public void onPayAdvance(String resourceId, View v) {
        if (operation != null) {
            operation.selectSpiral(resourceId, this);
        }
    }

    public void requestUnlock(String resourceId, View v) {
        onPayAdvance(resourceId, v);
    }
}
