package quanodor;

/** A pooled native ad wrapping a loaded ad of type AD; the listener hears when it is shown or clicked. */
public abstract class NativeAd3<AD extends NativeAd2> extends AdBase {
    protected final AD ad;
    protected Object listener;

    protected NativeAd3(AD ad) {
        this.ad = ad;
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getIconUrl();

    public abstract String getUnitId();

    public abstract String getSourceName();

    public abstract String getAdType();
}
