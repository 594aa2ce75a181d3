/*
 * Load listener type for BannerAd, binding AdEventListener4's type parameter to BannerAd.
 */
package defPackage;

import quanodor.AdEventListener4;

public interface BannerListener2 extends AdEventListener4<BannerAd> {
}
