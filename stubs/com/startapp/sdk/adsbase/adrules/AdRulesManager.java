// Stand-in for a StartApp SDK internal: the ad display rules (how often ads may show); no ad shows here, so reset
// only clears the counts it keeps.
package com.startapp.sdk.adsbase.adrules;

public class AdRulesManager {
    private static final AdRulesManager INSTANCE = new AdRulesManager();
    private int shownCount;

    public static AdRulesManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        shownCount = 0;
    }
}
