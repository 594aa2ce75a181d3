/*
 * Sends ApiRequest3 objects as asynchronous OkHttp POSTs and delivers results on the main thread.
 * enqueue builds body and headers from the request, registers the Call under a counter id, and its
 * callback decompresses the reply when a header names a compression key, parses it as JSON into
 * ResponseData and calls the request's callback or error listener, then calls cancel with the
 * request's id. One lazily built client with 30-second timeouts and the platform trust manager
 * serves every request, and building it also creates mainHandler.
 */
package quanodor;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpManager {

	/**
	 * Starts at -2147483647, so the first enqueue gets -2147483647 and each later one the next
	 * integer up.
	 */
	private static AtomicInteger requestCounter = new AtomicInteger(
			-2147483647);

	/**
	 * Created inside createClient, so it is null until the first client has been built.
	 */
	private static Handler mainHandler = null;

	/**
	 * volatile so the double-checked creation in createClient hands other threads a fully built
	 * client.
	 */
	private static volatile OkHttpClient okHttpClient = null;

	/**
	 * Binary type for requests whose isEncrypted is true, text type otherwise.
	 */
	private static MediaType binaryMediaType = MediaType.parse(StringDecryptor.decrypt(""));
	private static final MediaType textMediaType = MediaType.parse(StringDecryptor.decrypt(""));

	/**
	 * Maps request ids to their in-flight Calls so cancel can find and cancel them.
	 */
	private static SparseArray<Call> activeCalls = new SparseArray<Call>();

	/**
	 * Returns the new request id, or -1 when the body or URL cannot be built; only the body
	 * failure notifies the error listener.
	 */
	public static int enqueue(final ApiRequest3 apiRequest) {
		// Called first, which also ensures mainHandler exists before any failure path posts to it.
		OkHttpClient client = getClient();
		final ResultCallback7<ResponseData> callback = apiRequest.getCallback();
		final Callbacks.ErrorListener errorListener = apiRequest
				.getErrorListener();
		final String url = apiRequest.getUrl();

		RequestBody body = null;

		try {
			byte[] data = apiRequest.getRequestBody();
			if (apiRequest.isEncrypted()) {
				body = RequestBody.create(binaryMediaType, data);
			} else {
				// Uncompressed bodies are decoded back to a string in the request charset and sent
				// as text.
				String param = new String(data, apiRequest.getCharset());
				body = RequestBody.create(textMediaType, param);
			}
		} catch (final Exception ex) {
			ex.printStackTrace();

			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (errorListener != null) {
						errorListener.onError(new RequestException(ex));
					}
					cancel(apiRequest.getRequestId());
				}
			});
			return -1;
		}

		Request.Builder builder = new Request.Builder();
		final Headers headers = apiRequest.getHeaders();
		if (headers != null) {
			builder.headers(headers);
		}

		try {
			// An invalid URL makes builder.url throw; this path returns -1 without calling the
			// error listener.
			builder.url(url);
		} catch (Exception e) {
			return -1;
		}

		// Every request is sent as POST, whatever method code was given to the request
		// constructor.
		builder.post(body);

		Request okRequest = builder.build();

		Call call = client.newCall(okRequest);
		// OkHttp runs these callbacks on its own worker thread, so each outcome is re-posted to
		// mainHandler.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (errorListener != null) {
							errorListener.onError(new RequestException(e));
						}
						cancel(apiRequest.getRequestId());
					}

				});
			}

			@Override
			public void onResponse(Call call, final Response response)
			{
				try {
					// The body is read here on the OkHttp thread; string() consumes it, so it is
					// captured in a local for the posted Runnable.
					final String responseText = response.body().string();

					final boolean successful = response.isSuccessful();

					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// Only a 2xx status with a non-empty body is parsed; anything else
							// reports a RequestException with a decoded message.
							if (successful && !TextUtils.isEmpty(responseText)) {
								try {
									String charset = apiRequest.getCharset();
									String json = responseText;

									// When the response carries the compression header, the text
									// is turned back into bytes in the request charset,
									// decompressed, and decoded again in that charset.
									if (response.headers() != null && !TextUtils.isEmpty(response.headers().get(StringDecryptor.decrypt("")))) {
										json = new String(CompressionHelper.getInstance(response.headers().get(StringDecryptor.decrypt("")))
												.decompress(responseText.getBytes(charset)), charset);
									}

									// A body that is not a JSON object throws here and goes to the
									// error listener.
									JSONObject j = new JSONObject(json);

									ResponseData data = new ResponseData();
									data.data = j;

									if (callback != null) {
										callback.onSuccess(data, null);
									}

									// The return skips the cancel after the if/else, so each
									// outcome calls cancel once.
									cancel(apiRequest.getRequestId());
									return;
								} catch (Throwable e) {
									e.printStackTrace();
									if (errorListener != null) {
										errorListener.onError(new RequestException(
												e));
									}
								}

							} else {
								if (errorListener != null) {
									errorListener.onError(new RequestException(StringDecryptor.decrypt("")));
								}
							}
							cancel(apiRequest.getRequestId());
						}
					});

				} catch (final Throwable ex) {
					ex.printStackTrace();
					if (errorListener != null) {
						errorListener.onError(new RequestException(ex));
					}

					cancel(apiRequest.getRequestId());
				}
			}
		});

		// getAndIncrement gives each enqueue a distinct id even when called from several threads.
		int cid = requestCounter.getAndIncrement();

		putCall(cid, call);

		apiRequest.setRequestId(cid);
		return cid;
	}

	/**
	 * Drops every id-to-Call entry, so later cancel calls for those ids return false; createClient
	 * then returns the existing client when one is set.
	 */
	public static void cancelAll() {

		if (activeCalls != null) {
			activeCalls.clear();
		}

		createClient();
	}

	public static void removeCall(int requestId) {
		activeCalls.remove(requestId);
	}

	private static void putCall(int requestId, Call call) {
		activeCalls.put(requestId, call);
	}

	/**
	 * Takes the first X509TrustManager from the default factory and installs it with a new
	 * SSLContext of a decoded protocol; if any step fails, the builder keeps OkHttp's own socket
	 * factory.
	 */
	private static void configureSsl(OkHttpClient.Builder builder) {
		X509TrustManager trustManager = null;

		SSLContext sslContext = null;

		try {
			// platform trust store; hostname verification stays OkHttp's default
			TrustManagerFactory factory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					trustManager = (X509TrustManager) manager;
					break;
				}
			}

			sslContext = SSLContext.getInstance(StringDecryptor.decrypt(""));
			if(sslContext !=null && trustManager != null) {
				sslContext.init(null, new TrustManager[] { trustManager }, new SecureRandom());
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}

		if(sslContext !=null && trustManager != null) {
			builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
		}
	}

	public static OkHttpClient getClient() {
		return createClient();
	}

	/**
	 * Returns true only when a Call is registered under a non-negative id; that Call is cancelled
	 * unless it already was, and its entry is removed.
	 */
	public static boolean cancel(int requestId) {
		if (okHttpClient == null || activeCalls.size() <= 0
				|| requestId < 0) {
			return false;
		}

		Call call = getCall(requestId);

		if (call == null) {
			return false;
		}

		if (!call.isCanceled()) {
			call.cancel();
		}

		removeCall(requestId);

		return true;
	}

	private static Call getCall(int requestId) {
		return activeCalls.get(requestId);
	}

	/**
	 * Double-checked locking builds the client once; the 30000 ms values give 30-second connect,
	 * write and read timeouts.
	 */
	public static OkHttpClient createClient() {
		if (okHttpClient == null) {
			synchronized (HttpManager.class) {
				if (okHttpClient == null) {
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
					builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
					configureSsl(builder);

					builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
					okHttpClient = builder.build();
					mainHandler = new Handler(Looper.getMainLooper());
				}
			}
		}

		return okHttpClient;
	}

}
