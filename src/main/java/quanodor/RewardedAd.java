/*
 * Rewarded ad handle adding listener, ids, show and destroy to AdInstance.
 */
package quanodor;

public interface RewardedAd extends AdInstance {
    void setAdListener(AdListener3 listener);

    String getAdId();

    String getPlacementId();

    void show();

    void destroy();
}
