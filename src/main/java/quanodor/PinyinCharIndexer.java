/*
 * Uppercases the character before the table lookup. When the character's first pinyin entry has
 * type 2, the character is first replaced with that entry's initial.
 */
package quanodor;

import android.content.Context;

import java.util.ArrayList;

public class PinyinCharIndexer extends AbstractCharIndexer{
    public PinyinCharIndexer(Context context) {
        super(context);
    }

    @Override
    public char normalizeChar(char c) {
        ArrayList<PinyinEntry> pinyins = PinyinDatabase.getInstance().lookup(String.valueOf(c));
        if (pinyins != null && !pinyins.isEmpty()) {
            PinyinEntry py0 = pinyins.get(0);
            if (py0.type == 2) {
                c = py0.pinyin.charAt(0);
            }
        }
        c = Character.toUpperCase(c);
        return c;
    }
}
