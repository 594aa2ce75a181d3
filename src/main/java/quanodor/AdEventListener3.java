package quanodor;

public interface AdEventListener3 {

    void onAdOpened();
    void onAdClosed();

}
