/*
 * Stateless switch listener that MessageSettingActivity attaches, through its single shared
 * INSTANCE, to the review preference. Every toggle is copied into FeatureFlags flag D.
 */
package defPackage;

import android.widget.CompoundButton;

import quanodor.FeatureFlags;

final class ReviewCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final ReviewCheckListener INSTANCE = new ReviewCheckListener();

    ReviewCheckListener() {
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FeatureFlags.setFlagD(isChecked);
    }
}
