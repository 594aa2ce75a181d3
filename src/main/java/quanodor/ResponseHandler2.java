/*
 * Renames ResultHandler's hooks for subclasses: a parsed response goes to onSuccess with its code
 * and message, and any error to onFailure. The code is not checked here, so onSuccess receives
 * whatever code the server sent.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public abstract class ResponseHandler2 extends ResultHandler {

	public ResponseHandler2(Context context) {
		super(context);
	}

	@Override
	public void onResponse(int errCode, String message, JSONObject result,
			Bundle extras) {

		this.onSuccess(errCode, message, result, extras);
	}

	public abstract void onSuccess(int errCode, String message,
			JSONObject response, Bundle extras);

	public abstract void onFailure(Exception e);

	@Override
	public void onError(Exception e) {

		onFailure(e);
	}

}
