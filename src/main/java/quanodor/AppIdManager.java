/*
 * Keeps one identifier for the process, generated by CryptoProvider, stored encrypted in
 * preferences and cached in memory. getId loads it once through loadId, which decrypts the stored
 * value with a key from DeviceKeyProvider. When nothing is stored, or decryption yields an empty
 * result, loadId generates and persists a new identifier. refresh replaces the identifier but
 * updates the cache only when persisting succeeds.
 */
package quanodor;

import android.text.TextUtils;

public class AppIdManager {

    private static AppIdManager instance;
    private String cachedId;
    private String cachedKey;

    public static AppIdManager getInstance() {
        if(instance==null) createInstance();
        return instance;
    }

    /**
     * Returns false without writing when encryption yields an empty string; on success it stores
     * the ciphertext and then a timestamp of the write.
     */
    private boolean persistToken(String appId) {
        Logger2.info(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));

        String encrypted = CryptoProvider.getInstance()
                .withCipher(CryptoProvider.CipherType.PRIMARY)
                .encrypt(getKey(), appId);

        if (TextUtils.isEmpty(encrypted)) {
            Logger2.info(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            return false;
        }

        PrefsUtil.putString(AppHelper.getAppContext(), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), encrypted);
        long now = System.currentTimeMillis();
        PrefsUtil.putLong(AppHelper.getAppContext(), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), now);
        return true;
    }

    private static synchronized void createInstance() {
        if(instance==null) instance = new AppIdManager();
    }

    private String loadId() {

        String stored = PrefsUtil.getString(AppHelper.getAppContext(), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), "");

        CryptoProvider cp = CryptoProvider.getInstance();
        if (TextUtils.isEmpty(stored)) {
            // The new identifier is returned even when persistToken fails, so it then lives only
            // in getId's cache.
            String created = cp.generateKey(CryptoProvider.CipherType.PRIMARY);
            persistToken(created);
            return created;
        } else {
            String id = cp.withCipher(CryptoProvider.CipherType.PRIMARY)
                    .decrypt(getKey(), stored);

            // An empty decryption result is treated like missing data and replaced by a fresh
            // identifier.
            if (TextUtils.isEmpty(id)) {
                id = cp.generateKey(CryptoProvider.CipherType.PRIMARY);
                persistToken(id);
            }

            return id;
        }
    }

    private String getKey() {
        // The device key is built once per instance and reused for every later encrypt and
        // decrypt.
        if(TextUtils.isEmpty(cachedKey)) {
            cachedKey = new DeviceKeyProvider().buildKey();
        }
        return cachedKey;
    }

    public void refresh() {
        String created = CryptoProvider.getInstance().generateKey(CryptoProvider.CipherType.PRIMARY);
        if(persistToken(created)) cachedId = created;
    }

    public String getId() {

        if(TextUtils.isEmpty(cachedId)) cachedId = loadId();
        return cachedId;
    }
}
