// Feedback, rate, follow us: the settings screen's feedback mail, the rate prompt's rules and buttons.
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.SettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import quanodor.EmailFeedbackDialog;
import quanodor.PromptStorage;
import quanodor.RatePromptManager;

/**
 * Each test drives real app code under Robolectric and checks what it left behind: the intent
 * recorded by the application's shadow, or the values that PromptStorage keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackRateTest {

    @Test
    public void feedbackMailGoesToTheSupportAddressWithTheDeviceDetails() throws Exception {
        SettingsActivity settings = SettingsTest.openSettings();
        AppDriver.click(settings, R.id.a69);
        // getNextStartedActivity removes and returns the oldest intent the application shadow
        // recorded, and returns null if the click started nothing; assertNotNull turns that case
        // into a clear failure instead of a NullPointerException on the next line.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(mail);
        // Only the end of the data string is compared, so the check holds whatever scheme or
        // prefix comes before the resource string.
        assertTrue(mail.getDataString().endsWith(settings.getString(R.string.ie)));
        // String.valueOf turns the whole extras bundle into one string, so the model may sit in
        // any extra and the test does not depend on which key carries it.
        assertTrue(String.valueOf(mail.getExtras()).contains(Build.MODEL));
    }

    @Test
    public void ratePromptWaitsForItsSwitchAndItsInterval() {
        Context app = RuntimeEnvironment.getApplication();
        PromptStorage.putLongPref(app, PromptStorage.KEY_FIRST_SHOWN, 0); // none shown yet (start-up fills this hidden slot)
        assertFalse(RatePromptManager.getInstance().getShouldShow());
        assertTrue(PromptStorage.isPromptEnabled(app)); // the switch, not the first-check rule, said no
        // With the first-shown value at 0 and nothing recorded yet, the check refuses even with
        // both arguments at zero.
        assertFalse(PromptStorage.canShowPrompt(app, 0, 0));
        PromptStorage.recordShown(app);
        // Right after recordShown, the two calls differ only in their second argument: 60 is
        // refused and 0 allowed, so that argument alone decides here.
        assertFalse(PromptStorage.canShowPrompt(app, 3, 60));
        assertTrue(PromptStorage.canShowPrompt(app, 3, 0));
    }

    @Test
    public void ratingFromThePromptIsRememberedAndOpensTheStore() throws Exception {
        SettingsActivity settings = SettingsTest.openSettings();
        // The dialog is queued on the fragment manager; showPending followed by AppDriver.idle
        // lets that work run, so the dialog has a view before requireView, which throws when there
        // is none.
        EmailFeedbackDialog dialog = EmailFeedbackDialog.newInstance(settings.getSupportFragmentManager());
        dialog.showPending();
        AppDriver.idle();
        // The false before the click makes sure that the true afterwards comes from the click.
        assertFalse(PromptStorage.isRated(settings));
        dialog.requireView().findViewById(R.id.x2).performClick();
        AppDriver.idle();
        assertTrue(PromptStorage.isRated(settings));
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The expected link is gp_url formatted with the package name, so the test follows the
        // resource instead of a hard-coded store address.
        assertEquals(settings.getString(R.string.gp_url, settings.getPackageName()), store.getDataString());
    }
}
