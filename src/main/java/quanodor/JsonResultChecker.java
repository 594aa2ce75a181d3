/*
 * Validates a raw response before account parsing. Empty bodies and unparseable JSON are rejected
 * with code -4115. The parsed JSON, code and message are stored in inherited fields, and any code
 * other than 0 or -4112 is thrown with the server's message. Otherwise the work passes to
 * parseAccount, which reads the stored json.
 */
package quanodor;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.n.account.core.model.UserAccount;

public class JsonResultChecker extends AccountResponseParser {

    public JsonResultChecker(Context context, int type) {
        super(context, type);
    }


    @Override
    public Object parseResponse(boolean sync, String body) throws ApiException2 {
        return parseJsonResult(sync, body);
    }

    /**
     * 解析返回的Json结果
     *
     * @param result 请求结果
     * @return UserAccount
     * @throws ApiException2 远程调用异常
     */
    public UserAccount parseJsonResult(boolean sync, String result) throws ApiException2 {
        this.sync = sync;

        if (result == null || result.isEmpty()) {
            throw new ApiException2(-4115, StringDecryptor.decrypt(""));
        }

        try {
            // 构造Json
            json = new JSONObject(result);
            // 获取错误码
            this.code = json.optInt(StringDecryptor.decrypt(""), -4112);
            // 获取错误消息
            this.message = json.optString(StringDecryptor.decrypt(""));
        } catch (JSONException e) {
            throw new ApiException2(-4115, "");
        }

        // For example, code 0 or a missing code passes through, while code 1 throws
        // ApiException2(1, message).
        if (this.code != 0 && code != -4112) {
            throw new ApiException2(code, message);
        }

        return parseAccount(result);
    }

}
