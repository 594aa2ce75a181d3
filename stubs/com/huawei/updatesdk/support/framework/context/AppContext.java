// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.updatesdk.support.framework.context;

public class AppContext {
    public static com.applovin.adview.AppLovinIncentivizedInterstitial getInstance() {
        return null;
    }
}
