/*
 * Three-option scale group whose starting selection comes from the stored region, and which
 * reports the selection to each new state as a code from 1 to 3.
 */
package quanodor;

import defPackage.CameraCallback;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;

public class ScaleOptionGroup extends OptionGroup {

    public ScaleOptionGroup(CameraCallback callback) {
        super(null);

        host = callback;
        options = new ArrayList<>();

        OptionItem item = new OptionItem();
        item.setTag("");
        item.setLabel(CameraApp.getAppContext().getResources().getString(R.string.fj));
        item.setType(0);
        item.setSelectedIconRes(R.drawable.qj);
        item.setIconRes(R.drawable.qk);
        options.add(item);

        item = new OptionItem();
        item.setTag("");
        item.setLabel(CameraApp.getAppContext().getResources().getString(R.string.fk));
        item.setType(1);
        item.setSelectedIconRes(R.drawable.qh);
        item.setIconRes(R.drawable.qi);
        options.add(item);

        item = new OptionItem();
        item.setTag("");
        item.setLabel(CameraApp.getAppContext().getResources().getString(R.string.ji));
        item.setType(2);
        item.setSelectedIconRes(R.drawable.pj);
        item.setIconRes(R.drawable.pk);
        options.add(item);

        // SQUARE, STANDARD and FULL map to 0, 1 and 2; any other region, null included, leaves the
        // default 0 because equals is called on the constant.
        ColorItem region = AppSettings.getInstance().getRegion();
        if (ColorItem.SQUARE.equals(region)) {
            selectedIndex = 0;
        } else if (ColorItem.STANDARD.equals(region)) {
            selectedIndex = 1;
        } else if (ColorItem.FULL.equals(region)) {
            selectedIndex = 2;
        }
    }

    @Override
    public void onStateChanged(ConnectionState state) {
        if (state != null) {
            // One is added, so index 0 sends 1 and index 2 sends 3.
            state.setResponseCode(getSelectedIndex() + 1);
        }
    }
}
