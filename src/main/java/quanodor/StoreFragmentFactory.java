/*
 * Creates a StoreFragment whose arguments hold the url and the deep link string; a null deep link
 * means no category is preselected.
 */
package quanodor;

import android.os.Bundle;

public final class StoreFragmentFactory {
    private static final String argsKey = StringDecryptor.decrypt("");

    public static final StoreFragment newInstance(String url, String deepLinkJson) {
        StoreFragment fragment = new StoreFragment();
        Bundle args = new Bundle();
        args.putString(StringDecryptor.decrypt(""), url);
        args.putString(StringDecryptor.decrypt(""), deepLinkJson);
        fragment.setArguments(args);
        return fragment;
    }
}
