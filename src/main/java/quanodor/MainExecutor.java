package quanodor;

/**
 * Executor holder used for all tasks with host {@link PrefetchManager#getSecondaryHost()}.
 */
public final class MainExecutor extends ExecutorHolder3 {

    public static final MainExecutor INSTANCE = new MainExecutor();

    private MainExecutor() {
    }
}
