/*
 * Builds a URI from a base taken from MediaCache, adds one or two query parameters, and passes the
 * resulting string to MediaCache for loading with the given context.
 */
package quanodor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UriLauncher {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {

        }

        /**
         * The argument is ignored; this constructor only forwards to the private one.
         */
        public Companion(Object defaultConstructorMarker) {
            this();
        }

        public final void openUri(Context context, String str, String str2) {
            Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
            // A null or whitespace-only str2 ends the call with nothing loaded.
            if (str2 == null || StringsKt.isBlank(str2)) {
                return;
            }
            Uri.Builder buildUpon = MediaCache.Companion.getUri(StringDecryptor.decrypt("")).buildUpon().appendQueryParameter(StringDecryptor.decrypt(""), str2);
            // str is optional and is appended as a second parameter only when it is neither null
            // nor empty.
            if (!TextUtils.isEmpty(str)) {
                buildUpon.appendQueryParameter(StringDecryptor.decrypt(""), str);
            }
            MediaCache.Companion companion = MediaCache.Companion;
            String uri = buildUpon.build().toString();
            Intrinsics.checkExpressionValueIsNotNull((Object) uri, StringDecryptor.decrypt(""));
            MediaCache.Companion.load$default(companion, uri, context, null, 4, null);
        }
    }
}
