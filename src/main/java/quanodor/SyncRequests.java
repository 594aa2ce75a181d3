package quanodor;

public class SyncRequests {
}
