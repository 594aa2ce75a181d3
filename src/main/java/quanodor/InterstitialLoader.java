/*
 * setCallback picks the receiver; each load call starts one request.
 */
package quanodor;

public interface InterstitialLoader {
    void load(AdRequest3 request);

    void setCallback(InterstitialCallback callback);
}
