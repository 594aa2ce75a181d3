package quanodor;

import java.util.List;
import java.util.Map;

/** One page of records waiting in PendingStore: their ids in stored order and the records by id. */
public final class LocalState {
    public List<String> pendingIds;
    public Map<String, SyncItem> itemsById;
}
