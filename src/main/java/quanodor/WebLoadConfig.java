package quanodor;

/** What {@link WebPageLoader} loads: the url, the referrer to send and how long it may take. */
public class WebLoadConfig {
    String url;
    String referrer;
    long timeoutMs = 15000L;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setTimeoutMs(long timeoutMs) {
        if (timeoutMs > 0) {
            this.timeoutMs = timeoutMs;
        }
    }
}
