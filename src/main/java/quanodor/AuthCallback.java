/*
 * Reports progress, a token on success, or an error message, each tagged with a type.
 */
package quanodor;

public interface AuthCallback {

    void onProgress(int third_type);
    void onSuccess(int third_type, String token);
    void onError(int third_type, String message);
}
