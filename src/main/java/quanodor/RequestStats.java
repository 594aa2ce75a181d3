/*
 * Collects the statistics of one request in plain mutable fields, filled by the code running the
 * request and then passed to a RequestStatsListener. Each request holds a list of attempts, and
 * each attempt holds lists of connections and transfers.
 */
package quanodor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/** Statistics of one request: its outcome, and per attempt the connections made and the bytes moved. */
public final class RequestStats {
    public HttpUrl url;
    public int statusCode;
    public boolean succeeded;
    public Throwable error;
    public long dnsTime;
    public int configValue;
    /**
     * The list is final and starts empty. RequestExecutor adds one attempt to it per call.
     */
    public final List<Attempt> attempts = new ArrayList<>();

    public static final class Attempt {
        public byte ecsLength = -100;
        public long sendCount;
        public final List<Connection> connections = new ArrayList<>();
        public final List<Transfer> transfers = new ArrayList<>();
    }

    public static final class Connection {
        public long connectCount;
        public long recvCount;
    }

    public static final class Transfer {
        public long connectCount;
        public long dataSent;
        public long dataRecv;
        public long statusCount;
        public long contentLength;
        public long readCount;
    }
}
