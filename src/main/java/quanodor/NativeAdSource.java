/*
 * Ad source for native ads, delivered as NativeAd3.
 */
package quanodor;

public interface NativeAdSource extends AdSource<NativeAd3> {
}
