/*
 * Visibility callbacks; NativeAd2.setListener hands this listener to its controller.
 */
package defPackage;

public interface AdEventListener2 {
    void onVisible();

    void onHidden();
}
