/*
 * Holds one global reference to the rewarded ad currently shown, read by callbacks.
 */
package quanodor;

public class RewardedAdHolder3 {
    public static AdLoader7 activeAd;
}
