/*
 * Builds a per-app key by joining the app's package name, a string from StringDecryptor and
 * keySuffix, which ByteSwapCodec decodes once when the class loads.
 */
package quanodor;

import android.content.Context;

public class AppKeyHelper {

    /**
     * key的后缀编码
     */
    public static final String keySuffix = ByteSwapCodec.decodeString(new byte[] {});

    public static final String secondarySuffix = ByteSwapCodec.decodeString(new byte[] {});

    /**
     * 获取应用的包名+分隔串+keySuffix
     * @param context 上下文
     * @return 拼接后的字符串
     */
    public static String getPackageKey(Context context) {
        return context.getPackageName() + StringDecryptor.decrypt("") + keySuffix;
    }
}
