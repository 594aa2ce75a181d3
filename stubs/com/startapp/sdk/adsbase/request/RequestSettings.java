// Stand-in for a StartApp SDK internal: request settings from the SDK's meta data (defaults: gzip on, ad id sent).
package com.startapp.sdk.adsbase.request;

import java.util.Collections;
import java.util.Set;

public class RequestSettings {
    public static final RequestSettings DEFAULT = new RequestSettings();

    private Set<Integer> nonRetryableStatusCodes = Collections.emptySet();
    private boolean advertisingIdDisabled;
    private boolean gzipEnabled = true;

    public Set<Integer> getNonRetryableStatusCodes() {
        return nonRetryableStatusCodes;
    }

    public boolean isAdvertisingIdDisabled() {
        return advertisingIdDisabled;
    }

    public boolean isGzipEnabled() {
        return gzipEnabled;
    }
}
