/*
 * Screen contract for a user list: result and error messages with a nullable Boolean flag, plus a
 * list of user rights entries with an int count. Defaults gives the two message methods
 * default-argument helpers, with the same mask rules as ResultView.Defaults.
 */
package defPackage;

import java.util.List;

import quanodor.LoadingView2;
import quanodor.StringDecryptor;

public interface UserListView extends LoadingView2 {

    void showResult(Boolean valid, String msg);

    void showUsers(List<UserRightInterest> items, int count);

    void showError(Boolean valid, String error);

    // bits of mask mark the arguments that are left out
    final class Defaults {
        /**
         * Mask bit 1 nulls valid and bit 2 nulls error, so mask 1 calls showError(null, error). A
         * non-null handler throws UnsupportedOperationException before the view is reached.
         */
        public static void showError(UserListView userListView, Boolean valid, String error, int mask, Object handler) {
            Boolean validArg = valid;
            String errorArg = error;
            if (handler != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }
            if ((mask & 1) != 0) {
                validArg = (Boolean) null;
            }
            if ((mask & 2) != 0) {
                errorArg = (String) null;
            }
            userListView.showError(validArg, errorArg);
        }

        /**
         * Follows the same mask rule as showError: mask 3 calls showResult(null, null), and a
         * non-null handler throws.
         */
        public static void showResult(UserListView userListView, Boolean valid, String msg, int mask, Object handler) {
            Boolean validArg = valid;
            String msgArg = msg;
            if (handler != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }
            if ((mask & 1) != 0) {
                validArg = (Boolean) null;
            }
            if ((mask & 2) != 0) {
                msgArg = (String) null;
            }
            userListView.showResult(validArg, msgArg);
        }
    }

}
