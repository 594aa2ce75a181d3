/*
 * Returns no name list, so ConfigRequest2 always leaves that field out.
 */
package quanodor;

import java.util.List;

public class NameListProvider {

    public static List<String> getNames() {
        return null;
    }
}
