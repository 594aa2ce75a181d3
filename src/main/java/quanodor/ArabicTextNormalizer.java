/*
 * Changes how the inherited character indexer weights and normalizes a few Arabic-script cases,
 * and passes all other input to the superclass.
 */
package quanodor;

import android.content.Context;

public class ArabicTextNormalizer extends AbstractCharIndexer {

    private static final String prefix = StringDecryptor.decrypt("");

    private static final String variantA = StringDecryptor.decrypt("");
    private static final String variantB = StringDecryptor.decrypt("");
    private static final String variantC = StringDecryptor.decrypt("");

    public ArabicTextNormalizer(Context context) {
        super(context);
    }

    @Override
    public int getStringWeight(String s) {
        // Any string that begins with prefix weighs 2, whatever else it contains; a null s throws
        // here before the superclass is reached.
        if (s.startsWith(prefix)) {
            return 2;
        }

        return super.getStringWeight(s);
    }

    @Override
    public int getCharWeight(char ch) {
        // U+200F, the right-to-left mark, gets weight 1; every other char goes to the superclass.
        if (ch == 0x200F) {
            return 1;
        }

        return super.getCharWeight(ch);
    }

    @Override
    public char normalizeChar(char ch) {
        String value = String.valueOf(ch);
        // Each variant is compared as a whole string against a one-char string, so a variant
        // matches only if it is exactly one char long; matches become U+0623.
        if (value.equals(variantA) || value.equals(variantB) || value.equals(variantC)) {
            return '\u0623';
        }

        return super.normalizeChar(ch);
    }
}
