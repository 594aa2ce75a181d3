package quanodor;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The publisher of an AdSession: tells the session's page (through WebViewInvoker) its configuration, its start, its
 * video events, impression, errors and end. JsWebView talks to the ad's own web view, WebViewSession to
 * one it makes for a native ad.
 */
public abstract class PreviewItemView extends WebViewPublisher {
    private ImpressionSessionWrapper impressionWrapper;
    private VideoEvents videoEvents;

    public void setConfig(AdConfig2 config) {
        WebViewInvoker.getInstance().invokeWithJson(getWebView(), config.toJson());
    }

    public void startSession(AdSession session, AdSessionContext context) {
        JSONObject verification = new JSONObject();
        for (VerificationScriptResource resource : context.getInteractions()) {
            ViewJsonUtils.putValue(verification, resource.getVendorKey(), resource.getParams());
        }
        startSession(session, context, verification);
    }

    /** Tells the page the session's start, its context and the verification data given. */
    public void startSession(AdSession session, AdSessionContext context, JSONObject verification) {
        JSONObject info = new JSONObject();
        ViewJsonUtils.putValue(info, "contextType", context.getContextType());
        ViewJsonUtils.putValue(info, "partnerName", context.getPartner().getName());
        ViewJsonUtils.putValue(info, "partnerVersion", context.getPartner().getVersion());
        ViewJsonUtils.putValue(info, "customReferenceData", context.getCustomReferenceData());
        WebViewInvoker.getInstance().invokeNamedWithParams(getWebView(), session.getSessionId(), info, verification);
    }

    public void publishEvent(String name) {
        WebViewInvoker.getInstance().invokeNamed(getWebView(), name, null);
    }

    public void publishEventData(String name, JSONObject data) {
        WebViewInvoker.getInstance().invokeNamed(getWebView(), name, data);
    }

    public void publishMessage(AdEvent event, String message) {
        WebViewInvoker.getInstance().invokeWithEvent(getWebView(), event, message);
    }

    public void publishImpression() {
        WebViewInvoker.getInstance().invoke(getWebView());
    }

    public void publishFinish() {
        WebViewInvoker.getInstance().invokeDefault(getWebView());
    }

    /** The tracking tasks' times are System.nanoTime(), the publisher's states are kept in milliseconds. */
    public void sendImpression(String state, long nanos) {
        publishState(state, TimeUnit.NANOSECONDS.toMillis(nanos));
    }

    public void sendUpdate(String state, long nanos) {
        publishFlushedState(state, TimeUnit.NANOSECONDS.toMillis(nanos));
    }

    public ImpressionSessionWrapper getImpressionWrapper() {
        return impressionWrapper;
    }

    public void setImpressionWrapper(ImpressionSessionWrapper impressionWrapper) {
        this.impressionWrapper = impressionWrapper;
    }

    public VideoEvents getVideoEvents() {
        return videoEvents;
    }

    public void setVideoEvents(VideoEvents videoEvents) {
        this.videoEvents = videoEvents;
    }
}
