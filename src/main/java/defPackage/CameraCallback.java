/*
 * Receives selection, deselection and reset notifications for option groups.
 */
package defPackage;

import quanodor.OptionGroupContract;

public interface CameraCallback {
    void onSelected(OptionGroupContract controller);

    void onDeselected(OptionGroupContract controller);

    void onReset();
}
