/*
 * Dialog dismiss listener that resets the AdLoader2 it was given whenever the dialog it is
 * attached to is dismissed.
 */
package defPackage;

import android.content.DialogInterface;

import quanodor.AdLoader2;

final class AdLoaderDismissListener implements DialogInterface.OnDismissListener {
    final AdLoader2 adLoader;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        adLoader.reset();
    }

    AdLoaderDismissListener(AdLoader2 adLoader) {
        this.adLoader = adLoader;
    }
}
