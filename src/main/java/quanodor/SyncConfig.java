package quanodor;

public interface SyncConfig extends Validatable {
    String getDecodedValue();
    String getToken();
    String getAlternateUrl();
}
