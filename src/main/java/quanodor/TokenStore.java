/*
 * Keeps one token per process behind a lock. Setting it stores the token in memory and saves an
 * encrypted copy in preferences. Reading falls back to the stored copy when the in-memory value is
 * empty. Both directions use the primary cipher with the app id from AppIdManager.
 */
package quanodor;

import android.text.TextUtils;

public class TokenStore {
    private static TokenStore instance = new TokenStore();
    private String token;
    private final Object lock = new Object();

    public static TokenStore getInstance() {
        return instance;
    }

    public void setToken(String token) {
        synchronized (lock) {
            this.token = token;
            saveToken();
        }
    }

    /**
     * While the cached token is null or empty, each call loads it again from preferences.
     */
    public String getToken() {
        synchronized (lock) {
            if (TextUtils.isEmpty(this.token)) {
                this.token = loadToken();
            }
            return this.token;
        }
    }

    /**
     * The registration server that DeviceInfoRequest posts to. Its address is hidden in the app, so a setting
     * (system property quanodor.register.url) names it; by default this machine.
     */
    public String getUrl() {
        return System.getProperty("quanodor.register.url", "http://127.0.0.1/");
    }

    /**
     * Runs while setToken holds the lock, so the saved copy matches the in-memory token.
     */
    private void saveToken() {
        String appId = AppIdManager.getInstance().getId();
        String encrypted = CryptoProvider.getInstance().getCipher(CryptoProvider.CipherType.PRIMARY).encrypt(appId, this.token);
        PrefsUtil.putString(AppHelper.getContext(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), encrypted);
    }

    private String loadToken() {
        String appId = AppIdManager.getInstance().getId();
        String encrypted = PrefsUtil.getString(AppHelper.getContext(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "");
        return CryptoProvider.getInstance().getCipher(CryptoProvider.CipherType.PRIMARY).decrypt(appId, encrypted);
    }
}
