/*
 * Receiver that updates the consent flag in defPackage.PrivacyManager from broadcasts. It tells
 * three actions apart by comparing the intent action with constants from StringDecryptor. A state
 * broadcast grants or revokes consent according to its string, int and boolean extras. A second
 * action is accepted and does nothing. A result broadcast records its flag in preferences, then
 * grants consent when the named package equals EXPECTED_NAME and the flag is false.
 */
package quanodor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class StateBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_STATE = StringDecryptor.decrypt("");
    public static final String ACTION_IGNORED = StringDecryptor.decrypt("");
    private static final String EXTRA_STATE = StringDecryptor.decrypt("");
    private static final String STATE_CHECKED = StringDecryptor.decrypt("");
    private static final String STATE_RESET = StringDecryptor.decrypt("");
    private static final String STATE_CHECKED_ALT = StringDecryptor.decrypt("");
    private static final String STATE_RESET_ALT = StringDecryptor.decrypt("");
    public static final String ACTION_RESULT = StringDecryptor.decrypt("");
    private static final String EXTRA_NAME = StringDecryptor.decrypt("");
    private static final String EXTRA_FLAG = StringDecryptor.decrypt("");
    public static final String EXTRA_INT = StringDecryptor.decrypt("");
    public static final String EXTRA_BOOL = StringDecryptor.decrypt("");
    public static final String EXPECTED_NAME = StringDecryptor.decrypt("");

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is dropped before any extra is read.
        if (intent == null) { return; }

        String action = intent.getAction();
        if (ACTION_STATE.equals(action)) {
            boolean bool = intent.getBooleanExtra(EXTRA_BOOL, false);
            String state = intent.getStringExtra(EXTRA_STATE);
            // Defaults to 1 when the extra is absent, so a checked state without this extra grants
            // consent.
            int indexResult = intent.getIntExtra(EXTRA_INT, 1);
            // A missing or empty state string leaves consent unchanged.
            if (!TextUtils.isEmpty(state)) {
                if (STATE_CHECKED.equals(state) || STATE_CHECKED_ALT.equals(state)) {
                    // Any value other than 1, such as 0 or 2, revokes consent.
                    if (indexResult == 1) {
                        defPackage.PrivacyManager.setConsentGranted(context, true);
                    } else {
                        defPackage.PrivacyManager.setConsentGranted(context, false);
                    }
                } else if (STATE_RESET.equals(state) || STATE_RESET_ALT.equals(state)) {
                    // A reset state can only revoke consent, and only when the boolean extra is
                    // true. It never grants consent.
                    if (bool) { defPackage.PrivacyManager.setConsentGranted(context, false); }
                }
            }
        } else if (ACTION_IGNORED.equals(action)) {
        } else if (ACTION_RESULT.equals(action)) {
            String pkg = intent.getStringExtra(EXTRA_NAME);
            boolean mIsFAKE = intent.getBooleanExtra(EXTRA_FLAG, false);

            // 存储了 配置文件
            PrefsHelper.putBoolean(context, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), mIsFAKE);
            // TextUtils.equals is null-safe, and the isEmpty check rejects a missing or empty name
            // before the comparison.
            if (!TextUtils.isEmpty(pkg) && TextUtils.equals(EXPECTED_NAME, pkg)) {
                // A true flag leaves consent as it was. Only a false flag grants consent.
                if (mIsFAKE) {
                } else {
                    defPackage.PrivacyManager.setConsentGranted(context, true);
                }
            }
        }
    }
}
