package quanodor;

/**
 * Host app hook that supplies a channel config per notification and handles tapped links.
 */
public interface PushCallback {
    NotificationConfig getChannelConfig(int id);

    void handleLink(String link_type, String link, boolean is_inner, String ext);
}
