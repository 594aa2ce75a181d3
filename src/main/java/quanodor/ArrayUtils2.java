package quanodor;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.ArraysKt;

/** Kotlin array helpers under the name the callers use; kotlin.collections does the work. */
public final class ArrayUtils2 {
    private ArrayUtils2() {
    }

    public static <T> List<T> toList(T[] items) {
        return ArraysKt.toList(items);
    }

    public static <T> List<T> asList(T[] items) {
        return Arrays.asList(items);
    }

    public static List<Integer> toIntList(int[] items) {
        return ArraysKt.toList(items);
    }
}
