/*
 * Builds ContentListFragment instances with their settings placed in an arguments Bundle, which
 * the fragment reads back in onCreate and which the framework restores when it recreates the
 * fragment.
 */
package quanodor;

import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;

public final class ContentListFragmentFactory {
    private static final String KEY_SPAN_COUNT = StringDecryptor.decrypt("");
    private static final String KEY_TAB_NAME = StringDecryptor.decrypt("");
    private static final String KEY_COLUMN_COUNT = StringDecryptor.decrypt("");
    private static final String KEY_EXTRA = StringDecryptor.decrypt("");

    /**
     * Stores span, tab name and column mode under their keys before any lifecycle call, so
     * onCreate sees them; tabName must be non-null.
     */
    public static final ContentListFragment newInstance(int span, String tabName, int columns) {
        Intrinsics.checkParameterIsNotNull(tabName, StringDecryptor.decrypt(""));
        Bundle args = new Bundle();
        args.putInt(KEY_SPAN_COUNT, span);
        args.putString(KEY_TAB_NAME, tabName);
        args.putInt(KEY_COLUMN_COUNT, columns);
        ContentListFragment contentListFragment = new ContentListFragment();
        contentListFragment.setArguments(args);
        return contentListFragment;
    }
}
