/*
 * Implements a single ad session. The constructor picks a driver from the context type, starts it
 * and registers the session in SessionRegistry; callers then register the ad view, add friendly
 * obstructions, start the session and finally finish it. Views are held through WeakViewRef2
 * wrappers, and registering a view clears it from every other session in the registry. Once finish
 * sets ended, most mutators return quietly, while sendMessage throws.
 */
package quanodor;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class AdSession extends AdSessionBase {
    private final AdConfig2 adSessionConfig;
    private final AdSessionContext adSessionContext;
    /**
     * Friendly obstructions, held weakly. findObstruction keeps the list free of duplicates by
     * identity, and removeAllFriendlyObstructions and finish clear it.
     */
    private final List<WeakViewRef2> friendlyObstructions;
    /**
     * Publishes events for this session; it is chosen in the constructor and set to null by
     * finish.
     */
    private PreviewItemView sessionDriver;
    private WeakViewRef2 adViewHolder;
    private String sessionId;
    private boolean started = false;
    private boolean ended = false;
    /**
     * Set by endSession to block a second impression. It is separate from ended, which finish sets
     * and isFinished reports.
     */
    private boolean finished;

    AdSession(AdConfig2 config, AdSessionContext context) {
        this.friendlyObstructions = new ArrayList<>();
        this.adSessionConfig = config;
        this.adSessionContext = context;
        this.sessionId = UUID.randomUUID().toString();
        // Starts with an empty holder so adViewHolder is never null, which finish and getAdView
        // rely on before any view is registered.
        setAdView(null);
        
        // An HTML context drives a JsWebView around the caller's WebView; any other type gets a
        // WebViewSession fed the verification scripts and the custom resource.
        if (context.getContextType() == SessionType.HTML) {
            PreviewItemView driver = new JsWebView(context.getWebView());
            this.sessionDriver = driver;
        } else {
            PreviewItemView driver = new WebViewSession(context.getScripts(), context.getCustomResource());
            this.sessionDriver = driver;
        }
        
        this.sessionDriver.start();
        SessionRegistry.getInstance().register(this);
        this.sessionDriver.setConfig(this.adSessionConfig);
    }

    @Override
    public void addFriendlyObstruction(View view) {
        if (this.ended) {
            return;
        }
        
        // A null view throws even when it is already listed; the same instance is never added
        // twice.
        checkViewNotNull(view);
        if (findObstruction(view) == null) {
            this.friendlyObstructions.add(new WeakViewRef2(view));
        }
    }

    private void checkViewNotNull(View view) {
        if (view == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
    }

    private WeakViewRef2 findObstruction(View view) {
        Iterator<WeakViewRef2> iterator = this.friendlyObstructions.iterator();
        while (iterator.hasNext()) {
            WeakViewRef2 obstruction = iterator.next();
            if (obstruction.get() == view) {
                return obstruction;
            }
        }
        return null;
    }

    public void removeAllFriendlyObstructions() {
        if (this.ended) {
            return;
        }
        this.friendlyObstructions.clear();
    }

    public boolean isNativeImpressionOwner() {
        return this.adSessionConfig.isNativeImpressionOwner();
    }

    public boolean isNativeVideoOwner() {
        return this.adSessionConfig.isNativeVideoOwner();
    }

    @Override
    public void finish() {
        if (this.ended) {
            return;
        }
        
        // The view and obstructions are cleared before ended is set, because
        // removeAllFriendlyObstructions returns early once ended is true. The finish event is
        // published before the session leaves the registry and the driver is shut down.
        this.adViewHolder.clear();
        removeAllFriendlyObstructions();
        this.ended = true;
        getSessionDriver().publishFinish();
        SessionRegistry.getInstance().removeSession(this);
        getSessionDriver().finish();
        this.sessionDriver = null;
    }

    public PreviewItemView getSessionDriver() {
        return this.sessionDriver;
    }

    @Override
    public void registerAdView(View view) {
        if (this.ended) {
            return;
        }
        
        Preconditions2.checkNotNull(view, StringDecryptor.decrypt(""));
        // Registering the same instance again does nothing, so the driver is not told of a change
        // and other sessions are not touched.
        if (getAdView() == view) {
            return;
        }
        
        setAdView(view);
        getSessionDriver().onViewChanged();
        // Runs after setAdView; the otherSession != this check spares this session's just-set
        // holder, so only other sessions lose the view.
        removeOtherSessionsForView(view);
    }

    public View getAdView() {
        return this.adViewHolder.get();
    }

    private void setAdView(View view) {
        this.adViewHolder = new WeakViewRef2(view);
    }

    @Override
    public void sendMessage(AdEvent adEvent, String launchId) {
        // Unlike the other mutators, sending after finish throws instead of returning. launchId
        // must also be non-empty.
        if (this.ended) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        
        Preconditions2.checkNotNull(adEvent, StringDecryptor.decrypt(""));
        Preconditions2.checkNotEmpty(launchId, StringDecryptor.decrypt(""));
        
        getSessionDriver().publishMessage(adEvent, launchId);
    }

    private void removeOtherSessionsForView(View targetView) {
        Collection<AdSession> allSessions = SessionRegistry.getInstance().getAllSessions();
        if (allSessions == null || allSessions.size() <= 0) {
            return;
        }
        
        for (AdSession otherSession : allSessions) {
            if (otherSession != this && otherSession.getAdView() == targetView) {
                otherSession.adViewHolder.clear();
            }
        }
    }

    public List<WeakViewRef2> getFriendlyObstructions() {
        return this.friendlyObstructions;
    }

    public boolean isFinished() {
        // Reports ended, which finish sets, not the finished flag that endSession sets.
        return this.ended;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public boolean isActive() {
        // Active means start has run and finish has not. ImpressionSessionWrapper uses this to
        // decide whether to start the session and whether to record an impression.
        return this.started && !this.ended;
    }

    public boolean isStarted() {
        return this.started;
    }

    @Override
    public void start() {
        // Start runs at most once. The first call adds the session to the running list, which
        // starts ViewabilityTracker if no other session was running.
        if (this.started) {
            return;
        }
        
        this.started = true;
        SessionRegistry.getInstance().addRunningSession(this);
        
        // The driver receives the current volume before startSession, so the session begins with a
        // known volume.
        float volume = ViewabilityTracker.getInstance().getVolume();
        getSessionDriver().onVolumeChanged(volume);
        getSessionDriver().startSession(this, this.adSessionContext);
    }

    private void checkNotFinished() {
        if (this.finished) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Publishes the impression at most once. finished is set only after the publish returns, so a
     * second call throws in checkNotFinished before publishing again.
     */
    void endSession() {
        checkNotFinished();
        getSessionDriver().publishImpression();
        this.finished = true;
    }
}
