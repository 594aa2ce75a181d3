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
}
