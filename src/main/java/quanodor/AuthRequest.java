/*
 * Builds the authentication POST: the constructors gather token, type, package name, session id
 * and user id, and buildBody serialises them with the start time and a device-info string into a
 * JSON object encoded in the request charset. getEncryptKey replaces the inherited key with a
 * fixed decoded constant, which BaseRequest2 checks to decide whether the body is compressed and
 * compression headers are sent.
 */
package quanodor;

import android.content.Context;

import com.peltevio.sdk.push.ServerConfig;
import com.peltevio.sdk.push.type.TypeProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRequest extends ApiRequest3 {
	private String token = null;
	private int type = 0;
	private String packageName = null;
	private String userId = null;
	private String sessionId = null;

	private AuthRequest(Context context, String userId, String token, int type,
			String packageName, String sessionId, String url,
			ResultCallback7<ResponseData> callback,
			Callbacks.ErrorListener errorListener) {

		super(context, 1, url, callback, errorListener);

		this.token = token;
		this.type = type;
		this.userId = userId;
		this.packageName = packageName;
		this.sessionId = sessionId;

		// Token and package name are also stored in the request's extras bundle, where getExtras()
		// can read them.
		getExtras().putString(StringDecryptor.decrypt(""), this.token);
		getExtras().putString(StringDecryptor.decrypt(""), this.packageName);
	}

	public AuthRequest(Context context, String userId, String token,
			ResultCallback7<ResponseData> callback,
			Callbacks.ErrorListener errorListener) {
		// The type comes from TypeProvider, package name and session id are fixed decoded
		// constants, and the URL is the configured server URL with a decoded path appended.
		this(context, userId, token, ((TypeProvider) null).getType(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ServerConfig.getInstance().getServerUrl()+StringDecryptor.decrypt(""), callback,
				errorListener);

	}


	@Override
	public byte[] buildBody() {
		JSONObject jsonbody = new JSONObject();
		// A JSONException stops the remaining puts, and whatever fields were already added are
		// still sent.
		try {
			jsonbody.put(StringDecryptor.decrypt(""), this.token);
			jsonbody.put(StringDecryptor.decrypt(""), String.valueOf(this.type));
			jsonbody.put(StringDecryptor.decrypt(""), this.packageName);
			jsonbody.put(StringDecryptor.decrypt(""), this.sessionId);
			// putOpt leaves the key out when userId is null, so a request without a user carries
			// no user field.
			jsonbody.putOpt(StringDecryptor.decrypt(""), this.userId);
			jsonbody.put(StringDecryptor.decrypt(""), this.getStartTime());
			jsonbody.put(StringDecryptor.decrypt(""),DeviceInfo6.buildDeviceInfo(context));
		} catch (JSONException e) {

		}

		String param = jsonbody.toString();
		byte[] bd = null;
		try {
			bd = param.getBytes(this.getCharset());
		} catch (Exception e) {

		}

		// If encoding failed, the platform-default bytes of a decoded constant are returned, so
		// callers never get null.
		if (bd == null) {
			return StringDecryptor.decrypt("").getBytes();
		}

		return bd;
	}

	@Override
	protected String getEncryptKey() {
		return StringDecryptor.decrypt("");
	}

}
