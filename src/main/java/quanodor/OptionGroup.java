/*
 * Base for option groups: holds the option list, the selected index and the flags, and on each
 * selection change calls the CameraCallback host and the optional click listener. Subclasses must
 * set host and options in their constructors, since this constructor sets neither, and the state
 * argument is not kept.
 */
package quanodor;

import defPackage.CameraCallback;
import defPackage.CameraControlManager;

import java.util.List;

public abstract class OptionGroup implements OptionGroupContract, StateListener {

    protected CameraCallback host;
    protected List<OptionItem> options;

    protected int selectedIndex;
    protected boolean flagged;
    protected boolean enabled = true;
    CameraControlManager.ClickListener listener;

    public OptionGroup(ConnectionState state) {
    }

    @Override
    public void setListener(CameraControlManager.ClickListener listener) {
        this.listener = listener;
    }

    public void refreshOptions() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public List<OptionItem> getOptions() {
        return options;
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public boolean isFlagged() {
        return flagged;
    }

    @Override
    public void next() {
        // Subclasses may rebuild the list first, so the wrap checks the current size; e.g. index 3
        // of four options wraps to 0.
        refreshOptions();
        selectedIndex++;
        if (selectedIndex >= options.size()) {
            selectedIndex = 0;
        }
        notifySelected();
        host.onReset();
        if (this.listener != null) {
            this.listener.onClick(this);
        }
    }

    @Override
    public void setSelectedIndex(int index) {
        // Selecting the index that is already selected sends no callbacks.
        if (selectedIndex == index) {
            return;
        }

        selectedIndex = index;
        host.onSelected(this);
        notifySelected();
    }

    public void notifySelected() {
        host.onDeselected(this);
        if (this.listener != null) {
            this.listener.onClick(this);
        }
    }

    @Override
    public void setFlagged(boolean flagged) {
        if (this.flagged != flagged) {
            this.flagged = flagged;
        }
    }

    public void setEnabled(boolean b) {
        enabled = b;
    }
}
