/*
 * Adapts DeepLinkRouter to the UriHandler interface. It builds URIs through the router, tests URL
 * strings against the router's matcher, and passes launches on to LinkRouterActivity's router.
 */
package quanodor;

import android.content.Context;
import android.net.Uri;

import defPackage.LinkRouterActivity;
import kotlin.text.StringsKt;

public final class DeepLinkUriHandler implements UriHandler {

    DeepLinkUriHandler() {}

    @Override
    public Uri toUri(String path) {
        return DeepLinkRouter.buildUriFor(DeepLinkRouter.instance, path);
    }

    @Override
    public boolean canHandle(String url) {
        // Null, empty or whitespace-only URLs are rejected before parsing.
        if ((url == null || StringsKt.isBlank((CharSequence) url)) ? true : false) {
            return false;
        }
        DeepLinkRouter router = DeepLinkRouter.instance;
        Uri uri = Uri.parse(url);
        return router.matches(uri);
    }

    @Override
    public boolean launch(Context context, String url, int panelFlag, String materialId) {
        return LinkRouterActivity.router.openLink(context, url, panelFlag, materialId, false);
    }
}
