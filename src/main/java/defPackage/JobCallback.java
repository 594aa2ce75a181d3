package defPackage;

/** Told by the periodic job scheduler when the job started and when it reports a fault. */
public interface JobCallback {
    void onStart();

    void onReport(String message);
}
