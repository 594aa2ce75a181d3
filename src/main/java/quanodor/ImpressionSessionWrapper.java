/*
 * Records an impression for an AdSession. create checks the session and attaches the wrapper to
 * its driver; start makes sure the session is started, then calls endSession, which publishes the
 * impression once.
 */
package quanodor;

public final class ImpressionSessionWrapper {
    private final AdSession session;

    private ImpressionSessionWrapper(AdSession adSession) {
        this.session = adSession;
    }

    public static ImpressionSessionWrapper create(AdSessionBase adSessionBase) {
        AdSession adSession = (AdSession) adSessionBase;
        String message = StringDecryptor.decrypt("");
        
        Preconditions2.checkNotNull(adSessionBase, message);
        Preconditions2.checkNoCallback(adSession);
        Preconditions2.checkNotFinished(adSession);
        
        ImpressionSessionWrapper wrapper = new ImpressionSessionWrapper(adSession);
        adSession.getSessionDriver().setImpressionWrapper(wrapper);
        return wrapper;
    }

    public void start() {
        Preconditions2.checkNotFinished(this.session);
        Preconditions2.checkLoaded(this.session);
        
        // A start is attempted only on an inactive session. If that start fails or is skipped, the
        // second isActive check keeps endSession from running.
        if (!this.session.isActive()) {
            try {
                this.session.start();
            } catch (Exception e) {
                // ignored
            }
        }
        
        if (this.session.isActive()) {
            this.session.endSession();
        }
    }
}
