/*
 * Base for ad pools: it keeps ads in a LinkedList and offers a synchronized sweep, run by
 * subclasses before each operation, that drops every ad whose isExpired() returns true.
 */
package quanodor;

import java.util.Iterator;
import java.util.LinkedList;

public class BasePool<AD extends AdBase> {

    protected LinkedList<AD> items;
    public static final String tag = StringDecryptor.decrypt("");

    public BasePool() {
        items = new LinkedList<>();
    }

    protected synchronized void removeCompleted() {
        Iterator<AD> iter = items.iterator();
        while (iter.hasNext()) {
            AD ad = iter.next();
            if (ad.isExpired()) {
                iter.remove();
            }
        }
    }

}
