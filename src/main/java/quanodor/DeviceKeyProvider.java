/*
 * Derives a device key from four generated values, each kept in its own file under the app's files
 * directory. buildKey first calls isExpired. When no timestamp is stored, or it is over a year
 * old, it generates and writes all four values and records a new timestamp. Otherwise it reads
 * each value, creating any that is missing. Three of the values are XORed with the key name, and
 * the fourth value's bytes go with that result to CryptoProvider.encode to form the key.
 */
package quanodor;

import java.io.File;
import java.io.IOException;

public class DeviceKeyProvider {

    private String filesDirPath;

    DeviceKeyProvider() {
        filesDirPath = AppHelper.getAppContext().getFilesDir().getPath();
    }

    /**
     * Reads the value when the file exists or ensureFile can create it; only when creation fails
     * is a new value generated and written.
     */
    private String readOrCreateValue(String keyName) {
        File f = new File(pathFor(keyName), StringDecryptor.decrypt("") + keyName);

        if (ensureFile(f))
            return IoUtils2.readFile(f);

        String value = CryptoProvider.getInstance().generateKey(CryptoProvider.CipherType.SECONDARY);
        IoUtils2.writeFile(f, value);
        return value;
    }

    /**
     * Creates the directory for keyName when it is missing, then writes only if the file exists or
     * can be created; otherwise it logs a warning and the value is not stored.
     */
    private void writeValue(String keyName, String value) {
        File dir = new File(pathFor(keyName));
        File file = new File(pathFor(keyName), StringDecryptor.decrypt("") + keyName);
        if (!dir.exists() && dir.mkdirs())
            Logger2.info(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));

        if (ensureFile(file))
            IoUtils2.writeFile(file, value);
        else Logger2.warn(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
    }

    /**
     * True when the file already exists or was just created; an IOException is logged and yields
     * false.
     */
    private boolean ensureFile(File f) {
        if (f.exists()) return true;
        try { return f.createNewFile(); }
        catch (IOException e) {
            Logger2.warn(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
            return false;
        }
    }

    // XORs the four parts byte by byte, cut to the shortest of them.
    private char[] xorParts(String prefix, String mid, String suffix, String seed) {
        byte[] p = CryptoProvider.getInstance().toBytes(prefix);
        byte[] m = CryptoProvider.getInstance().toBytes(mid);
        byte[] s = CryptoProvider.getInstance().toBytes(suffix);
        byte[] g = CryptoProvider.getInstance().toBytes(seed);

        int len = p.length;
        len = len > m.length ? m.length : len;
        len = len > s.length ? s.length : len;
        len = len > g.length ? g.length : len;

        char[] result = new char[len];
        // Bytes are sign-extended to int before the XOR, so the cast can give chars above 255; for
        // example, bytes -1, 0, 0 and 0 give -1, which becomes char 0xFFFF.
        for (int i = 0; i < result.length; ++i) result[i] = (char) (p[i] ^ m[i] ^ s[i] ^ g[i]);

        return result;
    }

    /**
     * Substitutes keyName into a template path and appends the result to the files directory
     * captured in the constructor.
     */
    private String pathFor(String keyName) {
        return filesDirPath + StringDecryptor.decrypt("").replace(StringDecryptor.decrypt(""), keyName);
    }

    // Parts are regenerated when never stored or older than a year.
    private boolean isExpired() {
        long ts = PrefsUtil.getLong(AppHelper.getAppContext(), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), -1L);
        if (-1L == ts) {
            Logger2.info(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
            return true;
        }

        long now = System.currentTimeMillis();
        // 365 days is 31,536,000,000 ms; the 365L factor makes the product a long, so it does not
        // overflow int.
        return (now - ts) > 365L * 24 * 60 * 60 * 1000;
    }

    private String getKeyName() {
        return StringDecryptor.decrypt("");
    }

    public String buildKey() {
        String keyName = getKeyName();

        String prefixPart;
        String midPart;
        String suffixPart;
        String seedPart;

        if (isExpired()) {
            Logger2.info(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));

            // All four values are regenerated and written before the new timestamp is stored.
            prefixPart = CryptoProvider.getInstance().generateKey(CryptoProvider.CipherType.SECONDARY);
            writeValue(StringDecryptor.decrypt(""), prefixPart);

            midPart = CryptoProvider.getInstance().generateKey(CryptoProvider.CipherType.SECONDARY);
            writeValue(StringDecryptor.decrypt(""), midPart);

            suffixPart = CryptoProvider.getInstance().generateKey(CryptoProvider.CipherType.SECONDARY);
            writeValue(StringDecryptor.decrypt(""), suffixPart);

            seedPart = CryptoProvider.getInstance().generateKey(CryptoProvider.CipherType.SECONDARY);
            writeValue(StringDecryptor.decrypt(""), seedPart);

            PrefsUtil.putLong(AppHelper.getAppContext(), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    System.currentTimeMillis());

        } else {
            prefixPart = readOrCreateValue(StringDecryptor.decrypt(""));
            midPart = readOrCreateValue(StringDecryptor.decrypt(""));
            suffixPart = readOrCreateValue(StringDecryptor.decrypt(""));
            seedPart = readOrCreateValue(StringDecryptor.decrypt(""));
        }

        // The fourth value is not XORed; keyName takes its place as the fourth operand, and the
        // fourth value's bytes become encode's second argument.
        char[] combined = xorParts(prefixPart, midPart, suffixPart, keyName);
        byte[] baseKey = CryptoProvider.getInstance().toBytes(seedPart);
        return CryptoProvider.getInstance().encode(combined, baseKey);
    }
}
