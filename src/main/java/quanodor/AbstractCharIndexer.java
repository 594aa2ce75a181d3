/*
 * Maps the leading character of a name to an index character through a table loaded from a
 * string-array resource. Subclasses choose which character is examined through the weight hooks,
 * and transform it through normalizeChar before the lookup.
 */
package quanodor;

import android.content.Context;

import java.util.HashMap;

public abstract class AbstractCharIndexer{
    private static final String fallbackChar = StringDecryptor.decrypt("");
    public final String sectionSymbol = StringDecryptor.decrypt("");
    public HashMap<Character, Character> charToIndex;
    public boolean hashFallback = true;
    public Context context;

    public int getCharWeight(char ch) {
        return 0;
    }

    public int getStringWeight(String str) {
        return 0;
    }

    public AbstractCharIndexer(Context context) {
        this.context = context;
        if (charToIndex == null) {
            charToIndex = new HashMap<>();
            initIndexMap();
        }
    }

    /**
     * The first character of each array entry becomes the key for every character in that entry,
     * itself included. Earlier entries win, so a character listed twice keeps its first key.
     */
    private void initIndexMap() {
        String[] texts = context.getResources().getStringArray(ResourceIds6.ArrayRes.all_char_index_array);
        for (String text : texts) {
            int len = text.length();
            char key = text.charAt(0);
            for (int i = 0; i < len; i++) {
                char c = text.charAt(i);
                if (charToIndex.get(c) == null) {
                    charToIndex.put(c, key);
                }
            }
        }
    }

    public char normalizeChar(char c) {
        return c;
    }

    /**
     * The title must be non-empty after trimming. With the default weights the index is 0; a
     * weight of 1 makes it examine the second character instead. An unmapped character becomes '#'
     * when hashFallback is set or the character is a digit, and the first character of
     * fallbackChar otherwise.
     */
    public Character getIndex(CharSequence nickTitle) {
        String title = nickTitle.toString().trim();
        int stringWeight = getStringWeight(title);
        int index = stringWeight + getCharWeight(title.charAt(stringWeight));
        char c = normalizeChar(title.charAt(index));
        Character key = charToIndex.get(c);
        if (key != null) {
            return key;
        }
        if (hashFallback) {
            return '#';
        }
        if (c >= '0' && c <= '9') {
            return '#';
        }
        return fallbackChar.charAt(0);
    }
}
