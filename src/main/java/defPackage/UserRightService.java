package defPackage;

/**
 * The account server's entitlement (user rights) request. No entitlement back-end is reachable here, so it answers as an
 * unpaid account does: an empty JSON array of rights.
 */
public final class UserRightService {
    public static final UserRightService INSTANCE = new UserRightService();

    private final Api api = new Api();

    private UserRightService() {
    }

    public Api getApi() {
        return api;
    }

    public static final class Api {
        /** The JSON array of the signed-in user's rights. */
        public String requestRights() {
            return "[]";
        }
    }
}
