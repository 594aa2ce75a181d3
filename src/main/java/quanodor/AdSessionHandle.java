/*
 * Ties one handle to an AdSession2 by storing it in the session's publisher, refusing a second
 * handle for the same publisher. finish requires a ready config, starts the session if it is not
 * yet active, ignoring any failure, and marks it detached only when it is then active.
 */
package quanodor;

public final class AdSessionHandle {
    private final AdSession2 session;

    /** Creates the handle for the given session. */
    public static AdSessionHandle start(AdSession2 session) {
        AdHelper.requireNonNull(session, StringDecryptor.decrypt(""));
        // A publisher takes one handle; a second start for the same session throws.
        if (session.getImpl().getHandle() != null) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }

        AdHelper.ensureNotActive(session);

        AdSessionHandle sessionHandle = new AdSessionHandle(session);
        session.getImpl().setHandle(sessionHandle);
        return sessionHandle;
    }

    private AdSessionHandle(AdSession2 session) {
        this.session = session;
    }

    public final void finish() {
        AdHelper.ensureNotActive(session);

        // A session whose config is not ready cannot be finished; this throws before any start is
        // tried.
        if (!session.isConfigReady()) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }

        if (!session.isActive()) {
            try {
                // Exceptions from sendStart are swallowed, and the isActive check below then
                // decides whether the detach step runs at all.
                session.sendStart();
            } catch (Exception e) {
                //ignore
            }
        }

        if (session.isActive()) {
            // markDetached throws on its second call, so calling finish twice on an active session
            // fails the second time.
            session.markDetached();
        }
    }
}
