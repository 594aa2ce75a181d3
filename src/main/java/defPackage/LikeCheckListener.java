/*
 * Stateless listener, used through its shared INSTANCE on the like preference in
 * MessageSettingActivity, that copies every checked-state change into FeatureFlags flag B.
 */
package defPackage;

import android.widget.CompoundButton;

import quanodor.FeatureFlags;

final class LikeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final LikeCheckListener INSTANCE = new LikeCheckListener();

    LikeCheckListener() {
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FeatureFlags.setFlagB(isChecked);
    }
}
