package quanodor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background thread that purchase queries run on. */
public final class BillingThreads {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private BillingThreads() {
    }
}
