/*
 * Same banner loading as its parent, only asking AdMob for the standard banner size.
 */
package quanodor;

import com.google.android.gms.ads.AdSize;

/** AdMob's small (320x50) banner. */
public class AdMobSmallBannerProvider extends AdMobBannerProvider {

    @Override
    protected AdSize getAdSize() {
        return AdSize.BANNER;
    }
}
