/*
 * Callback pair that receives either the loaded wrapped ad or an AdError4 failure.
 */
package quanodor;

public interface AdEventListener4<T extends AdWrapper> {

    /**
     * 广告加载成功
     */
    void onLoaded(T ad);

    /**
     * 广告加载失败
     */
    void onError(AdError4 error);

}
