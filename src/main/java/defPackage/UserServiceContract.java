/*
 * View contract, extending LoadingView2, for showing a user's rights info and triggering a
 * refresh.
 */
package defPackage;

import quanodor.LoadingView2;

public interface UserServiceContract extends LoadingView2 {
    void showUserInfo(UserRightInterest info);

    void refresh();
}
