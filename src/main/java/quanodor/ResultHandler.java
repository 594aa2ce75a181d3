/*
 * Splits a JSON result into an integer code and a string message read from two decoded keys and
 * passes both to onResponse; a false success flag, a missing key or a wrong type goes to onError
 * instead.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public abstract class ResultHandler extends BaseHandler {

	public ResultHandler(Context context) {
		super(context);
	}

	@Override
	public void onResult(boolean success, RequestException e, JSONObject result,
						 Bundle extras) {

		if (!success) {
			onError(e);
		} else {
			try {
				// getInt and getString throw when a key is absent or cannot be converted, and a
				// null result throws as well; all of these end in onError.
				onResponse(result.getInt(StringDecryptor.decrypt("")),
						result.getString(StringDecryptor.decrypt("")), result, extras);
			} catch (Exception ex) {
				onError(ex);
			}
		}
	}

	public abstract void onResponse(int errCode, String message,
			JSONObject result, Bundle extras);

	public Context getContext() {
		return this.context;
	}
}
