/*
 * Builds a group with one option that has plain and selected icons, and disables the group when
 * CameraHelper reports no front camera; with a single option, next() always wraps back to index 0.
 */
package quanodor;

import android.hardware.Camera;

import defPackage.CameraCallback;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;

public class CameraOptionGroup extends OptionGroup {

    public CameraOptionGroup(CameraCallback callback) {
        super(null);

        host = callback;
        options = new ArrayList<>();

        OptionItem opt = new OptionItem();
        opt.setSelectedIconRes(R.drawable.q8);
        opt.setIconRes(R.drawable.q9);

        options.add(opt);

        if (!CameraHelper.hasFrontCamera(new Camera.CameraInfo()))
            setEnabled(false);
    }

    @Override
    public void onStateChanged(ConnectionState state) {
        // A null state is ignored; otherwise only isReady is queried.
        if (state != null) {
            state.isReady();
        }
    }
}
