/*
 * Stateless switch listener whose shared INSTANCE MessageSettingActivity attaches to the win
 * preference. Each toggle is written straight to FeatureFlags flag E.
 */
package defPackage;

import android.widget.CompoundButton;

import quanodor.FeatureFlags;

final class WinCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final WinCheckListener INSTANCE = new WinCheckListener();

    WinCheckListener() {
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FeatureFlags.setFlagE(isChecked);
    }
}
