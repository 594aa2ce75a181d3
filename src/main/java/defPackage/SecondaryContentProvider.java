/*
 * Content provider that takes all its behaviour from ContentProviderDelegate, backed by a new
 * FileUriProvider.
 */
package defPackage;

import quanodor.FileUriProvider;

public final class SecondaryContentProvider extends ContentProviderDelegate {
    public SecondaryContentProvider() {
        super(new FileUriProvider());
    }
}
