package quanodor;

/** A checker that is handed the update found for a package (UpdateManager.checkLocalUpdate / requestUpdate). */
public interface AdRequest2 {
    void handle(UpdateInfo info);
}
