/*
 * Plain data holder for one native ad's text, images and timestamp.
 */
package quanodor;

public class NativeAdInfo {

    public String id;
    public String title;
    public String body;
    public String coverUrl;
    public String iconUrl;
    public long timestamp;
}
