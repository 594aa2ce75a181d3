/*
 * Orders topic search results by their integer score, highest first, so the list sort places
 * stronger matches at the top.
 */
package defPackage;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

final class SearchResultScoreComparator<T> implements Comparator<TopicPickActivity.SearchResult> {
    public static final SearchResultScoreComparator INSTANCE = new SearchResultScoreComparator();

    SearchResultScoreComparator() {
    }

    // Higher scores come first
    @Override
    public final int compare(TopicPickActivity.SearchResult sr, TopicPickActivity.SearchResult sr2) {
        // Negating the ascending comparison reverses order: scores 1000000 and 100000 give a
        // negative result, so 1000000 sorts first.
        return -Intrinsics.compare(sr.getScore(), sr2.getScore());
    }
}
