package quanodor;

import defPackage.UserRightInterestManager;

/** What the template detail screen asks about a template: may it be used now. */
public class DetailModel {
    /** A template is locked while it is not downloaded, it needs the subscription and the user has none. */
    public boolean isUnlocked(MaterialItem2 item) {
        if (item == null) {
            return false;
        }
        return item.isLocal() || item.getStatus() <= 0 || UserRightInterestManager.hasUserRight();
    }
}
