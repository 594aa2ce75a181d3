/*
 * View contract for a template screen that shows templates, loading progress, results and errors.
 * The nested helpers emulate optional arguments: a bit mask chooses which of the Boolean and
 * String arguments become null before the interface method is called.
 */
package defPackage;

import java.util.List;

import com.fennomex.camera.lite.home.template.model.TemplateItem;

import quanodor.LoadingView2;
import quanodor.StringDecryptor;

public interface MaterialTemplateView extends LoadingView2 {

    // Fills in null for the arguments whose bit is set in the mask.
    public static final class MaterialTemplateViewDefaults {
        /**
         * The $default forms only forward to the helpers below with the same arguments.
         */
        public static void showResult$default(MaterialTemplateView view, Boolean bool, String str, int i, Object obj) {
            showResult(view, bool, str, i, obj);
        }

        public static void showError$default(MaterialTemplateView view, Boolean bool, String str, int i, Object obj) {
            showError(view, bool, str, i, obj);
        }

        /**
         * Bit 1 clears the Boolean and bit 2 clears the String, so a mask of 3 calls
         * showResult(null, null). A non-null last argument is rejected with
         * UnsupportedOperationException.
         */
        public static void showResult(MaterialTemplateView materialTemplateView, Boolean bool, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }
            if ((i & 1) != 0) {
                bool = null;
            }
            if ((i & 2) != 0) {
                str = null;
            }
            materialTemplateView.showResult(bool, str);
        }

        /**
         * Same mask handling as showResult, ending in showError.
         */
        public static void showError(MaterialTemplateView materialTemplateView, Boolean bool, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }
            if ((i & 1) != 0) {
                bool = null;
            }
            if ((i & 2) != 0) {
                str = null;
            }
            materialTemplateView.showError(bool, str);
        }
    }

    void showError(Boolean bool, String str);

    void showLoading3();

    /** more templates are on their way */
    default void showLoadingMore() {
        showLoading3();
    }

    void showResult(Boolean bool, String str);

    void showTemplates(List<TemplateItem> list);
}
