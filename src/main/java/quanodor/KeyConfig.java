package quanodor;

/** The keys of the app's configuration requests, handed to KeyRegistry at start. */
public abstract class KeyConfig {
    public abstract String getFirstKey();

    public abstract String getSecondKey();

    public abstract String getThirdKey();

    public abstract String getFourthKey();
}
