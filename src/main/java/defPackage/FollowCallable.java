/*
 * Calls SquareRequester's submitReport with the user's name, then updates the user's validDays and
 * tag from the outcome. Returns true on success and false when an ApiException is caught.
 */
package defPackage;

import java.util.concurrent.Callable;

import quanodor.ApiException;
import quanodor.SquareRequester;

final class FollowCallable implements Callable {
    final UserRightInterest userInfo;
    final int action;

    @Override
    public Object call() {
        return this.doFollow();
    }

    public final boolean doFollow() {
        boolean success;
        try {
            SquareRequester.Companion.getInstance().submitReport(this.userInfo.getName());
            // The action is the validDays value from before the tap. On success 2 becomes 3 and 4
            // becomes 1, and any other value leaves validDays as it is.
            if (this.action == 2) {
                this.userInfo.setValidDays(3);
            } else if (this.action == 4) {
                this.userInfo.setValidDays(1);
            }

            this.userInfo.setTag(1);
            success = true;
        } catch (ApiException e) {
            // On failure the pre-tap value is restored, and tag keeps whatever the caller set.
            this.userInfo.setValidDays(this.action);
            success = false;
        }

        return success;
    }

    FollowCallable(UserRightInterest userInfo, int action) {
        this.userInfo = userInfo;
        this.action = action;
    }
}
