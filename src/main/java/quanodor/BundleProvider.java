/*
 * Supplies a Bundle on request and exposes a shared constant key string taken from
 * StringDecryptor.
 */
package quanodor;

import android.os.Bundle;

public interface BundleProvider {
    String defaultKey = StringDecryptor.decrypt("");
    Bundle getBundle();
}
