/*
 * Mode selector that rebuilds its option list from AppSettings: with all modes enabled it holds
 * four options with types 0 to 3, otherwise a two-option set. Because indices differ between the
 * two sets, getDisplayIndex turns a short-set index into the full-set numbering, and
 * getSelectedIndex falls back when the stored index lies past the end of the list. notifySelected
 * restores the saved index from SettingsHub after each selection.
 */
package quanodor;

import defPackage.CameraCallback;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;

public class ModeOptionGroup extends OptionGroup {

    // True while only the two-option set is shown
    boolean alternateMode;

    public ModeOptionGroup(CameraCallback callback) {
        super(null);

        host = callback;
        options = new ArrayList<>();

        refreshOptions();
    }

    @Override
    public void refreshOptions() {
        boolean limitedModes = !AppSettings.getInstance().isAllModesEnabled();
        // The two early returns skip the rebuild when the current list already matches the
        // setting; an empty list is always rebuilt, as on first construction.
        if (alternateMode && limitedModes && options.size() > 0) {
            return;
        }

        if (!alternateMode && !limitedModes && options.size() > 0) {
            return;
        }

        // Switching to the full set keeps selectedIndex; building the short set resets it to 0
        // below.
        options.clear();

        if (!limitedModes) {
            OptionItem retro = new OptionItem();
            retro.setTag(StringDecryptor.decrypt(""));
            retro.setLabel(CameraApp.getAppContext().getResources().getString(R.string.bs));
            retro.setType(0);
            retro.setSelectedIconRes(R.drawable.pu);
            retro.setIconRes(R.drawable.pv);
            options.add(retro);

            OptionItem single = new OptionItem();
            single.setTag(StringDecryptor.decrypt(""));
            single.setLabel(CameraApp.getAppContext().getResources().getString(R.string.d3));
            single.setType(1);
            single.setSelectedIconRes(R.drawable.pw);
            single.setIconRes(R.drawable.px);
            options.add(single);

            OptionItem multi = new OptionItem();
            multi.setTag(StringDecryptor.decrypt(""));
            multi.setLabel(CameraApp.getAppContext().getResources().getString(R.string.q6));
            multi.setType(2);
            multi.setSelectedIconRes(R.drawable.py);
            multi.setIconRes(R.drawable.pz);
            options.add(multi);

            OptionItem gif = new OptionItem();
            gif.setTag(StringDecryptor.decrypt(""));
            gif.setLabel(CameraApp.getAppContext().getResources().getString(R.string.b8));
            gif.setType(3);
            gif.setSelectedIconRes(R.drawable.q0);
            gif.setIconRes(R.drawable.q1);
            options.add(gif);
            alternateMode = false;
        } else {
            OptionItem single = new OptionItem();
            single.setTag(StringDecryptor.decrypt(""));
            single.setLabel(CameraApp.getAppContext().getResources().getString(R.string.d3));
            single.setType(0);
            single.setSelectedIconRes(R.drawable.pw);
            single.setIconRes(R.drawable.px);
            options.add(single);

            OptionItem gif = new OptionItem();
            gif.setTag(StringDecryptor.decrypt(""));
            gif.setLabel(CameraApp.getAppContext().getResources().getString(R.string.b8));
            gif.setType(1);
            gif.setSelectedIconRes(R.drawable.q0);
            gif.setIconRes(R.drawable.q1);
            options.add(gif);

            alternateMode = true;
        }
        if (alternateMode) {
            selectedIndex = 0;
        }
    }

    @Override
    public void notifySelected() {
        super.notifySelected();

        // If the saved index differs, setSelectedIndex calls notifySelected again; that nested
        // call finds the index already equal and returns early, so the recursion stops after one
        // extra round.
        int savedIndex = SettingsHub.getInstance().getModeIndex();
        setSelectedIndex(savedIndex);
    }

    @Override
    public void onStateChanged(ConnectionState state) {
        if (state != null) {
            state.hasFeature(getDisplayIndex());
        }
    }

    @Override
    public int getSelectedIndex() {
        // Example: in the short set, selectedIndex 3 gives display index 3, so 1 is returned; an
        // out-of-range index in the full set returns 0.
        if (selectedIndex < options.size()) {
            return selectedIndex;
        }
        if (getDisplayIndex() == 3) {
            return 1;
        }
        return 0;
    }

    // Maps the two-option set back onto the indices of the full set
    public int getDisplayIndex() {
        // In the short set, index 0 maps to 1 and any other index maps to 3, the full-set
        // positions of the options with the same labels and icons.
        if (alternateMode) {
            if (selectedIndex == 0) {
                return 1;
            } else {
                return 3;
            }
        }
        return selectedIndex;
    }
}
