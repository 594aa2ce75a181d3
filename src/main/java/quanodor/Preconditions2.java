/*
 * Guards that throw at the first broken rule. Argument checks raise IllegalArgumentException with
 * the caller's message or a decrypted one; session checks raise IllegalStateException based on an
 * AdSession's started and finished flags, on objects already set on its session driver, or on its
 * native ownership flags.
 */
package quanodor;

import android.text.TextUtils;

import static quanodor.StringCipher.decrypt;

public class Preconditions2 {
    public static void checkNotNull(Object obj, String errorMessage) {
        if (obj == null) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void checkMaxLength(String str, int limit, String errorMessage) {
        // Throws only when the length is strictly greater than limit, so exactly limit characters
        // pass.
        if (str.length() > limit) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void checkNotEmpty(String str, String errorMessage) {
        // TextUtils.isEmpty treats null and "" alike, so both throw.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void checkNotDefault(AdType adType) {
        if (adType.equals(AdType.DEFAULT)) {
            String message = decrypt("");
            throw new IllegalArgumentException(message);
        }
    }


    /**
     * Requires isStarted to be true; used only by checkCanStart.
     */
    private static void checkActive(AdSession adSession) {
        if (!adSession.isStarted()) {
            String message = decrypt("");
            throw new IllegalStateException(message);
        }
    }

    public static void checkNotActive(AdSession adSession) {
        // Opposite of checkActive: throws once the session has been started.
        if (adSession.isStarted()) {
            String message = decrypt("");
            throw new IllegalStateException(message);
        }
    }

    public static void checkInitialized() {
        if (!SdkFacade.isReady()) {
            throw new IllegalStateException(decrypt(""));
        }
    }

    public static void checkNotFinished(AdSession adSession) {
        if (adSession.isFinished()) {
            String message = decrypt("");
            throw new IllegalStateException(message);
        }
    }

    public static void checkCanStart(AdSession adSession) {
        // A session that never started fails on the first check; one that started and then
        // finished fails on the second.
        checkActive(adSession);
        checkNotFinished(adSession);
    }

    public static void checkNoCallback(AdSession adSession) {
        // Throws if the driver already holds an impression wrapper, so one can be registered only
        // once.
        if (null != adSession.getSessionDriver().getImpressionWrapper()) {
            String message = decrypt("");
            throw new IllegalStateException(message);
        }
    }

    public static void checkNoListener(AdSession adSession) {
        // Same rule for the driver's video events object.
        if (null != adSession.getSessionDriver().getVideoEvents()) {
            String message = decrypt("");
            throw new IllegalStateException(message);
        }
    }

    public static void checkLoaded(AdSession adSession) {
        // Requires the session to own native impressions.
        if (!adSession.isNativeImpressionOwner()) {
            String message = decrypt("");
            throw new IllegalStateException(message);
        }
    }

    public static void checkPrepared(AdSession adSession) {
        // Requires the session to own native video.
        if (!adSession.isNativeVideoOwner()) {
            String message = decrypt("");
            throw new IllegalStateException(message);
        }
    }

}
