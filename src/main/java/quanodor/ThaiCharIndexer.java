/*
 * Makes getIndex skip one of five leading vowels. getCharWeight returns 1 for them, so a name
 * whose first character is 'เ' is indexed by its second character; any other first character gets
 * weight 0.
 */
package quanodor;

import android.content.Context;

public class ThaiCharIndexer extends AbstractCharIndexer {
    private final char leadingVowelE = 'เ';
    private final char leadingVowelAe = 'แ';
    private final char leadingVowelAi = 'โ';
    private final char leadingVowelO = 'ใ';
    private final char leadingVowelOe = 'ไ';

    public ThaiCharIndexer(Context context) {
        super(context);
    }

    @Override
    public int getCharWeight(char ch) {
        if (ch == leadingVowelE || ch == leadingVowelAe || ch == leadingVowelAi ||
                ch == leadingVowelO || ch == leadingVowelOe) {
            return 1;
        }
        return super.getCharWeight(ch);
    }
}
