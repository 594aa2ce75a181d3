/*
 * Turns an integer error code into a readable name for messages. Fifteen consecutive codes, 12288
 * through 12302, each return their own fixed string. Any other code falls through to a generic
 * prefix followed by the code in hex.
 */
package quanodor;

final class EglErrorNames {

    public static String errorName(int error) {
        switch (error) {
            case 12288:
                return StringDecryptor.decrypt("");
            case 12289:
                return StringDecryptor.decrypt("");
            case 12290:
                return StringDecryptor.decrypt("");
            case 12291:
                return StringDecryptor.decrypt("");
            case 12292:
                return StringDecryptor.decrypt("");
            case 12293:
                return StringDecryptor.decrypt("");
            case 12294:
                return StringDecryptor.decrypt("");
            case 12295:
                return StringDecryptor.decrypt("");
            case 12296:
                return StringDecryptor.decrypt("");
            case 12297:
                return StringDecryptor.decrypt("");
            case 12298:
                return StringDecryptor.decrypt("");
            case 12299:
                return StringDecryptor.decrypt("");
            case 12300:
                return StringDecryptor.decrypt("");
            case 12301:
                return StringDecryptor.decrypt("");
            case 12302:
                return StringDecryptor.decrypt("");
        }
        return unknownErrorName(error);
    }

    /**
     * Integer.toHexString gives lowercase hex without leading zeros. So 12303 yields the prefix
     * plus "300f", and -1 yields the prefix plus "ffffffff".
     */
    private static String unknownErrorName(int error) {
        return StringDecryptor.decrypt("") + Integer.toHexString(error);
    }
}
