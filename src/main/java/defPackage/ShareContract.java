/*
 * Links the share picker screen and its presenter. The view shows the apps and is given its
 * presenter; the presenter takes the file paths and shares to one app or to all apps.
 */
package defPackage;

import java.util.ArrayList;

import quanodor.ShareAppInfo;

/** The share picker (SharePickActivity) and its presenter. */
public interface ShareContract {
    interface View2 {
        void setPresenter(Presenter presenter);

        void showApps(ArrayList<ShareAppInfo> apps);
    }

    interface Presenter {
        void setFilePaths(ArrayList<String> filePaths);

        void shareApp(ShareAppInfo app, String text, boolean finishAfter);

        void showAll(boolean finishAfter);
    }
}
