/*
 * Holds one static reference to the rewarded ad that is currently playing.
 */
package quanodor;

public class ActiveAdHolder {

    public static AdLoader7 currentAd;
}
