/*
 * A Converter whose decode reads the whole response body without consuming it and pulls a user id
 * from a nested JSON object. It stores that id in SessionStore2, falling back to an account token
 * when the id is empty. It then stores headers parsed from the response headers together with that
 * id. encode does nothing, and both directions return null.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseInfoInterceptor implements Converter {

    Context appContext;

    public ResponseInfoInterceptor(Context context){
        appContext = context.getApplicationContext();
    }

    @Override
    public Object encode(Object object) throws Exception {
        final Request request = (Request) object;
        return interceptRequest(request);
    }

    public Request interceptRequest(Request request){
        return null;
    }

    @Override
    public Object decode(Object object) throws Exception {
        final Response response = (Response) object;
        return interceptResponse(response);
    }

    public Response interceptResponse(Response response){
        okio.Buffer bodyBuffer = null;
        try {
            okio.BufferedSource source = response.body().source();
            // Asking for Long.MAX_VALUE bytes loads the entire body into the source's buffer.
            source.request(Long.MAX_VALUE);
            bodyBuffer = source.buffer();
            String bodyStr = bodyBuffer.clone()
                    .readString(response.body().contentType().charset());
            JSONObject resultObj = new JSONObject(bodyStr);
            // A missing nested object throws JSONException. That is caught below, and neither the
            // user id nor the headers change.
            JSONObject dataObj = resultObj.getJSONObject(StringDecryptor.decrypt(""));
            String userId = dataObj.optString(StringDecryptor.decrypt(""));
            // An absent or empty id is replaced by the token from AccountInfoUtils. That token is
            // both stored as the user id and used to parse the headers.
            if (TextUtils.isEmpty(userId)){
                userId = AccountInfoUtils.getAccountToken(appContext);
                SessionStore2.getInstance().setUserId(userId);
            }else{
                SessionStore2.getInstance().setUserId(userId);
            }
            // A non-null map replaces the stored headers.
            Map<String, String> params = UrlParamUtils.parseSignedHeaders(response.headers(), userId);
            if (null != params){
                SessionStore2.getInstance().setHeaders(params);
            }

        }catch (IOException e){
            // unreadable body is ignored
        } catch (JSONException e) {
            // malformed body is ignored
        } finally {
            if (bodyBuffer != null){
                bodyBuffer.close();

            }
        }
        return null;
    }

}
