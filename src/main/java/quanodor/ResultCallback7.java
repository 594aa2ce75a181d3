/*
 * Callback for a successful result plus an optional Bundle; HttpManager passes null for the
 * bundle.
 */
package quanodor;

import android.os.Bundle;

public interface ResultCallback7<T> {
	public void onSuccess(T result, Bundle extras);
}
