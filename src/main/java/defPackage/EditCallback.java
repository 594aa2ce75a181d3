package defPackage;

import quanodor.SelectionConfig;

/** The cut-out screen's side of SelectionConfig: it takes the result in onResult and ignores tool changes. */
public abstract class EditCallback implements SelectionConfig {
    public abstract void onResult(int type, ImageSet image, int plugin);

    @Override
    public void notifyResult(int type, ImageSet image, int plugin) {
        onResult(type, image, plugin);
    }

    @Override
    public void notifyState(int state) {
    }
}
