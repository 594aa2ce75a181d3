/*
 * Receives the tapped banner's item view and its adapter position.
 */
package defPackage;

import android.view.View;

public interface OnBannerClickListener {
    void onItemClick(View v, int i);
}
