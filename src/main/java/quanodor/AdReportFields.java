/*
 * Plain holder of six report strings, and toString formats all of them through a decrypted
 * pattern.
 */
package quanodor;

import android.text.TextUtils;

public class AdReportFields {

    public String adId;
    public String adType;
    public String placement;
    public String network;
    public String source;
    public String extra;

    @Override
    public String toString() {
        return String.format(StringDecryptor.decrypt(""),
                valueOrEmpty(adId),
                valueOrEmpty(adType),
                valueOrEmpty(placement),
                valueOrEmpty(network),
                valueOrEmpty(source),
                valueOrEmpty(extra));
    }

    private String valueOrEmpty(String value) {
        // Null or empty values are replaced by a decrypted placeholder before formatting.
        return TextUtils.isEmpty(value) ? StringDecryptor.decrypt("") : value;
    }
}
