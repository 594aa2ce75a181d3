/*
 * Holds a single option with plain and selected icons, so next() in the base class always wraps to
 * index 0; the group stays enabled, since enabled defaults to true.
 */
package quanodor;

import defPackage.CameraCallback;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;

public class DefaultOptionGroup extends OptionGroup {

    public DefaultOptionGroup(CameraCallback callback) {
        super(null);

        host = callback;
        options = new ArrayList<>();

        OptionItem opt = new OptionItem();
        opt.setSelectedIconRes(R.drawable.ps);
        opt.setIconRes(R.drawable.pt);

        options.add(opt);
    }

    @Override
    public void onStateChanged(ConnectionState state) {
        // Only queries isConnected on a non-null state; nothing is stored.
        if (state != null) {
            state.isConnected();
        }
    }
}
