// Stand-in for AdColony's AdColonyAdOptions (outside ad SDK, not served).
package com.adcolony.sdk;

public class AdColonyAdOptions {
    private AdColonyUserMetadata metadata;

    public AdColonyAdOptions setUserMetadata(AdColonyUserMetadata metadata) {
        this.metadata = metadata;
        return this;
    }
}
