package quanodor;

/** Receives the statistics of every request that a RequestExecutor runs. */
public interface RequestStatsListener {
    void onRequestStats(RequestStats stats);
}
