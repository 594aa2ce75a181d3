/*
 * Sizing and search helpers for arrays. idealByteSize rounds a requested byte count up to the next
 * value of the form 2^i − 12, and the int and long variants convert to bytes, round, and convert
 * back. The two binary searches follow one contract over a sorted prefix of an array.
 */
package quanodor;

class ArrayUtils {
    static final Object[] EMPTY_OBJECTS = new Object[0];
    static final int[] EMPTY_INTS = new int[0];
    static final long[] EMPTY_LONGS = new long[0];

    /**
     * Returns the first value 2^i − 12, with i counting up from 4, that is not below requested.
     * For example, 20 stays 20 while 21 becomes 52. A value larger than every candidate comes back
     * unchanged.
     */
    public static int idealByteSize(int requested) {
        for (int i = 4; i < 32; i++) {
            int candidate = (1 << i) - 12;
            if (requested <= candidate) {
                return candidate;
            }
        }
        return requested;
    }

    public static int idealIntSize(int requested) {
        // Rounds in bytes and divides back: 6 ints become 24 bytes, which round to 52, giving 13
        // ints.
        return idealByteSize(requested * 4) / 4;
    }

    public static int idealLongSize(int requested) {
        return idealByteSize(requested * 8) / 8;
    }

    public static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Searches only array[0..count), which must be in ascending order. Returns the index of a
     * match (any one of several duplicates) or ~insertionPoint. For example, {2,5,9} with key 6
     * ends with low = 2 and returns ~2 = −3.
     */
    static int binarySearchInts(int[] array, int count, int key) {
        int low = 0;
        int high = count - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int value = array[mid];
            if (value < key) {
                low = mid + 1;
            } else {
                if (value <= key) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Same contract as binarySearchInts, over long values.
     */
    static int binarySearchLongs(long[] array, int count, long key) {
        int low = 0;
        int high = count - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long value = array[mid];
            if (value < key) {
                low = mid + 1;
            } else {
                if (value <= key) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return ~low;
    }
}
