/*
 * Callback contract that receives loaded ads of one type and takes an error listener.
 */
package quanodor;

public interface AdSource<AD extends AdBase> {
    void onAdLoaded(AD ad);

    void setListener(AdError3 listener);
}
