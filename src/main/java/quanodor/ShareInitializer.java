/*
 * Configures AppConfig2 with a session store backed by AppSettings. It then installs header,
 * session, common-parameter and signer providers on NetRequests and ApiRequest. The session
 * provider and the signer both end in signPayload, which signs the request data with the stored
 * account's token, user id and nickname. Exceptions during AppConfig2 setup are swallowed, and the
 * provider registration after it still runs.
 */
package quanodor;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.n.account.core.model.UserAccount;

public class ShareInitializer {
    public static void initShare(Context context) {
        try {
            AppConfig2.init(context)
                    .setSettings(new SessionStore() {
                        @Override
                        public boolean isLoggedIn() {
                            return AppSettings.getInstance().isFlagM();
                        }

                        @Override
                        public void setLoggedIn(boolean loggedIn) {
                            AppSettings.getInstance().saveFlagM(false);
                        }

                        @Override
                        public String getAuthToken() {
                            return AppSettings.getInstance().getText();
                        }

                        @Override
                        public void setAuthToken(String token) {
                            AppSettings.getInstance().setText(token);
                        }
                    })
                    .setClient(new EventLoggerAdapter())
                    .validate();
        } catch (Exception e) {
        }
        NetRequests.setCommonHeaderProvider(DeviceInfo3::putDeviceInfo);
        // The lambda keeps the context from initShare and uses it to look up the account on every
        // request.
        NetRequests.setSessionProvider(ctx -> signPayloadBase(context, ctx));

        ApiRequest.setCommonParamsProvider(() -> buildInfo());
        ApiRequest.setSigner(ctx -> signPayloadAlt(context, ctx));
    }

    private static String signPayloadBase(Context context, String context1) {
        return signPayload(context, context1);
    }

    /**
     * A fresh JSONObject is built and filled with device info on each call.
     */
    private static JSONObject buildInfo() {
        JSONObject paramsJson = new JSONObject();
        try {
            DeviceInfo3.putDeviceInfo(paramsJson);
        } catch (JSONException e) {
            // On JSONException the stack trace is printed, and whatever was already put into the
            // object is still returned.
            e.printStackTrace();
        }
        return paramsJson;
    }

    private static String signPayloadAlt(Context context, String data) {
        return signPayload(context, data);
    }

    /**
     * Returns null when no account is stored or when buildSignature throws AuthException.
     * Otherwise it returns the signature built from the account fields and the payload bytes.
     */
    private static String signPayload(Context context, String postData) {
        String platformSignParam = null;
        String userId = null;
        String token = null;
        String nickname = null;
        UserAccount userAccount = AccountDbHelper.queryAccount(context);
        if (userAccount !=null){
            userId = AccountInfoUtils.getUserId(userAccount);
            token = AccountInfoUtils.getToken(userAccount);
            nickname = AccountInfoUtils.getNickname(userAccount);

            try {
                // getBytes() without a charset encodes with the platform's default charset.
                platformSignParam = UrlParamUtils.buildSignature(context, token, userId, nickname, postData.getBytes());
            } catch (AuthException e) {

            }
        }
        return platformSignParam;
    }
}
