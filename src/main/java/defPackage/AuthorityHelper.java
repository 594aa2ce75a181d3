package defPackage;

import android.content.Context;

/** The authority that ServiceBinderCache asks for the binder cache before it binds BinderService2. */
final class AuthorityHelper {
    private AuthorityHelper() {
    }

    static String getAuthority(Context context) {
        return context.getPackageName() + ".binder";
    }
}
