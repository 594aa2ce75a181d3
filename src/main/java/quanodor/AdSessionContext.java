/*
 * Captures what a session needs from the caller: a partner, and either a WebView for HTML sessions
 * or a custom resource with verification scripts for native sessions. Both factories validate
 * their inputs and call one private constructor, which derives the session type solely from
 * whether a script list was passed. AdSession reads getContextType to choose its driver, then uses
 * either getWebView, or getScripts together with getCustomResource.
 */
package quanodor;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdSessionContext {
    /**
     * The constructor's copy of the caller's verification scripts; it stays empty for HTML
     * contexts.
     */
    private final List<VerificationScriptResource> interactions;
    private final WebView webView;
    private final Partner partner;
    private final String customReferenceData;
    private final String customResource;
    private final SessionType contextType;

    private AdSessionContext(Partner partner,
                             WebView webView,
                             String customResource,
                             List<VerificationScriptResource> resources,
                             String customReferenceData) {
        this.interactions = new ArrayList<>();
        this.partner = partner;
        this.webView = webView;
        this.customResource = customResource;
        
        SessionType type;
        // Any non-null list, even an empty one, makes the context NATIVE. createForWebView passes
        // null, so it always yields HTML.
        if (resources != null) {
            this.interactions.addAll(resources);
            type = SessionType.NATIVE;
        } else {
            type = SessionType.HTML;
        }
        this.contextType = type;
        this.customReferenceData = customReferenceData;
    }

    public static AdSessionContext createForNative(Partner partner,
                                                   String resource,
                                                   List<VerificationScriptResource> resources,
                                                   String customReferenceData) {
        Preconditions2.checkNotNull(partner, StringDecryptor.decrypt(""));
        Preconditions2.checkNotNull((Object) resource, StringDecryptor.decrypt(""));
        Preconditions2.checkNotNull(resources, StringDecryptor.decrypt(""));
        
        // Optional reference data is length-checked only when present, with 256 passed to
        // checkMaxLength as the limit.
        if (customReferenceData != null) {
            Preconditions2.checkMaxLength(customReferenceData, 256, StringDecryptor.decrypt(""));
        }
        // The WebView slot is null for native contexts, so getWebView returns null for them.
        return new AdSessionContext(partner, null, resource, resources, customReferenceData);
    }

    public static AdSessionContext createForWebView(Partner partner,
                                                    WebView webView,
                                                    String customReferenceData) {
        Preconditions2.checkNotNull(partner, StringDecryptor.decrypt(""));
        Preconditions2.checkNotNull(webView, StringDecryptor.decrypt(""));
        
        if (customReferenceData != null) {
            Preconditions2.checkMaxLength(customReferenceData, 256, StringDecryptor.decrypt(""));
        }
        return new AdSessionContext(partner, webView, null, null, customReferenceData);
    }

    public SessionType getContextType() {
        return this.contextType;
    }

    public String getCustomReferenceData() {
        return this.customReferenceData;
    }

    public String getCustomResource() {
        return this.customResource;
    }

    /**
     * Callers get a read-only view of the constructor's copy.
     */
    public List<VerificationScriptResource> getInteractions() {
        return Collections.unmodifiableList(this.interactions);
    }

    /** The verification scripts by vendor key: the form a native publisher (WebViewSession) injects and reports. */
    public Map<String, VerificationScriptResource> getScripts() {
        // LinkedHashMap keeps the scripts in list order. If two resources share a vendor key, only
        // the later one remains, and it sits in the first one's position.
        Map<String, VerificationScriptResource> scripts = new LinkedHashMap<>();
        for (VerificationScriptResource resource : this.interactions) {
            scripts.put(resource.getVendorKey(), resource);
        }
        return scripts;
    }

    public Partner getPartner() {
        return this.partner;
    }

    public WebView getWebView() {
        return this.webView;
    }
}
