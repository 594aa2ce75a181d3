// Stand-in for Play Billing 3.x's BillingFlowParams under its obfuscated name (4.0.0 has no old SKU): holds what BillingBundles reads.
package com.android.billingclient.api;

public class f {
    private final int prorationMode;
    private final boolean vrPurchaseFlow;
    private final String oldSku;
    private final String e;
    private final String f;
    private final String j;
    private final String k;

    public f(int prorationMode, boolean vrPurchaseFlow, String oldSku, String e, String f, String j, String k) {
        this.prorationMode = prorationMode;
        this.vrPurchaseFlow = vrPurchaseFlow;
        this.oldSku = oldSku;
        this.e = e;
        this.f = f;
        this.j = j;
        this.k = k;
    }

    /** The proration mode of a replaced subscription (0: none). */
    public int h() {
        return prorationMode;
    }

    public boolean g() {
        return vrPurchaseFlow;
    }

    /** The SKU that the purchase replaces. */
    public String d() {
        return oldSku;
    }

    public String e() {
        return e;
    }

    public String f() {
        return f;
    }

    public String j() {
        return j;
    }

    public String k() {
        return k;
    }
}
