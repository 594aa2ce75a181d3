/*
 * Singleton whose static getReferrer starts Adjust through onLaunch with no referrer, so the
 * manifest value is used.
 */
package quanodor;

public class AdjustLauncher extends AdjustHelper {

    private final static AdjustLauncher instance = new AdjustLauncher();

    public static void getReferrer() {
        instance.onLaunch(null);
    }

    private AdjustLauncher() {
    }


}
