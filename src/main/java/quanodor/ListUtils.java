/*
 * A null list and an empty list both count as empty.
 */
package quanodor;

import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List<?> list) {
        if (list == null || list.size() <= 0) {
            return true;
        }
        return false;
    }
}
