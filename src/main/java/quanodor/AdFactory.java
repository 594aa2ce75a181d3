/*
 * Creates loaders from a context, an ad format and a preceding source string, returning either a
 * RewardAdLoader or an InterstitialAdLoader2.
 */
package quanodor;

import android.content.Context;

public interface AdFactory {

    RewardAdLoader createRequest(Context context, String adFormat, String preSource);
    InterstitialAdLoader2 createLoader(Context context, String adFormat, String preSource);
    
}
