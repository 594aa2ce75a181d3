package quanodor;

public interface AdSource<AD extends AdBase> {
    void loadAd(AD ad);

    void setListener(AdError3 listener);
}
