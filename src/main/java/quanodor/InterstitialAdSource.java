/*
 * Ad source for ads that show themselves, delivered as ShowableAd.
 */
package quanodor;

public interface InterstitialAdSource extends AdSource<ShowableAd> {
}
