/*
 * Plain data holder for one ad record: ids, link, name, type, timestamp.
 */
package quanodor;

public class AdInfo {

    public String id;
    public String url;
    public String name;
    public String type;
    public long timestamp;
}
