/*
 * Appends to object or int arrays, copying into a larger array when the current one is full.
 * Callers must keep the returned array, because it may be a new one.
 */
package quanodor;

import java.lang.reflect.Array;

final class ArrayUtils3 {
    private ArrayUtils3() {}
    /**
     * Sizes up to 4 jump to 8 and larger sizes double: 3 gives 8, and 10 gives 20.
     */
    public static int growSize(int currentSize) {
        return currentSize <= 4 ? 8 : currentSize * 2;
    }
    public static <T> T[] append(T[] array, int currentSize, T element) {
        assert currentSize <= array.length;

        if (currentSize + 1 > array.length) {
            // Array.newInstance keeps the runtime component type, so a String[] grows into a
            // String[] rather than an Object[].
            @SuppressWarnings("unchecked") T[] newArray =
                    (T[]) Array.newInstance(array.getClass().getComponentType(), growSize(currentSize));
            System.arraycopy(array, 0, newArray, 0, currentSize);
            array = newArray;
        }
        array[currentSize] = element;
        return array;
    }
    public static int[] append(int[] array, int currentSize, int element) {
        assert currentSize <= array.length;

        if (currentSize + 1 > array.length) {
            int[] newArray = new int[growSize(currentSize)];
            System.arraycopy(array, 0, newArray, 0, currentSize);
            array = newArray;
        }
        array[currentSize] = element;
        return array;
    }
}
