/*
 * Content provider that takes all its behaviour from ContentProviderDelegate, backed by a new
 * CacheSessionBase.
 */
package defPackage;

import org.CacheSessionBase;

public final class PrimaryContentProvider extends ContentProviderDelegate {
    public PrimaryContentProvider() {
        super(new CacheSessionBase());
    }
}
