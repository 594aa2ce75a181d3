package quanodor;

/**
 * setCallback picks the receiver; each load call starts one request.
 */
public interface RewardedLoader {
    void load(AdRequest3 request);

    void setCallback(RewardedCallback callback);
}
