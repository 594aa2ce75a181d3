package quanodor;

import android.os.Bundle;

/**
 * Get the account info.
 */
public interface AccountInfo {

    /**
     * Account id
     *
     * @return account id
     */
    public String getAccountId();

    /**
     * Account nickname
     *
     * @return Account nickname
     */
    public String getNickname();

    /**
     * Account avatar
     *
     * @return Account avatar
     */
    public String getAvatar();

    /**
     * Token
     *
     * @return token
     */
    public String getToken();

    /**
     * Get the login type
     *
     * @return Login type
     */
    public int getType();

    /**
     * Status code.
     *
     * @return Status code
     */
    public int[] getStatusCodes();

    /**
     * Additional information, if any.
     *
     * @return Additional information
     */
    public Bundle getExtras();

    /**
     * Login status information.
     *
     * @return login status information
     */
    public Bundle getState();

    /**
     * Raw data.
     *
     * @return raw data
     */
    public String getRawData();

    public static final String KEY_PRIMARY = StringDecryptor.decrypt("");

    public static final String KEY_SECONDARY = StringDecryptor.decrypt("");

    public static final String KEY_TERTIARY = StringDecryptor.decrypt("");

    /*
     * The same values under the names the account requests and web pages use: the app's id (token), its
     * version name, the distribution brand as channel, the client key and server base (raw data), the codes
     * that the host handles itself, the stored referrer as order info, the extras as script parameters, and
     * the type as A/B group.
     */
    default String getAppId() {
        return getToken();
    }

    default String getAppVersion() {
        return getAccountId();
    }

    default String getChannel() {
        return getNickname();
    }

    default String getClientKey() {
        return getRawData();
    }

    default String getCoreUrl() {
        return getRawData();
    }

    default int[] getErrorCodes() {
        return getStatusCodes();
    }

    default Bundle getOrderInfo() {
        return getState();
    }

    default Bundle getScriptParams() {
        return getExtras();
    }

    default int getAbGroup() {
        return getType();
    }
}
