/*
 * A process-wide registry that keeps two lists: every constructed AdSession, and those that have
 * started. It starts ViewabilityTracker when the first session starts running, stops it when
 * removeSession empties the running list, and hands out read-only views of both lists.
 */
package quanodor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class SessionRegistry {
    private static SessionRegistry instance = new SessionRegistry();
    private final ArrayList<AdSession> allSessions = new ArrayList<>();
    private final ArrayList<AdSession> runningSessions = new ArrayList<>();

    private SessionRegistry() {
    }

    public void addRunningSession(AdSession adSession) {
        boolean wasIdle;
        if (hasRunningSessions()) {
            wasIdle = false;
        } else {
            wasIdle = true;
        }
        // Duplicates are not checked here; AdSession.start calls this at most once per session.
        runningSessions.add(adSession);
        if (wasIdle) {
            ViewabilityTracker.getInstance().start();
        }
    }

    public Collection<AdSession> getAllSessions() {
        return Collections.unmodifiableCollection(this.allSessions);
    }

    public static SessionRegistry getInstance() {
        return instance;
    }

    public Collection<AdSession> getRunningSessions() {
        return Collections.unmodifiableCollection(this.runningSessions);
    }

    public boolean hasRunningSessions() {
        return this.runningSessions.size() > 0;
    }

    public void register(AdSession adSession) {
        this.allSessions.add(adSession);
    }

    public void removeSession(AdSession adSession) {
        // The count is sampled before removal. With one running session, hadRunning is true and
        // the list is empty afterwards, so the tracker stops; removing a session that never
        // started leaves the tracker running.
        boolean hadRunning = hasRunningSessions();
        this.allSessions.remove(adSession);
        this.runningSessions.remove(adSession);
        if (hadRunning && !hasRunningSessions()) {
            ViewabilityTracker.getInstance().stop();
        }
    }
}
