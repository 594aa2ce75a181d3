package defPackage;

/** A job's outcome: a start counts as success, a fault report as an error. */
public interface JobListener extends JobCallback {
    void onSuccess();

    void onError(String message);

    @Override
    default void onStart() {
        onSuccess();
    }

    @Override
    default void onReport(String message) {
        onError(message);
    }
}
