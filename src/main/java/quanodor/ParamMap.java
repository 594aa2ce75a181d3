/*
 * Lazily builds one process-wide map of decoded key/value pairs from ConfigDefaults, plus one
 * entry holding the version number. decodeValue reads character pairs as hex digits against a
 * fixed alphabet and XORs the bytes with a repeating key; later calls return the same map.
 */
package quanodor;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ParamMap {
    private static final String encodedKey = ByteSwapCodec.decodeString(new byte[]{});
    private static Map<String, String> params;

    public static Map<String, String> getParams() {
        // ConfigDefaults is queried on every call, though only the first build uses the results.
        int version = ConfigDefaults.getVersion();
        Map<String, String> entries = ConfigDefaults.getEntries();
        if (params == null) {
            synchronized (ParamMap.class) {
                if (params == null) {
                    params = new HashMap<>(entries.size() + 1);
                    for (String key : entries.keySet()) {
                        String value = entries.get(key);
                        params.put(decodeValue(key), decodeValue(value));
                    }
                    String versionKey = StringDecryptor.decrypt("");
                    // Put after the decoded entries, so it replaces any decoded key equal to it.
                    params.put(versionKey, String.valueOf(version));
                }
            }
        }
        return params;
    }

    // Hex-decodes the string, then XORs the bytes with the key
    private static String decodeValue(String encoded) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(encoded.length() / 2);

        String hexChars = StringDecryptor.decrypt("");
        int i = 0;
        while (i < encoded.length()) {
            // Two characters make one byte: alphabet indexes 4 and 1 give (4 << 4) | 1 = 0x41; an
            // odd-length input throws at charAt(i + 1).
            byteArrayOutputStream.write((hexChars.indexOf(encoded.charAt(i)) << 4) | hexChars.indexOf(encoded.charAt(i + 1)));
            i += 2;
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();
        int length = bytes.length;
        int length2 = encodedKey.length();
        for (int i2 = 0; i2 < length; i2++) {
            // The key repeats: five bytes with a two-character key use key characters 0, 1, 0, 1,
            // 0.
            bytes[i2] = (byte) (bytes[i2] ^ encodedKey.charAt(i2 % length2));
        }
        return new String(bytes);
    }
}
