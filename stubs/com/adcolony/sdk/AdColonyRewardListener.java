// Stand-in for AdColony's AdColonyRewardListener (outside ad SDK, not served).
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
