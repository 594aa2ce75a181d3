package quanodor;

/** The preference store under the name TaskStore and DownloadManagerBase call it by. */
public final class RemotePrefs extends PrefsStore {
    private RemotePrefs() {
    }
}
