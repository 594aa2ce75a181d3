/*
 * Static accessors over one CacheUtils preferences file for the purchase flag, count, mode, level,
 * selected index, SKU list and last SKU. Each read supplies a default, and mode and level are
 * range-checked before use.
 */
package quanodor;

import defPackage.CacheUtils;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PurchaseStore {
    private static final String logTag = StringDecryptor.decrypt("");
    private static final String prefsFileName = StringDecryptor.decrypt("");
    private static final String keyPurchaseFlag = StringDecryptor.decrypt("");
    private static final String keyCount = StringDecryptor.decrypt("");
    private static final String keyMode = StringDecryptor.decrypt("");
    private static final String keyLevel = StringDecryptor.decrypt("");
    private static final String keyIndex = StringDecryptor.decrypt("");
    private static final String keySkuList = StringDecryptor.decrypt("");
    private static final String defaultSkuList = StringDecryptor.decrypt("");
    private static final String keyLastSku = StringDecryptor.decrypt("");

    /**
     * True only when the stored value is exactly 1; a missing value reads as 0, so false.
     */
    public static final boolean isPurchased() {
        return CacheUtils.companion.getIntWithDefault(prefsFileName, keyPurchaseFlag, 0) == 1;
    }

    public static final int getPurchaseCount() {
        return CacheUtils.companion.getIntWithDefault(prefsFileName, keyCount, 0);
    }

    /**
     * Only 0 and 1 pass through; any other stored value, for example 5, reads as 0.
     */
    public static final int getMode() {
        int value = CacheUtils.companion.getIntWithDefault(prefsFileName, keyMode, 0);
        if (value == 0 || value == 1) {
            return value;
        }
        return 0;
    }

    /**
     * Values outside 0 through 2, such as -1 or 3, read as 0.
     */
    public static final int getLevel() {
        int value = CacheUtils.companion.getIntWithDefault(prefsFileName, keyLevel, 0);
        if (value < 0 || value > 2) {
            return 0;
        }
        return value;
    }

    /**
     * Default -1 marks that no choice is stored; PurchaseFilter.getSelectedIndex turns it into 0.
     */
    public static final int getIndex() {
        return CacheUtils.companion.getIntWithDefault(prefsFileName, keyIndex, -1);
    }

    /**
     * A null from storage is replaced by defaultSkuList. The trim only tests for blankness, so a
     * non-blank stored list is returned with its surrounding whitespace intact.
     */
    public static final String getSkuList() {
        String sku = CacheUtils.companion.getStringWithDefault(prefsFileName, keySkuList, defaultSkuList);
        String sku1 = sku == null ? defaultSkuList : sku;
        if (sku1 == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        // A blank stored list falls back to the default one.
        String result = StringsKt.trim((CharSequence) sku1).toString();
        return Intrinsics.areEqual((Object) "", (Object) result) ? defaultSkuList : sku1;
    }

    /**
     * Never returns null; a missing or null value becomes the empty string.
     */
    public static final String getLastSku() {
        String sku = CacheUtils.companion.getStringWithDefault(prefsFileName, keyLastSku, "");
        return sku == null ? "" : sku;
    }
}
