/*
 * Creates a TopicListFragment and puts the topic, category, source and tab values into its
 * argument Bundle, which TopicListFragment.onViewReady() reads back.
 */
package quanodor;

import android.os.Bundle;

public final class TopicListFactory {
    private static final String TAG = StringDecryptor.decrypt("");

    public static TopicListFragment create(Integer topicId, Integer categoryId, String sourceTag, String sourceId, int tabType) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        // Values are written only when both IDs are present; otherwise the fragment still gets an
        // empty Bundle, and its getInt reads fall back to 0.
        if (null != topicId && null != categoryId) {
            bundle.putInt(StringDecryptor.decrypt(""), topicId);
            bundle.putSerializable(StringDecryptor.decrypt(""), categoryId);
            bundle.putString(StringDecryptor.decrypt(""), sourceId);
            bundle.putString(StringDecryptor.decrypt(""), sourceTag);
            bundle.putInt(StringDecryptor.decrypt(""), tabType);
        }

        fragment.setArguments(bundle);
        return fragment;
    }
}
