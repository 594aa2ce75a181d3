package defPackage;

import quanodor.AdEventListener4;

/**
 * Load listener type for InterstitialAd2, binding AdEventListener4's type parameter to it.
 */
public interface InterstitialListener extends AdEventListener4<InterstitialAd2> {
}
