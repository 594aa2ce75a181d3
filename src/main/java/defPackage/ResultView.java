/*
 * Screen contract for showing a result message, a list of BaseItem entries, and an error message;
 * both messages come with a nullable Boolean flag. The nested Defaults class gives the two message
 * methods default-argument helpers that select arguments by mask bits.
 */
package defPackage;

import java.util.List;

import com.belsaren.quanodor.free.square.bean.BaseItem;

import quanodor.LoadingView2;
import quanodor.StringDecryptor;

public interface ResultView extends LoadingView2 {

    void showResult(Boolean valid, String msg);

    void showArtifacts(List<? extends BaseItem> items);

    void showError(Boolean valid, String error);

    // bits of mask mark the arguments that are left out
    final class Defaults {
        /**
         * Mask bit 1 nulls valid and bit 2 nulls error, so mask 3 calls showError(null, null). A
         * non-null handler throws UnsupportedOperationException before the view is called.
         */
        public static void showError(ResultView view, Boolean valid, String error, int mask, Object handler) {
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
            view.showError(validArg, errorArg);
        }

        /**
         * Follows the same mask rule as showError: mask 2 keeps valid and passes a null msg, and a
         * non-null handler throws.
         */
        public static void showResult(ResultView view, Boolean valid, String msg, int mask, Object handler) {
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
            view.showResult(validArg, msgArg);
        }
    }

}
