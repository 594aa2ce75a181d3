/*
 * Contract letting callers refresh, populate, show and close a host screen.
 */
package defPackage;

import quanodor.Cancellable;

public interface ActivityHost
{
    void refreshView();
    void bindData(Cancellable cancellable);
    void show();
    void finish();
    boolean isFinishing();
}
