/*
 * Holds the state that login flows share: the context provider, the request code, the callback,
 * and a Bundle. setCallback stores the callback and at once calls the subclass's start. onCreate
 * goes through setCallback, so each of these calls starts the flow again. The activity-result,
 * permission and new-intent hooks do nothing here.
 */
package quanodor;

import android.content.Intent;
import android.os.Bundle;

/**
 * Base Login Handler.
 */
public abstract class BaseLoginHandler implements LoginFlow {

    protected Bundle bundle;

    protected ContextProvider contextProvider;

    protected int requestCode;

    protected LoginCallback callback;

    public BaseLoginHandler(final ContextProvider contextProvider, final int requestCode) {
        this.contextProvider = contextProvider;
        this.requestCode = requestCode;
        // The bundle exists only when SdkGlobals has a result callback; otherwise it stays null,
        // and subclasses must check for that before use.
        if (null != SdkGlobals.getResultCallback()) {
            bundle = new Bundle();
        }
    }

    @Override
    public void setCallback(LoginCallback callback) {
        this.callback = callback;
        this.start(callback);
    }

    protected abstract void start(final LoginCallback callback);

    @Override
    public void onCreate(Bundle savedInstanceState, LoginCallback callback) {
        setCallback(callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
    }

    @Override
    public void onNewIntent(final String intent, final LoginCallback callback) {
    };

}
