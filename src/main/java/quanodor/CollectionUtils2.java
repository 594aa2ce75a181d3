/*
 * Null-safe emptiness test: a null collection, or one whose size is below one, counts as empty.
 */
package quanodor;

import java.util.Collection;

public final class CollectionUtils2 {
    public static boolean isEmpty(Collection<?> sources) {
        return sources == null || sources.size() < 1;
    }
}
