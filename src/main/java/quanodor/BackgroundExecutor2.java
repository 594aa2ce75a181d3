package quanodor;

/**
 * Executor holder used for all tasks whose host is neither the primary nor the secondary host.
 */
public final class BackgroundExecutor2 extends ExecutorHolder3 {

    public static final BackgroundExecutor2 INSTANCE = new BackgroundExecutor2();

    private BackgroundExecutor2() {
    }
}
