package quanodor;

/** Told how many bytes a request sent to its url. */
public interface FetchListener {
    void onComplete(String url, long bytes);
}
