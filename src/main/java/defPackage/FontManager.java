/*
 * Loads font files from the app's internal files directory as Typeface objects and keeps up to 16
 * of them in a shared LRU cache keyed by file name. Companion.loadTypeface checks the cache,
 * builds the typeface on a miss and stores it; getTypeface forwards to it and clearCache empties
 * the cache.
 */
package defPackage;

import android.content.Context;
import android.graphics.Typeface;
import android.util.LruCache;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class FontManager {
    public static final String firstValue = StringDecryptor.decrypt("");
    public static final String secondValue = StringDecryptor.decrypt("");
    public static final FontManager.Companion companion = new FontManager.Companion((Object) null);
    /**
     * LruCache counts each entry as size 1 unless sizeOf is overridden, so this holds 16 typefaces
     * and drops the least recently used on the 17th.
     */
    private static final LruCache<String, Typeface> typefaceCache = new LruCache(16);

    public static final LruCache getTypefaceCache() {
        return typefaceCache;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object marker) {
            this();
        }

        public final Typeface loadTypeface(Context context, String fontName) {
            Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
            // A null or empty name returns null without touching the cache.
            if (fontName != null && fontName.length() != 0) {
                Typeface cached = (Typeface) FontManager.getTypefaceCache().get(fontName);
                Typeface tf = cached;
                if (cached == null) {
                    try {
                        File filesDir = context.getFilesDir();
                        Intrinsics.checkExpressionValueIsNotNull(filesDir, StringDecryptor.decrypt(""));
                        // The path is the files directory, a constant string and the font name
                        // joined together.
                        tf = Typeface.createFromFile(filesDir.getPath() + StringDecryptor.decrypt("") + fontName);
                    } catch (Exception e) {
                        // Failures are not cached, so a later call tries the file again.
                        return null;
                    }

                    FontManager.getTypefaceCache().put(fontName, tf);
                }

                return tf;
            } else {
                return null;
            }
        }

        /** The font file of that name in the app's files, as the text and story editors ask for it. */
        public final Typeface getTypeface(Context context, String fontName) {
            return loadTypeface(context, fontName);
        }

        public final void clearCache() {
            // Drops every cached typeface; later loads read the files again.
            FontManager.getTypefaceCache().evictAll();
        }
    }
}
