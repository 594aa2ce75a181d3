package quanodor;

/** Work that waits until the main screen is shown: run once per process. */
public final class LaunchTasks {
    private static boolean done;

    private LaunchTasks() {
    }

    public static synchronized void run() {
        if (done) {
            return;
        }
        done = true;
        new StartupTask().run();
    }
}
