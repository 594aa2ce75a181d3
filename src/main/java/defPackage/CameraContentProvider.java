/*
 * Passes a newly created FileContentProvider to the ContentProviderDelegate superclass constructor
 * and adds no other behavior.
 */
package defPackage;

import android.content.ContentProvider;

import quanodor.FileContentProvider;

public final class CameraContentProvider extends ContentProviderDelegate {
    public CameraContentProvider() {
        super((ContentProvider) new FileContentProvider());
    }
}
