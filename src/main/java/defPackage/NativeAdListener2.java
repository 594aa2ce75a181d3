package defPackage;

import quanodor.AdEventListener4;

/**
 * Load listener type for NativeAd2, binding AdEventListener4's type parameter to it.
 */
public interface NativeAdListener2 extends AdEventListener4<NativeAd2> {
}
