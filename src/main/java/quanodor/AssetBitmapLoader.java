/*
 * Loads bitmaps from assets that are stored deflate-compressed, inflating the stream before
 * BitmapFactory decodes it. It also provides a helper that XORs every char of a string with a key.
 * The sixteen constants are set once in the static block from StringDecryptor.decrypt, and no
 * method in this class reads them.
 */
package quanodor;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

public class AssetBitmapLoader {

    public static final String CONSTANT_1;
    public static final String CONSTANT_2;
    public static final String CONSTANT_3;
    public static final String CONSTANT_4;
    public static final String CONSTANT_5;
    public static final String CONSTANT_6;
    public static final String CONSTANT_7;
    public static final String CONSTANT_8;
    public static final String CONSTANT_9;
    public static final String CONSTANT_10;
    public static final String CONSTANT_11;
    public static final String CONSTANT_12;
    public static final String CONSTANT_13;
    public static final String CONSTANT_14;
    public static final String CONSTANT_15;
    public static final String CONSTANT_16;

    static {
        // The values are assigned in a static initializer, so they are set before any member of
        // the class is first used.
        CONSTANT_1 = StringDecryptor.decrypt("");
        CONSTANT_2 = StringDecryptor.decrypt("");
        CONSTANT_3 = StringDecryptor.decrypt("");
        CONSTANT_4 = StringDecryptor.decrypt("");
        CONSTANT_5 = StringDecryptor.decrypt("");
        CONSTANT_6 = StringDecryptor.decrypt("");
        CONSTANT_7 = StringDecryptor.decrypt("");
        CONSTANT_8 = StringDecryptor.decrypt("");
        CONSTANT_9 = StringDecryptor.decrypt("");
        CONSTANT_10 = StringDecryptor.decrypt("");
        CONSTANT_11 = StringDecryptor.decrypt("");
        CONSTANT_12 = StringDecryptor.decrypt("");
        CONSTANT_13 = StringDecryptor.decrypt("");
        CONSTANT_14 = StringDecryptor.decrypt("");
        CONSTANT_15 = StringDecryptor.decrypt("");
        CONSTANT_16 = StringDecryptor.decrypt("");
    }

    /**
     * XORs each char with the low 16 bits of key. Applying it twice with the same key returns the
     * input: 'A' (65) ^ 1 gives '@' (64), and '@' ^ 1 gives 'A'. An empty string gives an empty
     * string, and a null src throws.
     */
    public static String xorChars(String src, int key) {
        char[] chars = src.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key);
        }
        return String.valueOf(chars);
    }

    /**
     * Decodes a deflate-compressed bitmap from the assets.
     */
    public static Bitmap loadAssetBitmap(Context context, String path, BitmapFactory.Options options) {
        Bitmap bitmap = null;

        AssetManager assetManager = context.getAssets();
        InputStream stream = null;
        try {
            // The asset name is a fixed prefix joined with path, so path must be relative to that
            // prefix.
            stream = assetManager.open(StringDecryptor.decrypt("") + path);
            // InflaterInputStream expects zlib-wrapped deflate data, so assets must be written in
            // that format rather than as gzip. decodeStream returns null for data it cannot
            // decode.
            bitmap = BitmapFactory.decodeStream(new InflaterInputStream(stream), null, options);
        } catch (IOException e) {
            // A missing asset or a read failure is printed and gives a null result, so callers
            // must check the returned bitmap.
            e.printStackTrace();
        } finally {
            // stream is null if open threw, so the check stops a NullPointerException in finally.
            // Errors from close are only printed.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }
}
