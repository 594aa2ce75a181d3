/*
 * Contract for a login flag and auth token, returned by AppConfig2.getSettings.
 */
package quanodor;

public interface SessionStore {

    boolean isLoggedIn();
    void setLoggedIn(boolean b);
    void setAuthToken(String token);
    String getAuthToken();
}
