/*
 * Same table lookup with hashFallback off, so unmapped non-digits get fallbackChar.
 */
package quanodor;

import android.content.Context;

public class SimpleCharIndexer extends AbstractCharIndexer {
    public SimpleCharIndexer(Context context) {
        super(context);
        hashFallback = false;
    }
}
