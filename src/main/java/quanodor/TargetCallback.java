/*
 * Session extension that sets a DownloadItem as target or resets it.
 */
package quanodor;

import defPackage.DownloadItem;

public interface TargetCallback extends Session {

    void onReset();

    void setTarget(DownloadItem item);
}
