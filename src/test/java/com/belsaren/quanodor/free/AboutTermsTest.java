// About / terms: the settings screen's terms page and the about page's outside links.
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Html;
import android.widget.TextView;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.AboutActivity;
import defPackage.AgreementActivity;
import defPackage.SettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs under Robolectric, so started intents, toasts and view text are checked without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTermsTest {

    @Test
    public void settingsOpenTheTermsOfService() throws Exception {
        SettingsActivity settings = SettingsTest.openSettings();
        Thread.sleep(600); // the row ignores taps within 500 ms of the last one (ClickThrottle)
        // a68 is the settings row for the terms page; AppDriver.follow then takes the
        // AgreementActivity that the tap started.
        AppDriver.click(settings, R.id.a68);
        AgreementActivity terms = AppDriver.follow(AgreementActivity.class);
        // The resource is HTML, so the string is rendered to plain text before it is compared with
        // the text the page displays.
        assertEquals(Html.fromHtml(terms.getString(R.string.uu)).toString(),
                ((TextView) terms.findViewById(R.id.jt)).getText().toString());
    }

    @Test
    public void aboutLinkWithoutAnAppToOpenItSaysSo() throws Exception {
        SettingsActivity settings = SettingsTest.openSettings();
        AppDriver.click(settings, R.id.a61);
        AboutActivity about = AppDriver.follow(AboutActivity.class);
        // Waits out the same 600 ms as the first test before tapping the link.
        Thread.sleep(600);
        AppDriver.click(about, R.id.akx);
        // No activity may start, because no installed app handles the link under Robolectric. The
        // page must show the ox toast instead.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(ShadowToast.showedToast(about.getString(R.string.ox)));
    }
}
