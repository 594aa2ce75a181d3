/*
 * Plain data holder: name, value, action, cache-type source, category, target, two flags and a
 * timestamp.
 */
package quanodor;

import defPackage.CacheType;
import java.util.Date;

public class EventRecord {

    public String name;
    public String value;
    public String action;
    public CacheType source;
    public String category;
    public String target;
    public boolean flagOne;
    public boolean flagTwo;
    public Date timestamp;
}
