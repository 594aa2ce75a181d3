package quanodor;

public interface AdInstance<AD> {
    boolean isLoaded();

    boolean isClosed();

    boolean isReady();

    AD getAd();
}
