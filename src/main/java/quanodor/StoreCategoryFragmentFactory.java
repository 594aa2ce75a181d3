/*
 * Builds a StoreCategoryFragment whose argument bundle holds the category, the source tag and an
 * optional tab id, under the keys that its readArguments looks up.
 */
package quanodor;

import android.os.Bundle;

public final class StoreCategoryFragmentFactory {
    private static final String argsKey = StringDecryptor.decrypt("");

    public static final StoreCategoryFragment newInstance(CategoryTree category, String source, Integer selectedTabId) {
        StoreCategoryFragment fragment = new StoreCategoryFragment();
        Bundle args = new Bundle();
        args.putSerializable(StringDecryptor.decrypt(""), category);
        args.putString(StringDecryptor.decrypt(""), source);
        // The tab id is stored only when it is given, so the reader falls back to -1.
        if (selectedTabId != null) {
            args.putInt(StringDecryptor.decrypt(""), selectedTabId.intValue());
        }
        fragment.setArguments(args);
        return fragment;
    }
}
