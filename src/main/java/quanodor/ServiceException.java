/*
 * Carries an error code and message, and is declared as thrown by the config store's load methods.
 * Two lookup tables map the code onto AdError4 values, one in getErrorType and one in
 * getFallbackErrorType. Each table switches on the code's hash, confirms with an exact comparison
 * against text from StringDecryptor, and returns its own default when nothing matches. Because the
 * class extends Throwable directly, it is checked and must be declared or caught, and a catch
 * block for Exception does not catch it.
 */
package quanodor;

public class ServiceException extends Throwable {
    /**
     * This field is static, so it is shared by every instance, and toString puts it before the
     * code. Nothing here assigns it, so it stays empty.
     */
    private static String prefix = "";

    /**
     * Both fields are public and mutable, so the mapping methods read whatever code holds at the
     * time of the call.
     */
    public String code;
    public String message;

    /**
     * Delegates with an empty message, so message is not null when this constructor is used.
     */
    public ServiceException(String code) {
        this(code, "");
    }

    /**
     * Stores both values as given, with no null checks. A null code makes both mapping methods
     * throw a NullPointerException when they take its hash.
     */
    public ServiceException(String code, String message) {
        this.code = code;
        this.message = message;
    }

    // Each code is matched by its hash first, then confirmed by comparing the full text.
    public AdError4 getErrorType() {
        // For example, a code whose hash is 1568929 but whose text differs from the expected
        // constant fails the equals check and breaks out of the switch. It then gets DEFAULT from
        // the final return, not ECHO.
        switch (code.hashCode()) {
            case 1507423:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.FOXTROT;
                }
                break;
            case 1508385:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.FOXTROT;
                }
                break;
            case 1508386:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.HOTEL;
                }
                break;
            case 1537214:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.BRAVO;
                }
                break;
            case 1537215:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.CHARLIE;
                }
                break;
            case 1537216:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.CHARLIE;
                }
                break;
            // Hashes 1567006 to 1567014 form a consecutive run in this table. The fallback table
            // has no case for 1567013 or 1567014.
            case 1567006:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.INDIA;
                }
                break;
            case 1567007:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.JULIETT;
                }
                break;
            case 1567008:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.KILO;
                }
                break;
            case 1567009:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.LIMA;
                }
                break;
            case 1567010:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.LIMA;
                }
                break;
            case 1567011:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.MIKE;
                }
                break;
            case 1567012:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.LIMA;
                }
                break;
            case 1567013:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.XRAY;
                }
                break;
            case 1567014:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.YANKEE;
                }
                break;
            case 1568928:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.ALPHA;
                }
                break;
            case 1568929:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.ECHO;
                }
                break;
            case 1568930:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.CHARLIE;
                }
                break;
            case 1568931:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    // This explicit case gives the same result as no match at all. Both 1568931
                    // and 1568932 end here.
                    return AdError4.DEFAULT;
                }
                break;
            case 1568932:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.DEFAULT;
                }
                break;
            case 1568933:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.DELTA;
                }
                break;
            case 1568934:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.GOLF;
                }
                break;
            case 1568936:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.TANGO;
                }
                break;
            case 1568958:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.UNIFORM;
                }
                break;
            case 1568959:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.VICTOR;
                }
                break;
            case 1568960:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.WHISKEY;
                }
                break;
            // Any hash outside the table falls through to DEFAULT below.
            default:
                break;
        }
        // Reached after any break, whether the hash was unknown or the text check failed.
        return AdError4.DEFAULT;
    }

    // Each code is matched by its hash first, then confirmed by comparing the full text.
    public AdError4 getFallbackErrorType() {
        // Uses the same hash-then-text shape as getErrorType but with a different table. Hashes
        // 1568934 and 1568960 have no case here, so they return FALLBACK_DEFAULT. Hash 1568935,
        // which getErrorType does not list, gives NOVEMBER.
        switch (code.hashCode()) {
            case 1507423:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.FOXTROT;
                }
                break;
            case 1508385:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.FOXTROT;
                }
                break;
            case 1508386:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.HOTEL;
                }
                break;
            case 1537214:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.BRAVO;
                }
                break;
            case 1537215:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.CHARLIE;
                }
                break;
            case 1537216:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.CHARLIE;
                }
                break;
            // Where getErrorType gives INDIA, JULIETT, KILO, LIMA and MIKE for 1567006 to 1567012,
            // this table gives OSCAR, PAPA, QUEBEC, ROMEO and SIERRA in the same positions.
            case 1567006:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.OSCAR;
                }
                break;
            case 1567007:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.PAPA;
                }
                break;
            case 1567008:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.QUEBEC;
                }
                break;
            case 1567009:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.ROMEO;
                }
                break;
            case 1567010:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.ROMEO;
                }
                break;
            case 1567011:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.SIERRA;
                }
                break;
            case 1567012:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.ROMEO;
                }
                break;
            case 1568928:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.ALPHA;
                }
                break;
            case 1568929:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.ECHO;
                }
                break;
            case 1568930:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.CHARLIE;
                }
                break;
            // These two hashes return FALLBACK_DEFAULT, the same as the no-match result, where
            // getErrorType returns DEFAULT.
            case 1568931:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.FALLBACK_DEFAULT;
                }
                break;
            case 1568932:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.FALLBACK_DEFAULT;
                }
                break;
            case 1568933:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.DELTA;
                }
                break;
            case 1568935:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.NOVEMBER;
                }
                break;
            case 1568936:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.TANGO;
                }
                break;
            case 1568958:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.UNIFORM;
                }
                break;
            case 1568959:
                if (code.equals(StringDecryptor.decrypt(""))) {
                    return AdError4.VICTOR;
                }
                break;
            default:
                break;
        }
        // Unmatched codes get FALLBACK_DEFAULT here, which differs from the DEFAULT that
        // getErrorType returns for the same input.
        return AdError4.FALLBACK_DEFAULT;
    }

    /**
     * Tests code against one decrypted constant. Because equals is called on that constant with
     * code as the argument, code itself is never dereferenced here.
     */
    public boolean isEmptyCode() {
        return StringDecryptor.decrypt("").equals(code);
    }

    @Override
    public String toString() {
        // Joins prefix, a decrypted piece, the code, another piece, the message and a closing
        // piece. Through string concatenation, a null code or message appears as the text null.
        return prefix + StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + message + StringDecryptor.decrypt("");
    }
}
