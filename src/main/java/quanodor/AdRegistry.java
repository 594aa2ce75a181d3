/*
 * Keeps two lists of ad sessions, registered and active, and ties SdkController's lifecycle to the
 * active list. The first activation starts the controller, and removing the last active session
 * stops it. The getters return unmodifiable views that still reflect later changes.
 */
package quanodor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class AdRegistry {

    private static AdRegistry INSTANCE = new AdRegistry();

    /**
     * ArrayList permits duplicates, and neither register nor activate checks for them.
     */
    private final ArrayList<AdSession2> registered = new ArrayList<AdSession2>();
    private final ArrayList<AdSession2> active = new ArrayList<AdSession2>();

    private AdRegistry() {
    }

    public static AdRegistry getInstance() {
        return INSTANCE;
    }

    private boolean hasActive() {
        return active.size() > 0;
    }

    public final void register(AdSession2 session) {
        this.registered.add(session);
    }

    public final Collection<AdSession2> getRegistered() {
        return Collections.unmodifiableCollection(registered);
    }

    /**
     * Activation does not require registration. A session activated twice is stored twice.
     */
    public final void activate(AdSession2 session) {
        boolean hadActive = hasActive();

        this.active.add(session);

        if (!hadActive) {
            SdkController.getInstance().start();
        }
    }

    public final Collection<AdSession2> getActive() {
        return Collections.unmodifiableCollection(active);
    }

    public final void unregister(AdSession2 session) {
        boolean hadActive = hasActive();

        this.registered.remove(session);
        // ArrayList.remove drops only the first occurrence, so a session activated twice needs two
        // unregister calls before stop runs.
        this.active.remove(session);

        if (hadActive && !hasActive()) {
            SdkController.getInstance().stop();
        }
    }
}
