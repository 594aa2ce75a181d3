/*
 * Base for requests whose response is a ResponseData: success is forwarded to the stored callback,
 * the compression key defaults to the shared static baseUrl, no extra headers are added, and a
 * start timestamp is fixed on first use.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public abstract class ApiRequest3 extends
		BaseRequest2<ResponseData> implements ResultCallback7<ResponseData> {

	private long startTime = -1L;

	public ApiRequest3(
			Context context,
			int reqMethod,
			String url,
			ResultCallback7<ResponseData> callback,
			Callbacks.ErrorListener errorListener) {
		super(context, reqMethod, url, callback, errorListener);
	}

	@Override
	public void onSuccess(ResponseData response, Bundle extras) {

		if (this.callback != null) {
			this.callback.onSuccess(response, extras);
		}
	}

	@Override
	protected String getEncryptKey() {
		return BaseRequest2.baseUrl;
	}

	@Override
	protected Map<String, String> getExtraParams() {
		return null;
	}

	/**
	 * The time is taken on the first call and reused afterwards, so a rebuilt body keeps the same
	 * value.
	 */
	protected long getStartTime() {
		if (startTime < 0) {
			startTime = System.currentTimeMillis();
		}

		return startTime;
	}
}
