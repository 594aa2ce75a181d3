/*
 * Returns a digest of the app's first signing certificate and caches it in a static field. Any
 * failure is swallowed and leaves the cache null, so a later call tries again and callers must
 * handle null.
 */
package quanodor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignatureProvider {
    private static byte[] cachedSignature = null;

    private static final String[] keys = { StringDecryptor.decrypt(""), StringDecryptor.decrypt("") };

    public static byte[] getSignatureBytes() {
        if (cachedSignature == null) {
            try {
                final Context appContext = DeviceIds.getContext();
                final Signature signature = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
                final byte[] rawSignature = signature.toByteArray();
                // The digest, not the raw certificate bytes, is cached and returned.
                cachedSignature = Digests.digest(StringDecryptor.decrypt(""), rawSignature);
            } catch (final Exception e) {
            }
        }
        return cachedSignature;
    }
}
