/*
 * Operations the app uses on an option group: reading the options and selection, cycling,
 * selecting and flagging.
 */
package quanodor;

import defPackage.CameraControlManager;

import java.util.List;

public interface OptionGroupContract {

    void setListener(CameraControlManager.ClickListener listener);

    boolean isEnabled();

    List<OptionItem> getOptions();

    int getSelectedIndex();

    boolean isFlagged();

    void next();

    void setSelectedIndex(int index);

    void setFlagged(boolean flagged);

}
