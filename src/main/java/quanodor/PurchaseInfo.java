/*
 * Immutable record of one purchase, holding sku, token, time, state and flags, all set in the
 * constructor. Equality and hashing cover all five fields, but only sku, time and state have
 * getters; PurchaseJson builds instances from parsed JSON.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseInfo {
    private final String sku;
    private final String token;
    private final long time;
    private final int state;
    private final int flags;

    public PurchaseInfo(String sku, String token, long time, int state, int flags) {
        // Throws for a null sku or token before any field is set.
        Intrinsics.checkParameterIsNotNull(sku, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(token, StringDecryptor.decrypt(""));
        this.sku = sku;
        this.token = token;
        this.time = time;
        this.state = state;
        this.flags = flags;
    }

    public final String getSku() {
        return sku;
    }

    public final long getTime() {
        return time;
    }

    public final int getState() {
        return state;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PurchaseInfo) {
                PurchaseInfo p = (PurchaseInfo) other;
                // Compares both strings and all three numbers, so records that differ only in
                // flags are not equal.
                if (Intrinsics.areEqual((Object) sku, (Object) p.sku) &&
                        Intrinsics.areEqual((Object) token, (Object) p.token) &&
                        time == p.time && state == p.state && flags == p.flags) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String skuValue = sku;
        int result = (skuValue != null ? skuValue.hashCode() : 0) * 31;
        String tokenValue = token;
        result = (result + (tokenValue != null ? tokenValue.hashCode() : 0)) * 31;
        long timeValue = time;
        // Folds the 64-bit time into 32 bits by XORing its high and low halves, the same mix
        // Long.hashCode uses, then continues the chain of multiplying by 31.
        int hash = result + (int) (timeValue ^ timeValue >>> 32);
        hash = hash * 31 + state;
        hash = hash * 31 + flags;
        return hash;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.sku + StringDecryptor.decrypt("") + this.token + StringDecryptor.decrypt("") + this.time + StringDecryptor.decrypt("") + this.state + StringDecryptor.decrypt("") + this.flags + StringDecryptor.decrypt("");
    }
}
