/*
 * Receives what a login flow reports: an account, progress, a failure with status and message, a
 * cancellation, or a status code.
 */
package quanodor;

import org.n.account.core.model.UserAccount;

/**
 * Login callback.
 */
public interface LoginCallback {

    public void setListener(UserAccount account);

    public void onProgress(int progress);

    public void onFailure(int status, String error);

    public void onCancel();

    public void onStatus(int code);
}
