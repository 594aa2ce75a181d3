/*
 * Wraps a RewardedAd as a ShowableAd. It relays the rewarded ad's events to the wrapper's listener
 * field and answers the ShowableAd queries from the wrapped ad's own state.
 */
package quanodor;

public class ExpressAdWrapper extends ShowableAd<RewardedAd> {


    public ExpressAdWrapper(RewardedAd adWrapper) {
        super(adWrapper);
        // The listener is read when each event fires, so one assigned after construction still
        // receives later events. A listener that does not implement AdListener4 throws
        // ClassCastException at the cast.
        adWrapper.setAdListener(new AdListener3() {
            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    ((AdListener4) listener).onAdLoaded();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    ((AdListener4) listener).onAdClosed();
                }
            }

            @Override
            public void onAdShown() {
                if (listener != null) {
                    ((AdListener4) listener).onAdClicked();
                }
            }
        });
    }

    @Override
    public void show() {
        ad.destroy();
    }

    @Override
    public boolean isExpired() {
        // Expiry follows the wrapped ad's closed state.
        return ad.isClosed();
    }

    @Override
    public String getUnitId() {
        // The unit id comes straight from the wrapped ad's id.
        return ad.getAdId();
    }

    @Override
    public String getSourceName() {
        return "";
    }

    @Override
    public String getAdType() {
        return "";
    }
}
