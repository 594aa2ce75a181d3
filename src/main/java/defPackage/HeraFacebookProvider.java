package defPackage;

import com.facebook.FacebookContentProvider;

/**
 * Wraps Facebook's {@link FacebookContentProvider} in a {@link ContentProviderDelegate}.
 */
public final class HeraFacebookProvider extends ContentProviderDelegate {
    public HeraFacebookProvider() {
        super(new FacebookContentProvider());
    }
}
