/*
 * Load callback typed to AdWrapper: success passes the wrapper, failure an AdError4.
 */
package org.braretec.ghj;

import quanodor.AdError4;

public interface AdLoadListener extends quanodor.AdLoadListener<AdWrapper> {
    void onAdLoaded(AdWrapper adWrapper);

    @Override
    void onFailed(AdError4 adError);
}
