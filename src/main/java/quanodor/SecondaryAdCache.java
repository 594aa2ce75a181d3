/*
 * AbstractAdCache with no overrides; AdCacheGroup uses it as the chained cache's fallback.
 */
package quanodor;

import defPackage.AdRequest2;

public class SecondaryAdCache<Ad extends AdModel> extends AbstractAdCache<Ad> {
    public SecondaryAdCache(AdRequest2 config) {
        super(config);
    }
}
