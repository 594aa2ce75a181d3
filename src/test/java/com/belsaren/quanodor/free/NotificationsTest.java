/*
 * Checks that the push transfer activity, opened with a link in its extras, finishes and starts
 * the activity that handles that link. The test starts the app, registers a fake browser activity
 * with the package manager's shadow for an intent that carries the link, and then builds
 * FirebaseTransferActivity with the link extra. The started intent must name that browser and
 * carry the same URI.
 */
package com.belsaren.quanodor.free;

// Notifications: a tap on a push notification, handled by the app's push callback.

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import com.w.sdk.push.ui.FirebaseTransferActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import quanodor.StringDecryptor;
import quanodor.TransferActivityProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationsTest {

    @Test
    public void pushTapOpensItsLinkInTheAppThatHandlesIt() throws Exception {
        // MainActivity is started first, so the app is already running when the tap arrives.
        AppDriver.startMain();
        Application app = RuntimeEnvironment.getApplication();
        String link = "https://example.com/offer";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.BrowserActivity";
        // The shadow package manager resolves only intents that match this registration, so the
        // tap must build the same action and link for the browser to be found.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(StringDecryptor.decrypt(""), Uri.parse(link)), browser);

        // The intent names the class that TransferActivityProvider returns, while the activity
        // actually built is FirebaseTransferActivity.
        Intent tap = new Intent(app, TransferActivityProvider.getTransferActivity());
        tap.putExtra(StringDecryptor.decrypt(""), link);
        FirebaseTransferActivity trampoline = Robolectric.buildActivity(FirebaseTransferActivity.class, tap).setup().get();

        // The activity is already finishing once setup returns, so it only hands the tap on.
        assertTrue(trampoline.isFinishing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("org.example.browser.BrowserActivity", opened.getComponent().getClassName());
        assertEquals(Uri.parse(link), opened.getData());
    }
}
