package quanodor;

import java.util.Date;

public class EventRecord {

    public String name;
    public String value;
    public String action;
    public String source;
    public CacheType category;
    public String target;
    public boolean flagOne;
    public boolean flagTwo;
    public Date timestamp;
}
