/*
 * Adds an onShown callback to the visibility callbacks of AdEventListener2.
 */
package defPackage;

public interface ShownListener extends AdEventListener2 {
    void onShown();
}
