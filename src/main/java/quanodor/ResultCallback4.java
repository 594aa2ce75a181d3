/*
 * Callback contract for item readiness, page progress as progress over max, item clicks by key and
 * value, and download requests.
 */
package quanodor;

public interface ResultCallback4 {

    void onItemReady(int index, String message, MaterialItem2 item);

    void onLoadPage(int progress, int max);

    void onItemClicked(String key, String value);

    void onDownloadRequested(int code, String message, MaterialItem2 item);
}
