/*
 * An immutable description of one verification script: a vendor key, the script URL and its
 * parameters, all required by create. AdSessionContext keys its script map by vendor key, so a
 * repeated key within one context replaces the earlier script.
 */
package quanodor;

import java.net.URL;

public final class VerificationScriptResource {
    private final String vendorKey;
    private final URL url;
    private final String params;

    private VerificationScriptResource(String vendorKey, URL url, String params) {
        this.vendorKey = vendorKey;
        this.url = url;
        this.params = params;
    }

    public static VerificationScriptResource create(String vendorKey, URL url, String params) {
        Preconditions2.checkNotEmpty(vendorKey, StringDecryptor.decrypt(""));
        Preconditions2.checkNotNull(url, StringDecryptor.decrypt(""));
        Preconditions2.checkNotEmpty(params, StringDecryptor.decrypt(""));
        return new VerificationScriptResource(vendorKey, url, params);
    }

    public String getParams() {
        return this.params;
    }

    public URL getUrl() {
        return this.url;
    }

    public String getVendorKey() {
        return this.vendorKey;
    }
}
