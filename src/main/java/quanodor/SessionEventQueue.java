package quanodor;

/** The queue of session events (start, end and duration of app use). */
public final class SessionEventQueue extends BaseInfo {
    private static final SessionEventQueue INSTANCE = new SessionEventQueue();

    private SessionEventQueue() {
    }

    public static SessionEventQueue getInstance() {
        return INSTANCE;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public String getName() {
        return "session";
    }

    @Override
    public String getDescription() {
        return ProcessUtils.getProcessName() + "-session";
    }
}
