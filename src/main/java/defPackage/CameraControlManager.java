/*
 * Builds the list of option groups for the camera controls, adding some only when the device
 * passes a CameraHelper check. Every listed group gets the same click handler, which pushes the
 * current SettingsHub state to the clicked group. The toggle methods (setAllEnabled, lockAll,
 * stopAll, unlockPartial) change the groups and then end with callback.onReset(). The mode-group
 * accessors return -1 or null when the device produced no mode group.
 */
package defPackage;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

import quanodor.CameraHelper;
import quanodor.CameraOptionGroup;
import quanodor.DefaultOptionGroup;
import quanodor.LayoutOptionGroup;
import quanodor.ModeOptionGroup;
import quanodor.OptionGroupContract;
import quanodor.ScaleOptionGroup;
import quanodor.SettingsHub;
import quanodor.StateListener;
import quanodor.TimerOptionGroup;

public class CameraControlManager {
    private CameraCallback callback;

    private OptionGroupContract defaultGroup;
    private ModeOptionGroup modeGroup;
    private ScaleOptionGroup scaleGroup;
    private TimerOptionGroup timerGroup;
    private CameraOptionGroup cameraGroup;
    private LayoutOptionGroup layoutGroup;
    private List<OptionGroupContract> groups;
    /**
     * Shared by every group. A click passes the group, as a StateListener, to applyCameraParams,
     * which hands it the current global state.
     */
    private ClickListener clickHandler = controller -> {
        applyCameraParams(controller);
    };

    /**
     * Sets the flag on every listed group, including the default group, and then issues a single
     * reset notification.
     */
    public void setAllEnabled(boolean enabled) {
        for (OptionGroupContract g : groups) {
            g.setFlagged(enabled);
        }
        callback.onReset();
    }

    /**
     * Enables the layout, mode and scale groups. The null checks are needed because the layout and
     * mode groups exist only on devices that pass the matching CameraHelper check.
     */
    public void lockAll() {
        if (layoutGroup != null) {
            layoutGroup.setEnabled(true);
        }

        if (modeGroup != null) {
            modeGroup.setEnabled(true);
        }

        if (scaleGroup != null) {
            scaleGroup.setEnabled(true);
        }
        callback.onReset();
    }

    /**
     * Only the mode group is refreshed; the other groups are left as they are.
     */
    public void stopAll() {
        if (modeGroup != null) {
            modeGroup.refreshOptions();
        }
        callback.onReset();
    }

    /**
     * Disables the layout and mode groups but keeps the scale group enabled, unlike lockAll, which
     * enables all three.
     */
    public void unlockPartial() {
        if (layoutGroup != null) {
            layoutGroup.setEnabled(false);
        }

        if (modeGroup != null) {
            modeGroup.setEnabled(false);
        }

        if (scaleGroup != null) {
            scaleGroup.setEnabled(true);
        }
        callback.onReset();
    }

    /**
     * Returns -1 when no mode group was created.
     */
    public int getActiveIndex() {
        if (modeGroup != null) {
            return modeGroup.getDisplayIndex();
        }
        return -1;
    }

    public OptionGroupContract getActiveController() {
        if (modeGroup != null) {
            return modeGroup;
        }

        return null;
    }

    /**
     * List order is default, mode, layout, timer, scale, camera. Scale is created before timer but
     * added after it. Mode and layout are added only when the same CameraHelper checks used for
     * creating them pass again. The camera result is kept in showCamera, so that check runs once.
     */
    public CameraControlManager(CameraCallback callback) {
        this.callback = callback;
        groups = new ArrayList<>();
        defaultGroup = new DefaultOptionGroup(callback);
        if (CameraHelper.hasCameraFeature()) {
            modeGroup = new ModeOptionGroup(callback);
        }

        if (CameraHelper.isLegacyDevice()) {
            layoutGroup = new LayoutOptionGroup(callback);
        }

        scaleGroup = new ScaleOptionGroup(callback);

        timerGroup = new TimerOptionGroup(callback);

        boolean showCamera = CameraHelper.hasFrontCamera(new Camera.CameraInfo());
        if (showCamera) {
            cameraGroup = new CameraOptionGroup(callback);
        }

        groups.add(defaultGroup);

        if (CameraHelper.hasCameraFeature()) {
            groups.add(modeGroup);
        }

        if (CameraHelper.isLegacyDevice()) {
            groups.add(layoutGroup);
        }

        groups.add(timerGroup);
        groups.add(scaleGroup);

        if (showCamera) {
            groups.add(cameraGroup);
        }

        // Listeners are set only after the list is complete, so every added group shares
        // clickHandler.
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setListener(clickHandler);
        }
    }

    /**
     * Reads the state from the SettingsHub singleton at click time, so the listener always gets
     * the latest settings rather than a copy taken at construction.
     */
    private static void applyCameraParams(StateListener callback) {
        callback.onStateChanged(SettingsHub.getInstance().getState());
    }

    /**
     * Returns the manager's own list, so a caller that changes it changes the groups the toggle
     * methods iterate over.
     */
    public List<OptionGroupContract> getControllers() {
        return groups;
    }

    public interface ClickListener {
        void onClick(StateListener callback);
    }
}
