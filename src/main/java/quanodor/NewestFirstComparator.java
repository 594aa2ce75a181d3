/*
 * Orders UnzipRequest items by the date parsed from their target-dir string, latest first, using
 * the shared StorageUtils2 helper. Its single INSTANCE is the comparator listRecordDirs sorts
 * with.
 */
package quanodor;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

final class NewestFirstComparator<T> implements Comparator {
    public static final NewestFirstComparator INSTANCE = new NewestFirstComparator();

    @Override
    public int compare(Object a, Object b) {
        // This is a raw Comparator, so any element that is not an UnzipRequest fails here with a
        // ClassCastException.
        return compareByDate((UnzipRequest) a, (UnzipRequest) b);
    }

    public final int compareByDate(UnzipRequest left, UnzipRequest right) {
        StorageUtils2.FileHelper helper = StorageUtils2.helper;
        Intrinsics.checkNotNullExpressionValue(left, StringDecryptor.decrypt(""));
        String leftDate = left.getTargetDir();
        Intrinsics.checkNotNullExpressionValue(leftDate, StringDecryptor.decrypt(""));
        long leftTime = helper.parseDateMillis(leftDate);
        StorageUtils2.FileHelper helper2 = StorageUtils2.helper;
        Intrinsics.checkNotNullExpressionValue(right, StringDecryptor.decrypt(""));
        String rightDate = right.getTargetDir();
        Intrinsics.checkNotNullExpressionValue(rightDate, StringDecryptor.decrypt(""));
        long rightTime = helper2.parseDateMillis(rightDate);
        // The arguments are swapped to sort in descending order. Times 1000 and 2000 give
        // Long.compare(2000, 1000) = 1, so the older left item sorts after the newer one. Dates
        // that fail to parse read as 0 and end up last.
        return Long.compare(rightTime, leftTime);
    }
}
