/*
 * Returns two URL strings through CacheUtils.getStringWithDefault, each built from a decrypted
 * pair of lookup arguments plus a fallback; only the secondary URL's fallback is also decrypted.
 */
package quanodor;

import defPackage.CacheUtils;

public class ConfigStrings {

    public static String getPrimaryUrl() {
        return CacheUtils.getStringWithDefault(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                "");
    }

    public static String getSecondaryUrl() {
        return CacheUtils.getStringWithDefault(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
    }

}
