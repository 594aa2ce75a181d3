/*
 * Holds the ErrorListener interface through which requests report failures as RequestException.
 */
package quanodor;

public class Callbacks<T> {

	public Callbacks() {
	}

	public interface ErrorListener {

		public void onError(RequestException e);
	}
}
