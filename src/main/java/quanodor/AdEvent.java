package quanodor;

/** The kind of error an ad-measurement session reports to its page (AdSession.sendMessage, WebViewInvoker). */
public enum AdEvent {
    GENERIC, VIDEO
}
