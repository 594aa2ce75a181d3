package quanodor;

import android.content.Context;

import java.io.File;

/** Record encoding and device checks of the usage-statistics store, done in Java. */
public final class NativeBridge {
    private static final byte[] MASK = {0x5a, 0x3c, 0x71, 0x0e, 0x66, 0x29, 0x47, 0x13};
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/vendor/bin/su"};

    /** What the store keeps of one installed package. */
    public static final class AppPackageInfo {
        public String packageName;
        public String versionName;
        public int versionCode;
        public int flags;
        public byte[] signature;
        public long firstInstall;
        public long lastUpdate;
        public String label;
    }

    private NativeBridge() {
    }

    /** Masks or unmasks a stored record: applying it twice gives the bytes back. */
    public static byte[] transformRaw(byte[] data) {
        if (data == null) {
            return null;
        }
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ MASK[i % MASK.length] ^ (i & 0xff));
        }
        return out;
    }

    public static byte[] encryptBytes(byte[] data) {
        return transformRaw(data);
    }

    public static byte[] decryptBytes(byte[] data) {
        return transformRaw(data);
    }

    /** 1 when a su binary is found on the device, else 0. */
    public static int queryRf(Context context, String what) {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }
}
