package quanodor;

/** A pooled full-screen ad wrapping a loaded ad of type AD; the listener hears when it loads, shows and closes. */
public abstract class ShowableAd<AD> extends AdBase {
    protected final AD ad;
    protected Object listener;

    protected ShowableAd(AD ad) {
        this.ad = ad;
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    public abstract void show();

    public abstract String getUnitId();

    public abstract String getSourceName();

    public abstract String getAdType();
}
