package quanodor;

import android.content.Context;

/** The app's user agent for its requests (built by {@link UserAgentProvider2}). */
public class UserAgentProvider extends UserAgentProvider2 {
    private static final UserAgentProvider INSTANCE = new UserAgentProvider();

    public static UserAgentProvider getInstance() {
        return INSTANCE;
    }

    public String getUserAgent(Context context) {
        return getUserAgent();
    }
}
