/*
 * Contract for a login flow, driven by an Activity's lifecycle, result and permission callbacks,
 * together with a factory that builds one. create picks the ContextProvider, and createForType
 * checks the type with RequestUtils.hasErrorCode before choosing a presenter. Types 3, 7, 8 and 11
 * map to presenters. Any other type that passes the check returns null, so callers must handle a
 * null flow. A type that fails the check throws AuthCodeException, which carries that type.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Login flow processing.
 */
public interface LoginFlow {

    public void onCreate(Bundle savedInstanceState, LoginCallback callback);

    public void onResume();

    public void onDestroy();

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults);

    public void setCallback(LoginCallback callback);

    public void onNewIntent(String action, LoginCallback callback);

    public static class LoginFlowFactory {
        public static LoginFlow create(Context context, int type) throws AuthCodeException {
            // Type 11 wraps a plain Context, as AccountDbHelper.fetchAccountIfMissing relies on.
            // Every other type needs an Activity, or the cast in ActivityContextProvider throws.
            ContextProvider contextProvider = type == 11 ? new ContextProviderImpl(context) : new ActivityContextProvider(context);
            return createForType(contextProvider, type);
        }

        public static LoginFlow createForType(ContextProvider contextProvider, int type) throws AuthCodeException {
            if (!RequestUtils.hasErrorCode(type)) throw new AuthCodeException(type, StringDecryptor.decrypt(""));
            switch (type) {
                case 3:
                    return new SdkLoginPresenter(contextProvider, type);
                case 7:
                    return new AccountLoginPresenter(contextProvider, type);
                case 8:
                    return new AccountRegisterPresenter(contextProvider, type);
                case 11:
                    return new GuestLoginPresenter(contextProvider, type);
                default:
                    return null;
            }
        }
    }
}
