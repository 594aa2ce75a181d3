/*
 * Calls SquareRequester's submitShare with the user's name, then updates the user's validDays and
 * tag from the outcome. Returns true on success and false when an ApiException is caught.
 */
package defPackage;

import java.util.concurrent.Callable;

import quanodor.ApiException;
import quanodor.SquareRequester;

final class UnfollowCallable implements Callable {
    final UserRightInterest userInfo;
    final int action;

    @Override
    public Object call() {
        return this.doUnfollow();
    }

    public final boolean doUnfollow() {
        boolean success;
        try {
            SquareRequester.Companion.getInstance().submitShare(this.userInfo.getName());
            // The action is the validDays value from before the confirm. On success 3 becomes 2
            // and 1 becomes 4, and any other value leaves validDays as it is.
            if (this.action == 3) {
                this.userInfo.setValidDays(2);
            } else if (this.action == 1) {
                this.userInfo.setValidDays(4);
            }

            this.userInfo.setTag(-1);
            success = true;
        } catch (ApiException e) {
            // On failure the pre-confirm value is restored, and tag keeps whatever the caller set.
            this.userInfo.setValidDays(this.action);
            success = false;
        }

        return success;
    }

    UnfollowCallable(UserRightInterest userInfo, int action) {
        this.userInfo = userInfo;
        this.action = action;
    }

}
