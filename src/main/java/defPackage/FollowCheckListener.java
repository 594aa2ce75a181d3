/*
 * Switch listener that copies each new checked state into FeatureFlags flag C.
 * MessageSettingActivity attaches its single shared INSTANCE to the follow preference.
 */
package defPackage;

import android.widget.CompoundButton;

import quanodor.FeatureFlags;

final class FollowCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final FollowCheckListener INSTANCE = new FollowCheckListener();

    FollowCheckListener() {
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FeatureFlags.setFlagC(isChecked);
    }
}
