/*
 * Stateless switch listener whose single shared INSTANCE MessageSettingActivity attaches to the
 * friend-post preference. Every toggle stores the checked state in FeatureFlags flag F.
 */
package defPackage;

import android.widget.CompoundButton;

import quanodor.FeatureFlags;

final class FriendPostCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final FriendPostCheckListener INSTANCE = new FriendPostCheckListener();

    FriendPostCheckListener() {
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FeatureFlags.setFlagF(isChecked);
    }
}
