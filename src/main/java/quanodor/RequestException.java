/*
 * Checked exception for request failures, wrapping a message or a cause; its final response field
 * is always null.
 */
package quanodor;

import okhttp3.Response;

public class RequestException extends Exception {

	public final Response response = null;

	public RequestException() {
		super();
	}

	public RequestException(String detailMessage) {
		super(detailMessage);
	}

	public RequestException(Throwable throwable) {
		super(throwable);
	}

}
