/*
 * Contract for reporting connection and readiness, checking features, and accepting a response
 * code.
 */
package quanodor;

public interface ConnectionState {

    boolean isConnected();

    boolean isReady();

    boolean isFeatureSupported(int feature);

    boolean hasFeature(int feature);

    void setResponseCode(int code);
}
