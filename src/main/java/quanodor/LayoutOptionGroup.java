/*
 * Two-option group whose selection drives the shared CaptureState.layoutEnabled flag: index 1 sets
 * it true and index 0 sets it false.
 */
package quanodor;

import defPackage.CameraCallback;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;

public class LayoutOptionGroup extends OptionGroup {

    public LayoutOptionGroup(CameraCallback callback) {
        super(null);

        host = callback;
        options = new ArrayList<>();

        OptionItem single = new OptionItem();
        single.setTag(StringDecryptor.decrypt(""));
        single.setLabel(CameraApp.getAppContext().getResources().getString(R.string.d3));
        single.setType(0);
        single.setSelectedIconRes(R.drawable.q2);
        single.setIconRes(R.drawable.q3);
        options.add(single);

        OptionItem multi = new OptionItem();
        multi.setTag(StringDecryptor.decrypt(""));
        multi.setLabel(CameraApp.getAppContext().getResources().getString(R.string.q6));
        multi.setType(1);
        multi.setSelectedIconRes(R.drawable.q4);
        multi.setIconRes(R.drawable.q5);
        options.add(multi);

        // Level 1 in AppSettings preselects index 1; otherwise the index stays at 0.
        if (AppSettings.getInstance().getLevel() == 1)
            selectedIndex = 1;

        // Set here so that the flag matches the starting selection before any state change
        // arrives.
        if (selectedIndex == 1) {
            CaptureState.layoutEnabled = true;
        } else {
            CaptureState.layoutEnabled = false;
        }
    }

    @Override
    public void onStateChanged(ConnectionState state) {
        if (state != null) {
            state.isFeatureSupported(selectedIndex);
        }
        // Synced again on every state change, so a selection made through next() or
        // setSelectedIndex reaches the flag on the next call.
        if (selectedIndex == 1) {
            CaptureState.layoutEnabled = true;
        } else {
            CaptureState.layoutEnabled = false;
        }
    }
}
