package quanodor;

public interface SyncConfig extends Validatable {
    String getDecodedValue();
    String getToken();
    String getAlternateUrl();

    /** The token, never null (written into the request payload). */
    default String getSafeToken() {
        String token = getToken();
        return token == null ? "" : token;
    }
}
