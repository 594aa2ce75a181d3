// Stand-in for Facebook Audience Network's NativeAdListener (outside ad SDK, not served).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
