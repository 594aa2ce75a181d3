/*
 * setCallback picks the receiver; each load call starts one request.
 */
package quanodor;

public interface NativeLoader {
    void load(AdRequest3 request);

    void setCallback(NativeCallback callback);
}
