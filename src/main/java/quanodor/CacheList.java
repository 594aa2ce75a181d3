/*
 * Singleton that loads asset text through its HashedKey base, using a decrypted asset name, and
 * turns that text into ProductDetail objects on demand.
 */
package quanodor;

import java.util.List;

public class CacheList extends HashedKey {

    private static volatile CacheList instance;

    public static CacheList getInstance() {
        if (instance == null) {
            synchronized (CacheList.class) {
                if (instance == null) {
                    instance = new CacheList();
                }
            }
        }
        return instance;
    }

    private CacheList() {
        super(StringDecryptor.decrypt(""));
    }

    /**
     * Parses the stored asset text again on every call, first into a JSON array and then into
     * ProductDetail items; nothing is memoized.
     */
    public List<ProductDetail> getRules() {
        return PurchaseJsonParser.parsePurchases(
                PurchaseJsonParser.parseJsonArray(hashedKey));
    }
}
