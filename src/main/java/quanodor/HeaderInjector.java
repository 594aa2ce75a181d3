/*
 * Sets the User-Agent header on an OkHttp request builder from the shared UserAgentProvider;
 * injectHeaders makes the same call.
 */
package quanodor;

import android.content.Context;

import okhttp3.Request;

/** Adds the headers every request of the app carries. */
public final class HeaderInjector {
    private HeaderInjector() {
    }

    public static void addHeaders(Context context, Request.Builder builder) {
        // header() replaces any User-Agent already on the builder rather than adding a second one.
        builder.header("User-Agent", UserAgentProvider.getInstance().getUserAgent(context));
    }

    public static void injectHeaders(Context context, Request.Builder builder) {
        addHeaders(context, builder);
    }
}
