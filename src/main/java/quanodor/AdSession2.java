/*
 * Wraps one ad in a session object: the private constructor picks a WebViewPublisher from the ad's
 * session type, starts it, registers the session with AdRegistry and passes the config's JSON to
 * its web view. sendStart then runs at most once; it activates the session in the registry,
 * forwards the device scale through onVolumeChanged and sends a start payload (mode, device,
 * sources, size, app package, optional extra data and the ad's entries) to the web view under the
 * session id. changeView and addView track the main view and extra views by identity. end clears
 * the views, notifies the web view, unregisters the session and releases impl, so the calls that
 * use impl belong before end.
 */
package quanodor;

import android.os.Build;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdSession2 {

    /**
     * Reports readiness through a(), validity through b(), and supplies through c() the JSON sent
     * to the web view when the session is built.
     */
    private com.startapp.common.b.e config;
    /**
     * Chosen in the constructor from adInfo.g(); end sets it to null after calling finish on it.
     */
    private WebViewPublisher impl;
    /**
     * Extra views of the session; addView keeps at most one wrapper per view instance.
     */
    private List<PostRankCardView> viewRefs;
    /**
     * Never null itself, because the constructor wraps a null view, so getView and end can call it
     * before any view is set.
     */
    private PostRankCardView mainView;

    private com.startapp.common.c.a adInfo;
    private String sessionId;
    /**
     * The three flags move one way: started by sendStart, ended by end, detached by markDetached;
     * none is reset.
     */
    private boolean started;
    private boolean ended;
    private boolean detached;

    public final void sendStart() {
        if (started) {
            return;
        }
        started = true;

        // Activation in the registry comes before the payload is built, so the session is marked
        // active even if building the payload fails later.
        AdRegistry.getInstance().activate(this);

        float deviceScale = SdkController.getInstance().getScale();
        // The device scale from SdkController is forwarded as the publisher's first volume value.
        impl.onVolumeChanged(deviceScale);

        WebViewPublisher spin = impl;
        com.startapp.common.c.a info = this.adInfo;
        String sessionId = this.sessionId;
        JSONObject data = new JSONObject();
        // Every payload field goes through putValueSafe with keys from StringDecryptor.decrypt;
        // the nested objects below are filled first and then added under their own key.
        ViewJsonUtils2.putValueSafe(data, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        // Signal mode.
        ViewJsonUtils2.putValueSafe(data, StringDecryptor.decrypt(""), info.g());

        // Signal device info.
        JSONObject deviceInfo = new JSONObject();
        // The device string joins Build.MANUFACTURER and Build.MODEL with a separator between
        // them.
        String deviceVersion = Build.MANUFACTURER + StringDecryptor.decrypt("")
                + Build.MODEL;
        ViewJsonUtils2.putValueSafe(deviceInfo, StringDecryptor.decrypt(""), deviceVersion);

        String androidVersion = Integer.toString(Build.VERSION.SDK_INT);
        ViewJsonUtils2.putValueSafe(deviceInfo, StringDecryptor.decrypt(""), androidVersion);

        ViewJsonUtils2.putValueSafe(deviceInfo, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ViewJsonUtils2.putValueSafe(data, StringDecryptor.decrypt(""), deviceInfo);

        JSONArray sources = new JSONArray();
        sources.put(StringDecryptor.decrypt(""));
        sources.put(StringDecryptor.decrypt(""));
        ViewJsonUtils2.putValueSafe(data, StringDecryptor.decrypt(""), sources);

        JSONObject sizeInfo = new JSONObject();
        // The size object takes both values from info.b(), read through a() and b().
        ViewJsonUtils2.putValueSafe(sizeInfo, StringDecryptor.decrypt(""), info.b().a());
        ViewJsonUtils2.putValueSafe(sizeInfo, StringDecryptor.decrypt(""), info.b().b());
        ViewJsonUtils2.putValueSafe(data, StringDecryptor.decrypt(""), sizeInfo);

        // Signal app context.
        JSONObject context = new JSONObject();
        ViewJsonUtils2.putValueSafe(context, StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        String appPackage = AppContextHolder3.getInstance().getContext().getApplicationContext().getPackageName();
        ViewJsonUtils2.putValueSafe(context, StringDecryptor.decrypt(""),
                appPackage);
        ViewJsonUtils2.putValueSafe(data, StringDecryptor.decrypt(""), context);

        // This field is added only when info.e() is non-null; otherwise the payload has no such
        // key.
        if (info.e() != null) {
            ViewJsonUtils2.putValueSafe(data, StringDecryptor.decrypt(""), info.e());
        }

        JSONObject entries = new JSONObject();
        // Each item of info.c() adds one entry, keyed by a() with value c(); the entries go to the
        // web view as a separate argument, not inside data.
        for (com.startapp.sdk.ads.banner.bannerstandard.b item : info.c()) {
            ViewJsonUtils2.putValueSafe(entries, item.a(), item.c());
        }

        // The session id is sent with both JSON objects so the web view side can tell sessions
        // apart.
        WebViewInvoker.getInstance().invokeNamedWithParams(spin.getWebView(), sessionId, data, entries);
    }

    /** Signals that the main ad view has changed. */
    public final void changeView(View view) {
        if (ended) {
            return;
        }

        // This check comes after the ended test, so an ended session ignores a null view instead
        // of failing.
        AdHelper.requireNonNull(view, StringDecryptor.decrypt(""));

        View adView = getView();
        // Views are compared by identity; setting the same instance again does nothing and does
        // not call onViewChanged.
        if (adView == view) {
            return;
        }
        setMainView(view);

        impl.onViewChanged();

        Collection<AdSession2> registeredSessions = AdRegistry.getInstance().getRegistered();
        if (registeredSessions != null && registeredSessions.size() > 0) {
            // A view belongs to one session's main view at a time: any other registered session
            // holding the same instance has its wrapper cleared, so its getView no longer returns
            // that view.
            for (AdSession2 s : registeredSessions) {
                if (s != this && s.getView() == view) {
                    s.mainView.clear();
                }
            }
        }
    }

    /** Ends the session. */
    public final void end() {
        if (ended) {
            return;
        }

        // The main view and all extra view wrappers are dropped before ended is set, so a repeated
        // end returns at the first check with nothing left to clear.
        mainView.clear();
        if (!ended) {
            viewRefs.clear();
        }
        ended = true;

        WebViewPublisher spin = impl;
        // The web view is notified before impl.finish runs and before impl is set to null, since
        // both steps need the publisher.
        WebViewInvoker.getInstance().invokeDefault(spin.getWebView());

        AdRegistry.getInstance().unregister(this);
        impl.finish();
        impl = null;
    }

    /**
     * Adds a view to this session. A session may add multiple views as needed in a one to many
     * relationship.
     */
    public final void addView(View view) {
        if (ended) {
            return;
        }


        // The ended check comes first, so on an ended session a null view is ignored rather than
        // rejected.
        if (view == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        // If the view does not exist, add it.
        if (findRef(view) == null) {
            viewRefs.add(new PostRankCardView(view));
        }
    }

    /**
     * Linear scan by identity returning the first wrapper whose get() is the same instance, or
     * null; a wrapper whose get() is null never matches a non-null view.
     */
    private PostRankCardView findRef(View view) {
        PostRankCardView result = null;
        for (PostRankCardView viewRef : viewRefs) {
            View otherView = viewRef.get();
            if (otherView == view) {
                result = viewRef;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the session's own list, so callers see and share later additions and the clearing
     * done by end.
     */
    public final List<PostRankCardView> getViewRefs() {
        return viewRefs;
    }

    final void markDetached() {
        // May run only once per session; a second call throws IllegalStateException before
        // touching the web view.
        if (detached) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        WebViewPublisher spin = impl;
        WebViewInvoker.getInstance().invoke(spin.getWebView());
        detached = true;
    }

    public final WebViewPublisher getImpl() {
        return impl;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final View getView() {
        return mainView.get();
    }

    /**
     * Replaces the wrapper rather than changing it, so a wrapper another session cleared in
     * changeView is never reused here.
     */
    private void setMainView(View view) {
        mainView = new PostRankCardView(view);
    }


    /**
     * Creates an {@code AdSession2} instance.
     */
    public static AdSession2 create(com.startapp.common.b.e config, com.startapp.common.c.a adInfo) {
        // Sessions can only be created after SdkHelper.initialize has succeeded; both arguments
        // must also be non-null.
        if (!SdkHelper.isEnabled()) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        AdHelper.requireNonNull(config, StringDecryptor.decrypt(""));
        AdHelper.requireNonNull(adInfo, StringDecryptor.decrypt(""));

        return new AdSession2(config, adInfo);
    }

    private AdSession2(com.startapp.common.b.e config, com.startapp.common.c.a adInfo) {
        // The no-argument constructor does nothing; every field is set in this constructor.
        this();
        this.viewRefs = new ArrayList<>();
        this.started = false;
        this.ended = false;
        this.config = config;
        this.adInfo = adInfo;
        // A random UUID gives each session a distinct id, which the start payload and the
        // registries use.
        this.sessionId = UUID.randomUUID().toString();
        setMainView(null);
        // The HTML type wraps the ad's existing web view from adInfo.d(); any other type builds a
        // BannerWebView from adInfo.c() and adInfo.f().
        impl = adInfo.g() == SessionType.HTML ?
                new ExistingWebViewPublisher(adInfo.d()) :
                new BannerWebView(adInfo.c(),
                        adInfo.f());
        impl.start();

        // Register this adsession with the registry.
        AdRegistry.getInstance().register(this);

        // The publisher is started and the session registered before the config JSON is sent, so
        // the web view exists when it is invoked.
        WebViewInvoker.getInstance().invokeWithJson(impl.getWebView(), config.c());
    }

    /**
     * If the ad session has started and not yet ended.
     */
    public final boolean isActive() {
        // True only after sendStart and before end, so it is false both before the start and after
        // the end.
        return started && !ended;
    }

    /** If {@link #sendStart()} has been invoked. */
    public final boolean isStarted() {
        return started;
    }

    /** If the ad session has officially ended, i.e., {@link #end()} has been invoked. */
    public final boolean isEnded() {
        return ended;
    }

    public final boolean isConfigReady() {
        // Delegates to the config's a(); AdSessionHandle.finish refuses to proceed when this is
        // false.
        return config.a();
    }

    public final boolean isConfigValid() {
        return config.b();
    }

    /**
     * Leaves every field at its default; only the private constructor fills them.
     */
    public AdSession2() {
    }
}
