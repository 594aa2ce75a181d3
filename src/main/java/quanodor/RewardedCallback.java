/*
 * Narrows AdCallback to rewarded instances for RewardedAdLoader.
 */
package quanodor;

public interface RewardedCallback extends AdCallback<RewardedAd> {
}
