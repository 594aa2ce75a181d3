package quanodor;

/**
 * Holds an ad source together with an associated count, message and code.
 */
public class AdResult {

    public AdSource2 ad;
    public int retryCount;
    public String message;
    public int code;
}
