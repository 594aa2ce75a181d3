/*
 * Turns a response body into a result and reports failures as ApiException2 with a code.
 */
package quanodor;

public interface ResponseParser4<T> {
    T parseResponse(boolean isSync, String responseBody) throws ApiException2;
}
