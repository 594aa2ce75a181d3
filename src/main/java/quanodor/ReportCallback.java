/*
 * Receives a report made of a source string, an int id and an item id.
 */
package quanodor;

public interface ReportCallback {
    void onReport(String source, int id, String itemId);
}
