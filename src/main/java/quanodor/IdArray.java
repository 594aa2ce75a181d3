package quanodor;

import android.util.LongSparseArray;

/** Values by long id. */
public class IdArray<E> extends LongSparseArray<E> {
}
