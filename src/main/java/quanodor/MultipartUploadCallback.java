/*
 * Result of a multipart upload: the response text, or an error code and message.
 */
package quanodor;

public interface MultipartUploadCallback {
    void onSuccess(String response);

    void onError(int code, String error);
}
