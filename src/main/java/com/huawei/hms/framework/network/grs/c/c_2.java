/*
 * Reads a named app asset fully into a string and closes streams without throwing. The reader
 * copies the asset in 8 KB chunks into a memory buffer and decodes the bytes with a fixed charset.
 * It returns an empty string for an empty name or on any IOException. The close helpers log a
 * failed close instead of propagating it.
 */
package com.huawei.hms.framework.network.grs.c;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import static quanodor.StringDecryptor.decrypt;

public class c_2 {

    private static final String a = c_2.class.getSimpleName();

    public static String a(String assetName, Context context) {

        if (TextUtils.isEmpty(assetName)) {
            return "";
        }

        ByteArrayOutputStream bais = new ByteArrayOutputStream();

        InputStream input = null;
        try {
            input = context.getAssets().open(assetName);

            byte[] buf = new byte[8192];
            int len = -1;

            // read returns -1 only at end of stream, so the loop copies exactly the bytes read
            // each time.
            while ((len = input.read(buf)) != -1) {
                bais.write(buf, 0, len);
            }

            bais.flush();
            // The finally block still runs after this return and closes both streams.
            return new String(bais.toByteArray(), decrypt(""));
        } catch (IOException e) {
            Logger.w(a, decrypt(""), assetName);
        } finally {
            a(bais);
            // input is still null if open threw, and the helper skips nulls.
            a(input);
        }

        return "";
    }

    /**
     * Null-safe; an IOException from close is logged and swallowed.
     */
    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.e(a, decrypt(""), e);
            }
        }
    }

    /**
     * The typed overloads only cast, so both stream kinds reach the same null-safe close.
     */
    public static void a(InputStream stream) {
        a((Closeable) stream);
    }

    public static void a(OutputStream stream) {
        a((Closeable) stream);
    }
}
