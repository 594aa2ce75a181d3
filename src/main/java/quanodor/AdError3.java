package quanodor;

/** Told when filling an ad pool fails. */
public interface AdError3 {
    void onError(AdError2 error);
}
