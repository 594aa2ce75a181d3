/*
 * Adapts request callbacks into one handler: the success callback unwraps the JSON from
 * ResponseData and calls onResult with success true, and the error listener forwards to onError. A
 * subclass hands getCallback() and getErrorListener() to a request and implements both hooks.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public abstract class BaseHandler {

	protected Context context = null;

	private ResultCallback7<ResponseData> callback = new ResultCallback7<ResponseData>() {
		@Override
		public void onSuccess(ResponseData response, Bundle extras) {

			// No exception is passed on success; a null response would throw here.
			onResult(true, null, response.data, extras);
		}
	};
	private Callbacks.ErrorListener errorListener = new Callbacks.ErrorListener() {
		@Override
		public void onError(RequestException e) {

			BaseHandler.this.onError(e);
		}
	};

	public BaseHandler(Context context) {
		this.context = context;
	}

	public ResultCallback7<ResponseData> getCallback() {
		return this.callback;
	}

	public abstract void onResult(boolean success, RequestException e,
			JSONObject result, Bundle extras);

	public Callbacks.ErrorListener getErrorListener() {
		return this.errorListener;
	}

	public abstract void onError(Exception e);
}
