/*
 * Holds one process-wide configuration state: a payload read from a bundled asset, key material
 * from CryptoProvider, and a digest made by encrypting the payload with that key under the
 * secondary cipher. refresh fills the state on first use and renews the key and digest once they
 * are old. The getters return whatever refresh last stored, and null before the first successful
 * load.
 */
package quanodor;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class ConfigManager2 {
    private static ConfigManager2 instance = new ConfigManager2();
    private ConfigState state = new ConfigState();

    public static ConfigManager2 getInstance() {
        return instance;
    }

    /**
     * Returns the whole asset as a string, or null on IOException; the finally block closes the
     * stream in both cases.
     */
    private String readAssetConfig() {
        InputStream inputStream = null;
        try {
            inputStream = AppHelper.getContext().getResources().getAssets().open(StringDecryptor.decrypt(""));
            return IoUtils2.readStream(inputStream);
        } catch (IOException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return null;
        } finally {
            IoUtils2.closeQuietly(inputStream);
        }
    }

    public void refresh() {
        long lastUpdate = getLastUpdate();
        // A lastUpdate of zero marks that nothing has been loaded. If the asset is empty or
        // missing, the method returns with the state unchanged, so the next call tries again.
        if (lastUpdate == 0) {
            long currentTimeMillis = System.currentTimeMillis();
            String readAssetConfig = readAssetConfig();
            if (TextUtils.isEmpty(readAssetConfig)) {
                Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return;
            }
            String keyMaterial = CryptoProvider.getInstance().getKeyMaterial(CryptoProvider.CipherType.PRIMARY);
            String encrypt = CryptoProvider.getInstance().getCipher(CryptoProvider.CipherType.SECONDARY).encrypt(readAssetConfig, keyMaterial);
            state.setPayload(readAssetConfig);
            state.setLastUpdate(currentTimeMillis);
            state.setKey(keyMaterial);
            state.setDigest(encrypt);
        } else {
            long currentTimeMillis2 = System.currentTimeMillis();
            // Key and digest are renewed once more than 12 hours have passed
            if (currentTimeMillis2 - lastUpdate > 43200000) {
                // Renewal reuses the payload from the first load; only the key, digest and
                // timestamp change.
                String payload = state.payload;
                String keyMaterial2 = CryptoProvider.getInstance().getKeyMaterial(CryptoProvider.CipherType.PRIMARY);
                String encrypt2 = CryptoProvider.getInstance().getCipher(CryptoProvider.CipherType.SECONDARY).encrypt(payload, keyMaterial2);
                state.setLastUpdate(currentTimeMillis2);
                state.setKey(keyMaterial2);
                state.setDigest(encrypt2);
            }
        }
    }

    public String getKey() {
        return this.state.key;
    }

    public String getDigest() {
        return this.state.digest;
    }

    public long getLastUpdate() {
        return this.state.lastUpdate;
    }

    /**
     * The setters write through the outer instance's state field, which refers to this same
     * object.
     */
    class ConfigState {
        String payload;
        String key;
        String digest;
        long lastUpdate = 0;

        void setLastUpdate(long lastUpdate) {
            ConfigManager2.this.state.lastUpdate = lastUpdate;
        }

        void setPayload(String payload) {
            ConfigManager2.this.state.payload = payload;
        }

        void setKey(String key) {
            ConfigManager2.this.state.key = key;
        }

        void setDigest(String digest) {
            ConfigManager2.this.state.digest = digest;
        }
    }
}
