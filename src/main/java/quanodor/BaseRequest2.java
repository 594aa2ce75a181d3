/*
 * Holds what HttpManager needs to send one request: URL, callbacks, an id, and subclass hooks for
 * the body, the compression key and extra headers. getRequestBody compresses the body when the key
 * is non-empty, getDefaultHeaders adds user agent, encoded device parameters and, under the same
 * condition, compression headers, and getHeaders turns that map into OkHttp Headers.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;

public abstract class BaseRequest2<T> {
	protected Context context = null;
	private String url = null;
	protected ResultCallback7<T> callback = null;
	/**
	 * Stays -1 until HttpManager.enqueue assigns a counter value; cancel ignores negative ids.
	 */
	private int requestId = -1;
	/**
	 * Nothing in the class changes it, so isEncrypted returns true and HttpManager sends every
	 * body with the binary media type, compressed or not.
	 */
	private boolean encrypted = true;
	private Callbacks.ErrorListener errorListener = null;

	private Bundle extras = new Bundle();

	/**
	 * Static and shared by all requests; ApiRequest3 returns it as its compression key, so while
	 * it is null or empty those requests go uncompressed.
	 */
	public static String baseUrl;

	public BaseRequest2(Context context, int reqMethod, String url,
			ResultCallback7<T> callback, Callbacks.ErrorListener errorListener) {

		this.setUrl(url);
		// Only the application context is kept; a null context throws here.
		this.context = context.getApplicationContext();

		this.setCallback(callback);
		this.setErrorListener(errorListener);

		this.setRequestId(-1);
	}

	public int getRequestId() {
		return requestId;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setErrorListener(Callbacks.ErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	public void setCallback(ResultCallback7<T> callback) {
		this.callback = callback;
	}

	public Callbacks.ErrorListener getErrorListener() {
		return errorListener;
	}

	public ResultCallback7<T> getCallback() {
		return callback;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * getEncryptKey is read twice and buildBody runs afresh on every call; e.g. a key of null or
	 * "" skips CompressionHelper and returns the raw body.
	 */
	public byte[] getRequestBody() {
		return encrypted && !TextUtils.isEmpty(getEncryptKey()) ? CompressionHelper
				.getInstance(getEncryptKey()).compress((buildBody()))
				: buildBody();
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	public String getCharset() {
		return StringDecryptor.decrypt("");
	}

	public abstract byte[] buildBody();

	protected abstract String getEncryptKey();

	protected abstract Map<String, String> getExtraParams();

	public Headers getHeaders() {
		Map<String, String> hmap = getDefaultHeaders();

		// Returns null rather than empty Headers when there is nothing to send; HttpManager then
		// leaves the builder's headers unset.
		if (hmap == null || hmap.size() <= 0) {
			return null;
		}

		Set<String> keys = hmap.keySet();
		if (keys == null || keys.size() <= 0) {
			return null;
		}

		Headers.Builder builder = new Headers.Builder();
		for (String key : keys) {
			// Empty keys are skipped, and builder.set replaces any earlier value for the same
			// name.
			if(TextUtils.isEmpty(key)){
				continue;
			}

			builder.set(key, hmap.get(key));
		}

		return builder.build();
	}

	public Map<String, String> getDefaultHeaders() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(StringDecryptor.decrypt(""), UserAgent2.getUserAgent());
		params.put(StringDecryptor.decrypt(""), RequestParams.buildEncodedParams());

		// Compression headers are added only when a key exists, the same condition under which
		// getRequestBody compresses.
		if (!TextUtils.isEmpty(getEncryptKey())) {
			params.put(StringDecryptor.decrypt(""),
					CompressionHelper.getCompressionName());
			params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		}

		// Subclass entries are added last, so they overwrite default headers with the same name.
		if (getExtraParams() != null) {
			params.putAll(getExtraParams());
		}
		return params;
	}

	public Bundle getExtras() {
		return extras;
	}
}
