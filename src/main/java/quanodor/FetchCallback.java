package quanodor;

/** Told how a cloud request ended: its result, or the exception that stopped it. */
public interface FetchCallback<T> {
    void onResult(FetchResult<T> result);

    void onError(Exception e);
}
