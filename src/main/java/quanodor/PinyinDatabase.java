/*
 * Splits a text into code points and labels each one: a Han character becomes its pinyin through
 * the platform's Han-to-Latin transliterator, an ASCII character is kept as Latin, and anything
 * else is kept as unknown. One lazily created instance, made under a lock in getInstance, holds
 * the transliterator.
 */
package quanodor;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.ArrayList;

/** Pinyin of Chinese characters, through the platform's Han-to-Latin transliteration (Android 10 and later). */
public final class PinyinDatabase {
    private static PinyinDatabase instance;

    private final Transliterator transliterator;

    private PinyinDatabase() {
        // Below API 29 the transliterator stays null, so every Han character, being above 127,
        // falls through to UNKNOWN with its own text.
        transliterator = Build.VERSION.SDK_INT >= 29 ? Transliterator.getInstance("Han-Latin; Latin-Ascii") : null;
    }

    public static synchronized PinyinDatabase getInstance() {
        if (instance == null) {
            instance = new PinyinDatabase();
        }
        return instance;
    }

    public ArrayList<PinyinEntry> lookup(String text) {
        ArrayList<PinyinEntry> entries = new ArrayList<>();
        // The index advances by charCount, so a character outside the Basic Multilingual Plane,
        // stored as a surrogate pair, yields one entry rather than two.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            String character = new String(Character.toChars(codePoint));
            if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN && transliterator != null) {
                entries.add(new PinyinEntry(PinyinEntry.PINYIN, transliterator.transliterate(character)));
            } else if (codePoint < 128) {
                entries.add(new PinyinEntry(PinyinEntry.LATIN, character));
            } else {
                entries.add(new PinyinEntry(PinyinEntry.UNKNOWN, character));
            }
            i += Character.charCount(codePoint);
        }
        return entries;
    }
}
