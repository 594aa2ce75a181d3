/*
 * Adds nothing to AdEventCallback; InterstitialAd2.showAd takes this type.
 */
package defPackage;

public interface AdCallback extends AdEventCallback {
}
