/*
 * Holds a single static reference to the rewarded ad wrapper that is currently showing.
 */
package quanodor;

public class CurrentRewardAdHolder {
    public static AdLoader7 current = null;
}
