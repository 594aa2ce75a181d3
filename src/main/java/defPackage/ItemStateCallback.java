/*
 * Callback contract for item state changes, a stop signal and refreshes.
 */
package defPackage;

public interface ItemStateCallback {
    void onItemStateChanged(long j, boolean z, boolean z2);

    void onStop2();

    void onRefresh();
}
