/*
 * Guard checks that throw instead of returning a status. Bad arguments raise
 * IllegalArgumentException, while the wrong SDK or session state raises IllegalStateException.
 * Each exception carries a fixed message or one the caller supplies.
 */
package quanodor;

import android.text.TextUtils;

public class Preconditions3 {

    public Preconditions3() {}

    public static void ensureInitialized() {
        if (!SdkFacade.isReady()) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
    }

    public static void requireNonNull(Object target, String message) {
        if (target == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void requireMaxLength(String target, int length, String message) {
        // A null target throws NullPointerException here, not IllegalArgumentException.
        if (target.length() > length) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void requireNotEmpty(String target, String message) {
        if (TextUtils.isEmpty(target)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void requireNotDefault(AdType mode) {
        // equals is called on mode, so a null mode throws NullPointerException.
        if (mode.equals(AdType.DEFAULT)) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
    }

    public static void requireNotActive(AdSession session) {
        if (session.isActive()) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
    }

    public static void requireNoOwner(AdSession session) {
        // The session counts as owned once its driver holds a non-null impression wrapper.
        if (session.getSessionDriver().getImpressionWrapper() != null) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
    }

    public static void requireValid(AdSession session) {
        if (!session.isStarted()) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
    }

}
