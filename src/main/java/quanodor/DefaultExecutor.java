package quanodor;

/**
 * Executor holder used for all tasks with host {@link PrefetchManager#getPrimaryHost()}.
 */
public final class DefaultExecutor extends ExecutorHolder3 {

    public static final DefaultExecutor INSTANCE = new DefaultExecutor();

    private DefaultExecutor() {
    }
}
