// Log in / register: the Me tab's sign-up choices; the app's account server is unreachable here, the sign-in
// service is a stand-in that fails.
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.AccountManager2;
import defPackage.RegisterChoiceFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.melberio.ui.view.EmailRegisterActivity;
import org.melberio.ui.view.PhoneRegisterActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Every flow starts from MainActivity's Me tab; failures are seen only as toasts read from
 * ShadowToast, and the screens must stay open after them.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    /**
     * Opens the Me tab, taps the given button and returns the screen that tap started through
     * AppDriver.follow; the class argument fixes which activity type is expected.
     */
    private static <T extends Activity> T openFromMeTab(int button, Class<T> screen) throws Exception {
        MainActivity main = AppDriver.startMain();
        tapOnMeTab(main, button);
        return AppDriver.follow(screen);
    }

    /** The Me tab's buttons drop a tap within 500 ms of the last, an earlier test's too (ClickThrottle, wall clock). */
    private static void tapOnMeTab(MainActivity main, int button) throws InterruptedException {
        AppDriver.click(main, R.id.main_tab_me);
        // At 600 ms the wait is 100 ms past the 500 ms window, so the next tap is not dropped.
        Thread.sleep(600);
        AppDriver.click(main, button);
    }

    /**
     * Each call overwrites both fields before submitting, so one screen can take several
     * submissions in a row.
     */
    private static void submitEmail(EmailRegisterActivity screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.login_ed_email)).setText(email);
        ((EditText) screen.findViewById(R.id.login_ed_password)).setText(password);
        AppDriver.click(screen, R.id.btn_continue);
    }

    @Test
    public void emailSignUpReportsTheUnreachableAccountServer() throws Exception {
        EmailRegisterActivity screen = openFromMeTab(R.id.ut, EmailRegisterActivity.class);
        // A well-formed address and a seven-character password pass the form checks, so the
        // request is sent and fails at the network.
        submitEmail(screen, "ann@example.com", "secret7");
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.login_network_failed)));
        // After the failure, the screen neither finishes nor hides its email form, and the account
        // stays logged out.
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.email_layout).getVisibility());
        assertFalse(AccountManager2.INSTANCE.isLoggedIn());
    }

    @Test
    public void signInWithTheSdkFailsAndTheMeTabStaysLoggedOut() throws Exception {
        MainActivity main = AppDriver.startMain();
        // The tap goes straight through tapOnMeTab because no new screen is expected; the failure
        // leaves a visible RegisterChoiceFragment on the main screen.
        tapOnMeTab(main, R.id.aoq);
        assertTrue(ShadowToast.showedToast(main.getString(R.string.sm)));
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof RegisterChoiceFragment && f.isVisible()));
    }

    @Test
    public void emailFormIsCheckedBeforeAnyRequest() throws Exception {
        EmailRegisterActivity screen = openFromMeTab(R.id.ut, EmailRegisterActivity.class);
        // Each submission breaks one rule and is read from the latest toast: an empty address
        // gives the empty-field message, and an address with nothing after the @ gives the
        // bad-email message.
        submitEmail(screen, "", "secret7");
        assertEquals(screen.getString(R.string.login_e_p_is_null), ShadowToast.getTextOfLatestToast());
        submitEmail(screen, "ann@", "secret7");
        assertEquals(screen.getString(R.string.login_email_illegal), ShadowToast.getTextOfLatestToast());
        // With the same valid address, 12345 is refused while secret7 passed above, so a
        // five-character password fails the rule and a seven-character one passes it.
        submitEmail(screen, "ann@example.com", "12345");
        assertEquals(screen.getString(R.string.login_password_illegal), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneSignUpChecksTheNumberAndFallsBackToDialCodeOne() throws Exception {
        PhoneRegisterActivity screen = openFromMeTab(R.id.uw, PhoneRegisterActivity.class);
        // The dial-code field already reads 1 before anything is entered.
        assertEquals("1", ((TextView) screen.findViewById(R.id.login_tv_nation)).getText().toString());
        AppDriver.click(screen, R.id.btn_continue);
        assertEquals(screen.getString(R.string.login_number_is_null), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.login_ed_number)).setText("12-ab");
        AppDriver.click(screen, R.id.btn_continue);
        assertEquals(screen.getString(R.string.login_number_illegal), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.login_ed_number)).setText("5551234567");
        AppDriver.click(screen, R.id.btn_continue);
        assertEquals(screen.getString(R.string.login_network_failed), ShadowToast.getTextOfLatestToast());
    }
}
