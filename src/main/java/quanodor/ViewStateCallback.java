/*
 * Session callback for showing and hiding a view, optionally at a page index.
 */
package quanodor;

public interface ViewStateCallback extends Session {

    void onShow();

    void onShowAt(int page);

    void onHide();

    void onHideAt(int page);
}
